/*
 * Writes calculations and cars to the Firebase Realtime Database. Each calculation goes under a
 * new generated key in "calculations", and each car under a per-device key in "cars".
 */
package mobi.veltanor.flexy.db;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import mobi.veltanor.flexy.model.Car;
import mobi.veltanor.flexy.model.FuelCalculation;
import mobi.veltanor.flexy.util.Utils;

import timber.log.Timber;

public class RemoteDbManager {

    public static void saveFuelCalculation(FuelCalculation fuelCalculation) {
        DatabaseReference ref = FirebaseDatabase.getInstance()
                .getReference("calculations");
        // push() makes a fresh, time-ordered key, so repeated calculations never overwrite one
        // another.
        DatabaseReference childRef = ref.push();
        String key = childRef.getKey();
        ref.child(key).setValue(fuelCalculation);
        Timber.log(Log.INFO, "Save to Firebase");
    }

    public static void saveCar(Context context, Car car) {
        try {
            DatabaseReference ref = FirebaseDatabase.getInstance()
                    .getReference("cars")
                    .child(Utils.getAndroidID(context) + "!CAR!" + car.getId());
            ref.setValue(car);

        } catch (Exception e) {
            // Failures go to Crashlytics and are not rethrown, so the caller carries on.
            Crashlytics.logException(e);
        }

    }
}

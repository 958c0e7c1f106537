/*
 * Runs once per process, before any activity, and ends with at least one Car stored. The store
 * must be opened first, because the empty check and the save both go through it; the default car
 * is added only when the table is empty, so later starts add nothing.
 */
package mobi.veltanor.flexy;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import mobi.veltanor.flexy.analytics.AnalyticsManager;
import mobi.veltanor.flexy.model.Car;

/**
 * The app's start: readies the local car store and analytics. A store with no car gets a default
 * one, with the values of CarsDBOpenHelper's seed row, so the main screen's spinner has a car.
 */
public class FlexyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        AnalyticsManager.initialize(this);

        // Counts every stored car, not only default ones.
        if (new Select().from(Car.class).execute().isEmpty()) {
            Car car = new Car("Carro comum", 10, 14.3, "ABC 0123", 50);
            car.setDefaultCar(true);
            car.save();
        }
    }
}

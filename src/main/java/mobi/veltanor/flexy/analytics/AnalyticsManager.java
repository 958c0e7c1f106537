/*
 * Sends fuel-calculation and car events to Firebase Analytics, plus one purchase event to
 * Crashlytics Answers. A single instance holds the FirebaseAnalytics handle. initialize must run
 * once with a Context before getInstance, which throws otherwise. Each logging method builds fresh
 * Bundles from the fuel's string resource, the car's ethanol-to-gas ratio and the currency from
 * Utils, and stores every number as a string.
 */
package mobi.veltanor.flexy.analytics;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;

import mobi.veltanor.flexy.R;
import mobi.veltanor.flexy.model.Car;
import mobi.veltanor.flexy.util.Utils;

public class AnalyticsManager {
    /**
     * Set only by initialize; both static methods lock on the class, so concurrent first calls
     * create at most one instance.
     */
    private static AnalyticsManager INSTANCE;
    private FirebaseAnalytics mFirebaseAnalytics;

    private AnalyticsManager(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Later calls are ignored, so FirebaseAnalytics is always obtained from the Context of the
     * first call.
     */
    public static synchronized void initialize(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsManager(context);
        }
    }

    public static synchronized AnalyticsManager getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException(AnalyticsManager.class.getSimpleName() +
                    " must be initialized");
        }
        return INSTANCE;
    }

    /**
     * Logs view_item and then add_to_wishlist for one fuel. Both use the localized fuel string as
     * id and name, so the ids follow the app language.
     */
    public void calculatedFuelPartial(Context context, int fuelResID, double price, Car car) {
        String fuel = context.getString(fuelResID);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", fuel);
        bundle.putString("item_name", fuel);
        mFirebaseAnalytics.logEvent("view_item", bundle);

        Bundle cartBundle = new Bundle();
        // Analytics events send the currency's ISO code, as FuelCalculation stores it.
        cartBundle.putString("currency", Utils.getCurrency().getCurrencyCode());
        cartBundle.putString("quantity", "1");
        cartBundle.putString("item_id", fuel);
        cartBundle.putString("item_name", fuel);
        cartBundle.putString("item_category", "fuel");
        cartBundle.putString("price", String.valueOf(price));

        // Ethanol over gas consumption: 8.4 and 12.0 give roughly 0.7, sent as the full double
        // string.
        cartBundle.putString(AnalyticsEvents.PROPERTY_CAR_EFFICIENCE,
                String.valueOf(car.getFuelRelation()));

        mFirebaseAnalytics.logEvent("add_to_wishlist", cartBundle);
    }

    public void calculateFuel(Context context, int fuelResID,
                              double economy, double ethaPrice,
                              double gasPrice, Car car) {
        String fuel = context.getString(fuelResID);
        Bundle cartBundle = new Bundle();
        cartBundle.putString("currency", Utils.getCurrency().getCurrencyCode());
        cartBundle.putString("quantity", "1");

        cartBundle.putString("item_id", fuel);
        cartBundle.putString("item_name", fuel);
        cartBundle.putString("item_category", "fuel");

        cartBundle.putString(AnalyticsEvents.PROPERTY_CAR_EFFICIENCE,
                String.valueOf(car.getFuelRelation()));

        // Only the two fuel resources map to a price; any other resource id leaves 0, so the
        // logged price reads "0.0".
        double fuelPrice = 0;
        if (fuelResID == R.string.etanol) {
            fuelPrice = ethaPrice;
        } else if (fuelResID == R.string.gasolina) {
            fuelPrice = gasPrice;
        }

        cartBundle.putString("price", String.valueOf(fuelPrice));

        cartBundle.putString("value", String.valueOf(economy));

        mFirebaseAnalytics.logEvent("add_to_cart", cartBundle);

        // BigDecimal.valueOf goes through the double's shortest string form, so an economy of 0.1
        // is sent as exactly 0.1.
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putItemPrice(BigDecimal.valueOf(economy))
                .putCurrency(Utils.getCurrency())
                .putItemName(fuel)
                .putItemType("fuel")
                .putItemId(fuel)
                .putSuccess(true));


        Bundle bundle = new Bundle();
        String androidId = Utils.getAndroidID(context);
        // There is no separator: the device id is followed directly by the millisecond clock, so
        // two calls in the same millisecond on one device give the same id.
        String transactionId = androidId + System.currentTimeMillis();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, Utils.getCurrency().getCurrencyCode());
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(economy));

        bundle.putString(AnalyticsEvents.PROPERTY_ETHANOL_PRICE,
                ethaPrice + "");
        bundle.putString(AnalyticsEvents.PROPERTY_GAS_PRICE,
                gasPrice + "");
        mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
    }

    public void addCar(String source) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvents.PROPERTY_SOURCE, source);
        mFirebaseAnalytics.logEvent(AnalyticsEvents.ADD_NEW_CAR, bundle);
    }
}

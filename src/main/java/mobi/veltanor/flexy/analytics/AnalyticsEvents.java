/*
 * Shared string keys for analytics: event names and the property names placed in event bundles,
 * read by AnalyticsManager as Firebase event and parameter names.
 */
package mobi.veltanor.flexy.analytics;

public class AnalyticsEvents {
    public static final String CATEGORY_CLICK = "click";

    public static final String ADD_NEW_CAR = "add_new_car";
    public static final String PROPERTY_SOURCE = "source";

    /**
     * Unlike the other keys here, this value has capitals and a space rather than the lowercase
     * underscore form.
     */
    public static final String FUEL_CALCULATION = "Fuel Calculation";
    public static final String PROPERTY_ECONOMY = "economy";
    public static final String PROPERTY_BEST_FUEL = "best_fuel";
    public static final String PROPERTY_CAR_EFFICIENCE = "car_efficiency";
    public static final String PROPERTY_TANK_SIZE = "tank_size";
    public static final String PROPERTY_ETHANOL_PRICE = "ethanol_price";
    public static final String PROPERTY_GAS_PRICE = "gas_price";
    public static final String PROPERTY_GAS_CONSUMPTION = "gas_consumption";
    public static final String PROPERTY_ETHA_CONSUMPTION = "etha_consumption";
    public static final String PROPERTY_CAR_NAME = "car_name";
}

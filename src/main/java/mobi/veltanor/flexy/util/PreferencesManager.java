/*
 * Wraps one private SharedPreferences store behind a lazily created shared instance, holding an
 * opens counter and a selected car id. Only the context from the first getInstance call opens the
 * store, and later calls ignore theirs. Writes use apply, so they persist in the background.
 */
package mobi.veltanor.flexy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private static PreferencesManager INSTANCE;

    private static String PREFS_NAME = "PREFERENCES";
    private static String OPENS_COUNT = "EXEC_TIMES";
    private static String SELECTED_CAR_ID = "spinner_id";

    SharedPreferences mSettings;

    //singleton
    public static PreferencesManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PreferencesManager(context);
        }
        return INSTANCE;
    }

    private PreferencesManager(Context context) {
        mSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    //accessors
    public int getOpensCount() {
        return mSettings.getInt(OPENS_COUNT, 0);
    }

    public void incrementOpensCount() {
        // Reads the stored count and writes it back plus one, so with nothing stored the first
        // call saves 1.
        mSettings.edit().putInt(OPENS_COUNT, getOpensCount() + 1).apply();
    }

    public long getSelectedCarId() {
        // Returns 0 until an id has been saved.
        return mSettings.getLong(SELECTED_CAR_ID, 0l);
    }

    public void setSelectedCarId(long id) {
        mSettings.edit().putLong(SELECTED_CAR_ID, id).apply();
    }
}

/*
 * Static helpers with no state of their own: locale and device facts for the screens, and a loader
 * for the bundled list of car names.
 */
package mobi.veltanor.flexy.util;

import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import timber.log.Timber;

public class Utils {

    /**
     * The currency of the default locale.
     */
    public static Currency getCurrency() {
        // Currency.getInstance throws IllegalArgumentException for a locale whose country has no
        // ISO 4217 currency, such as a locale with a language but no country.
        return Currency.getInstance(Locale.getDefault());
    }

    /**
     * The system's status bar height in pixels, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which the check below turns into a
        // height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the car model names, one a line.
     */
    public static ArrayList<String> readFipeCars(InputStream inputStream) {
        ArrayList<String> cars = new ArrayList<>();
        // The decoding is fixed to UTF-8 rather than the platform default. Try-with-resources
        // closes the reader and, through it, the caller's stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank and whitespace-only lines are skipped, and kept names lose their leading
                // and trailing spaces.
                if (!line.trim().isEmpty()) {
                    cars.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A read error is logged rather than thrown, so the caller gets the names read up to
            // that point, or an empty list.
            Timber.e(e, "Could not read the car list");
        }
        return cars;
    }
}

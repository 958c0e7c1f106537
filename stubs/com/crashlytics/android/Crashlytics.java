/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, a service that no registry
 * here serves): logs each reported exception with android.util.Log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    /**
     * Only logs; nothing is reported.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}

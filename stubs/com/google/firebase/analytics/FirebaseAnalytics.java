/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, a service that no
 * registry here serves): logs each event that it accepts and its parameters with
 * android.util.Log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }

    private FirebaseAnalytics() {
    }

    /**
     * Ignores context and makes a new object each call; Firebase returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        // Like the service, it drops an event whose name is not a letter followed by letters,
        // digits or underscores, 40 at most.
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Map<String, Object> values = new TreeMap<>();
        // Null params throws here; Firebase accepts null.
        for (String key : params.keySet()) {
            values.put(key, params.get(key));
        }
        Log.i(TAG, "logEvent " + name + " " + values);
    }
}

/*
 * Stand-in for Crashlytics' Answers (a service that no registry here serves): logs each purchase
 * event with android.util.Log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs the event; nothing is sent.
     */
    public void logPurchase(PurchaseEvent event) {
        Log.i("Answers", "logPurchase " + event);
    }
}

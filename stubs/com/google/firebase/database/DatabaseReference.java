/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (the client is not served here): a
 * path in FirebaseDatabase's store. setValue maps an object through its getters, as the client
 * does, stores it under the path and logs the write.
 */
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final String TAG = "FirebaseDatabase";
    private static final AtomicLong sPushCount = new AtomicLong();

    private final FirebaseDatabase mDatabase;
    private final String mPath;

    DatabaseReference(FirebaseDatabase database, String path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mDatabase, mPath + "/" + path);
    }

    /**
     * A new child under a unique key that sorts by the time it was made.
     */
    public DatabaseReference push() {
        // Firebase push keys are 20 characters; this one is 19 digits.
        return child(String.format("%013d%06d", System.currentTimeMillis(), sPushCount.incrementAndGet()));
    }

    public String getKey() {
        return mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    /**
     * Firebase's setValue returns a Task and writes asynchronously; this stores at once and
     * returns nothing.
     */
    public void setValue(Object value) {
        Object mapped = map(value);
        synchronized (mDatabase) {
            mDatabase.mValues.put(mPath, mapped);
        }
        Log.i(TAG, "setValue " + mPath + " " + mapped);
    }

    private static Object map(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new TreeMap<>();
        // Firebase also maps public fields; only getters are read here.
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || method.getParameterCount() > 0
                    || Modifier.isStatic(method.getModifiers()) || name.equals("getClass")) {
                continue;
            }
            try {
                fields.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1),
                        map(method.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not map " + name, e);
            }
        }
        return fields;
    }
}

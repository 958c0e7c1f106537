/*
 * Stand-in for Firebase Realtime Database's client (com.google.firebase:firebase-database, which no
 * registry here serves) and its server: keeps each written value under its path in memory.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    /**
     * Writes only land in this map; nothing syncs or persists.
     */
    final Map<String, Object> mValues = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

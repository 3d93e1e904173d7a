/*
 * Stand-in for Firebase Realtime Database: one JSON tree in memory for the process, read and
 * written through Gson. Only the members that the app calls.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A node addressed by a "/"-separated path; empty segments are ignored. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

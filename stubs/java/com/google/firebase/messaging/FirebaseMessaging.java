package com.google.firebase.messaging;

import android.util.Log;

/** Stand-in for Firebase Messaging (not the real SDK): topic subscriptions are logged only. */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging a() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void a(String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
    }
}

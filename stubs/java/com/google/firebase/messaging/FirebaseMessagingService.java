package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import c.d.c.n.b_2;

/**
 * Stand-in for Firebase's messaging service (not the real SDK): a push host that starts it with an
 * intent hands the intent's extras on as a received message.
 */
public class FirebaseMessagingService extends Service {

    /** A message was received. */
    public void a(b_2 message) {
    }

    /** A new registration token was issued. */
    public void a(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            a(new b_2(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

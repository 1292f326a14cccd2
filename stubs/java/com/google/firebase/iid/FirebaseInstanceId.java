package com.google.firebase.iid;

import java.util.UUID;

import c.d.b.b.l.g;
import c.d.c.k.a_2;
import c.d.c.k.w0;

/**
 * Stand-in for Firebase's instance id (not the real SDK): the id is made here, at random, once
 * per process, and the task that hands it on is complete at once.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId l() {
        return INSTANCE;
    }

    /** The instance id and its token. */
    public g<a_2> b() {
        return new g<a_2>(new w0(token), null);
    }
}

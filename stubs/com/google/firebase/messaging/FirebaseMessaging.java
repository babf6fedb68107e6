// Stand-in for Firebase Cloud Messaging's entry point (com.google.firebase.messaging.FirebaseMessaging)
// as the app's inlined getToken() uses it: no instance-id service (b_4), and the executor h_2
// that runs c.c.d.e0.t, which hands out this install's device token.
package com.google.firebase.messaging;

import java.util.concurrent.Executor;

public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();

    public c.c.d.a0.a.a_2 b_4;
    public final Executor h_2 = Runnable::run;

    /** getInstance() */
    public static FirebaseMessaging e() {
        return instance;
    }
}

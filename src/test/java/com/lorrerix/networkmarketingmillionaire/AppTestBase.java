package com.lorrerix.networkmarketingmillionaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import c.c.d.q.k0.p0;
import c.c.d.q.k0.t0;

/**
 * Runs each test in the app as Robolectric hosts it, with the stand-ins emptied: signed out, no
 * documents, no codes sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String UID = "me123";

    @Before
    public void resetServices() {
        FirebaseFirestore.b().docs.clear();
        FirebaseAuth.getInstance().f = null;
        PhoneAuthProvider.codes.clear();
        // The host installs the manifest's providers; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.lorrerix.networkmarketingmillionaire.com.squareup.picasso");
    }

    /** Runs what is queued on the main looper (Task listeners, handlers). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a user in through the auth stand-in's user and stores the profile document. */
    public static void signIn(String uid, Map<String, Object> profile) {
        FirebaseAuth.getInstance().f = new t0(new p0(uid, "+15550001111"));
        if (profile != null) {
            FirebaseFirestore.b().a("USERS").a("Profile").a("AllIds").a(uid).a(profile);
            idle();
        }
    }
}

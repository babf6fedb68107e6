package com.lorrerix.networkmarketingmillionaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.stub.FcmEndpoint;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import c.c.d.q.k0.p0;
import c.c.d.q.k0.t0;

import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

/**
 * Runs each test in the app as Robolectric hosts it, as a new process: signed out, no documents,
 * no codes sent, an empty Storage folder, no pushes received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String UID = "me123";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** The Storage stand-in's folder. */
    protected File storage;

    @Before
    public void resetServices() throws IOException {
        storage = tmp.newFolder("storage");
        System.setProperty("storage.stub.dir", storage.getPath());
        MainActivityNew.currentUserId = null;
        MainActivityNew.preferredLangs = null;
        MainActivityNew.notifIdCount = 0;
        UserAccActivity.followersListener = null;
        UserAccActivity.followCallback = null;
        // The host's media player knows no media: let it play the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        FirebaseFirestore.getInstance().docs.clear();
        FirebaseAuth.getInstance().currentUser = null;
        PhoneAuthProvider.codes.clear();
        // The host installs the manifest's providers; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.lorrerix.networkmarketingmillionaire.com.squareup.picasso");
    }

    @After
    public void stopServices() {
        FcmEndpoint.stop();
        FcmEndpoint.received.clear();
        System.clearProperty("storage.stub.dir");
    }

    /** Runs what is queued on the main looper (Task listeners, handlers). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs a user in through the auth stand-in's user and stores the profile document; the uid is
     * kept where the home screen keeps it for the other screens.
     */
    public static void signIn(String uid, Map<String, Object> profile) {
        FirebaseAuth.getInstance().currentUser = new t0(new p0(uid, "+15550001111"));
        MainActivityNew.currentUserId = uid;
        if (profile != null) {
            FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(uid).set(profile);
            idle();
        }
    }
}

/*
 * Launches the splash screen, answers the permission request it makes, then builds the activity
 * the splash started next from that same intent. It prints the new activity's class name and each
 * visible, non-empty text in its window.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrerix.networkmarketingmillionaire.activity.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start (README): launches SplashScreen, grants the storage permission it asks for and
 * follows the app to the screen it opens, printing that screen and the texts it shows. With
 * -Dstart.signedIn=true a user is signed in first. Not part of the test run.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case; any other value, or none, leaves the user signed out.
        if (Boolean.getBoolean("start.signedIn")) {
            Map<String, Object> profile = new HashMap<>();
            profile.put("userName", "Dana");
            signIn(UID, profile);
        }
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("SplashScreen asks for: " + String.join(", ", request.requestedPermissions));
        // The shadow application is granted the permission too, so a later permission check by the
        // app agrees with the granted results passed to the callback.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The intent the splash started after the grant. Building the activity from this same
        // intent keeps its extras, and asSubclass turns the recorded target class into an Activity
        // class for buildActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next)
                .setup().get();
        idle();
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE ends the walk for its whole subtree,
     * since none of its children can show.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Robolectric tests of the start-up and phone sign-in flow. The splash tests cover the storage
 * permission request and routing by sign-in state. The SignUpActivity tests cover sending a code,
 * verifying it and naming a new profile. PhoneAuthProvider.codes maps each full number, country
 * prefix included, to the code sent to it. sendCode uses that map to return the number only when a
 * code was actually sent, and an empty string otherwise. The remaining helpers type into fields,
 * build a profile map and search a view tree for visible text.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hbb20.CountryCodePicker;
import com.lorrerix.networkmarketingmillionaire.activity.SignUpActivity;
import com.lorrerix.networkmarketingmillionaire.activity.SplashNext;
import com.lorrerix.networkmarketingmillionaire.activity.SplashScreen;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import c.c.d.q.k0.t0;

public class SignInTest extends AppTestBase {

    /** Job 1: the splash asks for storage, asks again on denial (not once denied for good), then routes by sign-in state. */
    @Test
    public void splashAsksForStorageAgainOnDenialThenRoutesBySignIn() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash requests the permission after a delay, so 500 ms of main-looper time is run
        // before reading the request.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, first.requestedPermissions[0]);
        // With a rationale allowed, the denial counts as not permanent, so the splash must ask
        // again rather than move on.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answer(splash, first, PackageManager.PERMISSION_DENIED);
        assertTrue(shadowOf(splash).getLastRequestedPermission() != first);
        // Every intent started so far is a permission request; any other screen here would mean
        // the splash moved on after the denial.
        for (Intent asked; (asked = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction()); // no screen yet
        }
        assertFalse(splash.isFinishing());

        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(splash, shadowOf(splash).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        // Once granted, with nobody signed in, the splash opens sign-up and finishes itself.
        assertEquals(SignUpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Signed in, with the permission already held: home opens without asking.
        signIn(UID, profile("Dana"));
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivityNew.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Denied for good: the splash goes on without it.
        shadowOf(splash.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        SplashScreen denied = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        answer(denied, shadowOf(denied).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        assertEquals(MainActivityNew.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: pick a country, send and verify the code, enter a name; the profile is created. */
    @Test
    public void newUserSignsUpByPhoneAndProfileIsCreated() {
        SignUpActivity su = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((CountryCodePicker) su.findViewById(R.id.ccp)).setCountryForNameCode("IN");
        String phone = sendCode(su, "9876543210");
        assertEquals("+919876543210", phone);
        assertEquals(View.VISIBLE, su.findViewById(R.id.lOtp).getVisibility());
        assertFalse(su.findViewById(R.id.etNum).isEnabled());

        type(su, R.id.etOtp, PhoneAuthProvider.codes.get(phone));
        su.findViewById(R.id.btn_verify).performClick();
        idle();
        assertEquals(View.VISIBLE, su.findViewById(R.id.NmLayout).getVisibility());
        // A correct code for a number with no profile shows the name step instead of starting any
        // screen.
        assertNull(shadowOf(su).getNextStartedActivity());

        su.findViewById(R.id.nmGoBtn).performClick(); // empty name is refused
        idle();
        assertEquals("Pls enter your name", ((EditText) su.findViewById(R.id.etGdName)).getError().toString());
        // The value read here keys the profile path checked next. No document exists yet because
        // the empty name was refused.
        String uid = ((t0) FirebaseAuth.getInstance().getCurrentUser()).n.m;
        assertFalse(FirebaseFirestore.getInstance().docs.containsKey("USERS/Profile/AllIds/" + uid));

        // The padded name is stored trimmed as "Ravi". The country, the default "mail" and the
        // "null" picture come from the sign-up screen, not from the test.
        type(su, R.id.etGdName, "  Ravi  ");
        su.findViewById(R.id.nmGoBtn).performClick();
        idle();
        Map<String, Object> doc = FirebaseFirestore.getInstance().docs.get("USERS/Profile/AllIds/" + uid);
        assertEquals("Ravi", doc.get("userName"));
        assertEquals(phone, doc.get("userNum"));
        assertEquals("India", doc.get("userCountry"));
        assertEquals("mail", doc.get("userMail"));
        assertEquals("null", doc.get("dpUrl"));
        assertNotNull(doc.get("dateTime"));
        assertEquals("Ravi", su.getSharedPreferences("com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE).getString("userName", null));
        assertEquals(MainActivityNew.class.getName(), shadowOf(su).getNextStartedActivity().getComponent().getClassName());
        assertTrue(su.isFinishing());
    }

    /** Job 2: a number whose profile exists goes straight home with a welcome back. */
    @Test
    public void returningUserGoesHome() {
        SignUpActivity su = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String phone = sendCode(su, "5551234567");
        // A name-based UUID of the number's UTF-8 bytes, with its dashes removed, is the uid the
        // sign-in produces for this number. Seeding a profile under it before verifying makes this
        // a returning user.
        String uid = UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(uid).set(profile("Old"));
        type(su, R.id.etOtp, PhoneAuthProvider.codes.get(phone));
        su.findViewById(R.id.btn_verify).performClick();
        idle();
        assertEquals(su.getString(R.string.welcome_back), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivityNew.class.getName(), shadowOf(su).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, su.findViewById(R.id.NmLayout).getVisibility());
        // The existing profile is left as it was: its name is not overwritten.
        assertEquals("Old", FirebaseFirestore.getInstance().docs.get("USERS/Profile/AllIds/" + uid).get("userName"));
    }

    /** Send checks: internet, number length and '+'; nothing is sent when one fails. */
    @Test
    public void sendCodeChecksInternetAndNumber() {
        SignUpActivity su = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) su.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the send stops with a toast, before any code is recorded.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(su, R.id.etNum, "5551234567");
        su.findViewById(R.id.btnSendOtp).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("no internet"));
        assertTrue(PhoneAuthProvider.codes.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The rejected inputs are too short (5 digits), too long (14 digits), a leading '+', and
        // blanks only.
        for (String bad : new String[]{"55512", "55512345678901", "+5551234567", "       "}) {
            ((EditText) su.findViewById(R.id.etNum)).setError(null);
            type(su, R.id.etNum, bad);
            su.findViewById(R.id.btnSendOtp).performClick();
            idle();
            assertEquals(bad, "Enter a valid mobile", String.valueOf(((EditText) su.findViewById(R.id.etNum)).getError()));
        }
        assertTrue(PhoneAuthProvider.codes.isEmpty());
        // No code was sent, so the code layout stays hidden.
        assertEquals(View.INVISIBLE, su.findViewById(R.id.lOtp).getVisibility());
        assertFalse(sendCode(su, "555123").isEmpty()); // six characters pass
    }

    /** Verify checks: empty code, wrong code (no sign-in, reset shown); reset frees the number. */
    @Test
    public void verifyRejectsEmptyAndWrongCodeAndResetFreesTheNumber() {
        SignUpActivity su = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String phone = sendCode(su, "5551234567");
        su.findViewById(R.id.btn_verify).performClick();
        idle();
        assertEquals("Can't be empty!", String.valueOf(((EditText) su.findViewById(R.id.etOtp)).getError()));

        String code = PhoneAuthProvider.codes.get(phone);
        // Only the first character is changed, so the code is certainly wrong: "123456" becomes
        // "223456", and anything not starting with '1' gets '1' in front of its tail.
        type(su, R.id.etOtp, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        su.findViewById(R.id.btn_verify).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shows(su.getWindow().getDecorView(), "Invalid code entered..."));
        View clear = su.findViewById(R.id.ivPhClear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertNull(shadowOf(su).getNextStartedActivity());

        // The reset hides itself and the code layout, empties and re-enables the number field, and
        // re-enables sending, so a different number can then complete sign-in.
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.INVISIBLE, su.findViewById(R.id.lOtp).getVisibility());
        assertEquals("", ((EditText) su.findViewById(R.id.etNum)).getText().toString());
        assertTrue(su.findViewById(R.id.etNum).isEnabled());
        assertTrue(su.findViewById(R.id.btnSendOtp).isEnabled());
        String other = sendCode(su, "5557654321");
        type(su, R.id.etOtp, PhoneAuthProvider.codes.get(other));
        su.findViewById(R.id.btn_verify).performClick();
        idle();
        assertEquals(View.VISIBLE, su.findViewById(R.id.NmLayout).getVisibility());
    }

    /** Job 3: SplashNext shows its layout. */
    @Test
    public void splashNextShowsItsLayout() {
        SplashNext next = Robolectric.buildActivity(SplashNext.class).setup().get();
        assertTrue(shows(next.getWindow().getDecorView(), next.getString(R.string.app_name)));
    }

    /** Delivers the user's answer as the framework does: the pending request is over first. */
    private static void answer(SplashScreen splash, ShadowActivity.PermissionsRequest request, int result) {
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, PackageManager.PERMISSION_DENIED});
    }

    /**
     * The full number is built from the picker's prefix plus what was typed, and it is returned
     * only if a code was recorded for it. An empty result means the send was refused.
     */
    private static String sendCode(SignUpActivity su, String number) {
        type(su, R.id.etNum, number);
        su.findViewById(R.id.btnSendOtp).performClick();
        idle();
        String phone = ((CountryCodePicker) su.findViewById(R.id.ccp)).getSelectedCountryCodeWithPlus() + number;
        return PhoneAuthProvider.codes.containsKey(phone) ? phone : "";
    }

    private static void type(SignUpActivity su, int id, String text) {
        ((EditText) su.findViewById(id)).setText(text);
    }

    static Map<String, Object> profile(String name) {
        Map<String, Object> p = new HashMap<>();
        p.put("userName", name);
        return p;
    }

    /**
     * This is a depth-first search for a visible TextView whose text matches exactly. A view that
     * is not visible hides its whole subtree.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

/*
 * Checks the idea-sharing form and the web page screen under Robolectric. The idea tests open
 * ShareIdeaActivity, switch from its rules page to the form, fill and submit it, and read back the
 * single entry appended to listDetails in the IDEAS document, along with any image uploaded to
 * storage. They cover trimming, validation, a signed-out user sent to sign-up, and an image that
 * is picked and then removed. The web test drives YtChannelWebActivity through its WebViewClient
 * callbacks, pull-to-refresh, back navigation and the up button.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.ShareIdeaActivity;
import com.lorrerix.networkmarketingmillionaire.activity.SignUpActivity;
import com.lorrerix.networkmarketingmillionaire.activity.YtChannelWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherScreensTest extends AppTestBase {
    private static final String IDEAS = "EXT/NewIdeas/NewQueue/IdeaList";

    @Before
    public void setUp() throws IOException {
        // Seeds the idea list with an empty listDetails, so that a submission appends one entry
        // and the tests can read it back or see the list stay empty.
        Map<String, Object> list = new HashMap<>();
        list.put("listDetails", new ArrayList<>());
        FirebaseFirestore.getInstance().collection("EXT").document("NewIdeas").collection("NewQueue").document("IdeaList").set(list);
        idle();
    }


    /** Job 33: an idea without an image is added to the idea list; thanks, then the screen closes. */
    @Test
    public void shareIdeaWithoutImage() {
        signIn(UID, null);
        ShareIdeaActivity idea = openForm();
        // The name is padded with spaces; the stored userName is trimmed.
        fill(idea, " Asha ", "Add a dark mode");
        idea.findViewById(R.id.btnIdeaSubmit).performClick();
        idle();
        Map<String, Object> entry = onlyIdea();
        assertEquals("Asha", entry.get("userName"));
        assertEquals("Add a dark mode", entry.get("ideDesc"));
        assertEquals(UID, entry.get("userId"));
        assertEquals("+15550001111", entry.get("userPhone"));
        // The email is stored as the string "null" rather than left out.
        assertEquals("null", entry.get("userEmail"));
        // With no image picked, the entry has no imgUrl key at all.
        assertFalse(entry.containsKey("imgUrl"));
        assertEquals(View.GONE, idea.findViewById(R.id.layIdea).getVisibility());
        assertEquals(View.VISIBLE, idea.findViewById(R.id.animDone).getVisibility());
        // 1.6 s after submitting, the thanks toast has shown and the screen is finishing.
        shadowOf(idea.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(ShadowToast.showedToast("Thankyou for participating & sharing your idea with us! "));
        assertTrue(idea.isFinishing());
        // the bulb stops blinking with the screen
        View bulb = idea.findViewById(R.id.ivBulbCore);
        // Sampling the bulb and then advancing 3 s more checks that its visibility no longer
        // toggles once the screen is finishing.
        shadowOf(idea.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int shown = bulb.getVisibility();
        shadowOf(idea.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(shown, bulb.getVisibility());
    }

    /** Job 33: a picked image is uploaded to Storage and its URL goes with the idea. */
    @Test
    public void shareIdeaWithImage() throws IOException {
        signIn(UID, null);
        ShareIdeaActivity idea = openForm();
        fill(idea, "Asha", "A chart of my team");
        pickImage(idea, picked("sketch"));
        assertEquals(View.VISIBLE, idea.findViewById(R.id.ivImgRefIdea).getVisibility());
        idea.findViewById(R.id.btnIdeaSubmit).performClick();
        idle();
        // in the user's own folder, so another user's "sketch" is another object
        File uploaded = new File(storage, "EXT/NewIdeas/NewQueue/" + UID + "/sketch");
        assertTrue(uploaded.isFile());
        // imgUrl is the download URL of the uploaded object, which here is the file URI of that
        // stored copy.
        assertEquals(Uri.fromFile(uploaded).toString(), onlyIdea().get("imgUrl"));
        assertTrue(ShadowToast.showedToast("Image Uploaded!!"));
        assertEquals(View.VISIBLE, idea.findViewById(R.id.animDone).getVisibility());
    }

    /** The form's checks, a removed image, and a signed-out user sent to sign up: nothing is written until valid. */
    @Test
    public void ideaFormChecksAndSignedOutUser() throws IOException {
        ShareIdeaActivity idea = openForm();
        // A name of only spaces counts as empty, so the field gets an error and nothing is
        // written; the description is checked the same way.
        fill(idea, "   ", "An idea");
        idea.findViewById(R.id.btnIdeaSubmit).performClick();
        assertEquals("Please enter your name!", String.valueOf(((EditText) idea.findViewById(R.id.etGdName)).getError()));
        fill(idea, "Asha", "  ");
        idea.findViewById(R.id.btnIdeaSubmit).performClick();
        assertEquals("Please enter your Idea for our app!", String.valueOf(((EditText) idea.findViewById(R.id.etIdeaDesc)).getError()));
        fill(idea, "Asha", "An idea");
        // The fields are valid but no user is signed in, so the sign-up screen starts and
        // listDetails stays empty.
        idea.findViewById(R.id.btnIdeaSubmit).performClick();
        idle();
        assertEquals(SignUpActivity.class.getName(), shadowOf(idea).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((List<?>) FirebaseFirestore.getInstance().docs.get(IDEAS).get("listDetails")).isEmpty());

        signIn(UID, null);
        pickImage(idea, picked("x"));
        idea.findViewById(R.id.ivInputDlt).performClick(); // removes the picked image
        assertEquals(View.GONE, idea.findViewById(R.id.ivImgRefIdea).getVisibility());
        // Submitting after the removal posts the idea without imgUrl.
        idea.findViewById(R.id.btnIdeaSubmit).performClick();
        idle();
        assertFalse(onlyIdea().containsKey("imgUrl"));
        assertFalse(new File(storage, "EXT/NewIdeas/NewQueue/x").exists());
    }

    /** Job 34: the web screen loads the page, keeps links inside, refreshes, goes back through history, and up closes it. */
    @Test
    public void webScreenLoadsRefreshesGoesBackAndUp() throws Exception {
        String url = "https://www.youtube.com/channel/UC123";
        YtChannelWebActivity web = Robolectric.buildActivity(YtChannelWebActivity.class,
                new Intent().putExtra("channelUrl", url)).setup().get();
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        // The page URL comes from the channelUrl extra, and JavaScript is enabled.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadow.getWebViewClient();
        // The progress bar shows while a page loads and hides when it finishes.
        client.onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.pbWebLoad).getVisibility());
        client.onPageFinished(view, url);
        assertEquals(View.GONE, web.findViewById(R.id.pbWebLoad).getVisibility());

        // The client returns true and loads the link itself, so followed links stay in this
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(view, url + "/videos"));
        assertEquals(url + "/videos", shadow.getLastLoadedUrl());

        SwipeRefreshLayout ref = web.findViewById(R.id.ref);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(ref)).onRefresh();
        assertTrue(ref.isRefreshing());
        assertEquals(1, shadow.getReloadInvocations());
        client.onPageFinished(view, url + "/videos");
        assertFalse(ref.isRefreshing());

        shadow.setCanGoBack(true);
        // When there is history, Back goes back one page and is consumed, and the activity keeps
        // running.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());

        // The action bar shows the up arrow, and selecting home finishes the screen.
        assertTrue((web.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(web.isFinishing());
    }

    private static ShareIdeaActivity openForm() {
        // The activity opens on its rules page; fill() and submit need the form that the click
        // below brings up.
        ShareIdeaActivity idea = Robolectric.buildActivity(ShareIdeaActivity.class).setup().get();
        // The rules page's button (android:onClick="changeLayoutOfIdeaInput") opens the form.
        ViewGroup rules = (ViewGroup) ((ViewGroup) idea.findViewById(R.id.scene_root)).getChildAt(0);
        rules.getChildAt(1).performClick();
        idle();
        return idea;
    }

    /** An image offered by the picker's content provider. */
    private static Uri picked(String name) {
        // Registers a four-byte stream for the content URI, so the activity can open the picked
        // image through the content resolver.
        Uri uri = Uri.parse("content://picker.test/images/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        return uri;
    }

    private static void fill(ShareIdeaActivity idea, String name, String desc) {
        ((EditText) idea.findViewById(R.id.etGdName)).setText(name);
        ((EditText) idea.findViewById(R.id.etIdeaDesc)).setText(desc);
    }

    private static void pickImage(ShareIdeaActivity idea, Uri uri) {
        // With no image chosen, ivInputDlt opens a chooser, which the test answers with RESULT_OK
        // and the URI as a picker would; once an image is set, the same view removes it.
        idea.findViewById(R.id.ivInputDlt).performClick();
        Intent chooser = shadowOf(idea).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(idea).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> onlyIdea() {
        List<Object> list = (List<Object>) FirebaseFirestore.getInstance().docs.get(IDEAS).get("listDetails");
        // Fails unless exactly one idea was appended, then returns that entry.
        assertEquals(1, list.size());
        return (Map<String, Object>) list.get(0);
    }
}

/*
 * Tests the bottom menu, the post composer and the offline banner of a signed-in user through
 * Robolectric. Before each test, a video and a font file are put in storage and a user is signed
 * in with two unseen notification ids and two preferred languages; the badge and the profile
 * document later echo these values. Each test presses views, runs the main looper so posted work
 * finishes, and then reads screens, popups, toasts and entries in the FirebaseFirestore instance's
 * docs map. Helpers at the end fake network state and touches, find the latest popup, and pick
 * documents by key prefix.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.FeedActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.MyAccountActNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.NotificationActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.SearchActivity;
import com.lorrerix.networkmarketingmillionaire.color_picker.ColorPickerView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import c.c.d.y.k0.j1;

/** Jobs 16-18: the bottom menu of every tab, composing a post, the connectivity banner. */
public class TabsTest extends AppTestBase {

    @Before
    public void signedIn() throws Exception {
        // Storage holds the promo video the home tab downloads and a font for the post panel
        Files.write(new File(storage, "Mlm_Millionaire.mp4").toPath(), new byte[]{0, 0, 0, 24});
        File font = new File(storage, "LIBRARY_TOOLS/Fonts/ENGLISH/lobster.ttf");
        // Files.write does not create missing folders, so the font's folder chain is made first.
        font.getParentFile().mkdirs();
        Files.write(font.toPath(), new byte[]{0, 1, 0, 0});

        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", "Dana");
        profile.put("dpUrl", "file:///dana.jpg");
        profile.put("preferredLangs", Arrays.asList("english", "hindi"));
        profile.put("acc_NewNotifIds", Arrays.asList("n1", "n2"));
        signIn(UID, profile);
    }

    @Test
    public void bottomMenuMovesBetweenTheFiveTabs() throws Exception {
        // The file is named after UID and written as PNG data despite its .jpg name. Its 8x8 size
        // is what shows8x8 later uses to tell it from a placeholder.
        File avatar = new File(j1.g() + "/DpThumb/" + UID + "cache.jpg");
        avatar.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle();
        assertTrue(home.homeMenu.isSelected());
        assertFalse(home.searchMenu.isSelected());
        TextView badge = home.findViewById(R.id.tvNotifCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // A single idle is not relied on here. awaitTrue keeps pumping the main looper until the
        // icon holds the 8x8 bitmap.
        awaitTrue(() -> shows8x8(home.accountIcon));

        int[] menus = {R.id.bottom_menu_search, R.id.bottom_menu_post, R.id.bottom_menu_notif, R.id.bottom_menu_account};
        Class<?>[] screens = {SearchActivity.class, FeedActivity.class, NotificationActivity.class, MyAccountActNew.class};
        // menus and screens are parallel arrays: clicking menus[i] must start screens[i] and leave
        // that item selected. For example, i = 2 is the notification item opening
        // NotificationActivity. getNextStartedActivity removes the intent it returns, so each pass
        // sees only its own click's intent.
        for (int i = 0; i < menus.length; i++) {
            home.findViewById(menus[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(home.findViewById(menus[i]).isSelected());
        }

        Intent toSearch = new Intent(home, SearchActivity.class);
        // Started intents are only recorded, not launched, so the search screen is built here. It
        // must mark its own item and send the home item back to MainActivityNew.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        idle();
        assertTrue(search.searchMenu.isSelected());
        assertFalse(search.homeMenu.isSelected());
        search.homeMenu.performClick();
        assertEquals(MainActivityNew.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void composeAndPublishAPost() {
        // the font downloads start as the font list opens
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        idle();

        feed.postMenu.performClick();
        assertEquals(View.VISIBLE, feed.addPostLayout.getVisibility());
        idle();
        feed.postText.setText("Grow your team with daily calls");
        feed.langText.setText("Hindi ");
        feed.linkText.setText("https://example.com/tips");

        // text colour: drag to the wheel's right edge (hue 0, full saturation), then OK
        feed.findViewById(R.id.cvTxtGrid).performClick();
        pickColour(0.99f, 0.5f);
        // background colour: drag to the wheel's left side, then OK
        feed.findViewById(R.id.cvBckGrid).performClick();
        // The returned colour is whatever the picker reported before OK, so p_bgClr can be
        // compared with it whatever hue that spot gives.
        int background = pickColour(0.1f, 0.5f);

        feed.findViewById(R.id.ivTxtSize).performClick();
        idle();
        SeekBar size = feed.findViewById(R.id.sbTextSize);
        // A touch on the bar's last pixel sets the seek bar to its maximum; the post then stores
        // text size 40.
        touch(size, size.getWidth() - 1, size.getHeight() / 2f);

        feed.findViewById(R.id.ivTxtFont).performClick();
        idle();
        View fonts = latestPopup().getContentView();
        assertTrue(new File(j1.g() + "/fonts/ENGLISH/lobster.ttf").exists());
        ((RadioButton) fonts.findViewById(R.id.rbLobster)).setChecked(true);

        feed.findViewById(R.id.ivTxtStyle).performClick();
        latestPopup().getContentView().findViewById(R.id.cvBold).performClick();

        // the shared user id may be unset: the signed-in user's id stands in
        MainActivityNew.currentUserId = null;
        postButton(feed).performClick();
        idle();

        // onlyDoc fails unless exactly one post was written. "Hindi " comes back trimmed and
        // lower-cased as "hindi", and the text colour is the pure red of the right-edge pick.
        Map<String, Object> post = onlyDoc("USERS/Posts/AllIds/");
        assertEquals("Grow your team with daily calls", post.get("p_data"));
        assertEquals("hindi", post.get("p_lang"));
        assertEquals("https://example.com/tips", post.get("p_link"));
        assertEquals((long) Color.RED, post.get("p_txtClr"));
        assertEquals((long) background, post.get("p_bgClr"));
        assertEquals(40L, post.get("p_txtSize"));
        assertEquals("lobster", post.get("p_txtFont"));
        assertEquals(true, post.get("p_isBold"));
        assertEquals(false, post.get("p_isItalic"));
        assertEquals(UID, post.get("senderId"));
        Map<String, Object> me = FirebaseFirestore.getInstance().docs.get("USERS/Profile/AllIds/" + UID);
        // The profile lists exactly the new post's id, and preferredLangs keeps its two entries,
        // with no second "hindi" added.
        assertEquals(List.of(onlyDocId("USERS/Posts/AllIds/")), me.get("acc_PostIds"));
        assertEquals(List.of("english", "hindi"), me.get("preferredLangs"));
        assertEquals("New Post added successfully!", ShadowToast.getTextOfLatestToast());
        // the next post starts plain, as its bold flag says
        assertEquals(Typeface.NORMAL, feed.postText.getTypeface().getStyle());
        assertFalse(feed.postText.getPaint().isFakeBoldText());
    }

    @Test
    public void postTextChecksRefuseShortOrUnlabelledPosts() {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        idle();
        feed.postMenu.performClick();
        View post = postButton(feed);

        post.performClick();
        assertEquals("can't be empty!", feed.postText.getError().toString());
        // The length check ignores the padding: "  fourteen chars  " is 18 characters but 14 once
        // trimmed, and it is refused. "fifteen chars!!" has 15 and moves on to the language check.
        feed.postText.setText("  fourteen chars  ");
        post.performClick();
        assertEquals("this is too small to post!", feed.postText.getError().toString());
        feed.postText.setText("fifteen chars!!");
        post.performClick();
        assertEquals("pls write the language of your post!", feed.langText.getError().toString());
        idle();
        // The bound "USERS/Posts0" works because '0' directly follows '/' in character order, so
        // the range holds every key starting with "USERS/Posts/". It must be empty, since all
        // three attempts were refused.
        assertTrue(FirebaseFirestore.getInstance().docs.subMap("USERS/Posts/", "USERS/Posts0").isEmpty());

        feed.langText.setText("english");
        post.performClick();
        idle();
        assertEquals("fifteen chars!!", onlyDoc("USERS/Posts/AllIds/").get("p_data"));
    }

    @Test
    public void connectivityBannerShowsOfflineThenReconnected() {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        idle();
        TextView banner = feed.findViewById(R.id.tvNoInternet);
        assertEquals(View.GONE, banner.getVisibility());

        setOnline(false);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("No Internet Connection", banner.getText().toString());
        // posting is refused while offline: the panel stays shut
        feed.postMenu.performClick();
        assertEquals(View.GONE, feed.addPostLayout.getVisibility());

        setOnline(true);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals("Internet Reconnected", banner.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After the reconnect message shows, a further 2100 ms of looper time must hide the
        // banner, and the post panel opens again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, banner.getVisibility());
        feed.postMenu.performClick();
        assertEquals(View.VISIBLE, feed.addPostLayout.getVisibility());
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline. Online, a connected and
        // available Wi-Fi NetworkInfo is set.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Drags on the open colour picker to (fx, fy) of its wheel and taps OK; returns the colour shown. */
    private static int pickColour(float fx, float fy) {
        idle();
        View popup = latestPopup().getContentView();
        ColorPickerView picker = popup.findViewById(R.id.colorPickerView);
        // A spec of 0 is UNSPECIFIED mode with size 0, so the picker takes its own measured size
        // and is laid out at it. This keeps getWidth below from being 0.
        picker.measure(0, 0);
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        // Both coordinates scale by the width. For a 300-pixel-wide picker, fx 0.99 and fy 0.5
        // give the point (297, 150).
        touch(picker, picker.getWidth() * fx, picker.getWidth() * fy);
        int colour = picker.getColor();
        popup.findViewById(R.id.ok).performClick();
        return colour;
    }

    private static void touch(View view, float x, float y) {
        // All three events share one timestamp and one point, so DOWN, MOVE and UP form a
        // zero-length gesture ending at (x, y). Each event is recycled after dispatch, and idle
        // then runs whatever the view posted.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static PopupWindow latestPopup() {
        // The shadow application records each popup as it is shown. A null here means the click
        // opened none, which the assertion reports directly instead of a later
        // NullPointerException.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    /** The panel's Post button (android:onClick="postThePost"). */
    private static View postButton(BaseActivity activity) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains "Post", ignoring case, so
        // views other than the button may match. The first Button among them is taken.
        activity.addPostLayout.findViewsWithText(views, "Post", View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) if (v instanceof Button) return v;
        throw new AssertionError("no Post button");
    }

    private static String onlyDocId(String prefix) {
        Map<String, Map<String, Object>> docs = FirebaseFirestore.getInstance().docs.subMap(prefix, prefix + "\uffff");
        assertEquals(1, docs.size());
        return docs.keySet().iterator().next().substring(prefix.length());
    }

    private static Map<String, Object> onlyDoc(String prefix) {
        return FirebaseFirestore.getInstance().docs.get(prefix + onlyDocId(prefix));
    }

    /** Waits, running the main looper, for work other threads (Picasso's loader, pushes) hand back. */
    static void awaitTrue(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms of looper time plus 10 ms of real sleep, so other
        // threads can hand work back. That is about 5 s of real waiting before the final assertion
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view shows the 8x8 test picture, not its placeholder. */
    static boolean shows8x8(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 8;
    }
}

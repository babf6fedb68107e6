/*
 * Drives the home screen activity under Robolectric and checks what it shows, writes to the
 * document store, saves in preferences and starts. Each test first seeds documents with put,
 * preferences with tabLangs and files under storage, then calls open, which signs in, brings the
 * activity to resumed and lets the main looper run. After that the test acts through views, the
 * drawer helper and dialog lookups, and reads results back with read, prefs, started and the toast
 * shadow. The helpers share the static document instance, one preference file and the screen
 * field, and every seed comes before open because the screen reads it while starting.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.ShareIdeaActivity;
import com.lorrerix.networkmarketingmillionaire.activity.YtChannelWebActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import c.c.d.y.k0.j1;

/** Jobs 4-15: the home screen (MainActivityNew, bottom tab 101). */
public class HomeTest extends AppTestBase {
    /**
     * Profile document of the signed-in user. doc splits it into collection USERS, document
     * Profile, collection AllIds, document UID, and read(PROFILE) shows what the screen wrote
     * there.
     */
    static final String PROFILE = "USERS/Profile/AllIds/" + UID;

    /** Storage holds the promo video; AsyncTasks run where they are started. */
    @Before
    public void storage() throws Exception {
        // The video is 300000 zero bytes; job9 checks that the screen's copy has exactly this
        // length.
        Files.write(new File(storage, "Mlm_Millionaire.mp4").toPath(), new byte[300_000]);
        // With this executor, AsyncTask work runs synchronously on the thread that starts it.
        // videoDownloadFailureRetriesLaterWhileTheScreenIsOpen replaces it with a queue so that it
        // can run the downloads one at a time.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Arguments alternate key and value, so map("a", 1, "b", 2) holds two entries. An odd count
     * throws ArrayIndexOutOfBoundsException on kv[i + 1], a non-String key throws
     * ClassCastException, and when a key repeats the later value wins.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Returns a mutable ArrayList, so assertEquals compares it element by element with lists read
     * back from documents.
     */
    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A document by its path, reached through collection/document steps as the app does. */
    static DocumentReference doc(String path) {
        // The path needs an even number of segments. "MLMM/english/MLM/youTuberList" becomes
        // collection MLMM, document english, collection MLM, document youTuberList; an odd count
        // runs past the end at p[i + 1].
        String[] p = path.split("/");
        DocumentReference d = FirebaseFirestore.getInstance().collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) d = d.collection(p[i]).document(p[i + 1]);
        return d;
    }

    static void put(String path, Map<String, Object> data) {
        // Every write is followed by idle(), so its effect is in place before the screen opens or
        // an assertion reads it.
        doc(path).set(data);
        idle();
    }

    static Map<String, Object> read(String path) {
        // Looks the path up directly in the instance's docs map. A path with no document gives
        // null, so a following .get(...) would throw NullPointerException.
        return FirebaseFirestore.getInstance().docs.get(path);
    }

    static SharedPreferences prefs() {
        // The screen keeps its flags in this file. The tests read LangSelected, SdLangs,
        // VidDownloaded, fcmToken and newTokenUpdated from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE);
    }

    /** Channel tabs already chosen (none when langs is empty), so no picker opens. */
    static void tabLangs(String... langs) {
        // apply() changes the in-memory preferences at once, so the screen sees them when it
        // opens. With no arguments the set is empty but LangSelected is still true, which gives no
        // channel tabs and no picker; job5 skips this call and so gets the picker.
        prefs().edit().putBoolean("LangSelected", true)
                .putStringSet("SdLangs", new HashSet<>(Arrays.asList(langs))).apply();
    }

    /**
     * A name, so the name prompt stays hidden (job14), and two feed languages, the fewest the feed
     * picker accepts (feedLanguagesNeedTwoToNine).
     */
    static Map<String, Object> named() {
        return map("userName", "Dana", "preferredLangs", list("english", "hindi"));
    }

    static void run(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs whatever falls due,
        // so delayed work such as the toasts 2000 ms after a submit can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A second of frames drawn, as the host draws them, so animations (the drawer) settle. */
    static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // The bitmap is as large as the laid-out decor view. createBitmap rejects a zero width or
        // height, so this may only run after open has laid the screen out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms move the clock about 960 ms, and each step draws once, so work the
        // drawer does per drawn frame keeps advancing until its slide has finished.
        for (int i = 0; i < 60; i++) {
            run(16);
            root.draw(canvas);
        }
    }

    /**
     * Set by open and left null until then; videoPausedByUserStaysPausedAfterRestart uses it to
     * take the activity through pause, stop, restart, start and resume.
     */
    ActivityController<MainActivityNew> screen;

    MainActivityNew open(Map<String, Object> profile) {
        // The profile must exist before the activity is built, because setup() runs create, start
        // and resume right away and the screen reads the profile while starting.
        signIn(UID, profile);
        screen = Robolectric.buildActivity(MainActivityNew.class).setup();
        // Lets work the screen posted during start-up, such as the badge and dialogs, finish
        // before the test looks.
        run(100);
        return screen.get();
    }

    /** The view with this id in the most recently shown dialog that has one. */
    static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dialogs no longer showing. After a report is sent, its
        // dismissed dialog still holds btnReport, yet inDialog(R.id.btnReport) returns null
        // (job11).
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(id);
            if (v != null && shown.get(i).isShowing()) return v;
        }
        return null;
    }

    /** The last activity the screen started. */
    static Intent started(Activity a) {
        Intent last = null;
        // Drains the queue of started activities and returns only the last intent, or null if
        // there is none. The queue is left empty, so a later call sees only new starts; job12
        // calls it just to clear the queue.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    static void drawer(MainActivityNew a, int item) {
        // toggleDrawer opens the drawer on the END side, and frames lets it finish opening before
        // the assertion.
        a.toggleDrawer(null);
        frames(a);
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.END));
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The item's action closes the drawer (job10 checks this after Share), and these frames
        // let the close finish before the next drawer call opens it again.
        frames(a);
    }

    /** A row of the language grid in the feed-language picker, by its shown name. */
    static CheckBox langRow(String name) {
        // Only rows attached to the list are scanned, so the row must be laid out. Rows are
        // matched by the shown label, such as "English", not by the stored code "english".
        RecyclerView rv = (RecyclerView) inDialog(R.id.rvLang);
        for (int i = 0; i < rv.getChildCount(); i++) {
            CheckBox cb = rv.getChildAt(i).findViewById(R.id.cbLang_z);
            if (cb.getText().toString().equals(name)) return cb;
        }
        // No visible row matched, so the test fails here.
        throw new AssertionError("no row " + name);
    }

    /** One English tab pair: three M.L.M. channels (one with a stored thumbnail), one motivation. */
    MainActivityNew openWithChannels() throws Exception {
        tabLangs("english");
        put("MLMM/english", map("Library", "yes"));
        put("MLMM/english/MLM/youTuberList", map("listDetails", list(
                "Ann Leads/./https://www.youtube.com/channel/UCann/./gs://app/thumbs/ch-ann",
                "Bo Builds/./https://www.youtube.com/channel/UCbo/./gs://app/thumbs/ch-bo",
                "Cy Sells/./https://www.youtube.com/channel/UCcy/./gs://app/thumbs/ch-cy")));
        put("MLMM/english/MOTIVATION/youTuberList", map("listDetails", list(
                "Di Wins/./https://www.youtube.com/channel/UCdi/./gs://app/thumbs/ch-di")));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only Ann's thumbnail exists under storage (an 8x8 PNG), so Ann's row shows a bitmap
        // while Bo's and Cy's get none (job6).
        new File(storage, "thumbs").mkdirs();
        Files.write(new File(storage, "thumbs/ch-ann").toPath(), png.toByteArray());
        MainActivityNew a = open(named());
        // Gives the channel lists and Ann's thumbnail time to load after start-up.
        run(500);
        return a;
    }

    static RecyclerView.ViewHolder row(MainActivityNew a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvYTChannels);
        // The row is scrolled into view and laid out during run(50). Without this,
        // findViewHolderForAdapterPosition returns null for a row off screen.
        rv.scrollToPosition(position);
        run(50);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void job4_openHomeReadsProfileAsksForMissingNameAndShowsBadge() {
        // No channel tabs are chosen, so no picker covers the screen. The profile has no userName,
        // so the name prompt NmLayout shows, and three new notification ids make the badge read
        // "3".
        tabLangs();
        MainActivityNew a = open(map("acc_NewNotifIds", list("n1", "n2", "n3"),
                "preferredLangs", list("english", "hindi")));
        TextView badge = a.findViewById(R.id.tvNotifCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.NmLayout).getVisibility());

        ((TextView) a.findViewById(R.id.etGdName)).setText(" Dana ");
        a.findViewById(R.id.nmGoBtn).performClick();
        idle();
        assertEquals("Dana", read(PROFILE).get("userName"));
        assertEquals("+15550001111", read(PROFILE).get("userNum"));
        // Once the name is saved, the screen starts a fresh copy of itself.
        assertEquals(MainActivityNew.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void job5_channelTabLanguagesAtMostTwoFromMlmm() {
        // Three languages exist under MLMM, but the hindi motivation list is never written.
        // LangSelected is not set, so the channel-tab picker opens on start.
        for (String lang : new String[]{"english", "hindi", "spanish"}) {
            put("MLMM/" + lang, map());
            for (String cat : new String[]{"MLM", "MOTIVATION"})
                if (!(lang + cat).equals("hindiMOTIVATION")) // that list is missing
                    put("MLMM/" + lang + "/" + cat + "/youTuberList", map("listDetails", list()));
        }
        MainActivityNew a = open(named());
        ViewGroup boxes = (ViewGroup) inDialog(R.id.llSelectLang);
        List<CheckBox> checks = new ArrayList<>();
        for (int i = 0; i < boxes.getChildCount(); i++)
            if (boxes.getChildAt(i) instanceof CheckBox) checks.add((CheckBox) boxes.getChildAt(i));
        assertEquals(3, checks.size());
        // After two boxes are checked, the third click is refused with the toast "Max: 2" and its
        // box stays unchecked.
        for (CheckBox cb : checks) cb.performClick();
        assertEquals("Max: 2", ShadowToast.getTextOfLatestToast());
        assertFalse(checks.get(2).isChecked());

        inDialog(R.id.button).performClick();
        run(500);
        assertTrue(prefs().getBoolean("LangSelected", false));
        assertEquals(new HashSet<>(Arrays.asList("english", "hindi")), prefs().getStringSet("SdLangs", null));
        TabLayout tabs = a.findViewById(R.id.tabLay);
        // Two languages times the two categories make four tabs, and the MLM category is labelled
        // "M.L.M.".
        assertEquals(4, tabs.getTabCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            shown.add(((TextView) tab.findViewById(R.id.tvLang)).getText() + " "
                    + ((TextView) tab.findViewById(R.id.tvCat)).getText());
        }
        assertTrue(shown.containsAll(Arrays.asList("english M.L.M.", "english MOTIVATION",
                "hindi M.L.M.", "hindi MOTIVATION")));
        assertEquals(View.GONE, a.findViewById(R.id.pbChannelLoading).getVisibility());
        // The hindi motivation list has no document, so this toast appears, yet all four tabs are
        // still listed and the spinner is hidden.
        assertTrue(ShadowToast.showedToast("something wrong happened!\nPlease Restart."));
    }

    @Test
    public void job6_browseChannelsWithThumbnailsAdRowAndOpenChannel() throws Exception {
        MainActivityNew a = openWithChannels();
        RecyclerView rv = a.findViewById(R.id.rvYTChannels);
        // Positions are 0 Ann, 1 Bo, 2 ad slot, 3 Cy, 4 add button, so the ad slot comes after the
        // second channel.
        assertEquals(5, rv.getAdapter().getItemCount()); // 3 channels, 1 ad slot, add button
        RecyclerView.ViewHolder ann = row(a, 0);
        assertEquals("Ann Leads", ((TextView) ann.itemView.findViewById(R.id.tvChannelName)).getText().toString());
        ImageView thumb = ann.itemView.findViewById(R.id.ivChannel);
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
        assertEquals(View.GONE, ann.itemView.findViewById(R.id.pbEmptyThumb).getVisibility());
        // the row reused for a channel whose thumbnail can't be had drops Ann's
        rv.getAdapter().bindViewHolder(ann, 1);
        run(50);
        assertNull(thumb.getDrawable());
        rv.getAdapter().bindViewHolder(ann, 0);
        run(50);
        assertEquals("Bo Builds", ((TextView) row(a, 1).itemView.findViewById(R.id.tvChannelName)).getText().toString());
        // With no ad loaded, the ad row stays in the list but its height is 0.
        assertEquals(0, row(a, 2).itemView.getLayoutParams().height); // no ad fill: row folded
        assertEquals("Cy Sells", ((TextView) row(a, 3).itemView.findViewById(R.id.tvChannelName)).getText().toString());

        // Tapping a channel name starts the web view for it, passing the URL from the list entry
        // as channelUrl.
        row(a, 1).itemView.findViewById(R.id.tvChannelName).performClick();
        Intent web = started(a);
        assertEquals(YtChannelWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.youtube.com/channel/UCbo", web.getStringExtra("channelUrl"));
    }

    @Test
    public void job7_requestNewChannelFromTheAddButton() throws Exception {
        // An empty request queue must exist, because the submitted request is appended to its
        // listDetails.
        put("EXT/AddChReq/NewQueue/ChannelList", map("listDetails", list()));
        MainActivityNew a = openWithChannels();
        row(a, 4).itemView.findViewById(R.id.tvAddNew).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.disableBackground).getVisibility());
        ((TextView) a.findViewById(R.id.etChName)).setText("Eve Talks");
        ((TextView) a.findViewById(R.id.etChLang)).setText("english");
        // tvMotiv selects the motivation category, which is stored as chCat "motiv".
        a.findViewById(R.id.tvMotiv).performClick();
        a.findViewById(R.id.btnSubmitNewChannel).performClick();
        idle();
        // chUrl and userCountry are both the four-letter string "null".
        assertEquals(list(map("chName", "Eve Talks", "chUrl", "null", "chLang", "english", "chCat", "motiv",
                        "userId", UID, "userNum", "+15550001111", "userCountry", "null")),
                read("EXT/AddChReq/NewQueue/ChannelList").get("listDetails"));
        // The confirmation toast and hiding the overlay happen only after about 2000 ms.
        run(2000);
        assertEquals("request sent... this channel will be added soon...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.disableBackground).getVisibility());
    }

    @Test
    public void job8_preferredFeedLanguagesSavedOnProfile() {
        // The profile has no preferredLangs, so the feed-language picker opens on start with
        // English already checked.
        tabLangs();
        MainActivityNew a = open(map("userName", "Dana"));
        assertTrue(langRow("English").isChecked());
        // English stays chosen: unchecked, the row shown again is checked and in the list
        langRow("English").performClick();
        ((RecyclerView) inDialog(R.id.rvLang)).getAdapter().notifyItemChanged(0);
        run(50);
        assertTrue(langRow("English").isChecked());
        langRow("Hindi").performClick();
        langRow("Tamil").performClick();
        inDialog(R.id.tvNext).performClick();
        idle();
        // Saved in the order english, hindi, tamil, and the picker closes after saving.
        assertEquals(list("english", "hindi", "tamil"), read(PROFILE).get("preferredLangs"));
        assertNull(inDialog(R.id.tvNext));
    }

    @Test
    public void job9_promoVideoDownloadsPlaysPausesResumes() {
        // The stored video gets copied, VidDownloaded is set, the banner is hidden, and playback
        // starts from the copied file's path.
        tabLangs();
        MainActivityNew a = open(named());
        File video = new File(j1.i(), "Mlm_Millionaire.mp4");
        assertEquals(300_000, video.length());
        assertTrue(prefs().getBoolean("VidDownloaded", false));
        assertEquals(View.GONE, a.findViewById(R.id.tvBanner).getVisibility());
        VideoView player = a.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(video.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        ImageView button = a.findViewById(R.id.ivPlayPause);
        // Each call toggles the player: the first pauses it, the second starts it again.
        a.changePlayPause(button);
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        a.changePlayPause(button);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void job10_drawerSharesRatesOpensIdeaAndLanguages() {
        tabLangs();
        MainActivityNew a = open(named());
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);

        // Share starts a chooser wrapping a SEND intent whose text contains the store link.
        drawer(a, R.id.nav_share);
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.lorrerix.networkmarketingmillionaire"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        drawer(a, R.id.nav_rate);
        assertEquals(Uri.parse("market://details?id=com.lorrerix.networkmarketingmillionaire"), started(a).getData());

        drawer(a, R.id.nav_idea);
        assertEquals(ShareIdeaActivity.class.getName(), started(a).getComponent().getClassName());

        // The feed picker opened from the drawer shows the profile's languages, so Hindi from
        // named() is checked.
        drawer(a, R.id.nav_lang);
        assertNotNull(inDialog(R.id.rvLang));
        assertTrue(langRow("Hindi").isChecked());
    }

    @Test
    public void job11_reportIssueWithAndWithoutImage() throws Exception {
        // Reports are appended to this queue, so it must already exist with an empty listDetails.
        put("EXT/Reports/NewQueue/ReportList", map("listDetails", list()));
        tabLangs();
        MainActivityNew a = open(named());

        drawer(a, R.id.nav_report);
        ((TextView) inDialog(R.id.etGdName)).setText("Crash");
        ((TextView) inDialog(R.id.etIdeaDesc)).setText("It closes on start");
        inDialog(R.id.btnReport).performClick();
        idle();
        // Without an image the entry has only subject, description, phone and country, and
        // u_country is the string "null".
        assertEquals(list(map("a_sub", "Crash", "a_desc", "It closes on start", "u_phn", "+15550001111",
                "u_country", "null")), read("EXT/Reports/NewQueue/ReportList").get("listDetails"));
        run(2000);
        assertEquals("Thankyou so much for your feedback! We will fix this issue for you ASAP! ",
                ShadowToast.getTextOfLatestToast());
        // The sent report's dialog is dismissed, so inDialog no longer finds btnReport.
        assertNull(inDialog(R.id.btnReport));

        drawer(a, R.id.nav_report);
        inDialog(R.id.ivInputDlt).performClick();
        // Tapping the image slot starts a picker for a result. The answer is a content URI whose
        // stream the resolver serves as three bytes.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://com.android.providers.downloads.documents/document/77");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(image, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        ((TextView) inDialog(R.id.etGdName)).setText("Blank feed");
        ((TextView) inDialog(R.id.etIdeaDesc)).setText("See the picture");
        inDialog(R.id.btnReport).performClick();
        idle();
        List<?> reports = (List<?>) read("EXT/Reports/NewQueue/ReportList").get("listDetails");
        assertEquals(2, reports.size());
        // The upload is stored under the reporter's uid, named after the URI's last segment "77",
        // and a_imgUrl holds that file's URI.
        File uploaded = new File(storage, "EXT/Reports/NewQueue/" + UID + "/77");
        assertEquals(3, uploaded.length());
        assertEquals(Uri.fromFile(uploaded).toString(), ((Map<?, ?>) reports.get(1)).get("a_imgUrl"));
        assertTrue(ShadowToast.showedToast("Image Uploaded!!"));

        // the next form starts without the earlier image
        run(2000);
        drawer(a, R.id.nav_report);
        ((TextView) inDialog(R.id.etGdName)).setText("Slow");
        ((TextView) inDialog(R.id.etIdeaDesc)).setText("Loads slowly");
        inDialog(R.id.btnReport).performClick();
        idle();
        reports = (List<?>) read("EXT/Reports/NewQueue/ReportList").get("listDetails");
        assertNull(((Map<?, ?>) reports.get(2)).get("a_imgUrl"));
    }

    @Test
    public void job12_removeAdsSaysBillingIsNotReady() {
        tabLangs();
        MainActivityNew a = open(named());
        // The billing connection already fails during start-up.
        assertTrue(ShadowToast.showedToast("Failed to connect to the billing client"));
        // Clears the start queue, so the null check below sees only what removeAds starts.
        started(a);
        a.removeAds(null);
        assertEquals("try a minute later...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void job13_noUpdateIsOffered() {
        tabLangs();
        // With no update configured, no update flow is requested and no snackbar shows.
        MainActivityNew a = open(named()); // asks on create and on resume
        assertNull(shadowOf(a).getLastIntentSenderRequest());
        assertNull(a.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void job14_pushTokenKeptInPrefsAndStoredOnProfile() {
        tabLangs();
        MainActivityNew a = open(named());
        assertEquals(View.GONE, a.findViewById(R.id.NmLayout).getVisibility()); // name known
        // The push token is kept in preferences as a real value, not the string "null", copied
        // onto the profile, and newTokenUpdated is set.
        String token = prefs().getString("fcmToken", null);
        assertNotNull(token);
        assertFalse(token.equals("null"));
        assertEquals(token, read(PROFILE).get("fcmToken"));
        assertTrue(prefs().getBoolean("newTokenUpdated", false));
    }

    @Test
    public void job15_backClosesDrawerThenAsksToExit() {
        tabLangs();
        MainActivityNew a = open(named());
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        a.toggleDrawer(null);
        frames(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // The first back press only closes the open drawer and leaves the activity running.
        a.onBackPressed();
        frames(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(a.isFinishing());

        // With the drawer closed, back opens an exit dialog, and only its positive button finishes
        // the activity.
        a.onBackPressed();
        idle();
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void nameEntryRefusesBlankName() {
        tabLangs();
        MainActivityNew a = open(map("preferredLangs", list("english", "hindi")));
        TextView name = a.findViewById(R.id.etGdName);
        // A name of only spaces trims to nothing: the field shows an error, nothing is saved and
        // the screen does not start itself again.
        name.setText("   ");
        a.findViewById(R.id.nmGoBtn).performClick();
        idle();
        assertEquals("Pls enter your name", name.getError().toString());
        assertNull(read(PROFILE).get("userName"));
        assertNull(started(a));
    }

    @Test
    public void channelTabPickerKeepsSavedLanguagesAndRefusesNone() {
        // The saved choice english and hindi comes back pre-checked when the picker is reopened
        // through chooseLanguage.
        tabLangs("english", "hindi");
        for (String lang : new String[]{"english", "hindi", "spanish"}) {
            put("MLMM/" + lang, map());
            for (String cat : new String[]{"MLM", "MOTIVATION"})
                put("MLMM/" + lang + "/" + cat + "/youTuberList", map("listDetails", list()));
        }
        MainActivityNew a = open(named());
        a.chooseLanguage(null);
        idle();
        ViewGroup boxes = (ViewGroup) inDialog(R.id.llSelectLang);
        List<CheckBox> checks = new ArrayList<>();
        for (int i = 0; i < boxes.getChildCount(); i++)
            if (boxes.getChildAt(i) instanceof CheckBox) checks.add((CheckBox) boxes.getChildAt(i));
        assertTrue(checks.get(0).isChecked() && checks.get(1).isChecked());
        checks.get(2).performClick();
        assertEquals("Max: 2", ShadowToast.getTextOfLatestToast());
        assertFalse(checks.get(2).isChecked());
        // Unchecking both saved languages and confirming is refused with a toast, and SdLangs
        // keeps its earlier value.
        checks.get(0).performClick();
        checks.get(1).performClick();
        inDialog(R.id.button).performClick();
        assertEquals("Select one or more languages!", ShadowToast.getTextOfLatestToast());
        assertEquals(new HashSet<>(Arrays.asList("english", "hindi")), prefs().getStringSet("SdLangs", null));
    }

    @Test
    public void channelRequestChecksFieldsAndCloseRestoresScreen() throws Exception {
        put("EXT/AddChReq/NewQueue/ChannelList", map("listDetails", list()));
        MainActivityNew a = openWithChannels();
        row(a, 4).itemView.findViewById(R.id.tvAddNew).performClick();
        idle();
        TextView name = a.findViewById(R.id.etChName), lang = a.findViewById(R.id.etChLang);
        View submit = a.findViewById(R.id.btnSubmitNewChannel);
        // Checks run in order: name, then language, then category. Each refusal leaves the queue's
        // listDetails empty.
        submit.performClick();
        assertEquals("Can't be empty!", name.getError().toString());
        name.setText("Eve Talks");
        submit.performClick();
        assertEquals("Can't be empty!", lang.getError().toString());
        lang.setText("english");
        submit.performClick();
        idle();
        assertEquals("Please choose a category of the youtube channel first.", ShadowToast.getTextOfLatestToast());
        assertEquals(list(), read("EXT/AddChReq/NewQueue/ChannelList").get("listDetails"));

        // Closing the form hides the dimmed background again.
        a.findViewById(R.id.btnCloseSnack).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.disableBackground).getVisibility());
    }

    @Test
    public void feedLanguagesNeedTwoToNine() {
        tabLangs();
        MainActivityNew a = open(map("userName", "Dana", "preferredLangs", list("english")));
        // With only English saved, English cannot be dropped, so one language is all Next sees,
        // and the minimum-of-two toast appears.
        langRow("English").performClick();
        inDialog(R.id.tvNext).performClick();
        assertEquals("Pls select minimum 2 languages!", ShadowToast.getTextOfLatestToast());
        assertEquals(list("english"), read(PROFILE).get("preferredLangs"));

        List<Object> ten = list("english", "hindi", "bengali", "marathi", "telugu", "tamil", "gujarati",
                "urdu", "kannada", "malayalam");
        // The picker reads the profile again when reopened from the drawer, so ten languages are
        // shown and Next refuses them with the nine-language cap.
        doc(PROFILE).update("preferredLangs", ten);
        drawer(a, R.id.nav_lang);
        inDialog(R.id.tvNext).performClick();
        assertEquals("can't select more than 9 languages!", ShadowToast.getTextOfLatestToast());
        assertEquals(ten, read(PROFILE).get("preferredLangs"));
    }

    @Test
    public void reportChecksSubjectAndDescription() {
        put("EXT/Reports/NewQueue/ReportList", map("listDetails", list()));
        tabLangs();
        MainActivityNew a = open(named());
        drawer(a, R.id.nav_report);
        // The subject is checked before the description, and neither refusal appends a report.
        inDialog(R.id.btnReport).performClick();
        assertEquals("subject can't be empty!", ShadowToast.getTextOfLatestToast());
        ((TextView) inDialog(R.id.etGdName)).setText("Crash");
        inDialog(R.id.btnReport).performClick();
        assertEquals("description can't be empty!", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(list(), read("EXT/Reports/NewQueue/ReportList").get("listDetails"));
    }

    @Test
    public void videoDownloadFailureRetriesLaterWhileTheScreenIsOpen() {
        // With the stored video removed, the download fails. Each AsyncTask is queued rather than
        // run, so the test decides when each attempt runs.
        new File(storage, "Mlm_Millionaire.mp4").delete();
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        tabLangs();
        MainActivityNew a = open(named());
        downloads.remove(0).run();
        idle();
        // The first failure shows a toast ending in "Retrying..." and queues no new attempt at
        // once.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Retrying..."));
        assertTrue(downloads.isEmpty());
        run(5000);
        // A new attempt is queued within 5000 ms of the failure.
        assertEquals(1, downloads.size());
        downloads.remove(0).run();
        idle();
        // After the screen finishes, the second failure leads to no further attempt, even after
        // 6000 ms.
        a.finish();
        run(6000);
        assertTrue(downloads.isEmpty());
    }

    @Test
    public void videoPausedByUserStaysPausedAfterRestart() {
        tabLangs();
        MainActivityNew a = open(named());
        a.changePlayPause(a.findViewById(R.id.ivPlayPause));
        // The user's pause survives a full stop-and-restart cycle, so resuming does not start the
        // video again.
        screen.pause().stop().restart().start().resume();
        idle();
        assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) a.findViewById(R.id.videoView)).getCurrentVideoState());
    }

    @Test
    public void availableUpdateStartsFlowAndDownloadedOneOffersRestart() {
        Context app = RuntimeEnvironment.getApplication();
        PendingIntent flow = PendingIntent.getActivity(app, 0, new Intent("update"), PendingIntent.FLAG_IMMUTABLE);
        // Configures an offered update before the screen opens; the finally block clears it so the
        // other tests see none.
        c.c.b.d.a.a.b_2.setTestUpdate(new c.c.b.d.a.a.a_2(2, 0, flow, null));
        try {
            tabLangs();
            MainActivityNew a = open(named());
            // The update flow is launched with request code 13.
            assertEquals(13, shadowOf(a).getLastIntentSenderRequest().requestCode);
            // Reporting install state 11 through the screen's updateManager makes a snackbar say
            // that the update was downloaded.
            a.updateManager.testInstallState(11);
            idle();
            TextView bar = a.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals("An update has just been downloaded.", bar.getText().toString());
        } finally {
            c.c.b.d.a.a.b_2.setTestUpdate(null);
        }
    }
}

/*
 * Robolectric tests that seed profile and post documents in Firestore, open the profile, account,
 * followers and notification screens, click through them, and check both the views and the
 * documents written back. The helpers do three jobs: build seed data (user, post, me), read it
 * back by path (doc, field), and make recycler rows exist (laidOut) or press dialog buttons
 * (confirm). Each helper that writes, clicks or starts a screen calls idle() before returning, so
 * the queued work lands before the next assertion. MainActivityNew.currentUserId is static and
 * some tests change it, so it is reset before every test. The offline helper must be called in
 * off-then-on pairs, because switching back on restores whatever the last switch-off saved.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.MyAccountActNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.NotificationActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.CheckFollowersActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.UserProfile;
import app.adapters.PostAdapter;
import app.stub.FcmEndpoint;

/** Jobs 26-29: other users' profiles, follows, the own account and the followers lists. */
public class ProfileTest extends AppTestBase {

    @Before
    public void reset() {
        // One test switches the current user to "bob" for the notifications screen; without this
        // reset the next test would run as bob.
        MainActivityNew.currentUserId = UID;
    }


    private static Map<String, Object> doc(String path) {
        // Documents are keyed by their slash-joined path, for example "USERS/Profile/AllIds/bob".
        // The call returns null when nothing is stored there, which the post-delete and offline
        // checks rely on.
        return FirebaseFirestore.getInstance().docs.get(path);
    }

    private static Object field(String uid, String name) {
        // This assumes the profile document exists: a missing one makes doc return null and this
        // call throws NullPointerException. A missing field only yields null.
        return doc("USERS/Profile/AllIds/" + uid).get(name);
    }

    /**
     * The token "tok-" + uid is what the push tests expect in the "to" field. A null followers or
     * posts list leaves that field out entirely, so it later reads as null rather than as an empty
     * list. Followers are copied into an ArrayList, because the callers pass fixed-size
     * Arrays.asList lists.
     */
    private static void user(String uid, String name, List<String> followers, List<String> posts) {
        Map<String, Object> p = new HashMap<>();
        p.put("userName", name);
        p.put("dpUrl", "file:///nonexistent/" + uid + ".jpg");
        p.put("fcmToken", "tok-" + uid);
        if (followers != null) p.put("acc_FollowerIds", new ArrayList<>(followers));
        if (posts != null) p.put("acc_PostIds", posts);
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(uid).set(p);
        idle();
    }

    /**
     * Dates use the "yyyy-MM-dd HH:mm:ss" form. The screens list posts newest first, so only the
     * dates, not the insertion order, decide the order the tests assert.
     */
    private static void post(String id, String owner, String text, String date) {
        Map<String, Object> p = new HashMap<>();
        p.put("p_data", text);
        p.put("p_lang", "english");
        p.put("p_link", "null");
        p.put("p_txtSize", 18L);
        p.put("p_txtClr", 0xff000000L);
        p.put("p_bgClr", 0xffffffffL);
        p.put("p_txtFont", "default");
        p.put("p_isBold", false);
        p.put("p_isItalic", false);
        p.put("p_dateTime", date);
        p.put("senderId", owner);
        p.put("senderNm", owner);
        p.put("z_like", 0L);
        p.put("z_comment", 0L);
        p.put("z_share", 0L);
        p.put("z_likerList", new ArrayList<>());
        FirebaseFirestore.getInstance().collection("USERS").document("Posts").collection("AllIds").document(id).set(p);
        idle();
    }

    /**
     * This seeds the signed-in user UID as "Dana". acc_FollowingIds is added by a separate update
     * after the set, so it lands in the document user() just wrote.
     */
    private static void me(List<String> following, List<String> followers, List<String> posts) {
        user(UID, "Dana", followers, posts);
        if (following != null) update(UID, "acc_FollowingIds", new ArrayList<>(following));
        signIn(UID, null);
    }

    private static void update(String uid, String field, Object value) {
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(uid).update(field, value);
        idle();
    }

    /**
     * The count of every notification document, taken before and after an action, proves that no
     * notification was written.
     */
    private static long notifications() {
        return FirebaseFirestore.getInstance().docs.keySet().stream().filter(k -> k.startsWith("USERS/Notifications/")).count();
    }

    /**
     * setup() runs create, start and resume. The idle() afterwards lets the screen's asynchronous
     * Firestore reads fill its views.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /**
     * The last argument is true only when a post id is given, which is the case that asks the
     * screen to scroll to that post.
     */
    private static UserAccActivity profileById(String uid, String name, String postId) {
        return start(UserAccActivity.class, UserAccActivity.createIntentWithId(
                RuntimeEnvironment.getApplication(), uid, name, postId, postId != null));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates view holders only during layout. An exact 1080 by 6000 size leaves room
     * for every row these tests create, so findViewHolderForAdapterPosition returns a holder for
     * each position. The first idle() lets the adapter's data arrive before measuring.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    /** The post texts of rvPost as shown, top to bottom. */
    private static List<String> posts(Activity a) {
        RecyclerView rv = laidOut(a.findViewById(R.id.rvPost));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvPostData)).getText().toString());
        }
        return out;
    }

    /**
     * Only the most recently shown dialog is pressed, so this must be called right after the click
     * that opens it.
     */
    private static void confirm(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    /** The push the follow sent to the local FCM endpoint (sent from Volley's own threads). */
    private static JSONObject push() throws Exception {
        // The push arrives on another thread, so this polls up to 1000 times at 10 ms, about ten
        // seconds, then requires exactly one request.
        for (int i = 0; i < 1000 && FcmEndpoint.received.isEmpty(); i++) Thread.sleep(10);
        assertEquals(1, FcmEndpoint.received.size());
        return new JSONObject(FcmEndpoint.received.get(0).body);
    }

    /**
     * Holds the network info saved at the last switch-off; it is null until the first switch-off.
     */
    private static android.net.NetworkInfo online;

    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a switch-off saves the current info. A switch-on before any switch-off restores
        // null and so leaves the device offline.
        if (off) online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : online);
    }

    /** Job 26: another user's profile by id, posts newest first, scrolled to and flashing the post asked for. */
    @Test
    public void viewsAnotherUsersProfileAndPostsById() {
        me(null, null, null);
        post("p1", "bob", "first post of bob here", "2024-01-01 10:00:00");
        post("p2", "bob", "third post of bob here", "2024-03-01 10:00:00");
        post("p3", "bob", "second post of bob here", "2024-02-01 10:00:00");
        user("bob", "Bob", Arrays.asList("cara"), Arrays.asList("p1", "p2", "p3"));
        // p2 is made bold and p3 gets a link, so that rebinding p2's row to p3 at the end can show
        // whether bold styling carries over.
        FirebaseFirestore.getInstance().collection("USERS").document("Posts").collection("AllIds").document("p2").update("p_isBold", true);
        FirebaseFirestore.getInstance().collection("USERS").document("Posts").collection("AllIds").document("p3").update("p_link", "https://example.com/plan");
        idle();

        // By date the order is p2 (March), p3 (February), p1 (January), so the requested p3 sits
        // at index 1, the highlightIndex asserted below.
        UserAccActivity a = profileById("bob", "Bob", "p3");
        assertEquals("Bob", text(a, R.id.userName));
        // Bob's only follower is "cara", hence "1"; the viewer UID is not among them, so the
        // button reads "Follow".
        assertEquals("1", text(a, R.id.tvFollowerCount));
        assertEquals("3", text(a, R.id.tvPostCount));
        assertEquals("Follow", text(a, R.id.tvFollow));
        assertEquals(View.GONE, a.findViewById(R.id.pbDetailsLoading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(Arrays.asList("third post of bob here", "second post of bob here", "first post of bob here"), posts(a));

        RecyclerView rv = a.findViewById(R.id.rvPost);
        PostAdapter adapter = (PostAdapter) rv.getAdapter();
        assertEquals("scrolled to the post asked for", 1, adapter.highlightIndex);
        View row = laidOut(rv).findViewHolderForAdapterPosition(1).itemView;
        // On another user's post the delete icon is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.ivDlt).getVisibility());
        // the bold post's row, reused for the plain post with a link, shows that post
        RecyclerView.ViewHolder reused = rv.findViewHolderForAdapterPosition(0);
        adapter.bindViewHolder(reused, 1);
        assertEquals(Typeface.NORMAL, ((TextView) reused.itemView.findViewById(R.id.tvPostData)).getTypeface().getStyle());
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tvUrl).getVisibility());
    }

    /** Job 27: follow (count, own following list, notification and push), then unfollow after the confirm dialog. */
    @Test
    public void followsAndUnfollowsWithNotificationAndPush() throws Exception {
        // This starts the local endpoint that records the HTTP push the follow sends; push() reads
        // what it received.
        FcmEndpoint.start(FcmEndpoint.PORT);
        me(null, null, null);
        user("bob", "Bob", Arrays.asList("cara"), null);
        UserAccActivity a = profileById("bob", "Bob", null);

        a.findViewById(R.id.tvFollow).performClick();
        idle();
        // The viewer's UID is appended after the existing follower, and bob is added to the
        // viewer's own following list.
        assertEquals(Arrays.asList("cara", UID), field("bob", "acc_FollowerIds"));
        assertEquals(Arrays.asList("bob"), field(UID, "acc_FollowingIds"));
        assertEquals("2", text(a, R.id.tvFollowerCount));
        assertEquals("UnFollow", text(a, R.id.tvFollow));
        assertEquals("You're now following Bob", ShadowToast.getTextOfLatestToast());

        // The follow leaves one id in bob's acc_NewNotifIds. That id keys the notification
        // document read next and must match the notifId in the push.
        List<String> notifIds = (List<String>) field("bob", "acc_NewNotifIds");
        assertEquals(1, notifIds.size());
        Map<String, Object> n = doc("USERS/Notifications/AllIds/" + notifIds.get(0));
        assertEquals("follow", n.get("type"));
        assertEquals(UID, n.get("initId"));
        assertEquals("Dana", n.get("initNm"));
        assertEquals("file:///nonexistent/" + UID + ".jpg", n.get("dpUrl"));
        JSONObject push = push();
        assertEquals("tok-bob", push.getString("to"));
        assertEquals("follow", push.getJSONObject("data").getString("type"));
        assertEquals(notifIds.get(0), push.getJSONObject("data").getString("notifId"));
        assertEquals("Dana started following you.", push.getJSONObject("notification").getString("body"));

        // Unfollowing asks first; the positive button removes UID from bob's followers and
        // empties, but keeps, the viewer's following list.
        a.findViewById(R.id.tvFollow).performClick();
        idle();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("cara"), field("bob", "acc_FollowerIds"));
        assertEquals(new ArrayList<>(), field(UID, "acc_FollowingIds"));
        assertEquals("1", text(a, R.id.tvFollowerCount));
        assertEquals("Follow", text(a, R.id.tvFollow));
        assertEquals("You've unfollowed Bob", ShadowToast.getTextOfLatestToast());

        // Bob's notifications tab shows the follow.
        signIn("bob", null);
        // NotificationActivity lists the notifications of MainActivityNew.currentUserId, so it is
        // switched to bob along with the sign-in. The notification was written moments ago, hence
        // "just now".
        MainActivityNew.currentUserId = "bob";
        NotificationActivity bobs = start(NotificationActivity.class, NotificationActivity.createIntent(RuntimeEnvironment.getApplication()));
        View row = laidOut(bobs.findViewById(R.id.rvNotif)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dana started following you.", ((TextView) row.findViewById(R.id.tvBody)).getText().toString());
        assertEquals("just now", ((TextView) row.findViewById(R.id.tvTimeStamp)).getText().toString());
    }

    /** Follow counts: from a list row already followed (cancel keeps it), none yet, oneself, offline. */
    @Test
    public void followCountsAndTheirEdges() {
        me(null, null, null);
        user("bob", "Bob", Arrays.asList("cara", UID), null);
        user("eve", "Eve", null, null);
        List<String> toggles = new ArrayList<>();
        // The follower list passed in already contains UID, so the screen opens in the "UnFollow"
        // state with a count of 2 without reading Firestore first.
        UserProfile bob = new UserProfile("null", "Bob", "mail", "India", "bob", "tok-bob", null,
                new ArrayList<>(Arrays.asList("cara", UID)));
        // Position 4 and the callback stand for the list row that opened the profile. The callback
        // records each follow change as "position:state" so the test can see what is reported
        // back.
        UserAccActivity a = start(UserAccActivity.class, UserAccActivity.createIntentWithUser(
                RuntimeEnvironment.getApplication(), bob, null, 4, null, (pos, on) -> toggles.add(pos + ":" + on)));
        assertEquals("UnFollow", text(a, R.id.tvFollow));
        assertEquals("2", text(a, R.id.tvFollowerCount));
        a.findViewById(R.id.tvFollow).performClick();
        // Cancelling leaves bob's followers as they were. Confirming then drops the count from 2
        // to 1 and reports "4:false" to the opening row.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("cara", UID), field("bob", "acc_FollowerIds"));
        a.findViewById(R.id.tvFollow).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", text(a, R.id.tvFollowerCount));
        assertEquals(Arrays.asList("4:false"), toggles);

        // Eve has no follower field, which shows as "0". One follow creates the field holding just
        // UID.
        UserAccActivity e = profileById("eve", "Eve", null);
        assertEquals("0", text(e, R.id.tvFollowerCount));
        e.findViewById(R.id.tvFollow).performClick();
        idle();
        assertEquals("1", text(e, R.id.tvFollowerCount));
        assertEquals(Arrays.asList(UID), field("eve", "acc_FollowerIds"));
        assertEquals("a profile opened by id reports to no earlier list", Arrays.asList("4:false"), toggles);

        long sent = notifications();
        // Following one's own profile still raises the shown count to 1, but the notification
        // count taken before stays the same.
        UserAccActivity self = profileById(UID, "Dana", null);
        self.findViewById(R.id.tvFollow).performClick();
        idle();
        assertEquals("1", text(self, R.id.tvFollowerCount));
        assertEquals("no notification to oneself", sent, notifications());

        user("fay", "Fay", null, null);
        UserAccActivity f = profileById("fay", "Fay", null);
        // With no network the follow writes nothing: fay's follower field stays absent and the
        // count stays at 0.
        offline(true);
        f.findViewById(R.id.tvFollow).performClick();
        idle();
        assertNull(field("fay", "acc_FollowerIds"));
        assertEquals("0", text(f, R.id.tvFollowerCount));
        offline(false);

        // a write that fails offline waits for a retry check, which ends with the screen
        FirebaseFirestore.getInstance().docs.remove("USERS/Profile/AllIds/" + UID);
        ActivityController<UserAccActivity> g = Robolectric.buildActivity(UserAccActivity.class,
                UserAccActivity.createIntentWithId(RuntimeEnvironment.getApplication(), "fay", "Fay", null, false)).setup();
        idle();
        g.get().findViewById(R.id.tvFollow).performClick();
        offline(true);
        idle();
        // The pending retry list holds 2 right after the failed follow. It is checked again after
        // the screen is destroyed and five seconds have passed.
        assertEquals(Arrays.asList(2), g.get().pendingRetries);
        g.pause().stop().destroy();
        offline(false);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList(2), g.get().pendingRetries);
    }

    /** Job 28: own account (tab 105) with own posts; deleting one after the confirm dialog. */
    @Test
    public void ownAccountShowsProfileAndPosts_deletesAnOwnPost() {
        // The dates are December, January and February, so the own account lists p2, p1, p0 from
        // top to bottom.
        post("p0", UID, "my oldest post in english", "2023-12-01 10:00:00");
        post("p1", UID, "my older post in english", "2024-01-01 10:00:00");
        post("p2", UID, "my newer post in english", "2024-02-01 10:00:00");
        me(null, Arrays.asList("bob", "cara"), Arrays.asList("p0", "p1", "p2"));
        MyAccountActNew a = start(MyAccountActNew.class, MyAccountActNew.getStartIntent(RuntimeEnvironment.getApplication()));

        assertEquals("Dana", text(a, R.id.userName));
        assertEquals("2", text(a, R.id.tvFollowerCount));
        assertEquals("3", text(a, R.id.tvPostCount));
        // The follow button is hidden on one's own account.
        assertEquals(View.GONE, a.findViewById(R.id.tvFollow).getVisibility());
        assertEquals(Arrays.asList("my newer post in english", "my older post in english", "my oldest post in english"), posts(a));

        RecyclerView rv = laidOut(a.findViewById(R.id.rvPost));
        // The like is made on position 2 (p0) before anything is deleted, so the final check can
        // see that it moves with p0 as rows above it go away.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivLike).performClick();
        idle();
        // Both rows are captured now, while row 0 is p2 and row 1 is p1, so the second delete uses
        // a row whose position has shifted since it was laid out.
        View row = laidOut(rv).findViewHolderForAdapterPosition(0).itemView, next = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDlt).getVisibility());
        row.findViewById(R.id.ivDlt).performClick();
        idle();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Deleting p2 removes its id from acc_PostIds, leaving p0 and p1, and deletes the post
        // document itself.
        assertEquals(Arrays.asList("p0", "p1"), field(UID, "acc_PostIds"));
        assertNull(doc("USERS/Posts/AllIds/p2"));
        assertEquals("Post deleted!", ShadowToast.getTextOfLatestToast());
        // the next row, deleted before the list is shown again, removes its own post
        next.findViewById(R.id.ivDlt).performClick();
        idle();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("my oldest post in english"), posts(a));
        // and the like made on the oldest stays with it
        assertTrue(((PostAdapter) rv.getAdapter()).likedStates.get(0));
    }

    /** Job 28: no own posts shows the empty text and asks for the native ad; offline it retries once back online. */
    @Test
    public void ownAccountWithoutPosts_nativeAdRetriesWhenBackOnline() {
        me(null, null, null);
        // Going offline before the screen starts makes the native ad request wait, which shows as
        // adRetryPending.
        offline(true);
        MyAccountActNew a = start(MyAccountActNew.class, MyAccountActNew.getStartIntent(RuntimeEnvironment.getApplication()));
        View ad = a.findViewById(R.id.nativ_on_empty);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmptyPost).getVisibility());
        assertEquals("0", text(a, R.id.tvPostCount));
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(a.adRetryPending);

        // The ad view is forced visible so that a new request, which hides it again on no fill,
        // becomes observable.
        ad.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("no new request while offline", View.VISIBLE, ad.getVisibility());
        offline(false);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("asked again once online (no fill hides it)", View.GONE, ad.getVisibility());

        offline(true);
        // This second screen is finished while still offline, so coming back online must not
        // trigger its ad check.
        MyAccountActNew left = start(MyAccountActNew.class, MyAccountActNew.getStartIntent(RuntimeEnvironment.getApplication()));
        View leftAd = left.findViewById(R.id.nativ_on_empty);
        leftAd.setVisibility(View.VISIBLE);
        left.finish();
        offline(false);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("no checks once the screen is left", View.VISIBLE, leftAd.getVisibility());
    }

    /** Job 29 (and 26 from a list row): the followers screen's lists, kept in step with a follow and an unfollow made from a profile opened there. */
    @Test
    public void followersListsFollowChangesFromProfilesOpenedThere() {
        // The viewer follows bob and is followed by bob and cara, which gives the tab titles
        // "Following (1)" and "Followers (2)".
        me(Arrays.asList("bob"), Arrays.asList("bob", "cara"), null);
        user("bob", "Bob", Arrays.asList(UID), null);
        user("cara", "Cara", null, null);
        MyAccountActNew account = start(MyAccountActNew.class, MyAccountActNew.getStartIntent(RuntimeEnvironment.getApplication()));
        account.findViewById(R.id.layFollowers).performClick();
        // Clicking the followers area only records an intent; the followers screen is started from
        // that intent.
        CheckFollowersActivity c = start(CheckFollowersActivity.class, shadowOf(account).getNextStartedActivity());
        View pager = c.findViewById(R.id.viewPager);
        // The pager is laid out so its fragments create their views before their lists are read.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 2000);
        idle();
        TabLayout tabs = c.findViewById(R.id.tabLayout);
        assertEquals("Following (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("Followers (2)", tabs.getTabAt(1).getText().toString());

        // Cara, from the followers tab: follow her back.
        RecyclerView followers = laidOut(((RecyclerView) c.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((app.search.SearchUserFragment) f).items.contains("cara")).findFirst().get()
                .getView().findViewById(R.id.rvSearchUser)));
        View caraRow = followers.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cara", ((TextView) caraRow.findViewById(R.id.tvUserName)).getText().toString());
        caraRow.performClick();
        UserAccActivity p = start(UserAccActivity.class, shadowOf(c).getNextStartedActivity());
        assertEquals("Cara", text(p, R.id.userName));
        assertEquals("Follow", text(p, R.id.tvFollow));
        p.findViewById(R.id.tvFollow).performClick();
        idle();
        assertEquals(Arrays.asList("bob", "cara"), field(UID, "acc_FollowingIds"));
        assertEquals("Following (2)", tabs.getTabAt(0).getText().toString());
        // The follow made from the profile reaches the followers screen: both the tab title and
        // the static followingIds list now include cara.
        assertEquals(Arrays.asList("bob", "cara"), CheckFollowersActivity.followingIds);

        // Bob, from the following tab: unfollow.
        RecyclerView following = laidOut(((RecyclerView) c.getSupportFragmentManager().getFragments().stream()
                .filter(f -> ((app.search.SearchUserFragment) f).items == CheckFollowersActivity.followingIds).findFirst().get()
                .getView().findViewById(R.id.rvSearchUser)));
        assertEquals(2, following.getAdapter().getItemCount());
        following.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserAccActivity b = start(UserAccActivity.class, shadowOf(c).getNextStartedActivity());
        assertEquals("UnFollow", text(b, R.id.tvFollow));
        b.findViewById(R.id.tvFollow).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Unfollowing bob from a profile opened on the following tab updates Firestore, the shared
        // static list and the tab title together.
        assertEquals(Arrays.asList("cara"), field(UID, "acc_FollowingIds"));
        assertEquals(Arrays.asList("cara"), CheckFollowersActivity.followingIds);
        assertEquals("Following (1)", tabs.getTabAt(0).getText().toString());
    }

    /** Prefs that must meet: the token home stores and the name the profile caches reach the push and the notifications tab. */
    @Test
    public void tokenAndNameInPrefsReachPushAndNotifications() throws Exception {
        FcmEndpoint.start(FcmEndpoint.PORT);
        me(null, null, null);
        user("bob", "Bob", null, null);
        // Starting home stores a token for UID that differs from the seeded "tok-" value, so the
        // push check below can tell which token was sent.
        start(MainActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class));
        String token = (String) field(UID, "fcmToken");
        assertNotNull(token);
        assertFalse(token.startsWith("tok-"));

        profileById("bob", "Bob", null).findViewById(R.id.tvFollow).performClick();
        idle();
        // The follow push carries the token just stored and the name "Dana", not anything taken
        // from bob's document.
        JSONObject data = push().getJSONObject("data");
        assertEquals(token, data.getString("senderToken"));
        assertEquals("Dana", data.getString("senderName"));

        // Renamed elsewhere: the cached name is what a like notification's tap opens the own profile with.
        update(UID, "userName", "Changed");
        Map<String, Object> n = new HashMap<>();
        n.put("type", "like");
        n.put("initNm", "Bob");
        n.put("initId", "bob");
        n.put("postId", "p9");
        // The timestamp is stored as a string of milliseconds.
        n.put("timeStamp", "" + System.currentTimeMillis());
        FirebaseFirestore.getInstance().collection("USERS").document("Notifications").collection("AllIds").document("n1").set(n);
        update(UID, "acc_NewNotifIds", Arrays.asList("n1"));
        NotificationActivity na = start(NotificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        laidOut(na.findViewById(R.id.rvNotif)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the like notification fills UserAccActivity's static fields: the own id, the
        // post p9, and "Dana" rather than "Changed", since the name comes from the cached value,
        // not the updated document.
        assertEquals(UID, UserAccActivity.userId);
        assertEquals("Dana", UserAccActivity.userName);
        assertEquals("p9", UserAccActivity.scrollPostId);
    }
}

package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Post;
import app.stub.FcmEndpoint;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.YtChannelWebActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.FeedActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.c.d.y.k0.j1;

/** Jobs 19-23: the feed, likes, shares, links and the author's profile. */
public class FeedTest extends AppTestBase {
    /**
     * Lowercased, as the profile stores language names. The first test's post helper picks from it
     * by index.
     */
    static final List<String> PREFERRED = Arrays.asList("english", "hindi");

    @Before
    public void signedIn() {
        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", "Dana");
        profile.put("dpUrl", "file:///dana.jpg");
        profile.put("preferredLangs", PREFERRED);
        signIn(UID, profile);
        Map<String, Object> author = new HashMap<>();
        author.put("userName", "Ravi");
        author.put("fcmToken", "tok-ravi");
        // Ravi's profile carries an fcmToken, which gives the like test's push a receiver.
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document("ravi").set(author);
        idle();
    }


    /** Stores a post by Ravi under the id given. */
    static void post(String id, String lang, String link, boolean bold, boolean italic) {
        // The post text holds the id, so the reload test can recognise which post came first.
        Map<String, Object> p = new HashMap<>();
        p.put("p_data", "Post " + id + " about building a team");
        p.put("p_lang", lang);
        p.put("p_link", link);
        p.put("p_txtSize", 16);
        p.put("p_txtClr", 0xFF0000FFL);
        p.put("p_bgClr", 0x32E0F7FAL);
        p.put("p_txtFont", "lobster");
        p.put("p_isBold", bold);
        p.put("p_isItalic", italic);
        // Every post has the same timestamp, so ordering by time cannot tell them apart.
        p.put("p_dateTime", "2024-05-01 10:00:00");
        p.put("senderId", "ravi");
        p.put("senderNm", "Ravi");
        p.put("ownerDpUrl", "file:///ravi.jpg");
        p.put("senderCntry", "India");
        p.put("z_like", 0);
        p.put("z_comment", 0);
        p.put("z_share", 0);
        p.put("z_likerList", new ArrayList<String>());
        FirebaseFirestore.getInstance().collection("USERS").document("Posts").collection("AllIds").document(id).set(p);
        // Runs the write's queued work before the caller goes on.
        idle();
    }

    static FeedActivity openFeed() {
        // setup runs create, start and resume; idle then delivers the Firestore results that the
        // activity asked for.
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        idle();
        return feed;
    }

    static View row(FeedActivity feed, int position) {
        RecyclerView rv = feed.feedRecycler;
        // A 480×4000 layout makes RecyclerView create view holders for the first rows. Without a
        // layout, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Map<String, Object> doc(String path) {
        return FirebaseFirestore.getInstance().docs.get(path);
    }

    @Test
    public void feedPagesPreferredLanguagesThenFallbackAndRefreshes() {
        // For i from 10 to 21 this makes 12 preferred posts, even i in english and odd i in hindi.
        // That fills a 10-post page and leaves 2 for the next.
        for (int i = 10; i < 22; i++) post("p" + i, PREFERRED.get(i % 2), "null", false, false);
        for (String lang : j1.a()) {
            // One post for each of the 18 other languages, named like "qFrench", supplies the
            // fallback pages.
            if (!PREFERRED.contains(lang.toLowerCase())) post("q" + lang, lang.toLowerCase(), "null", false, false);
        }
        ActivityController<FeedActivity> controller = Robolectric.buildActivity(FeedActivity.class).setup();
        idle();
        FeedActivity feed = controller.get();
        List<int[]> inserts = new ArrayList<>();
        // Records each insert's start and count, to check later where the new pages went.
        feed.postAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserts.add(new int[]{start, count});
            }
        });
        // the first page: ten preferred posts, the loading card gone; the first open shows the hint
        assertEquals(10, feed.posts.size());
        assertEquals(View.GONE, feed.loadingView.getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.bgClickShow).getVisibility());

        // scrolling to the end asks for the next page after the last one shown, once however
        // often the scroll callback comes before it arrives
        RecyclerView rv = feed.feedRecycler;
        rv.scrollToPosition(9);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // The activity's listener is the first entry in RecyclerView's private scroll listener
        // list.
        List<RecyclerView.OnScrollListener> onScroll = ReflectionHelpers.getField(rv, "mScrollListeners");
        // Three scroll callbacks before idle: a second request for a page already being loaded
        // would show up as extra or repeated posts.
        for (int i = 0; i < 3; i++) onScroll.get(0).onScrolled(feed.feedRecycler, 0, 10);
        idle();
        // 10 + 2: the second page holds only the 2 preferred posts left over.
        assertEquals(12, feed.posts.size());
        for (Post p : feed.posts) assertTrue(PREFERRED.contains(p.language));
        // when they run out, the next page comes from other languages
        feed.feedRecycler.scrollToPosition(11);
        idle();
        assertTrue(feed.posts.size() > 12);
        for (Post p : feed.posts.subList(12, feed.posts.size())) assertFalse(PREFERRED.contains(p.language));
        // each page is inserted after the rows already shown
        assertEquals(10, inserts.get(0)[0]);
        assertEquals(2, inserts.get(0)[1]);
        assertEquals(12, inserts.get(1)[0]);

        // pull to refresh reloads from the first page, showing a post added since
        post("p00", "english", "null", false, false);
        // recreate replaces the activity instance, so controller.get() must be read again below.
        controller.recreate();
        idle();
        feed = controller.get();
        // The post stored after the first load leads the new first page.
        assertEquals("Post p00 about building a team", feed.posts.get(0).text);
        // Reloading starts again from one 10-post page, not from the 12 or more shown before.
        assertEquals(10, feed.posts.size());
        // the hint is not shown on the second open
        assertEquals(View.GONE, feed.findViewById(R.id.bgClickShow).getVisibility());
    }

    @Test
    public void everyLanguagePreferredStillLoadsTheFeed() {
        // With all 20 lowercased languages preferred, there is no other language left to fall back
        // to.
        List<String> all = new ArrayList<>();
        for (String lang : j1.a()) all.add(lang.toLowerCase());
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(UID).update("preferredLangs", all);
        post("p1", "tamil", "null", false, false);
        // The single tamil post still has to appear.
        assertEquals(1, openFeed().posts.size());
    }

    @Test
    public void likeThenUnlikeAPost() throws Exception {
        // The endpoint receives the push over real HTTP; AppTestBase's @After stops it and clears
        // what it recorded.
        FcmEndpoint.start(FcmEndpoint.PORT);
        post("p1", "english", "null", false, false);
        FeedActivity feed = openFeed();
        View row = row(feed, 0);
        row.findViewById(R.id.ivLike).performClick();
        // Asserted before idle, so the row's count must change at click time, before the write
        // completes.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvLikeCount)).getText().toString());
        idle();
        Map<String, Object> post = doc("USERS/Posts/AllIds/p1");
        assertEquals(1L, post.get("z_like"));
        assertEquals(List.of(UID), post.get("z_likerList"));
        // a like notification for the author, with its id in the author's new notifications
        Map<String, Map<String, Object>> notifs = FirebaseFirestore.getInstance().docs.subMap("USERS/Notifications/AllIds/", "USERS/Notifications/AllIds0");
        assertEquals(1, notifs.size());
        Map<String, Object> notif = notifs.values().iterator().next();
        assertEquals("like", notif.get("type"));
        assertEquals(UID, notif.get("initId"));
        assertEquals("Dana", notif.get("initNm"));
        assertEquals("p1", notif.get("postId"));
        // The notification's id is its key with the collection prefix removed.
        String notifId = notifs.keySet().iterator().next().substring("USERS/Notifications/AllIds/".length());
        assertEquals(List.of(notifId), doc("USERS/Profile/AllIds/ravi").get("acc_NewNotifIds"));
        // and a push sent
        TabsTest.awaitTrue(() -> !FcmEndpoint.received.isEmpty());
        // The body follows the JSON that j1's push sender builds: the type and notifId under data,
        // and the sender's name plus " liked your post." as the notification body.
        JSONObject push = new JSONObject(FcmEndpoint.received.get(0).body);
        assertEquals("like", push.getJSONObject("data").getString("type"));
        assertEquals(notifId, push.getJSONObject("data").getString("notifId"));
        assertEquals("Dana liked your post.", push.getJSONObject("notification").getString("body"));

        // A second click on the same row removes the like, bringing the count and the liker list
        // back to empty.
        row.findViewById(R.id.ivLike).performClick();
        assertEquals("0", ((TextView) row.findViewById(R.id.tvLikeCount)).getText().toString());
        idle();
        assertEquals(0L, doc("USERS/Posts/AllIds/p1").get("z_like"));
        assertEquals(List.of(), doc("USERS/Posts/AllIds/p1").get("z_likerList"));
    }

    @Test
    public void shareAPost() {
        post("p1", "english", "null", false, false);
        FeedActivity feed = openFeed();
        View row = row(feed, 0);
        row.findViewById(R.id.ivShare).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("New Post"));
        idle();
        // The share counter and the sharer list are written once idle has run.
        assertEquals(1L, doc("USERS/Posts/AllIds/p1").get("z_share"));
        assertEquals(List.of(UID), doc("USERS/Posts/AllIds/p1").get("z_sharerList"));
        assertEquals("1", ((TextView) row.findViewById(R.id.tvShareCount)).getText().toString());
    }

    @Test
    public void openOrCopyAPostsLink() {
        // p2 stores the text "null", which the feed treats as no link.
        post("p1", "english", "https://example.com/plan", false, false);
        post("p2", "english", "null", false, false);
        FeedActivity feed = openFeed();
        TextView url = row(feed, 0).findViewById(R.id.tvUrl);
        assertEquals("https://example.com/plan", url.getText().toString());
        url.performClick();
        // The link opens YtChannelWebActivity, with the URL passed in its channelUrl extra.
        Intent web = shadowOf(feed).getNextStartedActivity();
        assertEquals(YtChannelWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/plan", web.getStringExtra("channelUrl"));

        // A long click copies the link to the clipboard and shows a toast.
        url.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/plan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("link copied", ShadowToast.getTextOfLatestToast());
        // a post without a link shows none, nor one whose link field is missing
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.tvUrl).getVisibility());
        // p3 stores a null link.
        post("p3", "english", null, false, false);
        // Reopened because the feed loaded before p3 existed; p3 is then the third row.
        feed = openFeed();
        assertEquals(View.GONE, row(feed, 2).findViewById(R.id.tvUrl).getVisibility());
    }

    @Test
    public void openTheAuthorsProfile() {
        post("p1", "english", "null", false, false);
        FeedActivity feed = openFeed();
        row(feed, 0).findViewById(R.id.ivDp).performClick();
        Intent profile = shadowOf(feed).getNextStartedActivity();
        assertEquals(UserAccActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("ravi", UserAccActivity.userId);
        assertEquals("Ravi", UserAccActivity.userName);
    }

    @Test
    public void boldAndItalicShowAsWritten() {
        post("p1", "english", "null", true, false);
        post("p2", "english", "null", false, true);
        post("p3", "english", "null", true, true);
        post("p4", "english", "https://example.com/plan", false, false);
        FeedActivity feed = openFeed();
        // The expected style for p1, p2 and p3 in turn.
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};
        for (int i = 0; i < 3; i++) {
            Typeface shown = ((TextView) row(feed, i).findViewById(R.id.tvPostData)).getTypeface();
            // The message names the post that failed.
            assertEquals("post p" + (i + 1), styles[i], shown.getStyle());
        }
        // a row reused for another post shows that post: plain, with its link
        View reused = row(feed, 2);
        // Binds row 2's holder with position 3, p4, which has a plain style and a link. This
        // checks that bold, italic and a hidden link from the earlier bind are cleared.
        feed.postAdapter.bindViewHolder(feed.feedRecycler.getChildViewHolder(reused), 3);
        TextView text = reused.findViewById(R.id.tvPostData);
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
        // Fake bold is checked separately, since the typeface style alone would miss bold drawn by
        // the paint.
        assertFalse(text.getPaint().isFakeBoldText());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tvUrl).getVisibility());
    }
}

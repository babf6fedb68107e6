/*
 * Exercises the notifications screen against records under USERS/Notifications/AllIds and the
 * signed-in user's lists of new and old notification ids. Each test seeds records with notif() and
 * signs in with a profile through open(). It then reads the rendered rows through shown(), which
 * forces a layout so that rows have view holders. The tests check the order of rows, their text
 * and relative time, the skipping of incomplete records, and the empty and all-caught-up states.
 * They also check that a tap opens the sender's profile and moves its id from the new list to the
 * old one.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.NotificationActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 25: the notifications tab (NotificationActivity), its states and its ordering. */
public class NotificationsTest extends AppTestBase {
    /**
     * One minute in milliseconds, used to set timestamps in the past.
     */
    private static final long MIN = 60_000L;

    @Before
    public void user() {
        // Sets the static current user id to the same UID the profile is signed in under.
        MainActivityNew.currentUserId = UID;
    }

    /**
     * initId is the lower-cased name, which a tap passes on as the profile's user id. timeStamp is
     * a string of epoch milliseconds agoMs in the past, so 3 * 60 * MIN reads as "3 hours ago".
     */
    private static void notif(String id, String type, String from, long agoMs) {
        Map<String, Object> n = new HashMap<>();
        n.put("type", type);
        n.put("initNm", from);
        n.put("initId", from.toLowerCase());
        n.put("postId", "p1");
        n.put("dpUrl", "null");
        n.put("timeStamp", "" + (System.currentTimeMillis() - agoMs));
        FirebaseFirestore.getInstance().collection("USERS").document("Notifications").collection("AllIds").document(id).set(n);
    }

    /**
     * A null list leaves its field out of the profile entirely, which the screen treats the same
     * as an empty list.
     */
    private static NotificationActivity open(List<String> newIds, List<String> oldIds) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", "Dana");
        if (newIds != null) profile.put("acc_NewNotifIds", newIds);
        if (oldIds != null) profile.put("acc_OldNotifIds", oldIds);
        signIn(UID, profile);
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        idle();
        return a;
    }

    private static RecyclerView rows(NotificationActivity a) {
        idle();
        RecyclerView rv = a.findViewById(R.id.rvNotif);
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /** "text | time | new/old" for each row as shown. */
    private static List<String> shown(NotificationActivity a) {
        RecyclerView rv = rows(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.tvBody)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tvTimeStamp)).getText() + " | "
                    + (rv.getAdapter().getItemViewType(i) == 0 ? "new" : "old"));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(String field) {
        // Reads the profile document straight from the Firestore docs map by its path, to see the
        // id lists after a tap has rewritten them.
        return (List<String>) FirebaseFirestore.getInstance().docs.get("USERS/Profile/AllIds/" + UID).get(field);
    }

    /** New first (newest first), then old, even an old one newer than every new one; tap, refresh. */
    @Test
    public void listsNewThenOld_tapOpensProfileAndMarksRead_refreshShowsIt() {
        // Ages are n2 30 min and n1 3 h (new), o2 90 s and o1 3 days (old); 90 s shows as "a
        // minute ago".
        notif("n1", "follow", "Bob", 3 * 60 * MIN);
        notif("n2", "like", "Cara", 30 * MIN);
        notif("o1", "share", "Dan", 3 * 24 * 60 * MIN);
        notif("o2", "comment", "Eve", 90_000L);
        idle();
        NotificationActivity a = open(Arrays.asList("n1", "n2"), Arrays.asList("o1", "o2"));

        assertEquals(Arrays.asList(
                "Cara liked your post. | 30 minutes ago | new",
                "Bob started following you. | 3 hours ago | new",
                "Eve commented on your post. | a minute ago | old",
                "Dan shared your post in his timeline. | 3 days ago | old"), shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.pbLoadingNotif).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvAllCaughtUp).getVisibility());

        // Tapping Bob's follow opens Bob's profile and moves n1 from new to old.
        rows(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserAccActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bob", UserAccActivity.userId);
        assertEquals("Bob", UserAccActivity.userName);
        idle();
        // n1 is removed from the new list and appended to the end of the old list.
        assertEquals(Arrays.asList("n2"), ids("acc_NewNotifIds"));
        assertEquals(Arrays.asList("o1", "o2", "n1"), ids("acc_OldNotifIds"));
        assertTrue(shown(a).get(1).endsWith("| old"));

        // Pull to refresh reads the lists again.
        SwipeRefreshLayout refresh = a.findViewById(R.id.refNotif);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // After the reload, Bob is old and sorts among the old rows by time: Eve 90 s, Bob 3 h,
        // Dan 3 days.
        assertEquals(Arrays.asList(
                "Cara liked your post. | 30 minutes ago | new",
                "Eve commented on your post. | a minute ago | old",
                "Bob started following you. | 3 hours ago | old",
                "Dan shared your post in his timeline. | 3 days ago | old"), shown(a));
        assertFalse(refresh.isRefreshing());
    }

    /** A record without a type or name is left out; the rest still show, new and old. */
    @Test
    public void recordsWithoutTypeOrNameAreSkipped() {
        notif("n1", "follow", "Bob", 60 * MIN);
        notif("o1", "like", "Dan", 2 * 60 * MIN);
        // n2 has no type and o2 has no initNm; each is dropped, while the other record in its list
        // still shows.
        FirebaseFirestore.getInstance().collection("USERS").document("Notifications").collection("AllIds").document("n2").set(Map.of("initNm", "Cara"));
        FirebaseFirestore.getInstance().collection("USERS").document("Notifications").collection("AllIds").document("o2").set(Map.of("type", "like"));
        NotificationActivity a = open(Arrays.asList("n1", "n2"), Arrays.asList("o1", "o2"));
        assertEquals(Arrays.asList(
                "Bob started following you. | an hour ago | new",
                "Dan liked your post. | 2 hours ago | old"), shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.pbLoadingNotif).getVisibility());
    }

    /** No ids at all / empty lists: the empty text; only old ids: all caught up, rows as old. */
    @Test
    public void emptyAndAllCaughtUpStates() {
        NotificationActivity none = open(null, null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.pbLoadingNotif).getVisibility());
        assertEquals(0, rows(none).getAdapter().getItemCount());

        NotificationActivity emptyLists = open(new ArrayList<>(), new ArrayList<>());
        assertEquals(View.VISIBLE, emptyLists.findViewById(R.id.tvEmpty).getVisibility());

        notif("o1", "like", "Dan", 2 * 24 * 60 * MIN);
        // No new ids but some old ones shows all caught up instead of the empty text, with the old
        // record still listed.
        NotificationActivity caughtUp = open(new ArrayList<>(), Arrays.asList("o1"));
        assertEquals(View.VISIBLE, caughtUp.findViewById(R.id.tvAllCaughtUp).getVisibility());
        assertEquals(View.GONE, caughtUp.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, caughtUp.findViewById(R.id.pbLoadingNotif).getVisibility());
        assertEquals(Arrays.asList("Dan liked your post. | 2 days ago | old"), shown(caughtUp));
    }
}

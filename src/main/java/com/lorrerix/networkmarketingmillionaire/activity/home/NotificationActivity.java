/*
 * Shows the signed-in user's notifications in a swipe-to-refresh list, read from Firestore in two
 * stages. fetchNotifications reads the user's profile document for two id lists. It looks up each
 * new id's notification record and, once every lookup has answered, sorts and shows them. Only
 * then does showNotifications look up the old ids and hand them to the adapter, passing the count
 * of new rows as the insert position. Each stage counts its answered lookups in its own
 * AtomicInteger and finishes when the count equals its list size; with no ids at all an empty
 * message shows instead.
 */
package com.lorrerix.networkmarketingmillionaire.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import c.c.d.y.k0.j1;
import app.model.NotificationItem;
import app.ui.home.NotificationAdapter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationActivity extends BaseActivity {

    /**
     * True until the first onResume passes it to selectMenu, then false for every later resume.
     */
    public boolean firstResume = true;

    public Context activityContext;
    public RecyclerView notifRecyclerView;
    public CardView loadingCard;

    /**
     * Replaced by the lists read from the profile document on each fetch; either becomes null when
     * its field is absent, and the branches in fetchNotifications check for that.
     */
    public ArrayList<String> newNotifIds;
    public ArrayList<String> oldNotifIds;
    public SwipeRefreshLayout refreshLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }

    public FirebaseFirestore firestore4;

    /**
     * Reveals the caught-up text, starts the animation of its top drawable and plays a short sound
     * once.
     */
    public final void showAllCaughtUp() {
        TextView textView = findViewById(R.id.tvAllCaughtUp);
        textView.setVisibility(View.VISIBLE);

        // Index 1 of getCompoundDrawables is the top drawable; it is null when none is set, in
        // which case neither instanceof branch matches and nothing animates.
        Drawable drawable = textView.getCompoundDrawables()[1];

        // The AndroidX compat class and the platform class are separate types, so each needs its
        // own check before start can be called.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) drawable).start();
        } else if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(activityContext, R.raw.caugh_up);
        // The player is reset and released when playback ends, so each call creates and frees its
        // own player.
        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
            mediaPlayer1.reset();
            mediaPlayer1.release();
        });

        mediaPlayer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        View actionBar = findViewById(R.id.actionBar);
        TextView textViewTitle = actionBar.findViewById(R.id.tvTitle);
        textViewTitle.setText("Notifications");

        View imageViewBackArrow = actionBar.findViewById(R.id.ivUpBtn);
        imageViewBackArrow.setOnClickListener(view -> {
            onBackPressed();
        });

        // Kept as a field so the Firestore callbacks and the adapters built later can use this
        // activity as their Context.
        activityContext = this;
        firestore4 = FirebaseFirestore.getInstance();
        // The shared user id is filled here only when no other screen has set it, since every
        // Firestore path below is keyed by it.
        if (MainActivityNew.currentUserId == null) {
            MainActivityNew.currentUserId = j1.h();
        }

        newNotifIds = new ArrayList<>();
        oldNotifIds = new ArrayList<>();

        ProgressBar pbLoadNotif = findViewById(R.id.pbLoadNotif);
        pbLoadNotif.setVisibility(View.GONE);

        loadingCard = findViewById(R.id.pbLoadingNotif);
        refreshLayout = findViewById(R.id.refNotif);

        notifRecyclerView = findViewById(R.id.rvNotif);
        notifRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        notifRecyclerView.setHasFixedSize(true);

        // The notifId extra is only logged; the list is neither filtered nor scrolled by it.
        if (getIntent().hasExtra("notifId")) {
            Log.d("XXXXX", "NA:91:onCreate: notifId" + getIntent().getStringExtra("notifId"));
        }

        fetchNotifications();

        // Each swipe runs the same method again, which builds a fresh list and adapter instead of
        // adding to the previous ones.
        refreshLayout.setOnRefreshListener(this::fetchNotifications);

        // Opening this screen clears the shared unread counter, and the badge is redrawn only when
        // the counter was above zero.
        if (MainActivityNew.notifIdCount > 0) {
            MainActivityNew.notifIdCount = 0;
            updateNotifBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        selectMenu(104, firstResume);
        firstResume = false;
    }

    /**
     * Attaches a new empty adapter at once, so a refresh drops the old rows before the new ones
     * arrive, then fills it from Firestore.
     */
    public final void fetchNotifications() {

        ArrayList<NotificationItem> items = new ArrayList<>();
        NotificationAdapter adapter = new NotificationAdapter(activityContext, items);
        notifRecyclerView.setAdapter(adapter);

        // Local to this call, so a second refresh starts its own count; it is read from callbacks
        // that come back in any order.
        AtomicInteger notifCount = new AtomicInteger();

        firestore4.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
            newNotifIds = (ArrayList<String>) snapshot.get("acc_NewNotifIds");
            oldNotifIds = (ArrayList<String>) snapshot.get("acc_OldNotifIds");

            if (newNotifIds != null) {
                int size = newNotifIds.size();
                // The number of lookups that must answer; with three ids, whichever callback
                // arrives last, success or failure, raises the count to 3 and runs the finishing
                // steps once.
                if (size != 0) {

                    for (String id : newNotifIds) {

                        // One read per id is started in the loop without waiting, so the records
                        // can come back in any order.
                        firestore4.collection("USERS").document("Notifications").collection("AllIds").document(id).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) task -> {
                            if (task == null) {
                                return;
                            }
                            String notifType = (String) task.get("type");
                            String initiatorName = (String) task.get("initNm");
                            if (notifType != null && initiatorName != null) {

                                String notifMessage;

                                // Unknown types still get a row with a generic message rather than
                                // being dropped.
                                switch (notifType) {
                                    case "follow":
                                        notifMessage = initiatorName + " started following you.";
                                        break;
                                    case "like":
                                        notifMessage = initiatorName + " liked your post.";
                                        break;
                                    case "share":
                                        notifMessage = initiatorName + " shared your post in his timeline.";
                                        break;
                                    case "comment":
                                        notifMessage = initiatorName + " commented on your post.";
                                        break;
                                    default:
                                        notifMessage = initiatorName + " has done some interaction.";
                                        break;
                                }

                                // The third argument is true for rows from the new-id list;
                                // showNotifications passes false for old ones.
                                NotificationItem item = new NotificationItem(
                                        notifType,
                                        notifMessage,
                                        true,
                                        initiatorName,
                                        (String) task.get("dpUrl"),
                                        (String) task.get("initId"),
                                        (String) task.get("postId"),
                                        id,
                                        (String) task.get("timeStamp")

                                );

                                items.add(item);
                            }

                            // A record without a type or name adds no item but still counts.
                            notifCount.getAndIncrement();

                            // Finish once every new notification lookup has reported back
                            if (notifCount.get() == size) {

                                // The lambda's parameters are named in reverse, so it compares the
                                // second item against the first and sorts the timestamp strings in
                                // descending order; "b" would come before "a".
                                Collections.sort(items, (o2, o1) -> o1.timeStamp.compareTo(o2.timeStamp));

                                adapter.notifyDataSetChanged();

                                // Old rows are requested only after every new lookup has answered;
                                // with three new ids and one record missing its name, items.size()
                                // is 2, so old rows go in from position 2.
                                if (oldNotifIds != null && oldNotifIds.size() > 0) {
                                    showNotifications(adapter, items.size());
                                }
                                // Hidden now even while old notifications are still loading;
                                // showNotifications hides them again when it finishes.
                                refreshLayout.setRefreshing(false);
                                loadingCard.setVisibility(View.GONE);
                            }

                        }).addOnFailureListener((OnFailureListener) e -> {
                            // A failed lookup counts the same as a successful one, so the
                            // finishing steps still run when the last answer is a failure.
                            notifCount.getAndIncrement();

                            if (notifCount.get() == size) {

                                Collections.sort(items, (o2, o1) -> o1.timeStamp.compareTo(o2.timeStamp));

                                adapter.notifyDataSetChanged();

                                if (oldNotifIds != null && oldNotifIds.size() > 0) {
                                    showNotifications(adapter, items.size());
                                }
                            }
                            // Unlike the success path, these run on every failure, not only on the
                            // last answer.
                            refreshLayout.setRefreshing(false);
                            loadingCard.setVisibility(View.GONE);
                            Log.d("XXXXX", "NoA:192:fail: " + e.getLocalizedMessage());
                        });

                    }
                } else if (oldNotifIds == null || oldNotifIds.size() == 0) {
                    // Neither list has ids: only the empty message is shown.
                    loadingCard.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
                } else {
                    // Only old ids exist: the caught-up banner plays and the old rows fill the
                    // list from position 0.
                    showAllCaughtUp();
                    showNotifications(adapter, 0);
                }
            } else if (oldNotifIds == null || oldNotifIds.size() == 0) {
                // Same empty case, reached when the new-id field is absent altogether.
                loadingCard.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            } else {
                // Same as the old-ids-only case above, reached when the new-id field is absent.
                showAllCaughtUp();
                showNotifications(adapter, 0);
            }

        }).addOnFailureListener((OnFailureListener) e -> {
            // The profile read failed: loading ends, and the message shown depends on the
            // internetConnected flag.
            refreshLayout.setRefreshing(false);
            loadingCard.setVisibility(View.GONE);
            if (!internetConnected) {
                showNoInternet();
            } else {
                Toast.makeText(activityContext, "error: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Log.d("XXXXX", "NA:193:error: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Callers reach this only when oldNotifIds is non-null and non-empty; it reads the field
     * itself, so it uses whatever list the latest fetch stored.
     */
    public final void showNotifications(NotificationAdapter adapter, int appendIndex) {

        AtomicInteger notifCount = new AtomicInteger();
        ArrayList<NotificationItem> oldItems = new ArrayList<>();

        int size = oldNotifIds.size();
        for (String id : oldNotifIds) {
            firestore4.collection("USERS").document("Notifications").collection("AllIds").document(id).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) task -> {
                if (task == null) {
                    return;
                }
                String notifType = (String) task.get("type");
                String initiatorName = (String) task.get("initNm");
                if (notifType != null && initiatorName != null) {
                    String notifMessage;

                    switch (notifType) {
                        case "follow":
                            notifMessage = initiatorName + " started following you.";
                            break;
                        case "like":
                            notifMessage = initiatorName + " liked your post.";
                            break;
                        case "share":
                            notifMessage = initiatorName + " shared your post in his timeline.";
                            break;
                        case "comment":
                            notifMessage = initiatorName + " commented on your post.";
                            break;
                        default:
                            notifMessage = initiatorName + " has done some interaction.";
                            break;
                    }

                    NotificationItem item = new NotificationItem(
                            notifType,
                            notifMessage,
                            false,
                            initiatorName,
                            (String) task.get("dpUrl"),
                            (String) task.get("initId"),
                            (String) task.get("postId"),
                            id,
                            (String) task.get("timeStamp")

                    );

                    oldItems.add(item);
                }

                // A record without a type or name adds no item but still counts, so the append
                // still happens.
                notifCount.getAndIncrement();

                // Append the old notifications once all of them have been fetched
                if (notifCount.get() == size) {

                    // Same reversed-parameter comparator as in fetchNotifications, giving
                    // descending timestamp order.
                    Collections.sort(oldItems, (o2, o1) -> o1.timeStamp.compareTo(o2.timeStamp));

                    loadingCard.setVisibility(View.GONE);

                    refreshLayout.setRefreshing(false);

                    // All old rows reach the adapter as one batch at the position the caller
                    // computed.
                    adapter.appendItems(oldItems, appendIndex);
                }
            }).addOnFailureListener((OnFailureListener) e -> {
                // Failures count toward the total too, so the batch is still appended when a
                // lookup fails last.
                notifCount.getAndIncrement();

                if (notifCount.get() == size) {

                    Collections.sort(oldItems, (o2, o1) -> o1.timeStamp.compareTo(o2.timeStamp));

                    adapter.appendItems(oldItems, appendIndex);
                }

                // These run on every failure, not just on the last answer.
                loadingCard.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);

                Log.d("XXXXX", "NoA:298:fail: " + e.getLocalizedMessage());
            });

        }

    }

}

/*
 * Shows the signed-in user's profile header, their own posts and, when there are none, a native
 * ad. onCreate binds the views and makes sure MainActivityNew.currentUserId holds a uid before
 * loadProfile reads it. The profile read's success listener fills the header and counts, then
 * hands the post ids and the profile's fcmToken to loadPosts. loadPosts starts one read per id,
 * and each read's AccountDataCallback carries the same list, counter, expected size and adapter
 * that addPostItem works on. An empty id list takes the ad path instead, and a failed ad load
 * while offline leads to startCountdown.
 */
package com.lorrerix.networkmarketingmillionaire.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.b.b.a.c_2;
import c.c.b.b.a.d_2;
import c.c.b.b.a.j;
import c.c.b.b.h.a.mt;
import c.c.b.b.h.a.nt;
import c.c.b.b.h.a.op;
import c.c.b.b.h.a.pr;
import c.c.b.b.h.a.q50;
import c.c.b.b.h.a.sq;
import c.c.b.b.h.a.u80;
import c.c.b.b.h.a.yp;
import c.c.b.b.h.a.yq;
import c.c.b.b.h.a.zu;
import c.c.d.y.k0.j1;
import app.adapters.PostAdapter;
import app.model.Post;
import app.ui.home.AccountDataCallback;
import app.ui.home.AccountRefreshTimer;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.CheckFollowersActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signed-in user's own account (tab 105): profile from USERS/Profile/AllIds/<uid> and own posts,
 * laid out as UserAccActivity shows another user's.
 */
public class MyAccountActNew extends BaseActivity {

    /**
     * True only for the first onResume. It is passed to selectMenu once and then cleared, so later
     * resumes pass false.
     */
    public boolean firstResume = true;
    /**
     * Set by the ad loader's callback when a load fails while offline, and cleared when an ad is
     * shown.
     */
    public boolean adRetryPending = false;
    /**
     * Whether the device was online when the last ad retry countdown started; AccountRefreshTimer
     * reloads the ad only then.
     */
    public boolean wasOnline = false;

    public TextView postCountView, followerCountView;
    public EditText userNameField, emailField;
    public ProgressBar postLoading;
    public RecyclerView postRecycler;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyAccountActNew.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_new);

        findViewById(R.id.actionBar).findViewById(R.id.ivUpBtn).setOnClickListener(v -> onBackPressed());
        // Following someone is for other users' profiles.
        findViewById(R.id.tvFollow).setVisibility(View.GONE);
        findViewById(R.id.layFollowers).setOnClickListener(v -> startActivity(new Intent(this, CheckFollowersActivity.class)));

        postLoading = findViewById(R.id.pbPostLoading);
        followerCountView = findViewById(R.id.tvFollowerCount);
        postCountView = findViewById(R.id.tvPostCount);
        emailField = findViewById(R.id.etPEmail);
        userNameField = findViewById(R.id.userName);
        postRecycler = findViewById(R.id.rvPost);
        postRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Assigned before loadProfile, which reads it straight away.
        firestore = FirebaseFirestore.getInstance();
        // The profile path needs the shared static uid. When nothing has set it yet, take the
        // signed-in user's uid, which is null when signed out.
        if (MainActivityNew.currentUserId == null) {
            MainActivityNew.currentUserId = j1.h();
        }
        loadProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 105 is this screen's menu entry; the second argument is true only on the first resume.
        selectMenu(105, firstResume);
        firstResume = false;
    }

    /**
     * The layout's onClick handlers, which it shares with UserAccActivity.
     */
    public void refresh(View view) {
        // The spinner is hidden again by loadPosts' empty branch or by addPostItem once the last
        // post arrives.
        postLoading.setVisibility(View.VISIBLE);
        loadProfile();
    }

    public void editProfile(View view) {
        // Only hides the view that was clicked; no field becomes editable here.
        view.setVisibility(View.GONE);
    }

    public final void loadProfile() {
        // Only a success listener is attached, so nothing here runs when the read does not
        // succeed.
        firestore.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
            // A field missing from the document reads as null, which the counts below show as 0.
            ArrayList<String> followers = (ArrayList<String>) snapshot.get("acc_FollowerIds");
            ArrayList<String> posts = (ArrayList<String>) snapshot.get("acc_PostIds");
            userNameField.setText((String) snapshot.get("userName"));
            emailField.setText((String) snapshot.get("userMail"));
            Picasso.get().load((String) snapshot.get("dpUrl")).placeholder(R.drawable.dp_placeholder).into((ImageView) findViewById(R.id.userImage));
            // Bare integers, as UserAccActivity shows them.
            followerCountView.setText("" + (followers == null ? 0 : followers.size()));
            postCountView.setText("" + (posts == null ? 0 : posts.size()));
            // A null id list becomes empty so that loadPosts takes its no-posts branch. The
            // profile's fcmToken goes to the adapter as the owner's token.
            loadPosts(posts == null ? new ArrayList<>() : posts, (String) snapshot.get("fcmToken"));
            // Hidden once the header is filled, while the post reads are still under way.
            findViewById(R.id.pbDetailsLoading).setVisibility(View.GONE);
        });
    }

    /**
     * Own posts, so PostAdapter offers delete. Each post is read separately; addPostItem sorts and
     * shows the list once all have arrived.
     */
    public final void loadPosts(ArrayList<String> posts, String ownerFcm) {
        // A new list and a new adapter are made on each call, so a refresh replaces the earlier
        // rows instead of adding to them.
        ArrayList<Post> postList = new ArrayList<>();
        PostAdapter adapter = new PostAdapter(postList, this, true, ownerFcm);
        postRecycler.setAdapter(adapter);
        // With no ids, no read is started, so the counter would never reach its size. This branch
        // hides the spinner itself and shows the empty text and the ad.
        if (posts.isEmpty()) {
            loadNativeAd();
            findViewById(R.id.tvEmptyPost).setVisibility(View.VISIBLE);
            postLoading.setVisibility(View.GONE);
            return;
        }
        // One counter is shared by every read of this load. With 3 ids the callbacks count to 1, 2
        // and 3, and only the one that reaches 3 shows the list.
        AtomicInteger counter = new AtomicInteger();
        for (String postId : posts) {
            // Reads can finish in any order, which is why addPostItem sorts at the end rather than
            // keeping the order of the id list.
            firestore.collection("USERS").document("Posts").collection("AllIds").document(postId).get()
                    .addOnSuccessListener(new AccountDataCallback(this, postId, postList, counter, posts.size(), adapter));
        }
    }

    /**
     * Adds one post built from its snapshot. The p_txtSize field is cast to Long and narrowed to
     * int, and the likes, comments and shares fields are read as Long counts.
     */
    public final void addPostItem(String id, ArrayList<Post> postList, AtomicInteger counter, int size, PostAdapter adapter, DocumentSnapshot snapshot) {
        // A missing dp URL or country becomes "null", as in UserAccActivity.
        postList.add(new Post((String) snapshot.get("p_data"), (String) snapshot.get("p_lang"), (String) snapshot.get("p_link"),
                ((Long) snapshot.get("p_txtSize")).intValue(), (Long) snapshot.get("p_txtClr"), (Long) snapshot.get("p_bgClr"),
                (String) snapshot.get("p_txtFont"), (Boolean) snapshot.get("p_isBold"), (Boolean) snapshot.get("p_isItalic"),
                (String) snapshot.get("senderId"), (String) snapshot.get("senderNm"), String.valueOf(snapshot.get("ownerDpUrl")),
                String.valueOf(snapshot.get("senderCntry")), (String) snapshot.get("p_dateTime"), (Long) snapshot.get("z_like"),
                (Long) snapshot.get("z_comment"), (Long) snapshot.get("z_share"), id, (ArrayList<String>) snapshot.get("z_likerList")));
        // The size counts duplicate ids too, since loadPosts reads each entry of the list once.
        if (counter.incrementAndGet() == size) {
            // Newest first: p_dateTime sorts as a string in time order.
            Collections.sort(postList, (o1, o2) -> o2.dateTime.compareTo(o1.dateTime));
            // The whole list is sorted and then shown at once, so one full refresh replaces
            // per-row inserts.
            adapter.notifyDataSetChanged();
            postLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The native ad of the empty-posts area, as UserAccActivity loads it. A failed load while
     * offline retries through AccountRefreshTimer.
     */
    public final void loadNativeAd() {
        LinearLayout adBox = findViewById(R.id.nativ_on_empty);
        NativeAdView nativeAdView = adBox.findViewById(R.id.native_ad_view_large);
        pr loaderBuilder = (pr) new sq(yq.f.b, this, getString(R.string.native_empty_post), new q50()).a(this, false);
        // The loaded ad is handed straight to the layout's NativeAdView.
        c.c.b.b.a.y.b_2.b_3 loadedListener = nativeAdView::setNativeAd;
        // A RemoteException from building or starting the load is logged in the catch below, and
        // the ad box stays as it was.
        try {
            loaderBuilder.a(new u80(loadedListener));
            loaderBuilder.a(new op(new c_2() {
                @Override
                public void a(j error) {
                    // The box is hidden on every call of a. Only when the device is also offline
                    // is a retry flagged and the countdown started.
                    adBox.setVisibility(View.GONE);
                    if (!j1.isOnline(MyAccountActNew.this)) {
                        adRetryPending = true;
                        startCountdown(MyAccountActNew.this);
                    }
                }

                @Override
                public void c() {
                    // c clears any pending retry and shows the box again, undoing a's earlier
                    // hiding.
                    adRetryPending = false;
                    adBox.setVisibility(View.VISIBLE);
                }
            }));
            d_2 adLoader = new d_2(this, loaderBuilder.b(), yp.a);
            adLoader.c_4.a(adLoader.a.a(adLoader.b_4, new nt(new mt())));
        } catch (RemoteException e) {
            zu.b("Failed to load ad.", e);
        }
    }

    public static void startCountdown(MyAccountActNew activity) {
        // Records connectivity at the moment the countdown starts, then starts AccountRefreshTimer
        // with 2000 and 1000 for this activity.
        activity.wasOnline = j1.isOnline(activity);
        new AccountRefreshTimer(activity, 2000, 1000).start();
    }
}

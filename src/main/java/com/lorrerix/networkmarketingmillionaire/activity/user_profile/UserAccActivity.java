/*
 * Shows another user's profile screen. It fills the name, email, picture, follower count and post
 * count either from a UserProfile passed in static fields or by fetching that user's Firestore
 * document by id. It then loads the user's posts one document at a time into a RecyclerView, or
 * shows a native ad when there are none. The follow button updates Firestore arrays on both the
 * target's follower list and the signed-in user's following list, sends a follow notification, and
 * reports the change back through static callbacks. Callers must set the static state through
 * createIntentWithUser or createIntentWithId before starting the activity, because the returned
 * Intent carries no extras.
 */
package com.lorrerix.networkmarketingmillionaire.activity.user_profile;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import c.c.b.b.a.d_2;
import c.c.b.b.a.j;
import c.c.b.b.a.k;
import c.c.b.b.h.a.mt;
import c.c.b.b.h.a.nt;
import c.c.b.b.h.a.op;
import c.c.b.b.h.a.pr;
import c.c.b.b.h.a.q50;
import c.c.b.b.h.a.s80;
import c.c.b.b.h.a.sq;
import c.c.b.b.h.a.t80;
import c.c.b.b.h.a.tt;
import c.c.b.b.h.a.u80;
import c.c.b.b.h.a.wq;
import c.c.b.b.h.a.wt;
import c.c.b.b.h.a.xt;
import c.c.b.b.h.a.yp;
import c.c.b.b.h.a.yq;
import c.c.b.b.h.a.zu;
import c.c.d.y.k0.j1;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import app.adapters.ProfilePagerAdapter;
import app.adapters.PostAdapter;
import app.search.SearchUserFragment;
import app.callback.ToggleListener;
import app.model.Post;
import app.model.UserProfile;
import app.timers.FollowersListener;
import app.timers.ProfileCountdown;
import app.timers.ReconnectCountdown;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * onCreate finds the views, and then the screen is filled by either bindUserData or
 * loadUserProfile. Both paths end by hiding detailsLoadingCard and enabling accountLayout.
 */
public class UserAccActivity extends AppCompatActivity {

    /**
     * followerCountView must hold only digits, because follow and unfollow parse its text back
     * with Integer.parseInt to adjust the count.
     */
    public TextView followButton,postCountView,followerCountView;

    public EditText userNameField,emailField;

    public ProgressBar postLoading;

    public RecyclerView postRecycler;

    public CardView  detailsLoadingCard;

    public LinearLayout accountLayout;

    /**
     * Set only by createIntentWithUser. It is read by bindUserData, by refresh when loadById is
     * false, and by the retry timer as a fallback for ids and names.
     */
    public static UserProfile selectedUser;

    /**
     * When this is non-null, bindUserData shows the bitmap instead of loading imageUrl through
     * Picasso.
     */
    public static Bitmap profileBitmap;

    /**
     * Decides whether a tap on followButton opens the unfollow dialog or follows at once. It is
     * set from whether the follower list contains MainActivityNew.currentUserId, and it flips
     * after each successful follow or unfollow.
     */
    public boolean isFollowing=false;
    // Pending actions to retry once online: 0 load profile, 1 follow notification, 2 add following, 3 remove following
    public ArrayList<Integer> pendingRetries = new ArrayList<>();
    /**
     * Holds either the timer built by startRetryTimer or a ReconnectCountdown from
     * sendFollowerNotification, whichever was assigned last; onDestroy cancels that one.
     */
    public CountDownTimer retryTimer = null;
    /**
     * Starts as true, so the first check that finds j1.isOnline false shows "internet
     * disconnected" once; later offline checks stay silent.
     */
    public boolean wasConnected = true;
    public Context appContext;
    public FirebaseFirestore firestore;
    public SharedPreferences prefs;
    /**
     * The signed-in user's picture URL. sendFollowNotification fills it from prefs or from the
     * user's own profile document, and sendFollowerNotification writes it into every notification
     * map.
     */
    public String ownerDpUrl = null;
    /**
     * After a successful follow or unfollow it receives listPosition with true or false.
     * createIntentWithId sets it to null.
     */
    public static ToggleListener followCallback;
    public static int listPosition;
    /**
     * When non-null, it is cast to FollowersListener in removeFromFollowing and addToFollowing, so
     * callers must pass that type.
     */
    public static CheckFollowersActivity.FollowChangeListener followersListener;
    /**
     * Static, so the most recent factory call decides the load path for the next screen that is
     * created.
     */
    public static boolean loadById = true;
    /**
     * Set to true when an ad load fails while j1.isOnline returns false, and reset to false in the
     * ad listener's c().
     */
    public boolean adLoadFailed = false;

    /**
     * userId, userName and scrollPostId come from createIntentWithId. fcmToken is filled by
     * loadUserProfile from the profile's "fcmToken" field and is used as the target's token
     * whenever loadById is true.
     */
    public static String userName,userId,scrollPostId,fcmToken;

    /**
     * Together with a non-null scrollPostId, this makes loadPosts highlight that post and scroll
     * to it once every post request has answered.
     */
    public static boolean scrollToPost;

    public String logTag="XXXXX";


    /**
     * Used when the profile has no post ids or an empty list. Every listener is registered on one
     * builder, the loader is built from it, and a single request is started. Each RemoteException
     * is handed to zu with a message, and the method carries on.
     */
    public final void loadNativeAd(){
        Context context = appContext;
        String NATIVE_EMPTY_POST_AD_ID_2 = context.getString(R.string.native_empty_post);
        Preconditions.checkNotNull((Object) context, (Object) "context cannot be null");
        wq clientFactory = yq.f.b;
        q50 adapterCreator = new q50();
        // Each listener below and the later b() call all go through this single builder.
        pr loaderBuilder = (pr) new sq(clientFactory, context, NATIVE_EMPTY_POST_AD_ID_2, adapterCreator).a(context, false);
        LinearLayout adViewContainerBox = (LinearLayout) findViewById(R.id.nativ_on_empty);
        NativeAdView nativeAdView = (NativeAdView) adViewContainerBox.findViewById(R.id.native_ad_view_large);

        // First: when loaded
        c.c.b.b.a.y.b_2.b_3 loadedListener = nativeAdView::setNativeAd;
        // This first listener only passes the ad straight to nativeAdView, before any asset views
        // have been set on it.
        try {
            loaderBuilder.a(new u80(loadedListener));
        } catch (RemoteException e) {
            zu.c("Failed to add google native ad listener", e);
        }

        // The second listener registers each asset view on nativeAdView and copies the ad's text
        // into those views. It binds the ad last, after every view has been registered.
        c.c.b.b.a.y.b_2.b_3 displayListener = nativeAd -> {
            TextView headlineView =  nativeAdView.findViewById(R.id.ad_headline);

            Button callToActionView =  nativeAdView.findViewById(R.id.ad_call_to_action);

            TextView storeView = nativeAdView.findViewById(R.id.ad_store);

            TextView priceView =  nativeAdView.findViewById(R.id.ad_price);

            TextView bodyView =  nativeAdView.findViewById(R.id.ad_body);

            TextView advertiserView =  nativeAdView.findViewById(R.id.ad_advertiser);

            ImageView iconView =  nativeAdView.findViewById(R.id.ad_app_icon);

            RatingBar starRatingView =  nativeAdView.findViewById(R.id.ad_stars);

            MediaView mediaView =  nativeAdView.findViewById(R.id.ad_media);

            // Add headline
            headlineView.setText(nativeAd.d());
            nativeAdView.setHeadlineView(headlineView);

            // Add Body
            nativeAdView.setBodyView(bodyView);

            //Add CTA
            nativeAdView.setCallToActionView(callToActionView);

            //Add store
            nativeAdView.setStoreView(storeView);

            //Add advertiser
            nativeAdView.setAdvertiserView(advertiserView);

            //Add Price
            nativeAdView.setPriceView(priceView);

            // Add icon
            nativeAdView.setIconView(iconView);

            //Add Ratings
            nativeAdView.setStarRatingView(starRatingView);


            //To set media content
            nativeAdView.setMediaView(mediaView);

            //Now set views data
            callToActionView.setText(nativeAd.c());
            storeView.setText(nativeAd.h());
            priceView.setText(nativeAd.f());
            bodyView.setText(nativeAd.b());
            advertiserView.setText(nativeAd.a());


            // The icon is read from the c_4 field, which requires nativeAd to be a t80. A null
            // icon leaves iconView unchanged.
            s80 icon = ((t80) nativeAd).c_4;

            //Add icon
            if (icon!=null) {
                iconView.setImageDrawable(icon.b);
            }
            else {
                Log.d(logTag, "displayNativeAd: no icon");
            }

            //Add Ratings
            if (nativeAd.g()!=null){
                starRatingView.setRating(nativeAd.g().floatValue());
            }
            else {
                Log.d(logTag, "displayNativeAd: no ratings");
            }

            k content = nativeAd.e();
            // mediaView is shown and given content only when e() returns non-null. hasVideo is
            // read through the tt cast only for the log line.
            if(content!=null){
                boolean hasVideo = false;
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setMediaContent(content);

                String tag = logTag;
                tt mediaContent = (tt) content;
                try {
                    hasVideo = mediaContent.a.i();
                } catch (RemoteException e) {
                    zu.b("", e);
                }
                Log.d(tag, "displayNativeAd: hasVideo ? : "+hasVideo);

            }
            else {
                Log.d(logTag, "299 error: no adMediaContent: ");
            }

            // The scale type is applied whether or not media content was found.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            // bind the loaded ad to its view
            nativeAdView.setNativeAd(nativeAd);
        };
        try {
            loaderBuilder.a(new u80(displayListener));
        } catch (RemoteException e) {
            zu.c("Failed to add google native ad listener", e);
        }

        // a(j) hides the container on failure, and c() shows it again and clears adLoadFailed.
        c.c.b.b.a.c_2 adListener = new c.c.b.b.a.c_2() {

            // Called when an ad request failed.
            @Override
            public void a(j error) {
                adViewContainerBox.setVisibility(View.GONE);
                // A retry is scheduled only when j1.isOnline returns false. A failure while it
                // returns true just leaves the container hidden and logs the error.
                if (!j1.isOnline(UserAccActivity.this.appContext)){
                    UserAccActivity activity = UserAccActivity.this;
                    activity.adLoadFailed = true;
                    UserAccActivity.retryAdLoad(activity);
                }
                Log.d(UserAccActivity.this.logTag, "onAdFailedToLoad: "+error.toString());
            }

            @Override
            public void c() {
                UserAccActivity.this.adLoadFailed = false;
                adViewContainerBox.setVisibility(View.VISIBLE);
            }
        };


        //Binds the listener to the ad loader builder so that it starts listening for ad events
        try {
            loaderBuilder.a(new op(adListener));
        } catch (RemoteException e) {
            zu.c("Failed to set AdListener.", e);
        }

        d_2 adLoader;
        // If b() throws, a loader is still built around wt(new xt()), so the load call below
        // always has an object to use.
        try {
            adLoader = new d_2(context, loaderBuilder.b(), yp.a);
        } catch (RemoteException e) {
            zu.b("Failed to build AdLoader.", e);
            xt fallbackLoader = new xt();
            adLoader = new d_2(context, new wt(fallbackLoader), yp.a);
        }

        // The request is built from mt after one fixed string has been added to its d list.
        mt requestBuilder = new mt();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        nt adRequest = new nt(requestBuilder);

        // Start loading the ad in the background.
        try {
            // If this throws, the error is only passed to zu. No ad appears and no retry is
            // scheduled.
            adLoader.c_4.a(adLoader.a.a(adLoader.b_4, adRequest));
        } catch (RemoteException e) {
            zu.b("Failed to load ad.", e);
        }

    }

    /**
     * Fills the screen from selectedUser without a network read for the profile itself. It follows
     * the same steps as the success branch of loadUserProfile, but reads UserProfile fields and
     * prefers profileBitmap over Picasso.
     */
    public final void bindUserData(){
        userNameField.setText(selectedUser.userName);
        String imageUrl,email;
        int postsCount,followersCount;
        ArrayList<String> posts;
        ArrayList<String> followers;
        imageUrl = selectedUser.imageUrl;
        email = selectedUser.email;
        followers = selectedUser.followerIds;
        posts = selectedUser.postIds;
        // Example: followerIds ["a","me","b"] with currentUserId "me" gives a count of 3, the
        // UnFollow label and isFollowing true. A null list gives a count of 0 and isFollowing
        // false, and leaves the button label as it was.
        if (followers!=null){
            followersCount = followers.size();
            if (followers.contains(MainActivityNew.currentUserId)){
                showUnfollowButton();
                isFollowing = true;
            }
            else {
                showFollowButton();
                isFollowing = false;
            }
        }
        else {
            followersCount = 0;
            isFollowing = false;
        }

        if (posts!=null){
            postsCount = posts.size();
        }
        else {
            postsCount = 0;
        }

        ImageView imageView= findViewById(R.id.userImage);
        if (profileBitmap==null) {
            RequestCreator request = Picasso.get().load(imageUrl);
            request.placeholder(R.drawable.dp_placeholder);
            request.into(imageView, null);
        }

        else {
            imageView.setImageBitmap(profileBitmap);
        }


        emailField.setText(email);

        followerCountView.setText(""+followersCount);
        postCountView.setText(""+postsCount);

        // A null list shows tvEmptyPost and an ad. An empty list goes to loadPosts, which loads
        // the ad but leaves tvEmptyPost hidden.
        if (posts!=null) {
            loadPosts(posts);
        }
        else {
            loadNativeAd();
            findViewById(R.id.tvEmptyPost).setVisibility(View.VISIBLE);
            postLoading.setVisibility(View.GONE);
        }

        // This handler takes the target's id and name from selectedUser, unlike the one in
        // loadUserProfile, which uses the static fields.
        followButton.setOnClickListener((view)->{
            if (!j1.isOnline(appContext)){
                Snackbar.make(detailsLoadingCard,"Please turn on the INTERNET",Snackbar.LENGTH_LONG).show();
            }
            else if (isFollowing){
                showUnfollowDialog(selectedUser.userId,selectedUser.userName);
            }
            else {
                addFollower(selectedUser.userId,selectedUser.userName);
            }
        });

        detailsLoadingCard.setVisibility(View.GONE);
        accountLayout.setEnabled(true);
    }


    /**
     * Hides the controls meant for the owner's own account, finds the views, and then fills the
     * screen by the path the static loadById chooses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_new);

        View topBar = findViewById(R.id.actionBar);

        ImageView upBtn = topBar.findViewById(R.id.ivUpBtn);

        upBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        // hide the controls that only belong to the signed-in user's own account
        findViewById(R.id.ivEdit).setVisibility(View.GONE);
        findViewById(R.id.laySigned).setVisibility(View.GONE);
        findViewById(R.id.layOptions).setVisibility(View.GONE);
        findViewById(R.id.ivAddDp).setVisibility(View.GONE);
        findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        // The picture and the followers row are disabled, so tapping them does nothing on another
        // user's profile.
        findViewById(R.id.userImage).setEnabled(false);
        findViewById(R.id.layFollowers).setEnabled(false);

        postLoading =  findViewById(R.id.pbPostLoading);

        followerCountView =  findViewById(R.id.tvFollowerCount);

        postCountView =  findViewById(R.id.tvPostCount);

        followButton =  findViewById(R.id.tvFollow);

        emailField = findViewById(R.id.etPEmail);

        userNameField =  findViewById(R.id.userName);

        // Name and email are shown read-only.
        userNameField.setEnabled(false);
        emailField.setEnabled(false);

        postRecycler = findViewById(R.id.rvPost);

        postRecycler.setLayoutManager(new LinearLayoutManager(appContext));

        detailsLoadingCard =  findViewById(R.id.pbDetailsLoading);

        accountLayout =  findViewById(R.id.layAcc);

        // Stays disabled until the profile is bound or the fetch has answered, whether it
        // succeeded or failed.
        accountLayout.setEnabled(false);

        firestore = FirebaseFirestore.getInstance();

        // The ad loader, the retry timers, the toasts and the online checks all use this context.
        appContext = this;
        // The same preferences file is read later for the signed-in user's userName, dpUrl and
        // fcmToken.
        prefs = getSharedPreferences("com.mlm.billionaireALEXDOE",MODE_PRIVATE);

        findViewById(R.id.layEmail).setVisibility(View.GONE);


        // Filled from j1.h() only when null. The follow state, both follow writes and the
        // notifications all read currentUserId.
        if(MainActivityNew.currentUserId==null){
            MainActivityNew.currentUserId = j1.h();
        }

        if (loadById){
            loadUserProfile();
        }
        else {
            bindUserData();
        }

    }

    /**
     * Stores the user, the bitmap, the list position and both callbacks in static fields, and sets
     * loadById to false so onCreate binds this data without fetching the profile.
     */
    public static Intent createIntentWithUser(Context context, UserProfile user, Bitmap profileImage,
                                              int position, CheckFollowersActivity.FollowChangeListener listener,
                                              ToggleListener callback) {
        Intent intent = new Intent(context, UserAccActivity.class);
        selectedUser = user;
        profileBitmap = profileImage;
        listPosition = position;
        followersListener = listener;
        followCallback = callback;
        loadById = false;
        return intent;
    }

    /**
     * Stores the id, name and scroll target, and clears both callbacks, so a screen opened by id
     * never reports follow changes to an earlier caller's list.
     */
    public static Intent createIntentWithId(Context context, String uId, String nm, String pId, boolean scrollTo) {
        Intent intent = new Intent(context, UserAccActivity.class);
        userId = uId;
        userName = nm;
        scrollPostId = pId;
        scrollToPost = scrollTo;
        loadById = true;
        followCallback = null;
        followersListener = null;
        return intent;
    }

    /**
     * Sets the UnFollow label with a drawable on the left.
     */
    public final void showUnfollowButton() {
        followButton.setText("UnFollow");
        followButton.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ccp_down_arrow), null, null, null);
    }

    public final void showFollowButton() {
        followButton.setText("Follow");
        followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
    }

    @Override
    public void onDestroy() {
        // The retry checks end with the screen.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Polls every 1.5 s. On each check it replays the queued codes from pendingRetries and then
     * restarts itself, so the checks keep repeating until the screen is destroyed.
     */
    public final void startRetryTimer() {
        // A 1500 ms countdown with a 1000 ms tick. onTick is empty, so only onFinish does any
        // work.
        retryTimer = new CountDownTimer(1500,1000) {
            @Override
            public void onFinish() {
                boolean connected = j1.isOnline(appContext);
                if (connected){
                    // wasConnected makes the reconnect and disconnect toasts appear only when the
                    // result of j1.isOnline changes, not on every check.
                    if (!wasConnected){
                        Toast.makeText(appContext, "internet reconnected", Toast.LENGTH_SHORT).show();
                    }
                    // Iterating over a copy lets pendingRetries.remove run inside the loop without
                    // a ConcurrentModificationException.
                    for (Integer te : new ArrayList<>(pendingRetries)){
                        switch (te){
                            case 0:
                                loadUserProfile();
                                break;
                            case 1:
                                // The static userId and userName are used when they are non-null;
                                // otherwise the selectedUser values are used.
                                String id = userId==null?selectedUser.userId:userId;
                                sendFollowNotification(id);
                                break;
                            case 2:
                                String uId = userId==null?selectedUser.userId:userId;
                                String uName = userName==null?selectedUser.userName:userName;
                                addToFollowing(uId,uName);
                                break;
                            case 3:
                                String uId1 = userId==null?selectedUser.userId:userId;
                                String uName1 = userName==null?selectedUser.userName:userName;
                                removeFromFollowing(uId1,uName1);
                                break;
                            // Unknown codes stay queued, because continue skips the remove below.
                            default:
                                continue;
                        }
                        // te is an Integer, so this calls remove(Object) and drops the first equal
                        // code, not the element at that index. A replayed call that fails again
                        // while offline queues its code again from its own failure handler.
                        pendingRetries.remove(te);
                    }
                }
                else {
                    if (wasConnected){
                        Toast.makeText(appContext, "internet disconnected", Toast.LENGTH_SHORT).show();
                    }
                }
                wasConnected = connected;
                // Restarting from onFinish repeats the check every 1.5 s, even when the queue is
                // empty.
                retryTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Fetches USERS/Profile/AllIds/{userId} and fills the same views as bindUserData. It also
     * stores the target's fcmToken in the static field for loadPosts and for notifications. With a
     * null userId it makes no request and leaves the loading card as it is.
     */
    public final void loadUserProfile() {

        // The name from the static field is shown at once, before the fetch returns.
        userNameField.setText(userName);

        if (userId!=null){
            firestore.collection("USERS").document("Profile").collection("AllIds").document(userId).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
                // For a document that does not exist, Firestore still returns a non-null snapshot
                // whose get calls give null. That case therefore shows zero counts rather than the
                // no-user text.
                if (snapshot==null){
                    Toast.makeText(this, "UAA:397: No User Found", Toast.LENGTH_SHORT).show();
                    userNameField.setText(R.string.no_user_found);
                } else {
                    String imageUrl,email;
                    int postsCount,followersCount;
                    ArrayList<String> posts;
                    ArrayList<String> followers;
                    imageUrl = (String) snapshot.get("dpUrl");
                    email = (String) snapshot.get("userMail");
                    fcmToken = (String) snapshot.get("fcmToken");
                    // These casts require acc_FollowerIds and acc_PostIds to be string arrays when
                    // present.
                    followers = (ArrayList<String>) snapshot.get("acc_FollowerIds");
                    posts = (ArrayList<String>) snapshot.get("acc_PostIds");
                    if (followers!=null){
                        followersCount = followers.size();
                        if (followers.contains(MainActivityNew.currentUserId)){
                            showUnfollowButton();
                            isFollowing = true;
                        }
                        else {
                            showFollowButton();
                            isFollowing = false;
                        }
                    }
                    else {
                        followersCount = 0;
                        isFollowing = false;
                    }

                    if (posts!=null){
                        postsCount = posts.size();
                    }
                    else {
                        postsCount = 0;
                    }

                    ImageView imageView= findViewById(R.id.userImage);
                    // This path always loads through Picasso; profileBitmap is not used here.
                    RequestCreator request = Picasso.get().load(imageUrl);
                    request.placeholder(R.drawable.dp_placeholder);
                    request.into(imageView, null);

                    emailField.setText(email);

                    followerCountView.setText(""+followersCount);
                    postCountView.setText(""+postsCount);

                    if (posts!=null) {
                        loadPosts(posts);
                    }
                    else {
                        loadNativeAd();
                        findViewById(R.id.tvEmptyPost).setVisibility(View.VISIBLE);
                        postLoading.setVisibility(View.GONE);
                    }

                    // Uses the static userId and userName, which this path was opened with.
                    followButton.setOnClickListener((view)->{
                        if (!j1.isOnline(appContext)){
                            Snackbar.make(detailsLoadingCard,"Please turn on the INTERNET",Snackbar.LENGTH_LONG).show();
                        }
                        else if (isFollowing){
                            showUnfollowDialog(userId,userName);
                        }
                        else {
                            addFollower(userId,userName);
                        }
                    });
                }
                detailsLoadingCard.setVisibility(View.GONE);
                accountLayout.setEnabled(true);
            }).addOnFailureListener((OnFailureListener) error -> {
                // An offline failure queues code 0 and starts the retry timer. An online failure
                // only shows a toast. In both cases the loading card is hidden and the layout
                // re-enabled.
                if (!j1.isOnline(appContext)){
                    Snackbar.make(detailsLoadingCard,"Please turn on the INTERNET",Snackbar.LENGTH_LONG).show();
                    pendingRetries.add(0);
                    startRetryTimer();
                }
                else {
                    Toast.makeText(appContext, "error: "+error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                detailsLoadingCard.setVisibility(View.GONE);
                accountLayout.setEnabled(true);
            });
        }

    }

    /**
     * Fetches every post document by id, all in flight at once, into one list that the adapter
     * already holds. A single sort, refresh and optional scroll runs once every request has
     * answered.
     */
    public final void loadPosts(ArrayList<String> posts){
        int size = posts.size();
        // With an empty list it loads the ad and hides the spinner, and no adapter is set.
        if (size == 0){
            loadNativeAd();
            postLoading.setVisibility(View.GONE);
            return;
        }
        ArrayList<Post> postList = new ArrayList<>();
        // The target's token and id come from the static fields when loadById is true, and from
        // selectedUser otherwise. isSelfPost tells the adapter whether the wall belongs to the
        // signed-in user.
        String ownerFcm = loadById?fcmToken: selectedUser.fcmToken;
        String profileId = loadById?userId: selectedUser.userId;
        boolean isSelfPost = profileId.equals(MainActivityNew.currentUserId);
        // postOnWall and postList2 are the same list as postList, so posts added later appear once
        // notifyDataSetChanged runs.
        ArrayList<Post> postOnWall = postList;
        PostAdapter adapter = new PostAdapter(postOnWall,appContext,isSelfPost, ownerFcm);
        postRecycler.setAdapter(adapter);

        ArrayList<Post> postList2 = postOnWall;
        PostAdapter adapter2 = adapter;

        // The AtomicInteger serves as a counter the lambdas can change, which a captured local int
        // would not allow.
        AtomicInteger counter = new AtomicInteger();
        for (String posts2 : posts){
            firestore.collection("USERS").document("Posts").collection("AllIds").document(posts2).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
                if (snapshot != null) {
                    Post post;

                    String p_data,p_lang,p_link;
                    long p_txtSize,p_txtClr,p_bgClr;
                    boolean p_isBold,p_isItalic;
                    String p_txtFont,p_dateTime,ownerId,ownerName,ownerDpUrl,ownerCntry;
                    p_data = (String) snapshot.get("p_data");
                    p_lang = (String) snapshot.get("p_lang");
                    p_link = (String) snapshot.get("p_link");
                    // These numeric and boolean fields are unboxed into primitives, so every post
                    // document must contain them.
                    p_txtSize = (Long) snapshot.get("p_txtSize");
                    p_txtClr = (Long) snapshot.get("p_txtClr");
                    p_bgClr = (Long) snapshot.get("p_bgClr");
                    p_txtFont = (String) snapshot.get("p_txtFont");
                    p_isBold = (Boolean) snapshot.get("p_isBold");
                    p_isItalic = (Boolean) snapshot.get("p_isItalic");
                    p_dateTime = (String) snapshot.get("p_dateTime");
                    ownerId = (String) snapshot.get("senderId");
                    ownerName = (String) snapshot.get("senderNm");
                    Object dpUrlValue = snapshot.get("ownerDpUrl");
                    Object countryValue = snapshot.get("senderCntry");
                    // A missing picture URL or country becomes the four-letter string "null", not
                    // a null reference. This local ownerDpUrl shadows the activity field, so the
                    // field is not changed here.
                    ownerDpUrl = dpUrlValue==null?"null":(String) dpUrlValue;
                    ownerCntry = countryValue==null?"null":(String) countryValue;
                    long likes,comments,shares;
                    String id = posts2;
                    likes = (Long) snapshot.get("z_like");
                    comments = (Long) snapshot.get("z_comment");
                    shares = (Long) snapshot.get("z_share");
                    ArrayList<String> likerList = (ArrayList<String>) snapshot.get("z_likerList");
                    // The text size is narrowed from long to int for Post.
                    post = new Post(p_data,p_lang,p_link,(int) p_txtSize,p_txtClr,p_bgClr,p_txtFont,p_isBold,
                            p_isItalic,ownerId,ownerName,ownerDpUrl,ownerCntry,
                            p_dateTime,likes,comments,
                            shares,id,likerList);

                    postList2.add(post);
                    counter.getAndIncrement();
                    // Successful fetches and failures share one counter. With 3 ids, whichever
                    // callback brings it to 3 runs the sort, notifyDataSetChanged() and the scroll, once.
                    // A success with a null snapshot does not count.
                    if (counter.get() == size) {
                        // Newest first: dateTime sorts as a string in time order.
                        Collections.sort(postList2, (o1, o2) -> o2.dateTime.compareTo(o1.dateTime));
                        adapter2.notifyDataSetChanged();
                        postLoading.setVisibility(View.GONE);
                        if (scrollToPost&&scrollPostId!=null){
                            int scrollTo = adapter2.highlightPost(scrollPostId);
                            postRecycler.scrollToPosition(scrollTo);
                        }
                    }
                }
                else {
                    // A null snapshot only hides the spinner and is not counted toward size.
                    postLoading.setVisibility(View.GONE);
                }

            }).addOnFailureListener((OnFailureListener) error -> {
                // A failure counts toward size just like a success, so when a post fails the posts
                // that did arrive are still sorted and shown. This path also hides the spinner
                // before the last answer arrives.
                counter.getAndIncrement();
                if (counter.get() == size) {
                    Collections.sort(postList2, (o1, o2) -> o2.dateTime.compareTo(o1.dateTime));
                    adapter2.notifyDataSetChanged();
                    if (scrollToPost&&scrollPostId!=null){
                        int scrollTo = adapter2.highlightPost(scrollPostId);
                        postRecycler.scrollToPosition(scrollTo);
                    }
                }
                postLoading.setVisibility(View.GONE);
                // The Snackbar and the log line appear only when the error carries a message.
                if (error.getLocalizedMessage()==null){
                    return;
                }
                Snackbar.make(detailsLoadingCard,error.getLocalizedMessage(),Snackbar.LENGTH_LONG).show();
                Log.d(logTag, "UAA:372: error: "+error.getLocalizedMessage());
            });

        }

    }


    /**
     * Asks for confirmation, and only the Unfollow button writes anything. Cancel has a null
     * listener, so it just closes the dialog.
     */
    public final void showUnfollowDialog(final String uId, final String uName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure?");
        builder.setMessage("If you unfollow, you no longer see his posts. \nYou can follow him again if you change your mind.\n\nDo you still want to continue?");
        DialogInterface.OnClickListener positiveListener = (dialogInterface, which) -> {
            // loadingText is hidden so the card shows only progress while the write runs. Both
            // callbacks make it visible again.
            detailsLoadingCard.findViewById(R.id.loadingText).setVisibility(View.GONE);
            detailsLoadingCard.setVisibility(View.VISIBLE);
            accountLayout.setEnabled(false);
            // arrayRemove takes the signed-in user's id out of the target's acc_FollowerIds.
            firestore.collection("USERS").document("Profile").collection("AllIds")
                    .document(uId).update("acc_FollowerIds", FieldValue.arrayRemove(new Object[]{MainActivityNew.currentUserId}))
                    .addOnFailureListener((OnFailureListener) e -> {
                        Log.d(logTag, "removeFollower: fail:  " + e.getLocalizedMessage());
                        Toast.makeText(this, "failed to Unfollow. Pls Try again!", Toast.LENGTH_SHORT).show();
                        detailsLoadingCard.setVisibility(View.GONE);
                        accountLayout.setEnabled(true);
                        detailsLoadingCard.findViewById(R.id.loadingText).setVisibility(View.VISIBLE);
                    }).addOnSuccessListener((OnSuccessListener<Void>) task -> {
                Log.d(logTag, "removeFollower: SUCCESS");
                showFollowButton();
                isFollowing = false;
                // The count is adjusted from the view text, not re-read from Firestore; for
                // example "12" becomes "11".
                int value = Integer.parseInt(followerCountView.getText().toString().trim());
                value--;
                followerCountView.setText(String.valueOf(value));
                // The second write, to the signed-in user's own following list, starts only after
                // the follower removal succeeds. Its failure does not undo the first write.
                removeFromFollowing(uId,uName);
                detailsLoadingCard.setVisibility(View.GONE);
                accountLayout.setEnabled(true);
                detailsLoadingCard.findViewById(R.id.loadingText).setVisibility(View.VISIBLE);
                if (followCallback!=null){
                    followCallback.onToggle(listPosition, false);
                }
            });
        };
        builder.setPositiveButton("Unfollow", positiveListener);
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A two-step follow. arrayUnion adds the signed-in user's id to the target's acc_FollowerIds,
     * and only after that succeeds does addToFollowing add the target to the signed-in user's
     * acc_FollowingIds.
     */
    public final void addFollower(final String id, final String uName) {
        final String useId = id;
        detailsLoadingCard.findViewById(R.id.loadingText).setVisibility(View.GONE);
        detailsLoadingCard.setVisibility(View.VISIBLE);
        accountLayout.setEnabled(false);
        firestore.collection("USERS").document("Profile")
                .collection("AllIds").document(id)
                .update("acc_FollowerIds", FieldValue.arrayUnion(MainActivityNew.currentUserId))
                .addOnFailureListener((OnFailureListener) e -> {
                    Log.d(logTag, "addFirstFollowerNode: fail:  " + e.getLocalizedMessage());
                    Toast.makeText(this, "failed to Follow. Pls Try again!", Toast.LENGTH_SHORT).show();
                    detailsLoadingCard.setVisibility(View.GONE);
                    detailsLoadingCard.findViewById(R.id.loadingText).setVisibility(View.VISIBLE);
                    accountLayout.setEnabled(true);
                }).addOnSuccessListener((OnSuccessListener<Void>) task -> {
            addToFollowing(id,uName);
            // No notification is sent when the profile is the signed-in user's own. id2 is chosen
            // by loadById, while useId is the id that was passed in.
            String id2 = loadById?userId:selectedUser.userId;
            if (!id2.equals(MainActivityNew.currentUserId)) {
                sendFollowNotification(useId);
            }
            Log.d(logTag, "FollowerAdded: SUCCESS");
            showUnfollowButton();
            isFollowing = true;
            // For example "7" becomes "8".
            int value = Integer.parseInt(followerCountView.getText().toString().trim());
            value++;
            followerCountView.setText(String.valueOf(value));
            detailsLoadingCard.setVisibility(View.GONE);
            detailsLoadingCard.findViewById(R.id.loadingText).setVisibility(View.VISIBLE);
            accountLayout.setEnabled(true);
            if (followCallback!=null){
                followCallback.onToggle(listPosition, true);
            }
        });
    }

    /**
     * Needs the signed-in user's name and picture URL. It uses the cached prefs values when both
     * exist; otherwise it reads the user's own profile document, caches both values, and then
     * sends. The userId parameter shadows the static field and names the recipient.
     */
    public final void sendFollowNotification(String userId){
        // The token is captured now, so the later callback uses the value from when this call
        // began.
        String p_token = loadById?fcmToken: selectedUser.fcmToken;
        String p_uname = prefs.getString("userName",null);
        ownerDpUrl = prefs.getString("dpUrl",null);
        if (p_uname ==null||ownerDpUrl==null) {
            firestore.collection("USERS").document("Profile").collection("AllIds")
                    .document(MainActivityNew.currentUserId)
                    .get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
                        if (snapshot==null){
                            return;
                        }
                        String ownerName = (String) snapshot.get("userName");
                        ownerDpUrl = (String) snapshot.get("dpUrl");
                        prefs.edit().putString("userName",ownerName).apply();
                        prefs.edit().putString("dpUrl",ownerDpUrl).apply();

                        sendFollowerNotification("follow",p_token, ownerName, userId,null);

                    }).addOnFailureListener((OnFailureListener) error -> {
                if (!j1.isOnline(appContext)) {
                    Snackbar.make(detailsLoadingCard, "Turn on the INTERNET!", Snackbar.LENGTH_LONG).show();
                    // An offline failure queues code 1. The replay takes the id from the static
                    // userId or from selectedUser.
                    pendingRetries.add(1);
                    startRetryTimer();
                }
                else {
                    Log.d(logTag, "UserAct: 347: error: "+error.getLocalizedMessage());
                }
            });
        }
        else{
            sendFollowerNotification("follow",p_token,p_uname, userId,null);
        }
    }

    public final void sendFollowerNotification(String type, String p_token, String p_uname, String userId, String postId) {
        String p_uid = MainActivityNew.currentUserId;
        HashMap<String,Object> notifyMap = new HashMap<>();
        notifyMap.put("type",type);
        notifyMap.put("initId",p_uid);
        notifyMap.put("initNm",p_uname);
        notifyMap.put("postId",postId);
        notifyMap.put("dpUrl",ownerDpUrl);
        // The time is stored as a decimal string of epoch milliseconds, not as a number.
        notifyMap.put("timeStamp",""+ Calendar.getInstance().getTimeInMillis());
        // The signed-in user's own cached token, read before the write; it is null when nothing is
        // cached.
        String myToken = prefs.getString("fcmToken",null);

        firestore.collection("USERS").document("Notifications").collection("AllIds")
                .add(notifyMap).addOnFailureListener((OnFailureListener) e->{
                    if (!j1.isOnline(appContext)){
                        Snackbar.make(detailsLoadingCard,"Turn on the INTERNET!",Snackbar.LENGTH_LONG).show();
                        // This failure path uses its own ReconnectCountdown, which replaces
                        // the value held in retryTimer, rather than the pendingRetries queue.
                        retryTimer = new ReconnectCountdown(this, 1500,1000,type,p_token,p_uname,userId,postId);
                        retryTimer.start();
                    }
                })
                .addOnSuccessListener((OnSuccessListener<DocumentReference>) reference->{
                    String nId = reference.getId();
                    // This update has no listeners, so a failure here is not reported.
                    firestore.collection("USERS").document("Profile")
                            .collection("AllIds").document(userId)
                            .update("acc_NewNotifIds",FieldValue.arrayUnion(nId));

                    j1.a(appContext, type, myToken, p_token, p_uname, ownerDpUrl, nId);
                });
    }

    /**
     * Spins the tapped view once and keeps it disabled until the animation ends or is cancelled,
     * so it cannot be tapped again mid-spin.
     */
    public void refresh(View view) {
        view.setEnabled(false);
        Toast.makeText(appContext, "refreshing...", Toast.LENGTH_SHORT).show();

        final View thisView = view;
        view.animate().rotationBy(360).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                thisView.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                thisView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();

        postLoading.setVisibility(View.VISIBLE);

        // When the screen was opened with a UserProfile, this copies its id and name into the
        // static fields, clears scrollPostId so the refresh does not scroll again, and rebinds the
        // cached data. Because userId is now set, the fetch below also runs.
        if (!loadById){
            userId = selectedUser.userId;
            userName = selectedUser.userName;
            scrollPostId = null;
            bindUserData();
        }
        loadUserProfile();
    }

    /**
     * Only hides the view that was clicked.
     */
    public void editProfile(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Removes uId from the signed-in user's acc_FollowingIds. When the screen was opened from
     * CheckFollowersActivity, it also updates that screen's two tabs in place.
     */
    public final void removeFromFollowing(String uId, String uName) {
        firestore.collection("USERS").document("Profile").collection("AllIds")
                .document(MainActivityNew.currentUserId)
                .update("acc_FollowingIds", FieldValue.arrayRemove(new Object[]{uId}))
                .addOnFailureListener((OnFailureListener) (e)->{
                    Toast.makeText(this, "error: "+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    if (!j1.isOnline(appContext)){
                        Snackbar.make(detailsLoadingCard,"Turn on the INTERNET",Snackbar.LENGTH_LONG).show();
                        // An offline failure queues code 3 for the retry timer.
                        pendingRetries.add(3);
                        startRetryTimer();
                    }
                    else {
                        Toast.makeText(appContext, "error: "+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnSuccessListener((OnSuccessListener<Void>) (task)->{
                    Toast.makeText(this, "You've unfollowed "+uName, Toast.LENGTH_SHORT).show();

                    if (followersListener!=null){
                        FollowersListener tabListener = (FollowersListener) followersListener;
                        ProfilePagerAdapter followersAdapter = tabListener.source;
                        // Each fragment is created if it is missing, because both fields are
                        // dereferenced right after.
                        if (followersAdapter.followingFragment==null){
                            followersAdapter.createFragment(0);
                        }
                        if (followersAdapter.followersFragment==null){
                            followersAdapter.createFragment(1);
                        }
                        SearchUserFragment frag1 = followersAdapter.followingFragment;
                        // The index is taken before the removal, so
                        // notifyItemRangeRemoved(index,1) points at the row that held uId.
                        int index = frag1.items.indexOf(uId);
                        frag1.items.remove(uId);
                        frag1.adapter.notifyItemRangeRemoved(index,1);
                        frag1.updateEmptyView();

                        SearchUserFragment frag2 = followersAdapter.followersFragment;
                        // In the followers tab the row stays and is only redrawn, so its follow
                        // state can change.
                        if (frag2.items.contains(uId)){
                            int index2 = frag2.items.indexOf(uId);
                            frag2.adapter.notifyItemChanged(index2);

                        }

                        CheckFollowersActivity outerClass = tabListener.activity;
                        // The tab label uses the size of the static
                        // CheckFollowersActivity.followingIds; for example, 4 ids give "Following
                        // (4)".
                        int count = CheckFollowersActivity.followingIds.size();
                        outerClass.tabLayout.getTabAt(0).setText("Following " +"("+count+")");

                    }

                });
    }

    /**
     * Mirror of removeFromFollowing for a new follow. Code 2 queues a retry when j1.isOnline(appContext)
     * is false.
     */
    public final void addToFollowing(String uId,String uName) {
        firestore.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId).update("acc_FollowingIds", FieldValue.arrayUnion(uId))
                .addOnFailureListener((OnFailureListener) e -> {
                    Toast.makeText(this, "error: "+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    // There is no online branch here, so an online failure only shows the error
                    // toast.
                    if (!j1.isOnline(appContext)){
                        Snackbar.make(detailsLoadingCard,"Turn on the INTERNET",Snackbar.LENGTH_LONG).show();
                        pendingRetries.add(2);
                        startRetryTimer();
                    }
                }).addOnSuccessListener((OnSuccessListener<Void>) task -> {
            Toast.makeText(this, "You're now following "+uName, Toast.LENGTH_SHORT).show();
            if (followersListener!=null){
                FollowersListener tabListener = (FollowersListener) followersListener;
                ProfilePagerAdapter followersAdapter = tabListener.source;
                if (followersAdapter.followingFragment==null){
                    // If the following tab does not exist yet, uId is also recorded once in
                    // pendingIds before createFragment(0) runs.
                    if (!followersAdapter.pendingIds.contains(uId)){
                        followersAdapter.pendingIds.add(uId);
                    }
                    followersAdapter.createFragment(0);
                }
                if (followersAdapter.followersFragment==null){
                    followersAdapter.createFragment(1);
                }
                SearchUserFragment frag2 = followersAdapter.followersFragment;
                if (frag2.items.contains(uId)){
                    int index2 = frag2.items.indexOf(uId);
                    frag2.adapter.notifyItemChanged(index2);
                }

                SearchUserFragment frag1 = followersAdapter.followingFragment;
                // The id is appended only if absent. For example, 4 items become 5 after the add,
                // and the insert is signalled at position 4.
                if (!frag1.items.contains(uId)){
                    frag1.items.add(uId);
                    frag1.adapter.notifyItemRangeInserted(frag1.items.size()-1,1);
                    frag1.updateEmptyView();
                }

                CheckFollowersActivity outerClass = tabListener.activity;
                int count = CheckFollowersActivity.followingIds.size();
                outerClass.tabLayout.getTabAt(0).setText("Following " +"("+count+")");
            }

        });
    }

    /**
     * Schedules another ad attempt through ProfileCountdown, with a 2000 ms total and a 1000 ms tick.
     */
    public static void retryAdLoad(UserAccActivity context){
        // Static so that the anonymous ad listener can call it with the outer activity.
        new ProfileCountdown(context,2000,1000).start();
    }


}

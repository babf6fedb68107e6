/*
 * Shows a scrolling feed of posts read from Firestore, filtered to the user's preferred languages
 * and fetched ten at a time. onCreate first reads the user's profile document to fill
 * preferredLangs and draws a random set of fallbackLangs, then calls loadPosts with no cursor.
 * Later, the scroll listener calls loadPosts with lastDoc to fetch the next page. loadPosts
 * appends each page to the posts list shared with PostFeedAdapter and uses offset to tell the
 * adapter where the new rows start. When a preferred-language page comes back empty, it queries
 * the fallback languages instead, paging with its own cursor lastDoc2.
 */
package com.lorrerix.networkmarketingmillionaire.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.PostFeedAdapter;
import app.model.Post;
import app.ui.home.PostPromptAnimationListener;

import c.c.d.y.k0.j1;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedActivity extends BaseActivity {
    public RecyclerView feedRecycler;
    public View loadingView;
    public SwipeRefreshLayout refreshLayout;
    public FirebaseFirestore firestore;
    /**
     * Values for the main query's whereIn filter on p_lang; fallbackLangs holds other languages,
     * queried only after a preferred-language page returns no documents.
     */
    public ArrayList<String> preferredLangs = new ArrayList<>(),
            fallbackLangs = new ArrayList<>();
    /**
     * Shown while a next page loads; its visibility also serves as the flag that keeps the scroll
     * listener from starting a second load.
     */
    public ProgressBar loadMoreBar;
    /**
     * True only until the first onResume, which passes it to selectMenu and then clears it.
     */
    public boolean firstLoad = true;
    public PostFeedAdapter postAdapter;
    /**
     * Backing list shared with postAdapter; loadPosts appends to it and then reports the inserted
     * range to the adapter.
     */
    public ArrayList<Post> posts = new ArrayList<>();
    /**
     * Paging cursors: lastDoc is the last document of the latest non-empty preferred-language
     * page, lastDoc2 the last of the latest fallback page, and each query starts after its own
     * cursor.
     */
    public DocumentSnapshot lastDoc, lastDoc2;
    /**
     * Number of posts already reported to the adapter, so it is the position where the next page
     * is inserted; zero also means nothing has been shown yet and the loading view is still up.
     */
    public int offset = 0;

    /**
     * Builds an explicit intent that launches this activity from the given context.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FeedActivity.class);
    }

    /**
     * Wires the views and adapter, gets the language lists and then the first page, installs the
     * scroll and refresh listeners, and shows the tap hint on selected open counts before storing
     * the incremented count.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        feedRecycler = findViewById(R.id.rvFeed);
        feedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        feedRecycler.setHasFixedSize(true);

        refreshLayout = findViewById(R.id.refFeed);

        loadingView = findViewById(R.id.loadingFeed);
        loadMoreBar = findViewById(R.id.pbLoadMoreFeed);
        TextView loadingText = loadingView.findViewById(R.id.loadingText);
        loadingText.setText("getting feeds...");

        firestore = FirebaseFirestore.getInstance();

        // The adapter holds the same posts list object, so rows that loadPosts adds later show up
        // once notifyItemRangeInserted is called.
        postAdapter = new PostFeedAdapter(posts, this, false, null);
        feedRecycler.setAdapter(postAdapter);

        // Both lists start empty on a new instance, so this branch runs and the languages are read
        // from the profile document keyed by MainActivityNew.currentUserId.
        if (preferredLangs == null || preferredLangs.isEmpty()) {
            preferredLangs = new ArrayList<>();
            fallbackLangs = new ArrayList<>();
            firestore.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId).get()
                    .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) doc -> {
                        // The profile field is cast straight to a list of strings; loadPosts later
                        // uses that list as the whereIn values.
                        Object langs = doc.get("preferredLangs");
                        if (langs != null) {
                            preferredLangs = (ArrayList<String>) langs;
                            //load fallback languages
                            ArrayList<String> allLangs = new ArrayList<>(Arrays.asList(j1.a()));
                            allLangs.replaceAll(String::toLowerCase);
                            allLangs.removeAll(preferredLangs);
                            int allLangsSize = allLangs.size();
                            ArrayList<String> fallBackLangs = new ArrayList<>();
                            // Ten random draws with repeats skipped, so this gives at most 10
                            // distinct fallback languages. If some draws repeat, it gives fewer,
                            // and none when every language is preferred.
                            for (int i = 0; allLangsSize > 0 && i < 10; i++) {
                                // The bound is the candidate count, so every index is valid; the
                                // loop condition stops a zero bound from reaching nextInt, which
                                // rejects it.
                                int rndInt = new Random().nextInt(allLangsSize);
                                if (!fallBackLangs.contains(allLangs.get(rndInt))) {
                                    fallBackLangs.add(allLangs.get(rndInt));
                                }
                            }
                            // The first page is requested only after both lists are set, because
                            // loadPosts reads preferredLangs and its fallback query reads
                            // fallbackLangs.
                            fallbackLangs = fallBackLangs;
                            //load fallback languages finished

                            loadPosts(null);


                        } else {
                            // Without stored preferences, no posts are requested here; the
                            // language dialog is shown instead, anchored on refreshLayout.
                            MainActivityNew.showLanguageDialog(this, refreshLayout, false);
                        }
                    }).addOnFailureListener((OnFailureListener) e -> {
                Log.e("XXXXX", "getPreferredLangs: " + e);

                // A failed profile read turns the loading card into an error card: the element
                // lolo is hidden, the card is recoloured, and its text is replaced with the error
                // message.
                loadingView.findViewById(R.id.lolo).setVisibility(View.GONE);
                // This cast holds only while loadingFeed is a CardView in the layout.
                CardView cv = (CardView) loadingView;
                cv.setCardBackgroundColor(getColor(R.color.colorAccent));
                TextView loadingText1 = loadingView.findViewById(R.id.loadingText);
                loadingText1.setText("Error: \n" + e.getLocalizedMessage());
            });
        } else {
            loadPosts(null);
        }


        feedRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //here 1 is for down
                if (!recyclerView.canScrollVertically(1) && loadMoreBar.getVisibility() != View.VISIBLE) {
                    loadMoreBar.setVisibility(View.VISIBLE);
                    // The bar stays up until the page arrives, so further scroll callbacks at the
                    // bottom ask for nothing more. Each load asks for the page after lastDoc.
                    loadPosts(lastDoc);
                }
            }
        });

        // Refresh recreates the activity rather than reloading in place, so offset, cursors, posts
        // and both language lists start again from their initial values.
        refreshLayout.setOnRefreshListener(this::recreate);

        // show the tap hint on selected app open counts
        SharedPreferences pref = getSharedPreferences("com.mlm.billionairePrefs", Context.MODE_PRIVATE);
        // The stored value counts earlier opens and is saved incremented below, so the hint shows
        // on the first open (count 0), the third (count 2), and so on through the listed values.
        int count = pref.getInt("OPEN_COUNT", 0);
        ArrayList<Integer> openCountList = new ArrayList<>(17);
        openCountList.add(0);
        openCountList.add(2);
        openCountList.add(8);
        openCountList.add(15);
        openCountList.add(25);
        openCountList.add(50);
        openCountList.add(70);
        openCountList.add(90);
        openCountList.add(120);
        openCountList.add(150);
        openCountList.add(175);
        openCountList.add(200);
        openCountList.add(225);
        openCountList.add(250);
        openCountList.add(300);
        openCountList.add(330);
        openCountList.add(350);
        // contains compares the boxed count by value, so a count of 15 matches, while counts above
        // 350 never show the hint.
        if(openCountList.contains(count)){
            Animation animationFadeIn
                    = AnimationUtils.loadAnimation(this, R.anim.finger_anim);
            ImageView iv = findViewById(R.id.ivClickShow);
            LinearLayout clickShow = findViewById(R.id.bgClickShow);
            View disableBackground = findViewById(R.id.disableBackground);
            iv.setVisibility(View.VISIBLE);
            disableBackground.setVisibility(View.VISIBLE);
            clickShow.setVisibility(View.VISIBLE);
            iv.setAnimation(animationFadeIn);
            // The listener gets the finger image, the dimming background and the hint layout that
            // were just made visible.
            animationFadeIn.setAnimationListener(new PostPromptAnimationListener(this, iv, disableBackground, clickShow));
        }

        //save count here
        pref.edit().putInt("OPEN_COUNT", count + 1).apply();

        Log.d("XXXXX", "OPEN_COUNT: " + (count + 1));
    }

    /**
     * Fetches up to ten posts whose p_lang is in preferredLangs, starting after endingDoc when one
     * is given, and appends them to posts; a null endingDoc starts from the first match and resets
     * offset. An empty page switches to a fallback-language query instead. Every success and
     * failure handler stops the refresh spinner.
     */
    public final void loadPosts(DocumentSnapshot endingDoc) {
        Log.d("XXXXX", "loadPosts: preferredLangs "+preferredLangs);
        Query q = firestore.collection("USERS").document("Posts").collection("AllIds");

        Query finalQ;
        if (endingDoc != null) {
            finalQ = q.whereIn("p_lang", preferredLangs).startAfter(endingDoc);

        } else {
            // Resetting offset makes a cursorless load insert at position 0, and it keeps the
            // loading-view checks keyed on offset == 0 true for that first page.
            offset = 0;
            finalQ = q.whereIn("p_lang", preferredLangs);
        }
        finalQ.limit(10L).get()
                .addOnSuccessListener((OnSuccessListener<QuerySnapshot>) qds -> {
                    refreshLayout.setRefreshing(false);

                    if (qds != null) {
                        int docSize = qds.size();
                        if (docSize > 0) {
                            ArrayList<DocumentSnapshot> docList = (ArrayList) qds.getDocuments();
                            // The last document of the page becomes the cursor for the next
                            // scroll-triggered load.
                            lastDoc = docList.get(docSize - 1);

                            // Counts documents turned into posts; the adapter is notified only
                            // when the count reaches docSize, so the whole page is announced as
                            // one range after every post has been added.
                            AtomicInteger atomicInteger = new AtomicInteger();

                            for (DocumentSnapshot ds : qds) {
                                String postData = (String) ds.get("p_data"),
                                        post_lang = (String) ds.get("p_lang"),
                                        post_link = (String) ds.get("p_link");
                                int fontSize;
                                // Firestore returns whole numbers as Long, hence the unboxing; the
                                // text size is then narrowed to int.
                                fontSize = ((Long) ds.get("p_txtSize")).intValue();

                                long textColorStr = (Long) ds.get("p_txtClr");
                                long bgColorStr = (Long) ds.get("p_bgClr");
                                String textFont = (String) ds.get("p_txtFont");

                                boolean isBold = (boolean) ds.get("p_isBold");
                                boolean isItalic = (boolean) ds.get("p_isItalic");
                                String datetime = (String) ds.get("p_dateTime");
                                String senderId = (String) ds.get("senderId"),
                                        senderName = (String) ds.get("senderNm");
                                Object ownerDpUrlObj = ds.get("ownerDpUrl"),
                                        countryObj = ds.get("senderCntry");

                                // A missing profile picture URL or country becomes the literal
                                // string "null" rather than a null reference.
                                String ownerDpUrl = "null";
                                if (ownerDpUrlObj != null) {
                                    ownerDpUrl = (String) ownerDpUrlObj;
                                }
                                String senderCountry = "null";
                                if (countryObj != null) {
                                    senderCountry = (String) countryObj;
                                }

                                long likeCount = (long) ds.get("z_like");
                                long commentCount = (long) ds.get("z_comment");
                                long shareCount = (long) ds.get("z_share");
                                // The post keeps the document id and the z_likerList field as its
                                // liker list.
                                Post newPost = new Post(postData, post_lang, post_link, fontSize, textColorStr, bgColorStr, textFont, isBold, isItalic, senderId, senderName, ownerDpUrl, senderCountry, datetime, likeCount, commentCount, shareCount, ds.getId(), (ArrayList<String>) ds.get("z_likerList"));
                                posts.add(newPost);
                                atomicInteger.getAndIncrement();
                                if (atomicInteger.get() >= docSize) {
                                    // For example, with offset 10 and a page of 7, positions 10
                                    // through 16 are reported as inserted.
                                    postAdapter.notifyItemRangeInserted(offset, docSize);
                                    // offset still at 0 means this is the first page shown, so the
                                    // full-screen loading view is removed.
                                    if (offset == 0) {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    // Example: a first page of 10 moves offset from 0 to 10, and a
                                    // second page of 10 moves it to 20.
                                    offset = offset + docSize;
                                    loadMoreBar.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Log.d("XXXXX", "206:docSize: " + docSize);
                            // An empty preferred-language page falls back to the other languages,
                            // paged by lastDoc2 on its own; lastDoc stays unchanged, so each later
                            // scroll first asks again for preferred posts after that same cursor.
                            DocumentSnapshot endingDoc2 = lastDoc2;
                            Query q2 = firestore.collection("USERS").document("Posts").collection("AllIds");
                            Query finalQ2;
                            if (endingDoc2 != null) {
                                finalQ2 = q2.whereIn("p_lang", fallbackLangs).startAfter(endingDoc2);

                            } else {
                                // With no earlier fallback page, the fallback query starts from
                                // its first matching document.
                                finalQ2 = q2.whereIn("p_lang", fallbackLangs);
                            }
                            finalQ2.limit(10L).get()
                                    .addOnSuccessListener((OnSuccessListener<QuerySnapshot>) qds2 -> {
                                        refreshLayout.setRefreshing(false);

                                        if (qds2 != null) {
                                            int docSize2 = qds2.size();
                                            Log.d("XXXXX", "297:docSize: " + docSize2);
                                            if (docSize2 > 0) {
                                                ArrayList<DocumentSnapshot> docList2 = (ArrayList) qds2.getDocuments();
                                                // Advances the fallback cursor, so the next fallback
                                                // load continues after this page.
                                                lastDoc2 = docList2.get(docSize2 - 1);
                                                AtomicInteger atomicInteger2 = new AtomicInteger();

                                                for (DocumentSnapshot ds2 : qds2) {
                                                    String postData2 = (String) ds2.get("p_data"),
                                                            post_lang2 = (String) ds2.get("p_lang"),
                                                            post_link2 = (String) ds2.get("p_link");

                                                    int fontSize;
                                                    fontSize = ((Long) ds2.get("p_txtSize")).intValue();

                                                    long textColorStr2 = (Long) ds2.get("p_txtClr");
                                                    long bgColorStr2 = (Long) ds2.get("p_bgClr");
                                                    String textFont2 = (String) ds2.get("p_txtFont");

                                                    boolean isBold2 = (boolean) ds2.get("p_isBold");
                                                    boolean isItalic2 = (boolean) ds2.get("p_isItalic");
                                                    String datetime2 = (String) ds2.get("p_dateTime");
                                                    String senderId2 = (String) ds2.get("senderId"),
                                                            senderName2 = (String) ds2.get("senderNm");
                                                    Object ownerDpUrlObj2 = ds2.get("ownerDpUrl"),
                                                            countryObj2 = ds2.get("senderCntry");

                                                    String ownerDpUrl2 = "null";
                                                    if (ownerDpUrlObj2 != null) {
                                                        ownerDpUrl2 = (String) ownerDpUrlObj2;
                                                    }
                                                    String senderCountry2 = "null";
                                                    if (countryObj2 != null) {
                                                        senderCountry2 = (String) countryObj2;
                                                    }

                                                    long likeCount2 = (long) ds2.get("z_like");
                                                    long commentCount2 = (long) ds2.get("z_comment");
                                                    long shareCount2 = (long) ds2.get("z_share");
                                                    // Fallback posts go into the same list and adapter
                                                    // as preferred ones, after whatever rows are already
                                                    // shown.
                                                    Post newPost2 = new Post(postData2, post_lang2, post_link2, fontSize, textColorStr2, bgColorStr2, textFont2, isBold2, isItalic2, senderId2, senderName2, ownerDpUrl2, senderCountry2, datetime2, likeCount2, commentCount2, shareCount2, ds2.getId(), (ArrayList<String>) ds2.get("z_likerList"));
                                                    posts.add(newPost2);
                                                    atomicInteger2.getAndIncrement();
                                                    if (atomicInteger2.get() >= docSize2) {
                                                        // Shares offset with the preferred path, so fallback
                                                        // rows are inserted directly after the existing rows
                                                        // and offset advances by their count.
                                                        postAdapter.notifyItemRangeInserted(offset, docSize2);
                                                        if (offset == 0) {
                                                            loadingView.setVisibility(View.GONE);
                                                        }
                                                        offset = offset + docSize2;
                                                        loadMoreBar.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                // An empty fallback page ends this load without
                                                // adding rows; hiding the bar lets a later scroll to
                                                // the bottom try again.
                                                loadMoreBar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // With no result object, only the full-screen loading
                                            // view is hidden.
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    }).addOnFailureListener((OnFailureListener) e -> {
                                refreshLayout.setRefreshing(false);
                                if (offset == 0) {
                                    loadingView.setVisibility(View.GONE);
                                }
                                loadMoreBar.setVisibility(View.GONE);
                                // internetConnected and showNoInternet come from BaseActivity;
                                // without a connection, the no-internet display replaces the error
                                // snackbar.
                                if (!internetConnected) {
                                    showNoInternet();
                                    return;
                                }
                                // With no message, the user sees nothing, although the spinner and
                                // bars are already hidden above.
                                if (e.getLocalizedMessage() == null) {
                                    return;
                                }
                                Snackbar.make(feedRecycler, e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                                Log.e("XXXXX", "FA:359: error: " + e);
                            });
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                }).addOnFailureListener((OnFailureListener) e -> {
            // Same cleanup as the fallback failure: the spinner stops, the loading view is hidden
            // only if nothing has been shown yet, and the load-more bar is hidden so scrolling can
            // retry.
            refreshLayout.setRefreshing(false);
            if (offset == 0) {
                loadingView.setVisibility(View.GONE);
            }
            loadMoreBar.setVisibility(View.GONE);
            if (!internetConnected) {
                showNoInternet();
                return;
            }
            if (e.getLocalizedMessage() == null) {
                return;
            }
            Snackbar.make(feedRecycler, e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            Log.e("XXXXX", "FA:268: error: " + e);
        });
    }

    /**
     * Passes firstLoad to selectMenu along with 103; it is true only on the first resume after
     * creation and false on every later one.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectMenu(103, firstLoad);
        firstLoad = false;
    }
}

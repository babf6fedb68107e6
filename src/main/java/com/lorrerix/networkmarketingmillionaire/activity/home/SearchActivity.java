/*
 * Lists every user profile read from Firestore and filters it by name as the user types. onCreate
 * starts one read of all profile documents; on success each document becomes a UserProfile in the
 * users field, and a new adapter shows them. The search box never queries Firestore again: each
 * text change scans the users already loaded, builds a fresh adapter over the matches and swaps it
 * in.
 */
package com.lorrerix.networkmarketingmillionaire.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SearchUserAdapter;
import app.model.UserProfile;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    /**
     * Filled once by the profile read; the filter only reads it and puts matches in a separate
     * list, so clearing the search box brings every user back.
     */
    public ArrayList<UserProfile> users;
    public SearchUserAdapter userAdapter;
    public RecyclerView userRecyclerView;
    public ProgressBar loadMoreBar;
    /**
     * True until the first onResume passes it to selectMenu.
     */
    public boolean firstResume = true;

    public Context activityContext;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        View actionBar = findViewById(R.id.actionBar);
        TextView textViewTitle = actionBar.findViewById(R.id.tvTitle);
        textViewTitle.setText("Search Users");

        View imageViewBackArrow = actionBar.findViewById(R.id.ivUpBtn);
        imageViewBackArrow.setOnClickListener(v -> {
            onBackPressed();
        });

        activityContext = this;

        SearchView searchView = findViewById(R.id.searchUser);
        userRecyclerView = findViewById(R.id.rvSearchUser);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        userRecyclerView.setHasFixedSize(true);
        loadMoreBar = findViewById(R.id.pbLoadMore);

        users = new ArrayList<>();

        FirebaseFirestore firestore5 = FirebaseFirestore.getInstance();
        // One unfiltered read of the whole profile collection; both listeners hide loadMoreBar,
        // whichever way the read ends.
        firestore5.collection("USERS").document("Profile").collection("AllIds").get().addOnFailureListener((OnFailureListener) e -> {
            loadMoreBar.setVisibility(View.GONE);
            // On failure, either the no-internet screen or a toast with the error text is shown,
            // depending on internetConnected.
            if (!internetConnected) {
                showNoInternet();
            } else {
                Toast.makeText(activityContext, "error: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Log.d("XXXXX", "SA:112: failure: " + e.getLocalizedMessage());
            }
        }).addOnSuccessListener((OnSuccessListener<QuerySnapshot>) snapshotData -> {

            if (snapshotData != null) {
                for (QueryDocumentSnapshot doc : snapshotData) {

                    // A field missing from a document gives null, so a profile may hold null
                    // values; the filter below skips users without a name.
                    String userProfileUrl = (String) doc.get("dpUrl");
                    String userName = (String) doc.get("userName");
                    String userMail = (String) doc.get("userMail");
                    String fcmToken = (String) doc.get("fcmToken");
                    String userCountry = (String) doc.get("userCountry");
                    ArrayList<String> userPostIds = (ArrayList<String>) doc.get("acc_PostIds");
                    ArrayList<String> userFollowerIds = (ArrayList<String>) doc.get("acc_FollowerIds");
                    // The document id serves as the user id.
                    String userId = doc.getId();

                    UserProfile user = new UserProfile(userProfileUrl, userName, userMail, userCountry, userId, fcmToken, userPostIds, userFollowerIds);

                    users.add(user);
                }

                // The adapter is created only after the whole snapshot has been read, so the list
                // appears in one step.
                userAdapter = new SearchUserAdapter(activityContext, users);
                userRecyclerView.setAdapter(userAdapter);

            } else {
                Toast.makeText(SearchActivity.this,
                        "something went wrong. Try Again!", Toast.LENGTH_SHORT).show();
                Log.d("XXXXX", "SA:117: getUserList: snapshotData == null");
            }
            // Hidden after a successful read whether or not data came back, as after a failure.
            loadMoreBar.setVisibility(View.GONE);
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because filtering already happens on each change;
                // returning true marks the event as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Narrows the users already loaded to those whose name holds the text, case
                // ignored; an empty box shows them all again.
                String text = newText.toLowerCase();
                ArrayList<UserProfile> found = new ArrayList<>();
                for (UserProfile user : users) {
                    // Typing "AN" becomes "an", which matches a user named "Banner" because the
                    // name is lowered too.
                    if (user.userName != null && user.userName.toLowerCase().contains(text)) {
                        found.add(user);
                    }
                }
                // Text typed before the read finishes filters the still-empty list and shows
                // nothing; the later successful read then sets an adapter over all users, whatever
                // the query text.
                userAdapter = new SearchUserAdapter(activityContext, found);
                userRecyclerView.setAdapter(userAdapter);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // selectMenu is told whether this is the first resume; later resumes pass false.
        selectMenu(102, firstResume);
        firstResume = false;
    }
}

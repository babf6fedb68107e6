package com.lorrerix.networkmarketingmillionaire.activity.user_profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import c.c.d.y.k0.j1;
import app.adapters.ProfilePagerAdapter;
import app.timers.FollowersListener;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import java.util.ArrayList;

/**
 * The signed-in user's following (tab 0) and followers (tab 1) lists. A profile opened from a list
 * gets a FollowersListener, so a follow or unfollow made there updates these lists and tab 0's label.
 */
public class CheckFollowersActivity extends AppCompatActivity {

    /**
     * Handed through the lists to UserAccActivity; FollowersListener is the one kind.
     */
    public interface FollowChangeListener {
    }

    /**
     * The same list object as tab 0's items, so its size is the following count.
     */
    public static ArrayList<String> followingIds = new ArrayList<>();
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_followers);
        tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // Both pages are built at once, so UserAccActivity finds both lists with their adapters.
        viewPager.setOffscreenPageLimit(1);

        if (MainActivityNew.currentUserId == null) {
            MainActivityNew.currentUserId = j1.h();
        }
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId).get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
            ArrayList<String> following = (ArrayList<String>) snapshot.get("acc_FollowingIds");
            ArrayList<String> followers = (ArrayList<String>) snapshot.get("acc_FollowerIds");
            followingIds = following == null ? new ArrayList<>() : following;
            ArrayList<String> followerIds = followers == null ? new ArrayList<>() : followers;
            ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(this, followingIds, followerIds);
            pagerAdapter.pagerListener = new FollowersListener(this, pagerAdapter);
            viewPager.setAdapter(pagerAdapter);
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(position == 0
                    ? "Following (" + followingIds.size() + ")" : "Followers (" + followerIds.size() + ")")).attach();
        });
    }
}

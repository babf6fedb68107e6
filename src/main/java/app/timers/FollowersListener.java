/*
 * Implements CheckFollowersActivity.FollowChangeListener by keeping the activity and profile pager
 * adapter given at construction in final fields; no other members are declared here.
 */
package app.timers;

import app.adapters.ProfilePagerAdapter;

import com.lorrerix.networkmarketingmillionaire.activity.user_profile.CheckFollowersActivity;

public class FollowersListener implements CheckFollowersActivity.FollowChangeListener {
    public final CheckFollowersActivity activity;
    public final ProfilePagerAdapter source;

    public FollowersListener(CheckFollowersActivity activity, ProfilePagerAdapter source) {
        this.activity = activity;
        this.source = source;
    }
}

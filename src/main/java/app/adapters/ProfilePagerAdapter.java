package app.adapters;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import b.m.d.m;
import b.m.d.p;

import app.search.SearchUserFragment;

import com.lorrerix.networkmarketingmillionaire.activity.user_profile.CheckFollowersActivity;

import java.util.ArrayList;

/**
 * Two tabs: position 0 shows followers, any other position shows following.
 */
public class ProfilePagerAdapter extends FragmentStateAdapter {
    /**
     * Read when a page is created, so set it before the pager builds its fragments.
     */
    public CheckFollowersActivity.PagerListener pagerListener;
    public ArrayList<String> followingIds, followerIds;
    /**
     * These fields hold the most recently created fragment for each tab.
     */
    public SearchUserFragment followingFragment, followersFragment;

    public ProfilePagerAdapter(p fragmentManager, ArrayList<String> followingIds, ArrayList<String> followerIds) {
        super(fragmentManager);
        this.followingIds = followingIds;
        this.followerIds = followerIds;
    }

    @Override
    public m e(int position) {

        if (position==0) {
            followersFragment =new SearchUserFragment(followerIds, pagerListener);
                    return followersFragment;
        }else {

            followingFragment =new SearchUserFragment(followingIds, pagerListener);
                    return followingFragment;
        }
    }

    @Override
    public int b() {
        // Fixed at 2, so e() only receives 0 or 1.
        return 2;
    }


}

/*
 * Supplies the two pages of a follow screen, each a SearchUserFragment built over a list of user
 * ids, and keeps a reference to the last fragment built for each page. pagerListener is read when
 * a page is created, so it has to be set before the pager asks for fragments.
 */
package app.adapters;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.search.SearchUserFragment;

import com.lorrerix.networkmarketingmillionaire.activity.user_profile.CheckFollowersActivity;

import java.util.ArrayList;

/**
 * Two tabs: position 0 shows following, any other position shows followers.
 */
public class ProfilePagerAdapter extends FragmentStateAdapter {
    public CheckFollowersActivity.FollowChangeListener pagerListener;
    /**
     * Only pendingIds gets a new list here; the other two lists come from the constructor.
     */
    public ArrayList<String> followingIds, followerIds, pendingIds = new ArrayList<>();
    public SearchUserFragment followersFragment, followingFragment;

    public ProfilePagerAdapter(FragmentActivity fragmentManager, ArrayList<String> followingIds, ArrayList<String> followerIds) {
        super(fragmentManager);
        this.followingIds = followingIds;
        this.followerIds = followerIds;
    }

    @Override
    public Fragment createFragment(int position) {

        // Each call builds a new fragment and overwrites the stored field, so the field points at
        // the latest fragment built for that page.
        if (position==0) {
            followingFragment =new SearchUserFragment(followingIds, pagerListener);
                    return followingFragment;
        }else {

            followersFragment =new SearchUserFragment(followerIds, pagerListener);
                    return followersFragment;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 2, so createFragment() only receives 0 or 1.
        return 2;
    }


}

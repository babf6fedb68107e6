/*
 * Supplies ViewPager2 pages, one per entry in views. Each page is a ChannelsFragment built from
 * the matching entries of postLists and likedIdLists, or from empty lists when postLists is null
 * or empty. Every created fragment is appended to the static fragments list, which each new
 * adapter replaces.
 */
package app.adapters;

import android.view.View;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.ItemInfo;
import app.search.ChannelsFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class PostPagerAdapter extends FragmentStateAdapter {
    public ArrayList<View> views;
    public ArrayList<ArrayList<ItemInfo>> postLists;
    public ArrayList<ArrayList<Integer>> likedIdLists;
    /**
     * Static and reset by each new adapter. Every createFragment() call appends the fragment it creates.
     */
    public static ArrayList<ChannelsFragment> fragments;

    public PostPagerAdapter(FragmentActivity fragmentManager
            , ArrayList<View> views, ArrayList<ArrayList<ItemInfo>> postLists
            , ArrayList<ArrayList<Integer>> likedIdLists) {
        super(fragmentManager);
        this.views = views;
        this.postLists = postLists;
        this.likedIdLists = likedIdLists;
        fragments = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        // The page count comes from views, so postLists and likedIdLists need an entry for every
        // page whenever postLists is non-empty.
        return views.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Falls back to an empty page for every position if there are no post lists.
        if (postLists != null && postLists.size() > 0) {
            ChannelsFragment fragment = new ChannelsFragment(postLists.get(position),
                    likedIdLists.get(position));
            fragments.add(fragment);
            return fragment;
        } else {
            ChannelsFragment fragment = new ChannelsFragment(new ArrayList<ItemInfo>()
                    , new ArrayList<Integer>());
            fragments.add(fragment);
            return fragment;
        }
    }
}

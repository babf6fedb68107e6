package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.d.m;

import com.lorrerix.networkmarketingmillionaire.R;

import app.adapters.ChannelAdapter;
import app.model.ItemInfo;

import java.util.ArrayList;

/**
 * channelIds and adapter are static, so every instance shares them and the last one set wins.
 */
public class ChannelsFragment extends m {
    public ArrayList<ItemInfo> channels;
    public static ArrayList<Integer> channelIds;

    public ChannelsFragment() {
    }

    /**
     * Writes the static channelIds. The no-argument constructor leaves channels null and keeps the
     * channelIds from an earlier instance.
     */
    public ChannelsFragment(ArrayList<ItemInfo> channels, ArrayList<Integer> channelIds) {
        this.channels = channels;
        ChannelsFragment.channelIds = channelIds;
    }

    public static RecyclerView.e_2 adapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tab_youtubeChannels = inflater.inflate(R.layout.fragment_y_t_channels, container, false);

        RecyclerView rvYTChannels = tab_youtubeChannels.findViewById(R.id.rvYTChannels);
        rvYTChannels.setLayoutManager(new LinearLayoutManager(i()));
        rvYTChannels.setHasFixedSize(true);

        // Each view creation replaces the static adapter.
        adapter = new ChannelAdapter(I(), channels, channelIds);
        rvYTChannels.setAdapter(adapter);

        return tab_youtubeChannels;
    }
}

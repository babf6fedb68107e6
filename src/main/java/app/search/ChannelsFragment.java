package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.lorrerix.networkmarketingmillionaire.R;

import app.adapters.ChannelAdapter;
import app.model.ItemInfo;

import java.util.ArrayList;

/**
 * adPositions and adapter are static, so every instance shares them and the last one set wins.
 */
public class ChannelsFragment extends Fragment {
    public ArrayList<ItemInfo> channels;
    public static ArrayList<Integer> adPositions;

    public ChannelsFragment() {
    }

    /**
     * Writes the static adPositions. The no-argument constructor leaves channels null and keeps the
     * adPositions from an earlier instance.
     */
    public ChannelsFragment(ArrayList<ItemInfo> channels, ArrayList<Integer> adPositions) {
        this.channels = channels;
        ChannelsFragment.adPositions = adPositions;
    }

    public static RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tab_youtubeChannels = inflater.inflate(R.layout.fragment_y_t_channels, container, false);

        RecyclerView rvYTChannels = tab_youtubeChannels.findViewById(R.id.rvYTChannels);
        rvYTChannels.setLayoutManager(new LinearLayoutManager(getContext()));
        rvYTChannels.setHasFixedSize(true);

        // Each view creation replaces the static adapter.
        adapter = new ChannelAdapter(requireContext(), channels, adPositions);
        rvYTChannels.setAdapter(adapter);

        return tab_youtubeChannels;
    }
}

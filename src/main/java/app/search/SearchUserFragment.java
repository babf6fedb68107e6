/*
 * Shows a given list of user ids as rows. It reuses the search screen layout with its bars hidden.
 * Each bind reads that user's Firestore document, fills the name, and loads the avatar through
 * Picasso. A ThumbnailTarget stores the loaded bitmap in a one-slot array that the row's click
 * handler reads. A click opens UserAccActivity with a UserProfile built from the document, that
 * bitmap, the row position and the follow-change listener.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.d.y.k0.j1;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.CheckFollowersActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.UserProfile;

import java.util.ArrayList;

public class SearchUserFragment extends Fragment {

    /**
     * The same list object is handed to the adapter, so updateEmptyView and the rows always see
     * one list; left null by the no-argument constructor.
     */
    public ArrayList<String> items;
    public CheckFollowersActivity.FollowChangeListener listener;

    public UserAdapter adapter;

    /**
     * Assigned only in onCreateView, so updateEmptyView must not run before the view exists.
     */
    public TextView emptyView;

    public SearchUserFragment() {
    }

    public SearchUserFragment(ArrayList<String> items, CheckFollowersActivity.FollowChangeListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The search layout is reused: its bottom bar, search box and action bar are hidden so
        // only the list and the empty text remain.
        View v = inflater.inflate(R.layout.activity_search, container, false);
        v.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        v.findViewById(R.id.searchUser).setVisibility(View.GONE);
        v.findViewById(R.id.actionBar).setVisibility(View.GONE);

        emptyView = v.findViewById(R.id.tvEmpty);

        RecyclerView rvUser = v.findViewById(R.id.rvSearchUser);

        rvUser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvUser.setHasFixedSize(true);
        // Kept in a field so the owner can notify the adapter after changing items.
        rvUser.setAdapter(adapter = new UserAdapter(getContext(), items, listener));

        // The toast only warns: the list is still built and rows still fetch when j1.isOnline returns
        // false.
        if (!j1.isOnline(requireContext())) {
            Toast toast = Toast.makeText(getContext(), "Please turn on the INTERNET", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // The whole list is supplied up front, so the load-more spinner is hidden for good.
        v.findViewById(R.id.pbLoadMore).setVisibility(View.GONE);

        return v;
    }

    /**
     * Shows the empty text only when the list has no ids, for example size 0 gives VISIBLE and
     * size 3 gives GONE.
     */
    public final void updateEmptyView() {
        emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public static class UserAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<String> items;
        public CheckFollowersActivity.FollowChangeListener listener;

        public UserAdapter(Context context, ArrayList<String> items, CheckFollowersActivity.FollowChangeListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View userView = LayoutInflater.from(context).inflate(R.layout.z_search_user_layout, parent, false);
            return new UserViewHolder(userView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            UserViewHolder holder = (UserViewHolder) viewHolder;
            // The tag records which user this row now shows, so the asynchronous read below can
            // detect that the holder was reused.
            String userId = items.get(position);
            holder.itemView.setTag(userId);
            // Reads USERS/Profile/AllIds/{userId} on every bind with no caching, so scrolling back
            // re-reads; only success is handled, and a failed read leaves the row as it was.
            FirebaseFirestore.getInstance()
                    .collection("USERS")
                    .document("Profile")
                    .collection("AllIds")
                    .document(userId)
                    .get()
                    .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) documentSnapshot -> {
                        // A row rebound to another user since this read began is left to that
                        // user's read.
                        if (!userId.equals(holder.itemView.getTag())) return;
                        if (documentSnapshot == null) {
                            Toast.makeText(context, "user: null\n  RETRY!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each value is read by key and cast; a missing key yields null, while a
                        // value of another type throws ClassCastException.
                        final String imageUrl = (String) documentSnapshot.get("dpUrl");
                        final String userName = (String) documentSnapshot.get("userName");
                        final String email = (String) documentSnapshot.get("userMail");
                        final String fcmToken = (String) documentSnapshot.get("fcmToken");
                        final String country = (String) documentSnapshot.get("userCountry");
                        //noinspection unchecked
                        final ArrayList<String> acc_PostIds = (ArrayList<String>) documentSnapshot.get("acc_PostIds");
                        //noinspection unchecked
                        final ArrayList<String> acc_FollowerIds = (ArrayList<String>) documentSnapshot.get("acc_FollowerIds");

                        holder.nameView.setText(userName);

                        // A one-element array lets ThumbnailTarget fill in the bitmap after the
                        // asynchronous load, while the click lambda below, created earlier, still
                        // reads the latest value; it is null if the row is clicked before the
                        // image arrives.
                        final Bitmap[] bitmaps = {null};
                        RequestCreator request = Picasso.get().load(imageUrl);
                        request.placeholder(R.drawable.dp_placeholder);
                        request.into(holder.avatar, new ThumbnailTarget(this, holder, bitmaps, imageUrl));

                        final UserProfile profile = new UserProfile(
                                imageUrl, userName, email, country, userId,
                                fcmToken, acc_PostIds, acc_FollowerIds
                        );

                        holder.itemView.setOnClickListener(view -> {
                            // position is the value captured at bind time, and the bitmap may
                            // still be null.
                            Intent intent = UserAccActivity.createIntentWithUser(context, profile, bitmaps[0], position, listener, null);
                            context.startActivity(intent);
                        });
                    });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the avatar and name views once per row view so binding does not search the layout
     * again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.ivUserImage);
            this.nameView = itemView.findViewById(R.id.tvUserName);
        }
    }

}

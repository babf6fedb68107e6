/*
 * Binds a list of notifications to a RecyclerView, choosing an unread or read row layout per item,
 * showing the timestamp as a relative age and picking an icon by type. Tapping a row or avatar
 * opens a profile screen, and for unread items markAsRead moves the id from the user's new-ids
 * array to the old-ids array in Firestore. When that move succeeds the item's unread flag is
 * cleared and its row redrawn, which switches it to the read layout. appendItems adds later pages
 * to the same list that binding and getItemCount read.
 */
package app.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NotificationItem;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Rows use view type 0 for unread items and 1 for read ones (see getItemViewType).
 */
public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * Millisecond durations used to sort a notification's age into the wording buckets below.
     */
    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    public Context context;
    public ArrayList<NotificationItem> items;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> items) {
        this.context = context;

        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view;

        // getItemViewType returns only 0 or 1: 0 (unread) inflates the new-notification layout,
        // anything else the old one; both use NotificationViewHolder, so both layouts need the
        // same view ids.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.z_notif_layout_new, parent, false);
            return new NotificationViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.z_notif_layout_old, parent, false);
            return new NotificationViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

        final NotificationItem item = items.get(position);

        viewHolder.bodyText.setText(item.text);

        // timeStamp is a string; a non-numeric value throws NumberFormatException and binding
        // fails.
        long timeMillis = Long.parseLong(item.timeStamp);

        // Timestamps below 10^12 are in seconds
        if (timeMillis < 1000000000_000L) {
            // Example: 1700000000 in seconds becomes 1700000000000 ms; a value already in
            // milliseconds is left unchanged.
            timeMillis *= 1000;
        }

        long currentTimeMillis = System.currentTimeMillis();
        String time = null;
        // Future or non-positive times leave time null, and setText(null) shows an empty label.
        if (timeMillis <= currentTimeMillis && timeMillis > 0) {
            long gap = currentTimeMillis - timeMillis;
            if (gap < 60 * ONE_SECOND) {
                time = "just now";
            } else if (gap < 2 * ONE_MINUTE) {
                time = "a minute ago";
            } else if (gap < 50 * ONE_MINUTE) {
                // Integer division truncates: a gap of 450000 ms (7.5 minutes) gives 7 minutes
                // ago; this branch starts at 2 minutes.
                time = gap / ONE_MINUTE + " minutes ago";
            } else if (gap < 90 * ONE_MINUTE) {
                time = "an hour ago";
            } else if (gap < 24 * ONE_HOUR) {
                // Starts at 90 minutes; a gap of 5.5 hours gives 19800000 / 3600000 = 5, shown as
                // 5 hours ago.
                time = gap / ONE_HOUR + " hours ago";
            } else if (gap < 48 * ONE_HOUR) {
                time = "yesterday";
            } else {
                // Reached from 48 hours on; a 50-hour gap gives 50 / 24 = 2 days ago.
                time = gap / ONE_DAY + " days ago";
            }
        }

        viewHolder.timeStampText.setText(time);

        // The placeholder shows until the sender's picture loads; the null callback means load
        // results are not reported back.
        RequestCreator thumbRequest = Picasso.get().load(item.senderDpUrl);
        thumbRequest.placeholder(R.drawable.lady_dp);
        thumbRequest.into(viewHolder.avatarView, null);

        int typeIconRes;
        switch (item.type) {
            case "follow":
                typeIconRes = R.drawable.follow;
                break;
            case "comment":
                typeIconRes = R.drawable.comment;
                break;
            case "like":
                typeIconRes = R.drawable.heart;
                break;
            case "share":
                typeIconRes = R.drawable.share;
                break;
            // Unknown types fall back to the heart icon, the same one likes use.
            default:
                typeIconRes = R.drawable.heart;
        }
        Picasso.get().load(typeIconRes).into(viewHolder.typeIcon, null);

        viewHolder.itemView.setOnClickListener(view -> {
            int action;
            // Maps the type to an action code: 0 (follow) opens the notifying user's profile, 1 to
            // 3 open the current user's own profile with the post id, and unknown types do
            // nothing.
            switch (item.type) {
                case "like":
                    action = 1;
                    break;
                case "share":
                    action = 3;
                    break;
                case "comment":
                    action = 2;
                    break;
                case "follow":
                    action = 0;
                    break;
                default:
                    action = -1;
            }

            switch (action) {
                case 0:
                    context.startActivity(UserAccActivity.createIntentWithId(context, item.userId, item.userName, item.postId, true));
                    // Items already read only navigate; unread ones fall through to markAsRead
                    // below.
                    if (!item.unread) {
                        return;
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    // The user name is read from the app's shared preferences and falls back to
                    // User when none is stored.
                    context.startActivity(UserAccActivity.createIntentWithId(context, MainActivityNew.currentUserId,
                            context.getSharedPreferences("com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE)
                                    .getString("userName", "User"), item.postId, true));
                    if (!item.unread) {
                        return;
                    }
                    break;
                default:
                    return;
            }

            markAsRead(position, item.notifId);
        });

        // For follow items the row click already opens the sender's profile, so the avatar gets no
        // separate listener.
        if (!item.type.equals("follow")) {
            viewHolder.avatarView.setOnClickListener(v -> {
                context.startActivity(UserAccActivity.createIntentWithId(context, item.userId, item.userName, item.postId, true));

                if (item.unread) {
                    markAsRead(position, item.notifId);
                }
            });
        }
    }

    /**
     * Adds the new items to the end of the backing list. startIndex 0 is treated as a first load
     * and redraws everything; otherwise only the inserted range is announced, so startIndex should
     * equal the list size before the add.
     */
    public void appendItems(ArrayList<NotificationItem> items, int startIndex) {
        this.items.addAll(items);
        if (startIndex == 0) {
            notifyDataSetChanged();
        } else {
            int count = items.size();
            notifyItemRangeInserted(startIndex, count);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match onCreateViewHolder: 0 selects the unread layout, 1 the read one.
        if (items.get(position).unread) return 0;
        return 1;
    }

    /**
     * Updates the document USERS/Profile/AllIds/<current user id>, so
     * MainActivityNew.currentUserId must be non-null before this runs.
     */
    public final void markAsRead(int position, final String notifId) {
        DocumentReference docref = FirebaseFirestore.getInstance()
                .collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId);

        // The removal runs on its own; only the success of the arrayUnion below updates the item
        // and its row.
        docref.update("acc_NewNotifIds", FieldValue.arrayRemove(notifId));
        docref.update("acc_OldNotifIds", FieldValue.arrayUnion(notifId))
                .addOnSuccessListener((OnSuccessListener<Void>) task -> {
                    items.get(position).unread = false;
                    // Redrawing this one row makes getItemViewType return 1, so it rebinds with the
                    // read layout.
                    notifyItemRangeChanged(position, 1);
                });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

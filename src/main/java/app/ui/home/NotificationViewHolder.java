/*
 * Holds the four views of a notification row, looked up once by id when the holder is created so
 * each bind can reuse them; every row layout the adapter inflates must contain these ids.
 */
package app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerix.networkmarketingmillionaire.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public ImageView typeIcon;
    public TextView bodyText;
    public TextView timeStampText;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.ivThumb);
        typeIcon = itemView.findViewById(R.id.ivType);
        bodyText = itemView.findViewById(R.id.tvBody);
        timeStampText = itemView.findViewById(R.id.tvTimeStamp);
    }
}

/*
 * Holds a user row's image, flag icon and name views, looked up once at construction so binding
 * code can reuse them without searching the layout again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerix.networkmarketingmillionaire.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public ImageView userImage, flagIcon;
    public TextView userName;

    public UserViewHolder(View itemView) {
        super(itemView);
        userImage = itemView.findViewById(R.id.ivUserImage);
        flagIcon = itemView.findViewById(R.id.ivFlag);
        userName = itemView.findViewById(R.id.tvUserName);
    }
}

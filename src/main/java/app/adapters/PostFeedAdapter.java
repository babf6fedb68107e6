/*
 * Renders a feed of posts, each with styled text, the owner's photo, an optional link and like,
 * share and delete controls, and writes each user action to Firestore documents under USERS. Like
 * and unlike change the Post and the on-screen count first, then send one update for the liker
 * list and counter; a failure reverses the local change and redraws the row. likedStates caches
 * each row's liked flag by position, and likeInProgress lets only one like request run at a time
 * across all rows. A successful like from another user's view also stores a notification document,
 * links it to the owner's profile and calls j1.a with its id.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import c.c.d.y.k0.j1;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.YtChannelWebActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.Post;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PostFeedAdapter extends RecyclerView.Adapter {
    public ArrayList<Post> posts;
    public Context context;
    public boolean isOwnProfile;
    public String userId;
    /**
     * Holds the liked flag for each row, keyed by list position rather than post id;
     * PostAdapter.removePost receives it along with posts when a post is deleted.
     */
    public SparseBooleanArray likedStates;
    public FirebaseFirestore firestore;
    /**
     * Set when a like or unlike request starts and cleared only in that request's success or
     * failure callback. While it is set, taps on any row's like button do nothing.
     */
    public boolean likeInProgress = false;
    /**
     * Works with animatePosition: the row at that position flashes on its next bind, and the flag
     * is then cleared so later binds don't repeat the flash.
     */
    public boolean animateNewPost = false;
    public int animatePosition = 0;
    /**
     * Assigned only in the like success path. sendLikeNotification reads fcmToken from it, so it
     * has to be set before that method runs.
     */
    public SharedPreferences prefs;

    @Override
    public int getItemCount() {
        return posts.size();
    }



    /**
     * Keeps the caller's posts list by reference; the delete path removes entries from that same
     * list.
     */
    public PostFeedAdapter(ArrayList<Post> posts, Context context, boolean isOwnProfile, String userId) {
        this.posts = posts;
        this.context = context;
        this.isOwnProfile = isOwnProfile;
        this.userId = userId;
        firestore = FirebaseFirestore.getInstance();
        // The size is only an initial capacity; entries are added as rows are bound.
        likedStates = new SparseBooleanArray(posts.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.z_feed_view, parent, false);
        return new PostViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        Post post = posts.get(position);
        // Owner name and date are HTML-escaped before they go into the markup, so a character such
        // as < in a name shows as text. String.valueOf turns a null into the text "null".
        holder.headline.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(post.ownerName)) + "</b>"
                + " posted on " + TextUtils.htmlEncode(String.valueOf(post.dateTime))));
        if (position == animatePosition && animateNewPost) {
            Animation anim = new AlphaAnimation(0.1f, 1.0f);
            anim.setDuration(200);
            anim.setStartOffset(20);
            // Seven repeats after the first run give 8 fades from 0.1 to full alpha, each lasting
            // 200 ms.
            anim.setRepeatCount(7);
            holder.itemView.startAnimation(anim);
            animateNewPost = false;
        }
        holder.postText.setText(post.text);
        holder.postText.setTextSize(post.textSize);
        // The stored longs are cast to int, which keeps the low 32 bits. For example, 0xFFFF0000
        // held as a long still gives opaque red.
        holder.postText.setTextColor((int) post.textColor);
        holder.postText.setBackgroundColor((int) post.bgColor);

        holder.likeCount.setText(String.valueOf((int) post.likeCount));
        holder.shareCount.setText(String.valueOf((int) post.shareCount));

        RequestCreator request = Picasso.get().load(post.ownerDpUrl);
        request.placeholder(R.drawable.dp_placeholder);
        request.error(R.drawable.dp_placeholder);
        request.into(holder.profileImage, null);

        // Builds a path ending in fonts/ENGLISH/<name>.ttf; a fontName of "Lobster" gives
        // ".../fonts/ENGLISH/Lobster.ttf". The font is applied only if that file exists; otherwise
        // the row shows the default font, plain, whatever an earlier bind left on it.
        holder.postText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        String fontName0 = post.fontName;
        String path0 = j1.g()
                + File.separatorChar + "fonts" + File.separatorChar + "ENGLISH"
                + File.separatorChar + fontName0 + ".ttf";
        File file0 = new File(path0);
        if (file0.exists()) {
            Typeface typeface0 = Typeface.createFromFile(file0);
            holder.postText.setTypeface(typeface0);
        }

        // Style is applied on top of the typeface chosen above. With both flags set, the italic
        // step replaces BOLD with BOLD_ITALIC and the result keeps both.
        if (post.isBold) {
            holder.postText.setTypeface(holder.postText.getTypeface(), Typeface.BOLD);
        }
        if (post.isItalic) {
            holder.postText.setTypeface(holder.postText.getTypeface(), post.isBold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        }

        // A link that is null, empty or the text "null" hides the link row. The click and
        // long-click handlers below are set in either case.
        if (post.link == null || post.link.equals("null") || post.link.isEmpty()) {
            holder.urlText.setVisibility(View.GONE);
        } else {
            holder.urlText.setVisibility(View.VISIBLE);
            holder.urlText.setText(post.link);
        }
        // The link is opened in YtChannelWebActivity under the extra key channelUrl, whatever kind
        // of URL it is.
        holder.urlText.setOnClickListener(v -> {
            Intent intent = new Intent(context, YtChannelWebActivity.class);
            intent.putExtra("channelUrl", post.link);
            context.startActivity(intent);
        });
        // Returning true consumes the long press, so no click follows it. Returning false when
        // there is no clipboard service lets normal handling continue.
        holder.urlText.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) return false;
            ClipData clip = ClipData.newPlainText("Link", post.link);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "link copied", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Opens the profile of the post's owner, not the current user's, and passes the post id
        // along with it.
        holder.profileImage.setOnClickListener(v -> {
            context.startActivity(UserAccActivity.createIntentWithId(context, post.ownerId,
                    post.ownerName, post.postId, false));
        });
        // The server-side state comes from post.likerIds containing the current user id. An entry
        // already in likedStates for this position overrides it. For example, likerIds may hold the id
        // (true) while a cached false wins.
        boolean isLiked = !((post.likerIds.indexOf(MainActivityNew.currentUserId)) == -1);
        isLiked = likedStates.get(position, isLiked);
        // Writing the value back fixes the state taken at the first bind. After that, a change to
        // likerIds for this position has no effect until a tap or a request result changes
        // likedStates.
        likedStates.put(position, isLiked);

        // The liked heart replays the crunch-up animation on every bind, not only after a tap. The
        // unliked state calls animateLikeOff, which swaps the image only when its animation ends.
        if (isLiked) {
            holder.likeButton.setImageResource(R.drawable.heart);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.x_crunch_up);
            animation.setDuration(250);
            holder.likeButton.startAnimation(animation);
        } else {
            animateLikeOff(holder.likeButton);
        }

        // The branch is read from likedStates at tap time, not from isLiked at bind time, so a
        // request result that arrives after binding decides whether the next tap likes or unlikes.
        holder.likeButton.setOnClickListener(v -> {
            if (likedStates.get(position)) {
                if (!likeInProgress) {
                    likeInProgress = true;
                    animateLikeOff(holder.likeButton);
                    // The count and the screen change before the request is sent. If the request
                    // fails, the failure handler adds the like back and redraws the row.
                    post.decrementLikes();
                    holder.likeCount.setText(String.valueOf((int) post.likeCount));
                    // post.postId is the document id under USERS/Posts/AllIds.
                    String docId = post.postId;
                    // arrayRemove and increment(-1) are sent in one update call, so the liker list
                    // and the count on that document change together or not at all.
                    firestore.collection("USERS").document("Posts").collection("AllIds").document(docId)
                            .update("z_likerList", FieldValue.arrayRemove(MainActivityNew.currentUserId), "z_like", FieldValue.increment(-1L))
                            .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                                Log.d("XXXXX", "unlike success: " + position);
                                likedStates.put(position, false);
                                likeInProgress = false;
                            }).addOnFailureListener((OnFailureListener) e -> {
                                Log.d("XXXXX", "unlike failure: " + position);
                                // Restores the liked flag and the count; notifyItemRangeChanged
                                // then rebinds the row, which redraws the heart and the number
                                // from them.
                                likedStates.put(position, true);
                                posts.get(position).incrementLikes();
                                // refresh this item
                                notifyItemRangeChanged(position, 1);
                                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                likeInProgress = false;
                            });
                    // The sound plays as soon as the request is sent, before its result is known.
                    playLikeSound(false);
                }
            } else {
                if (!likeInProgress) {
                    likeInProgress = true;
                    ((ImageView) v).setImageResource(R.drawable.heart);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.x_crunch_up);
                    animation.setDuration(250);
                    ((ImageView) v).startAnimation(animation);
                    post.incrementLikes();
                    holder.likeCount.setText(String.valueOf((int) post.likeCount));
                    String docId = post.postId;
                    // The language is captured before the request so the success path can add it
                    // to the current user's preferredLangs.
                    String language = post.language;
                    firestore.collection("USERS").document("Posts").collection("AllIds").document(docId)
                            .update("z_likerList", FieldValue.arrayUnion(MainActivityNew.currentUserId), "z_like", FieldValue.increment(1L)
                            ).addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                                Log.d("XXXXX", "like success: " + position);
                                likedStates.put(position, true);
                                // No notification is sent from one's own profile view. Name and
                                // photo URL come from prefs; if either is missing, both are read
                                // from the user's Profile document and cached for next time.
                                if (!isOwnProfile) {
                                    // postURL holds the post owner's id. sendLikeNotification uses
                                    // it as the Profile document that the notification is linked
                                    // to.
                                    String postURL = posts.get(position).ownerId;
                                    String postId = posts.get(position).postId;
                                    prefs = context.getSharedPreferences(
                                            "com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE);
                                    String userName = prefs.getString("userName", null);
                                    String userURL = prefs.getString("dpUrl", null);
                                    if (userName != null && userURL != null) {
                                        sendLikeNotification(userName, postURL, postId, userURL);
                                    } else {
                                        firestore.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId)
                                                .get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) documentSnapshot -> {
                                            // A null snapshot stops here and no notification is
                                            // sent.
                                            if (documentSnapshot == null) return;
                                            String nameX = (String) documentSnapshot.get("userName");
                                            String dpUrlX = (String) documentSnapshot.get("dpUrl");
                                            // Either value is null if the field is absent, and it
                                            // is stored and passed on as it is.
                                            prefs.edit().putString("userName", nameX).apply();
                                            prefs.edit().putString("dpUrl", dpUrlX).apply();
                                            sendLikeNotification(nameX, postURL, postId, dpUrlX);
                                        }).addOnFailureListener((OnFailureListener) e -> {
                                            Log.d("XXXXX", "PoAd: 264: error: " + e.toString());
                                        });
                                    }
                                }
                                // This runs whether or not a notification was sent, and while any
                                // notification write may still be pending.
                                firestore.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId)
                                        .update("preferredLangs", FieldValue.arrayUnion(language));
                                // Cleared without waiting for the notification or preferredLangs
                                // writes to finish.
                                likeInProgress = false;
                            }).addOnFailureListener((OnFailureListener) e -> {
                                Log.d("XXXXX", "like failure: " + position);
                                // Same as the unlike failure path: mark the row unliked, take the
                                // local like back off and redraw the row.
                                likedStates.put(position, false);
                                posts.get(position).decrementLikes();
                                // refresh this item
                                notifyItemRangeChanged(position, 1);
                                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                likeInProgress = false;
                            });
                    playLikeSound(true);
                }
            }
        });

        holder.commentButton.setOnClickListener(view -> Toast.makeText(context, "will be available on next update!", Toast.LENGTH_SHORT).show());
        holder.shareButton.setOnClickListener(v -> {
            // The invite text says "my" on one's own profile and "an amazing" otherwise.
            String acc = isOwnProfile ? "my" : "an amazing";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite for MLM Millionaire Training App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "I'm inviting you to join me on '"
                    + context.getString(R.string.app_name) + "' app, to check "+ acc+" New Post !" +
                    " \nYou can promote and advertise your business here! It will help growing your business!\nDon't miss - click here NOW!\n\n" +
                    "https://play.google.com/store/apps/details?id=com.lorrerix.networkmarketingmillionaire");
            context.startActivity(Intent.createChooser(sendIntent, "Invite Via"));
            // The share is recorded as soon as the chooser opens, whether or not anything is
            // actually sent. The on-screen count rises only after Firestore confirms the update.
            firestore.collection("USERS").document("Posts").collection("AllIds").document(post.postId)
                    .update("z_sharerList", FieldValue.arrayUnion(MainActivityNew.currentUserId), "z_share", FieldValue.increment(1L))
                    .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        // post.shareCount is updated in place, so a later rebind of the row shows
                        // the new count too.
                        long newShareCount = post.shareCount += 1L;
                        holder.shareCount.setText(String.valueOf(newShareCount));
                    });
        });
        holder.whatsappButton.setOnClickListener(view -> Toast.makeText(context, "will be added soon", Toast.LENGTH_SHORT).show());

        // Delete is wired only in own-profile mode; in any other mode the button is hidden.
        if (isOwnProfile) {
            holder.deleteButton.setOnClickListener(v -> {
                // Only the "Delete" choice carries a handler; "Cancel" has none.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Are you sure?");
                builder.setMessage("This post will be permanently deleted from your space.\n" +
                        "\tOnce deleted, you can not undone it!");
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Delete", (dialog, which) -> {
                    // The post id is removed from the user's acc_PostIds first. Only when that
                    // succeeds is the post document delete started, without waiting for its
                    // result, and the row removed locally. A failure leaves both in place.
                    firestore.collection("USERS").document("Profile").collection("AllIds").document(MainActivityNew.currentUserId)
                            .update("acc_PostIds", FieldValue.arrayRemove(post.postId)).addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        FirebaseFirestore.getInstance().collection("USERS").document("Posts").collection("AllIds").document(post.postId).delete();
                        // Receives likedStates along with posts, because its entries are keyed by
                        // position.
                        PostAdapter.removePost(posts, likedStates, post);
                        // refresh the whole list
                        notifyDataSetChanged();
                        Toast.makeText(context, "Post deleted!", Toast.LENGTH_SHORT).show();
                    }).addOnFailureListener((OnFailureListener) e -> {
                    Toast.makeText(context,"Delete failed!",Toast.LENGTH_SHORT).show();
                        Toast.makeText(context,e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                        Log.d("XXXXX","onBindViewHolder: "+e.toString());
                    });
                });
                builder.create().show();
            });
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

    }

    /**
     * Plays the crunch-down animation and swaps in ic_like_off only when it ends, so the previous
     * image stays visible for the 250 ms. The parameter named viewHolder is the like ImageView.
     */
    public final void animateLikeOff(ImageView viewHolder) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.x_crunch_down);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.setImageResource(R.drawable.ic_like_off);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.startAnimation(animation);
    }

    /**
     * Adds a notification document holding the liker's id, name and photo URL, the post id and a
     * millisecond timestamp stored as text. When Firestore returns the generated id, that id is
     * appended to the owner's acc_NewNotifIds and passed to j1.a with the token from prefs. If the
     * add fails, only a log line is written.
     */
    public final void sendLikeNotification(String userName, String postURL, String postId, String userURL) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "like");
        data.put("initId", MainActivityNew.currentUserId);
        data.put("initNm", userName);
        data.put("postId", postId);
        data.put("dpUrl", userURL);
        data.put("timeStamp", "" + Calendar.getInstance().getTimeInMillis());
        // Read from prefs before the write starts, so prefs must already be assigned.
        final String modelToken = prefs.getString("fcmToken", null);
        firestore.collection("USERS").document("Notifications").collection("AllIds").add(data)
                .addOnFailureListener((OnFailureListener) e -> {
                    Log.d("XXXXX", "PoAd:288: error: " + e.toString());
                }).addOnSuccessListener((OnSuccessListener<DocumentReference>) documentReference -> {
            String notificationId = documentReference.getId();
            firestore.collection("USERS").document("Profile").collection("AllIds").document(postURL)
                    .update("acc_NewNotifIds", FieldValue.arrayUnion(notificationId));
            j1.a(context, "like", modelToken, userId, userName, userURL, notificationId);
        });
    }

    /**
     * Creates a new MediaPlayer on each tap and attaches the shared MediaPlayerCleaner.instance as
     * its completion listener before starting it.
     */
    public final void playLikeSound(boolean isLike) {
        MediaPlayer mediaPlayer;
        if (isLike) {
            mediaPlayer = MediaPlayer.create(context, R.raw.like);
        } else {
            mediaPlayer = MediaPlayer.create(context, R.raw.unlike);
        }
        mediaPlayer.setOnCompletionListener(MediaPlayerCleaner.instance);
        mediaPlayer.start();
    }

    /**
     * Looks up every view once per holder. The layComment layout is hidden when the holder is
     * created, and onBindViewHolder never shows it again.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImage, likeButton, commentButton, shareButton, whatsappButton, deleteButton;
        public TextView postText, likeCount, shareCount, commentCount, urlText, headline;

        public PostViewHolder(View itemView) {
            super(itemView);
            postText = itemView.findViewById(R.id.tvPostData);
            headline = itemView.findViewById(R.id.tvHeadline);
            urlText = itemView.findViewById(R.id.tvUrl);
            likeButton = itemView.findViewById(R.id.ivLike);
            commentButton = itemView.findViewById(R.id.ivComment);
            shareButton = itemView.findViewById(R.id.ivShare);
            whatsappButton = itemView.findViewById(R.id.ivWA);
            deleteButton = itemView.findViewById(R.id.ivDlt);
            profileImage = itemView.findViewById(R.id.ivDp);
            likeCount = itemView.findViewById(R.id.tvLikeCount);
            commentCount = itemView.findViewById(R.id.tvCmmntCount);
            shareCount = itemView.findViewById(R.id.tvShareCount);
            itemView.findViewById(R.id.layComment).setVisibility(View.GONE);
        }
    }
}

/*
 * Binds Post objects to RecyclerView rows and wires each row's link, share, delete and like
 * actions to Firestore records under USERS/Posts/AllIds and USERS/Profile/AllIds. Like and unlike
 * change the row at once, write to Firestore, and roll back on failure, while likeInProgress holds
 * off any further toggle in any row until the write settles. likedStates caches each row's liked
 * flag by position and is shifted by removePost when a post is deleted. highlightPost marks a post
 * by id so that the next bind of its row flashes once.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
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

import app.model.Post;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.YtChannelWebActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PostAdapter extends RecyclerView.Adapter {
    public ArrayList<Post> posts;
    public Context context;
    public FirebaseFirestore firestore;
    /**
     * Passed unchanged to j1.a when a like notification is sent.
     */
    public String sourceTag;
    /**
     * When true, the delete icon is wired, share text says "my", and no like notification is sent.
     */
    public boolean isOwnFeed;
    /**
     * Keyed by bind position. Once a position is stored, its cached value wins over post.likerIds on
     * later binds, so a local like toggle survives scrolling.
     */
    public SparseBooleanArray likedStates;
    /**
     * Assigned only in the like success path; sendLikeNotification reads it, so it relies on that
     * path running first.
     */
    public SharedPreferences prefs;

    /**
     * One flag for the whole adapter, so a pending write on any row blocks toggles on every row.
     */
    public boolean likeInProgress = false;

    public PostAdapter(ArrayList<Post> postList, Context ctx, boolean isMyFeed, String tag) {
        posts = postList;
        context = ctx;
        isOwnFeed = isMyFeed;
        sourceTag = tag;
        firestore = FirebaseFirestore.getInstance();

        // The size is only an initial capacity; the array starts empty, so each position falls
        // back to likerIds on its first bind.
        likedStates = new SparseBooleanArray(posts.size());
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView headline;
        public TextView postData;
        public TextView likeCount;
        public TextView commentCount;
        public TextView shareCount;
        public TextView url;
        public ImageView likeIcon;
        public ImageView commentIcon;
        public ImageView shareIcon;
        public ImageView whatsappIcon;
        public ImageView deleteIcon;

        public PostViewHolder(View v) {
            super(v);
            postData = v.findViewById(R.id.tvPostData);
            headline = v.findViewById(R.id.tvHeadline);
            url = v.findViewById(R.id.tvUrl);

            likeIcon = v.findViewById(R.id.ivLike);
            commentIcon = v.findViewById(R.id.ivComment);
            shareIcon = v.findViewById(R.id.ivShare);
            whatsappIcon = v.findViewById(R.id.ivWA);
            deleteIcon = v.findViewById(R.id.ivDlt);

            likeCount = v.findViewById(R.id.tvLikeCount);
            commentCount = v.findViewById(R.id.tvCmmntCount);
            shareCount = v.findViewById(R.id.tvShareCount);
            // The comment section is hidden in every row.
            v.findViewById(R.id.layComment).setVisibility(View.GONE);
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.z_post_view, parent, false);
        return new PostViewHolder(v);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final PostViewHolder holder = (PostViewHolder) viewHolder;
        // position is captured by the like listeners below. They index posts and likedStates with
        // the value from this bind.
        final Post post = posts.get(position);

        //what it will do: it will display who posted it
        String hl = "<b>" + post.ownerName + "</b>" + " posted on " + post.dateTime;
        holder.headline.setText(Html.fromHtml(hl));
        // One-shot: highlightPending is cleared on the first matching bind, so later binds of the
        // row don't flash again.
        if (position == highlightIndex && highlightPending) {
            Animation animation1 = new AlphaAnimation(0.1f, 1.0f);
            animation1.setDuration(200);
            animation1.setStartOffset(20);
            // A repeat count of 7 makes the 200 ms fade run 8 times in all.
            animation1.setRepeatCount(7);
            holder.itemView.startAnimation(animation1);
            highlightPending = false;
        }

        holder.postData.setText(post.text);
        holder.postData.setTextSize(post.textSize);
        // The stored color is a long; the int cast keeps its low 32 bits as the ARGB value.
        holder.postData.setTextColor((int) post.textColor);
        holder.postData.setBackgroundColor((int) post.bgColor);
        holder.likeCount.setText(String.valueOf((int) post.likeCount));
        holder.shareCount.setText(String.valueOf((int) post.shareCount));
        // Example: fontName "Serif" looks for Serif.ttf under fonts/ENGLISH inside the directory
        // returned by j1.g().
        File fontFile = new File(c.c.d.y.k0.j1.g() + File.separatorChar
                + "fonts" + File.separatorChar + "ENGLISH"
                , post.fontName + ".ttf");

        // Each bind starts from the default font, plain, so nothing an earlier bind left on the
        // row stays; a matching font file replaces it.
        holder.postData.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        if (fontFile.exists()) {
            holder.postData.setTypeface(Typeface.createFromFile(fontFile));
        }
        if (post.isBold) {
            holder.postData.setTypeface(holder.postData.getTypeface(), Typeface.BOLD);
        }
        if (post.isItalic) {
            // When bold is set too, BOLD_ITALIC is used so the italic call doesn't drop the bold
            // set just above.
            holder.postData.setTypeface(holder.postData.getTypeface(), post.isBold ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        }

        // The literal text "null" is treated like a missing link.
        if (post.link == null || post.link.equals("null") || post.link.isEmpty()) {
            holder.url.setVisibility(View.GONE);
        } else {
            holder.url.setVisibility(View.VISIBLE);
            holder.url.setText(post.link);
        }
        // Opens YtChannelWebActivity with the link under the extra "channelUrl".
        holder.url.setOnClickListener(view -> {
            context.startActivity(new Intent(context, YtChannelWebActivity.class)
                    .putExtra("channelUrl", post.link));
        });
        holder.url.setOnLongClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Returning false leaves the long press unconsumed when no clipboard service is
            // available.
            if (clipboard == null) {
                return false;
            }
            ClipData clip = ClipData.newPlainText("Link", post.link);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "link copied", Toast.LENGTH_SHORT).show();
            return true;
        });
        holder.commentIcon.setOnClickListener(view -> Toast.makeText(context,
                "will be available on next update!", Toast.LENGTH_SHORT).show());

        holder.shareIcon.setOnClickListener(view -> {
            String checkSentOrPosted = "an amazing";
            if (isOwnFeed) checkSentOrPosted = "my";
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite for MLM Millionaire Training App");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "I'm inviting you to join me on '" + context.getString(R.string.app_name) + "' app," +
                            " to check " + checkSentOrPosted + " New Post !" +
                            " \nYou can promote and advertise your business here!" +
                            " It will help growing your business!" +
                            "\nDon't miss - click here NOW!" +
                            "\n\nhttps://play.google.com/store/apps/details?id=com.lorrerix.networkmarketingmillionaire");
            context.startActivity(Intent.createChooser(shareIntent, "Invite Via"));
            // The chooser opens before the share record is written. The displayed count rises only
            // once that write succeeds. The post record is addressed by post.postId.
            c.a.b.a.a_2.a(firestore, "USERS", "Posts", "AllIds").document(post.postId)
                    .update("z_sharerList", FieldValue.arrayUnion(MainActivityNew.currentUserId),
                            "z_share", FieldValue.increment(1L)).addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        // The in-memory count is raised in place, so a later rebind shows the new
                        // value too.
                        long shares = post.shareCount += 1L;
                        holder.shareCount.setText(String.valueOf(shares));
                    });
        });


        holder.whatsappIcon.setOnClickListener(view -> Toast.makeText(context, "will be added soon", Toast.LENGTH_SHORT).show());

        if (!isOwnFeed) {
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            // Only own-feed rows get a delete handler; other rows hide the icon.
            holder.deleteIcon.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Are you sure?");
                builder.setMessage("This post will be permanently deleted from your space." +
                        "\n\tOnce deleted, you can not undone it!");

                // First the post id is removed from the user's acc_PostIds. Only when that
                // succeeds is the post record deleted and the row dropped. The post record delete
                // is not awaited, so the row disappears even if that step later fails.
                DialogInterface.OnClickListener listener = (dialog, whichButton) -> {
                    c.a.b.a.a_2.a(firestore, "USERS", "Profile", "AllIds")
                            .document(MainActivityNew.currentUserId)
                            .update("acc_PostIds", FieldValue.arrayRemove(new Object[]{post.postId})).addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        // after getting done with deletion on user-profile-post-list
                        // do the following
                        FirebaseFirestore.getInstance().collection("USERS")
                                .document("Posts").collection("AllIds").document(post.postId).delete();

                        //after all complete update the current adapter data
                        removePost(posts, likedStates, post);
                        // A full refresh is used because every row after the removed one moves up
                        // a position.
                        notifyDataSetChanged();

                        Toast.makeText(context, "Post deleted!", Toast.LENGTH_SHORT).show();
                    }).addOnFailureListener((OnFailureListener) e -> {
                        Toast.makeText(context, "Delete failed!", Toast.LENGTH_SHORT).show();
                        Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        c.a.b.a.a_2.a(e, new StringBuilder().append("onBindViewHolder: "), "XXXXX");
                    });

                };

                builder.setPositiveButton("Delete", listener);
                // A null listener makes Cancel just dismiss the dialog.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            });
        }

        // Falls back to whether post.likerIds holds the current user id. The result is then stored so
        // the click handler's get(position), which defaults to false, sees it.
        boolean isLiked = likedStates.get(position, post.likerIds.contains(MainActivityNew.currentUserId));

        likedStates.put(position, isLiked);

        // Liked rows show the heart with a crunch-up animation; unliked rows run crunch-down and
        // switch to the off icon when it ends.
        if (isLiked) {
            holder.likeIcon.setImageResource(R.drawable.heart);
            ImageView icon = holder.likeIcon;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.x_crunch_up);
            animation.setDuration(250);
            icon.startAnimation(animation);
        } else {
            animateLikeOff(holder.likeIcon);
        }

        holder.likeIcon.setOnClickListener(view -> {
            // Reads the cached state that the bind stored above, so the default of false never
            // applies to a bound row.
            if (likedStates.get(position)) {
                if (!likeInProgress) {
                    //if unlike current post
                    likeInProgress = true;

                    // The icon and count change before the write; the failure listener restores
                    // them.
                    animateLikeOff((ImageView) view);

                    post.decrementLikes();
                    holder.likeCount.setText(String.valueOf((int) post.likeCount));

                    // Removing the user id and decrementing z_like happen in one update, so both
                    // change together or neither does.
                    firestore.collection("USERS").document("Posts").collection("AllIds").document(post.postId)
                            .update("z_likerList", FieldValue.arrayRemove(new Object[]{MainActivityNew.currentUserId}), "z_like", FieldValue.increment(-1L))
                            .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                                Log.d("XXXXX", "unlike success: " + position);
                                // The cached state stays true until the write succeeds;
                                // likeInProgress keeps a second tap from acting in the meantime.
                                likedStates.put(position, false);
                                likeInProgress = false;
                            }).addOnFailureListener((OnFailureListener) e -> {
                        Log.d("XXXXX", "unlike failure: " + position);
                        likedStates.put(position, true);
                        // Rollback: re-adds the like to the post at this position and rebinds just
                        // that row so the icon and count redraw.
                        posts.get(position).incrementLikes();
                        notifyItemRangeChanged(position, 1);
                        Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                        likeInProgress = false;
                    });

                    // The sound plays right after the write is sent, before its outcome is known.
                    playLikeSound(false);
                }
            } else {
                if (!likeInProgress) {
                    //if like current post
                    likeInProgress = true;

                    ImageView icon = (ImageView) view;
                    icon.setImageResource(R.drawable.heart);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.x_crunch_up);
                    animation.setDuration(250);
                    icon.startAnimation(animation);

                    post.incrementLikes();
                    holder.likeCount.setText(String.valueOf((int) post.likeCount));

                    // Read before the write so the success callback uses this post's id and
                    // title.
                    String cap = post.postId, title = post.language;

                    firestore.collection("USERS").document("Posts").collection("AllIds").document(cap)
                            .update("z_likerList", FieldValue.arrayUnion(MainActivityNew.currentUserId),
                                    "z_like", FieldValue.increment(1L)).addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        Log.d("XXXXX", "like success: " + position);
                        likedStates.put(position, true);

                        // Only likes on other users' posts notify the post owner, whose ownerId is
                        // used as the recipient profile id.
                        if (!isOwnFeed) {
                            String fcmTokenKey = posts.get(position).ownerId,
                                    postCaption = posts.get(position).postId;
                            prefs = context.getSharedPreferences(
                                    "com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE);
                            String userName = prefs.getString("userName", null),
                                    dpUrl = prefs.getString("dpUrl", null);
                            // If either cached value is missing, the profile is fetched, both
                            // fields are cached, and then the notification is sent.
                            if (userName == null || dpUrl == null) {
                                c.a.b.a.a_2.a(firestore, "USERS", "Profile", "AllIds")
                                        .document(MainActivityNew.currentUserId)
                                        .get().addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) snapshot -> {
                                            // With no snapshot, nothing is cached and no
                                            // notification is sent.
                                            if (snapshot == null) {
                                                return;
                                            }
                                            String uName = (String) snapshot.get("userName"),
                                                    uDp = (String) snapshot.get("dpUrl");
                                            prefs.edit()
                                                    .putString("userName", uName).apply();
                                            prefs.edit()
                                                    .putString("dpUrl", uDp).apply();

                                            sendLikeNotification(uName, fcmTokenKey,
                                                    postCaption, uDp);
                                        }).addOnFailureListener((OnFailureListener) e -> {
                                    c.a.b.a.a_2.a(e, c.a.b.a.a_2.a("PoAd: 264: error: "), "XXXXX");
                                });
                            } else {
                                sendLikeNotification(userName, fcmTokenKey, postCaption, dpUrl);
                            }
                        }

                        // Adds the liked post's language to the user's preferredLangs; this write
                        // is not awaited.
                        c.a.b.a.a_2.a(firestore, "USERS", "Profile", "AllIds")
                                .document(MainActivityNew.currentUserId)
                                .update("preferredLangs", FieldValue.arrayUnion(title));
                        // Cleared without waiting for the notification or preferredLangs writes.
                        likeInProgress = false;
                    }).addOnFailureListener((OnFailureListener) e -> {
                        Log.d("XXXXX", "like failure: " + position);
                        // Rollback mirrors the unlike failure path: state false, one like removed,
                        // and the row rebound.
                        likedStates.put(position, false);
                        posts.get(position).decrementLikes();
                        notifyItemRangeChanged(position, 1);
                        Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        likeInProgress = false;
                    });

                    playLikeSound(true);
                }
            }
        });
    }

    /**
     * The off icon is set only when the animation ends, so the shrink plays on the heart image.
     */
    public final void animateLikeOff(ImageView icon) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.x_crunch_down);
        animation.setDuration(250);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                icon.setImageResource(R.drawable.ic_like_off);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });

        icon.startAnimation(animation);
    }

    public final void sendLikeNotification(String userName, final String fcmTokenKey, String postCaption, String dpUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "like");
        map.put("initId", MainActivityNew.currentUserId);
        map.put("initNm", userName);
        map.put("postId", postCaption);
        map.put("dpUrl", dpUrl);
        // The time in milliseconds is stored as a decimal string, not a number.
        map.put("timeStamp", Calendar.getInstance().getTimeInMillis() + "");

        // Read once before the write; prefs must already be set, which the like success path does
        // before calling here.
        String fcmToken = prefs.getString("fcmToken", null);

        firestore.collection("USERS").document("Notifications").collection("AllIds").add(map)
                .addOnFailureListener((OnFailureListener) e -> {
                    c.a.b.a.a_2.a(e, c.a.b.a.a_2.a("PoAd:288: error: "), "XXXXX");
                })
                .addOnSuccessListener((OnSuccessListener<DocumentReference>) docRef -> {
                    String key = docRef.getId();
                    firestore.collection("USERS").document("Profile").collection("AllIds").document(fcmTokenKey)
                            .update("acc_NewNotifIds", FieldValue.arrayUnion(key));
                    c.c.d.y.k0.j1.a(context, "like", fcmToken, sourceTag, userName, dpUrl, key);
                });

    }

    /**
     * Removes a deleted post from the list, found by the post itself since an earlier delete may
     * have moved it; the cached like states of the rows after it move up with them.
     */
    static void removePost(ArrayList<Post> posts, SparseBooleanArray likedStates, Post post) {
        // The post must still be in the list; otherwise indexOf gives -1 and remove throws.
        int index = posts.indexOf(post);
        posts.remove(index);
        // Example: with 4 posts and index 1 removed, slots 1 and 2 take the old states of 2 and 3,
        // or fall back to likerIds when those were never cached.
        for (int i = index; i < posts.size(); i++)
            likedStates.put(i, likedStates.get(i + 1, posts.get(i).likerIds.contains(MainActivityNew.currentUserId)));
        // Drops the now-unused last slot, index 3 in the example above.
        likedStates.delete(posts.size());
    }

    /**
     * Creates a new player for each tap; ReleaseOnCompletion frees it once playback ends.
     */
    public final void playLikeSound(boolean isLiked) {
        MediaPlayer mediaPlayer;
        if (isLiked) {
            mediaPlayer = MediaPlayer.create(context, R.raw.like);
        } else {
            mediaPlayer = MediaPlayer.create(context, R.raw.unlike);
        }
        mediaPlayer.setOnCompletionListener(ReleaseOnCompletion.INSTANCE);
        mediaPlayer.start();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Set by highlightPost and consumed by the next bind of row highlightIndex.
     */
    public boolean highlightPending = false;
    public int highlightIndex = 0;

    /**
     * Scans every post; each match records its index and, 100 ms later, arms the flash and rebinds
     * that row. With duplicate ids the last match wins. With none, the previous highlightIndex is
     * returned, which is 0 at first.
     */
    public int highlightPost(String CaptionHighlight) {
        int size = posts.size();
        for (int i = 0; i < size; i++) {

            if (posts.get(i).postId.equals(CaptionHighlight)) {
                // set the fading and initial visibilty

                highlightIndex = i;
                // new Handler() posts to the calling thread's looper, so the rebind runs on that
                // thread.
                new Handler().postDelayed(() -> {
                            highlightPending = true;
                            //bring in sync
                            notifyItemRangeChanged(highlightIndex, 1);
                        },
                        100
                );
            }

        }
        return highlightIndex;
    }

}

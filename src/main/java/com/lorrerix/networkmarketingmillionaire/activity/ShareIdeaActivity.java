/*
 * Collects a name and an idea description, optionally with an image, and appends them as one map
 * to the listDetails array of the Firestore document EXT/NewIdeas/NewQueue/IdeaList. submitTheIdea
 * validates the fields and sends a signed-out user to SignUpActivity. Otherwise it submits the map
 * directly, or it first uploads the picked image to Firebase Storage and adds the image's download
 * URL under "imgUrl". pickDltImg toggles between opening an image chooser and clearing the picked
 * image, and onActivityResult stores the choice in selectedImageUri for the next submission. On
 * success, submitIdea hides the form and plays a completion animation, a timer and a sound.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Scene;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.timers.BlinkTimer;
import app.ui.timers.ThankYouTimer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import c.c.d.q.k0.p0;
import c.c.d.q.k0.t0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;

import java.util.HashMap;
import java.util.Map;

public class ShareIdeaActivity extends AppCompatActivity {
    public Context context;
    /**
     * Only "ccpSlctd" is read from this preferences file here.
     */
    public SharedPreferences prefs;
    public FirebaseAuth auth;
    public boolean isBusy = false;
    /**
     * Set by onActivityResult and cleared by pickDltImg; whether it is set decides if
     * submitTheIdea uploads an image first.
     */
    public Uri selectedImageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_idea);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        context = ShareIdeaActivity.this;
        prefs = getSharedPreferences("com.mlm.billionaireJDOE", MODE_PRIVATE);
        auth = FirebaseAuth.getInstance();
        // Built once here; changeLayoutOfIdeaInput switches scene_root to this layout.
        ideaScene = Scene.getSceneForLayout((ViewGroup) findViewById(R.id.scene_root), R.layout.z_idea_submission_layout, this);
        TextView info = findViewById(R.id.tvDetails);
        info.setText("> We will implement your Idea if it seems to be beneficiary for other network marketers as well.\n" +
                "\n" +
                "> Your Name & Profile Picture will be shown on the wall !\n" +
                "\n" +
                "> The Winner of the TOP idea will get an EXCITING gift from us!\n" +
                "\n" +
                "> The users of the top 5 ideas will get 1 month of PREMIUM SUBSCRIPTION for completely FREE !\n" +
                "and can enjoy all the premium benefits for Free during that period.\n" +
                "\n" +
                "> The next 5 users(6th to 10th) will get 10% discounts on the Premium Subscription!\n" +
                "\n" +
                "> The contest winners will be announced in the 1st Week of every month.\n" +
                "\n" +
                "So why waiting..?? Put a beautiful profile picture in your profile and submit Your Unique and Fantastic IDEA for this app !");

        bulbCore = findViewById(R.id.ivBulbCore);
        BlinkTimer timer = new BlinkTimer(this, 1000, 1000);
        timer.start();

    }

    /**
     * The preview's click handler is attached here. The checks run in order: null, then blank
     * after trimming, with the name checked before the description.
     */
    public void submitTheIdea(final View view) {
        final TextInputEditText etName = findViewById(R.id.etGdName);
        final TextInputEditText etDesc = findViewById(R.id.etIdeaDesc);
        ImageView addMedia = findViewById(R.id.ivImgRefIdea);
        // Setting a click listener replaces the previous one, so calling this on every submission
        // does not stack handlers.
        addMedia.setOnClickListener(this::pickDltImg);
        if (etName.getText() == null) {
            etName.setError("Please enter your name!");
            etName.requestFocus();
            return;
        }
        if (etDesc.getText() == null) {
            etDesc.setError("Please enter your Idea for our app!");
            etDesc.requestFocus();
            return;
        }
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("Please enter your name!");
            etName.requestFocus();
            return;
        }
        if (etDesc.getText().toString().trim().isEmpty()) {
            etDesc.setError("Please enter your Idea for our app!");
            etDesc.requestFocus();
            return;
        }
        // When no user is signed in, nothing is submitted and the sign-up screen opens on top of
        // this one.
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            Intent intent = new Intent(context, SignUpActivity.class);
            startActivity(intent);
        } else {
            final String name = etName.getText().toString().trim();
            String s = etDesc.getText().toString().trim();
            final String desc = s;
            // The user is cast to t0 and its n field is read as p0. Its m, r and s fields supply
            // the values stored under userId, userEmail and userPhone, and a null r or s is stored
            // as the string "null".
            final p0 userInfo = ((t0) user).n;
            final String uId = userInfo.m;
            final String uEmail = (userInfo.r == null) ? "null" : userInfo.r;
            final String uPhone = (userInfo.s == null) ? "null" : userInfo.s;
            // When no country code was stored under "ccpSlctd", the string "null" is used instead.
            final String uCountryCode = prefs.getString("ccpSlctd", "null");
            // All six values are put into the map before any upload, so the image path only adds
            // "imgUrl" to this same map.
            final Map<String, Object> map = new HashMap<>();

            map.put("userName", name);
            map.put("userEmail", uEmail);
            map.put("userId", uId);
            map.put("userPhone", uPhone);
            map.put("userCountry", uCountryCode);
            map.put("ideDesc", desc);
            // With an image, the flow is upload, then download URL, then submitIdea; without one,
            // the map goes straight to submitIdea.
            if (selectedImageUri != null) {
                if (selectedImageUri == null) {
                    Toast.makeText(context, "select an Image/Video first!", Toast.LENGTH_SHORT).show();
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(ShareIdeaActivity.this);
                    progressDialog.setTitle("Uploading...");
                    // The dialog cannot be cancelled, so it stays up until a success or failure
                    // callback dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    final StorageReference sReference;
                    // The object is stored under EXT/NewIdeas/NewQueue/<user id>/ and named by the
                    // URI's last path segment, or by the whole URI when that segment is null.
                    sReference = FirebaseStorage.getInstance().getReference().child("EXT/NewIdeas/NewQueue").child(uId).child(selectedImageUri.getLastPathSegment() == null ? selectedImageUri.toString() : selectedImageUri.getLastPathSegment());
                    final UploadTask uploadTask = sReference.putFile(selectedImageUri);
                    uploadTask.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) taskSnapshot -> {
                        // The download URL is requested only after the upload succeeds. Both its
                        // callbacks run on the main thread, so they can touch the dialog and show
                        // toasts.
                        Task<Uri> task = sReference.getDownloadUrl();
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, (OnSuccessListener<Uri>) (aVoid) -> {
                            map.put("imgUrl", aVoid.toString());
                            submitIdea(map, progressDialog);
                            Toast.makeText(context, "Image Uploaded!!", Toast.LENGTH_SHORT).show();
                        });
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, (OnFailureListener) (exception) -> {
                            progressDialog.dismiss();
                            // If the URL cannot be fetched, the uploaded object is deleted and the
                            // idea is not submitted, so the image must be uploaded again.
                            sReference.delete();
                            Toast.makeText(context, "failed to get URL!", Toast.LENGTH_SHORT).show();
                            Toast.makeText(context, "File DELETED! re-upload.", Toast.LENGTH_SHORT).show();
                        });
                    });
                    uploadTask.addOnFailureListener(exception -> {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Failed\n " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    });
                    uploadTask.addOnProgressListener((OnProgressListener<UploadTask.TaskSnapshot>) snapshot -> {
                        // The displayed value is 100 × transferred / total, truncated. For example,
                        // 512 of 2048 bytes shows "25%".
                        int totalUploaded = (int) ((100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount());
                        progressDialog.setMessage(totalUploaded + "%");
                    });
                }
            } else {
                // The dialog passed here is never shown, so submitIdea's dismiss calls on it have
                // no visible effect.
                submitIdea(map, new ProgressDialog(context));
            }
        }
    }

    /**
     * arrayUnion adds the map only if no equal element is already in listDetails, so resubmitting
     * identical values leaves the array unchanged. update fails if the IdeaList document does not
     * exist, and that failure reaches the failure listener with a toast.
     */
    public final void submitIdea(Map<String, Object> map, ProgressDialog progressDialog) {
        FirebaseFirestore.getInstance().collection("EXT").document("NewIdeas").collection("NewQueue").document("IdeaList")
                .update("listDetails", FieldValue.arrayUnion(map))
                .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                    progressDialog.dismiss();
                    // Success hides the whole form, then starts the drawable if it is either
                    // animated vector type; any other drawable is shown without animation.
                    findViewById(R.id.layIdea).setVisibility(View.GONE);
                    ImageView animDone = findViewById(R.id.animDone);
                    animDone.setVisibility(View.VISIBLE);
                    Drawable drawable = animDone.getDrawable();
                    if (drawable instanceof AnimatedVectorDrawableCompat){
                        ((AnimatedVectorDrawableCompat) drawable).start();
                    }
                    else if (drawable instanceof AnimatedVectorDrawable){
                        ((AnimatedVectorDrawable) drawable).start();
                    }
                    ThankYouTimer timer = new ThankYouTimer(this, 1500, 500);
                    timer.start();
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.downloaded);
                    // The player releases itself after one playback, so each success creates and
                    // frees its own instance.
                    mediaPlayer.setOnCompletionListener(mp -> {mp.reset(); mp.release();});
                    mediaPlayer.start();
                })
                .addOnFailureListener((OnFailureListener) e -> {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                    Log.d("XXXXX", e.toString());
                });
    }

    //Animation Code Here
    public Scene ideaScene;
    public ImageView bulbCore;

    /**
     * Slides scene_root into ideaScene, which onCreate builds, so this relies on onCreate having
     * run.
     */
    public void changeLayoutOfIdeaInput(View view) {
        Slide transition = new Slide();
        TransitionManager.go(ideaScene, transition);
    }

    //image preview code

    public ImageView imagePreview, removeImageButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11, the code pickDltImg sends, with a non-null data URI
        // are accepted. A cancelled or empty pick leaves selectedImageUri unchanged.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            try {
                // imagePreview and removeImageButton are assigned in pickDltImg, which launches
                // this request, so they are set by the time a result arrives. An exception while
                // restyling is shown as a toast, and the URI stays stored.
                imagePreview.setVisibility(View.VISIBLE);
                imagePreview.setImageURI(selectedImageUri);
                imagePreview.setBackgroundColor(getColor(R.color.black_overlay));
                FrameLayout.LayoutParams lp_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp_params.gravity = Gravity.END;
                removeImageButton.setLayoutParams(lp_params);
                removeImageButton.setBackgroundColor(getColor(R.color.colorAccent));
                removeImageButton.setImageDrawable(getDrawable(R.drawable.im_close));
            } catch (Exception e) {
                Toast.makeText(context, "error picking image:\n" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void pickDltImg(View view) {
        imagePreview = (ImageView) findViewById(R.id.ivImgRefIdea);
        removeImageButton = (ImageView) findViewById(R.id.ivInputDlt);
        if (selectedImageUri == null) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select a Image from here..."), 11);
        } else {
            imagePreview.setImageURI(null);
            imagePreview.setVisibility(View.GONE);
            selectedImageUri = null;
            FrameLayout.LayoutParams lp_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp_params.gravity = Gravity.CENTER_HORIZONTAL;
            removeImageButton.setLayoutParams(lp_params);
            removeImageButton.setBackgroundColor(getColor(android.R.color.white));
            removeImageButton.setImageDrawable(getDrawable(android.R.drawable.ic_input_add));
        }
    }
}

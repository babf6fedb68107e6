/*
 * Runs the home screen. It checks for a stored user id, loads the Firestore profile, builds
 * language and category tabs of channel lists, downloads and loops a promo video, and offers
 * drawer actions for sharing, rating, reporting issues and picking languages. Two language choices
 * live side by side: the device-side SdLangs set (at most two, flowing from showLanguageSelection
 * through setupTabs to loadChannelLists) and the profile's preferredLangs list (two to nine,
 * edited through the static showLanguageDialog). onCreate also starts an in-app update check,
 * fetches and caches a messaging token, and connects a billing client. The billing client's state
 * listener prepares pendingBuyParams for removeAds, and purchase updates return through the a(g_2,
 * List<h>) override, which acknowledges purchases not yet acknowledged.
 */
package com.lorrerix.networkmarketingmillionaire.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager2.widget.ViewPager2;

import c.a.a.a.a0;
import c.a.a.a.d0;
import c.a.a.a.f_2;
import c.a.a.a.g_2;
import c.a.a.a.h;
import c.a.a.a.j;
import c.a.a.a.l;
import c.a.a.a.s;
import c.a.a.a.v;
import c.a.a.a.w;
import c.a.a.a.x;
import c.c.b.b.h.a.zu;
import c.c.b.d.a.h.d_2;
import c.c.d.e0.t;
import c.c.d.q.k0.t0;
import c.c.d.y.k0.j1;
import app.ui.home.MainDelayTimer;
import app.ui.home.FeedbackDismissTimer;
import app.ui.home.RequestSentTimer;
import app.adapters.LanguageAdapter;
import app.adapters.PostPagerAdapter;
import app.model.ItemInfo;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.LibraryActivity;
import com.lorrerix.networkmarketingmillionaire.activity.ShareIdeaActivity;
import com.lorrerix.networkmarketingmillionaire.activity.SignUpActivity;
import com.lorrerix.networkmarketingmillionaire.activity.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements j, and onCreate passes the activity itself into the billing client, so purchase
 * updates reach the a(g_2, List<h>) override further down.
 */
public class MainActivityNew extends BaseActivity implements j {

    /**
     * Static so that the static showLanguageDialog can address the profile document. onCreate sets
     * it from j1.h(), and a null value sends the user to sign-up before anything else runs.
     */
    public static String currentUserId;

    /**
     * Set only when the report form's image button is tapped, so that onActivityResult can show
     * the picked image and restyle the button; both stay null until that first tap.
     */
    public ImageView reportImageView, reportImageClearButton;
    public DrawerLayout drawerLayout;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public VideoView promoVideoView;
    public ImageView playPauseButton;
    /**
     * Starts true; playVideo and a play tap clear it, and onRestart resumes playback only while it
     * is false.
     */
    public boolean videoPaused = true;

    public ProgressBar downloadProgress;
    /**
     * Cleared after the first onResume, so selectMenu receives true exactly once per activity
     * instance.
     */
    public boolean firstResume = true;
    public TextView bannerText;
    public CardView bookCard;
    /**
     * adRemoved turns true once the remove-ad SKU details arrive and pendingBuyParams has been
     * built; removeAds refuses to launch until then. langPickerBusy blocks a second tab-language
     * picker while the first one is still loading its list.
     */
    public boolean adRemoved = false, langPickerBusy = false;
    public c.c.b.d.a.a.b_2 updateManager;
    /**
     * Registered in onCreate only when the device is online; onDestroy unregisters it only when it
     * is non-null.
     */
    public c.c.b.d.a.d.c_2 updateStateListener;
    /**
     * URI of the image picked for a report; null means the report is sent without any upload.
     */
    public Uri selectedImageUri = null;
    /**
     * Category chosen in the add-channel form, either "mlm" or "motiv". It is reset to null each
     * time the form opens, so every submission needs a fresh tap.
     */
    public String selectedChannelCategory = null;
    public SharedPreferences prefs;
    /**
     * Length of the profile's acc_NewNotifIds list, stored just before updateNotifBadge runs.
     */
    public static int notifIdCount = 0;
    public StorageReference storageRef;
    /**
     * tabViews and tabKeys are parallel lists built by setupTabs, two entries per language.
     */
    public ArrayList<View> tabViews = new ArrayList<>();
    public ArrayList<String> tabKeys, allLangs, libraryLangs;
    /**
     * At the same positions as tabViews: each tab's channel items, and the positions of the blank
     * ad items inserted into them.
     */
    public ArrayList<ArrayList<ItemInfo>> channelLists;
    public ArrayList<ArrayList<Integer>> channelIndexLists;
    public Context context2 = this;
    /**
     * Languages ticked in the tab picker, at most two, persisted as the SdLangs string set.
     */
    public HashSet<String> selectedLangs;
    public FirebaseFirestore firestore2;
    public PostPagerAdapter categoryAdapter;
    /**
     * A 1.5 s timer that dims the book card while counting, then fades it back and hides the
     * play/pause button; every play/pause tap restarts it.
     */
    public CountDownTimer bannerTimer;

    public c.a.a.a.c_2 billingClient;
    /**
     * Purchase parameters for the remove-ad SKU, built by the SKU details listener in onCreate and
     * read by removeAds.
     */
    public f_2 pendingBuyParams;
    public c.a.a.a.b_2 acknowledgeListener;

    /**
     * Profile languages shared with the static showLanguageDialog, which prefills its adapter from
     * this list.
     */
    public static ArrayList<String> preferredLangs;

    /**
     * langDialogCancelable applies to the next showLanguageDialog only: it becomes true when a
     * profile already has languages and is reset to false right after that dialog shows.
     */
    public static boolean langDialogCancelable = false, adFailedOffline = false;


    /**
     * Cancelling and then restarting bannerTimer makes each tap begin a fresh 1.5 s countdown, so
     * the button stays visible for 1.5 s after the last tap before onFinish hides it again.
     */
    public void changePlayPause(View view) {
        bannerTimer.cancel();
        playPauseButton.setVisibility(View.VISIBLE);
        // The icon shows the action the next tap will take: play while paused, pause while
        // playing.
        if (promoVideoView.isPlaying()) {
            playPauseButton.setImageDrawable(getDrawable(R.drawable.ic_play));
            promoVideoView.pause();
            videoPaused = true;
        } else if (!promoVideoView.isPlaying()) {
            playPauseButton.setImageDrawable(getDrawable(R.drawable.ic_pause));
            promoVideoView.start();
            videoPaused = false;
        }

        bannerTimer.start();

    }

    /**
     * Keeps repeated taps from stacking dialogs. showLanguageSelection clears the flag once its
     * language list loads or fails to load.
     */
    public void chooseLanguage(View view) {
        if (langPickerBusy) {

            return;
        }
        langPickerBusy = true;
        showLanguageSelection();
    }

    /**
     * Shows an indefinite snackbar that carries the add-channel form. The background overlay is
     * shown and the drawer disabled until the form's close button undoes both.
     */
    public void addNewChannel(View view) {
        // Key of the saved country code, kept in the separate com.mlm.billionaireJDOE preferences
        // file rather than in prefs.
        String OUR_PREF_COUNTRY = "ccpSlctd";
        selectedChannelCategory = null;
        // One-element arrays let the lambdas below reach both buttons, so each tap can clear the
        // other button's highlight.
        final TextView[] mlmButton = new TextView[1];
        final TextView[] motivButton = new TextView[1];

        Snackbar snack = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
        View LayAddNewChannel = LayoutInflater.from(context2).inflate(R.layout.z_add_channel_layout, drawerLayout, false);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snack.getView();
        snack.getView().setBackgroundColor(getColor(R.color.snackBack));
        // Zero padding lets the inflated form fill the whole snackbar.
        snackbarLayout.setPadding(0, 0, 0, 0);

        final EditText etChName = (EditText) LayAddNewChannel.findViewById(R.id.etChName);
        final EditText etChUrl = (EditText) LayAddNewChannel.findViewById(R.id.etChUrl);
        final EditText etChLang = (EditText) LayAddNewChannel.findViewById(R.id.etChLang);
        mlmButton[0] = (TextView) LayAddNewChannel.findViewById(R.id.tvMlm);
        motivButton[0] = (TextView) LayAddNewChannel.findViewById(R.id.tvMotiv);


        // Choosing a category highlights that button and clears the other, so only one ever looks
        // selected.
        mlmButton[0].setOnClickListener(v -> {
            selectedChannelCategory = "mlm";

            motivButton[0].setBackgroundColor(getColor(android.R.color.transparent));

            mlmButton[0].setBackgroundColor(getColor(R.color.button_bg_pressed));

        });
        motivButton[0].setOnClickListener(v -> {
            selectedChannelCategory = "motiv";

            mlmButton[0].setBackgroundColor(getColor(android.R.color.transparent));

            motivButton[0].setBackgroundColor(getColor(R.color.button_bg_pressed));
        });


        LayAddNewChannel.findViewById(R.id.btnSubmitNewChannel).setOnClickListener(v -> {

            // Name and language are required and a category must be tapped. The URL is optional
            // and is stored as the text "null" when empty.
            String chName = etChName.getText().toString().trim();
            String chUrl = etChUrl.getText().toString().trim();
            String chLang = etChLang.getText().toString().trim();
            // Shake animation, played on whichever field or row failed its check.
            Animation yoyo = AnimationUtils.loadAnimation(this, R.anim.shake);
            if (chName.isEmpty()) {
                etChName.setError("Can't be empty!");
                etChName.requestFocus();
                etChName.startAnimation(yoyo);
                return;
            }
            if (chLang.isEmpty()) {
                etChLang.setError("Can't be empty!");
                etChLang.requestFocus();
                etChLang.startAnimation(yoyo);
                return;
            }
            if (selectedChannelCategory == null) {
                Toast.makeText(context2, "Please choose a category of the youtube channel first.", Toast.LENGTH_SHORT).show();
                LayAddNewChannel.findViewById(R.id.layCategory).startAnimation(yoyo);
                return;
            }


            ProgressDialog progressDialog = new ProgressDialog(context2);
            progressDialog.setMessage("Please wait a moment...");
            progressDialog.show();

            // The user id, number and country are added only when a user is signed in; otherwise
            // userId gets a fixed text and the other two keys are left out.
            Map<String, String> cvInputMap = new HashMap<>();
            cvInputMap.put("chName", chName);
            cvInputMap.put("chUrl", chUrl.isEmpty() ? "null" : chUrl);
            cvInputMap.put("chLang", chLang);
            cvInputMap.put("chCat", selectedChannelCategory);
            FirebaseUser firebaseUser_1_ = FirebaseAuth.getInstance().getCurrentUser();


            cvInputMap.put("userId", (firebaseUser_1_ != null) ? ((t0) firebaseUser_1_).n.m : "noUserAvl(BOT ?)");
            if (firebaseUser_1_ != null) {
                cvInputMap.put("userNum", ((t0) firebaseUser_1_).n.s);
                cvInputMap.put("userCountry", getSharedPreferences("com.mlm.billionaireJDOE",
                        Context.MODE_PRIVATE).getString(OUR_PREF_COUNTRY, "null"));
            }
            // arrayUnion appends the map to listDetails only if an equal map is not already there,
            // so an identical resubmission is stored once. update fails when the ChannelList
            // document does not exist, which ends in the failure toast.
            FirebaseFirestore.getInstance().collection("EXT").document("AddChReq").collection("NewQueue")
                    .document("ChannelList").update("listDetails", FieldValue.arrayUnion(cvInputMap))
                    .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        // On success the form is swapped for the done animation, which starts
                        // whichever animated vector type the drawable turns out to be.
                        LayAddNewChannel.findViewById(R.id.layAddChannel).setVisibility(View.GONE);
                        ImageView iv_done_anim = (ImageView) LayAddNewChannel.findViewById(R.id.iv_done_anim);
                        iv_done_anim.setVisibility(View.VISIBLE);
                        Drawable drawable = iv_done_anim.getDrawable();
                        if (drawable instanceof AnimatedVectorDrawableCompat) {
                            ((AnimatedVectorDrawableCompat) drawable).start();
                        } else if (drawable instanceof AnimatedVectorDrawable) {
                            ((AnimatedVectorDrawable) drawable).start();
                        }
                        new RequestSentTimer(this, 1500, 500, iv_done_anim, snack).start();
                        MediaPlayer mp;
                        //Playing Sound
                        mp = MediaPlayer.create(context2, R.raw.downloaded);
                        // The player resets and releases itself after playing once, so creating a
                        // new MediaPlayer on each success does not leave players behind.
                        mp.setOnCompletionListener(mp1 -> {
                            mp1.reset();
                            mp1.release();
                        });
                        mp.start();

                        progressDialog.dismiss();

                    })
                    .addOnFailureListener((OnFailureListener) e -> {
                        // Only the progress dialog closes on failure; the form stays open for
                        // another try.
                        progressDialog.dismiss();
                        Toast.makeText(context2, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        Log.d("XXXXX", e.toString());

                    });
        });


        // Undoes the overlay and drawer lock set below; restoreBackground does the same from
        // static code.
        LayAddNewChannel.findViewById(R.id.btnCloseSnack).setOnClickListener(v -> {
            // dismiss the snackbar
            snack.dismiss();
            findViewById(R.id.disableBackground).setVisibility(View.GONE);
            drawerLayout.setEnabled(true);

        });

        // Overlay and drawer lock go on before the snackbar shows, so the form is the only thing
        // the user can touch.
        findViewById(R.id.disableBackground).setVisibility(View.VISIBLE);
        drawerLayout.setEnabled(false);
        // Index 0 places the form ahead of the snackbar's own text view.
        snackbarLayout.addView(LayAddNewChannel, 0);
        snack.show();
    }

    /**
     * Order matters here. The user id check comes first, so nothing below reads a null id.
     * bannerTimer is created before any path that starts the video. The billing state listener
     * exists before the connection block, which may call it synchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // Find Views by ID
        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        tabLayout = findViewById(R.id.tabLay);
        viewPager = findViewById(R.id.pager);
        promoVideoView = findViewById(R.id.videoView);
        playPauseButton = findViewById(R.id.ivPlayPause);
        downloadProgress = findViewById(R.id.pbDownload);
        bannerText = findViewById(R.id.tvBanner);
        bookCard = findViewById(R.id.cvBook);

        // Initialize SharedPreferences and Firestore
        prefs = getSharedPreferences("com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE);
        firestore2 = FirebaseFirestore.getInstance();
        // The value from j1.h() is the id for every profile read and write below. Null sends the
        // user to sign-up, and finishAffinity closes this task.
        currentUserId = j1.h();
        if (currentUserId == null) {
            startActivity(new Intent(context2, SignUpActivity.class));
            finishAffinity();
            // Returning here skips the timer, the listeners and the billing setup, all of which
            // rely on currentUserId.
            return;
        }

        // Initialize CountDownTimer
        bannerTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bookCard.setAlpha(0.2f);
            }

            @Override
            public void onFinish() {
                bookCard.animate().alpha(0.95f).setDuration(1500).start();
                playPauseButton.setVisibility(View.INVISIBLE);
            }
        };

        // Fetch User Details
        firestore2.collection("USERS").document("Profile")
                .collection("AllIds").document(currentUserId).get()
                .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) documentSnapshot -> {
                    // For a missing profile document Firestore still hands over a snapshot whose
                    // fields read as null, so that case takes the else branch: the null userName
                    // opens the name panel and the null preferredLangs opens the language dialog.
                    if (documentSnapshot == null) {
                        showNameEntryDialog();
                        showLanguageDialog(this, drawerLayout, false);
                    } else {
                        String userName = (String) documentSnapshot.get("userName");
                        if (userName == null || userName.isEmpty()) {
                            showNameEntryDialog();
                        }
                        // The badge count is the list length, so 3 stored ids give notifIdCount 3.
                        ArrayList<String> acc_NewNotifIds = (ArrayList<String>) documentSnapshot.get("acc_NewNotifIds");
                        if (acc_NewNotifIds != null) {
                            notifIdCount = acc_NewNotifIds.size();
                            updateNotifBadge();
                        }
                        ArrayList<String> userLangs = (ArrayList<String>) documentSnapshot.get("preferredLangs");
                        if (userLangs != null) {
                            preferredLangs = new ArrayList<>();
                            preferredLangs = userLangs;
                            // Two or more saved profile languages start MainDelayTimer. None or
                            // one reopens the language dialog, which accepts two to nine.
                            if (!preferredLangs.isEmpty() && preferredLangs.size() >= 2)
                                new MainDelayTimer(this, 2000, 1000).start();
                            else showLanguageDialog(this, drawerLayout, false);
                        } else
                            showLanguageDialog(this, drawerLayout, false);
                    }
                });

        // Setup Language Selection
        if (prefs.getBoolean("LangSelected", false)) {
            setupTabs();
        } else {
            showLanguageSelection();
        }

        // Initialize Storage Reference
        storageRef = FirebaseStorage.getInstance().getReference();

        // Handle Video Download
        if (prefs.getBoolean("VidDownloaded", false)) {
            if (!new File(j1.i() + File.separatorChar + "Mlm_Millionaire.mp4").exists()) {
                prefs.edit().putBoolean("VidDownloaded", false).apply();
                new DownloadVideoTask().execute();
            }
        } else
            new DownloadVideoTask().execute();

        // Handle Navigation Drawer Item Selection
        navigationView.setNavigationItemSelectedListener(item -> {
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.nav_share:
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share MLM Millionaire Training App");
                    String shareMessage = "Try this Great App '" + getString(R.string.app_name) +
                            "' which helps you learn skills everyday from the great leaders & build connections from all over the world..!" +
                            " \nYou can also promote and advertise your business here! It will help growing your business!" +
                            "\nDon't miss - click here NOW!\n\nhttps://play.google.com/store/apps/details?id=com.lorrerix.networkmarketingmillionaire";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Wrapping the intent in a chooser makes the system ask which app should share
                    // the text.
                    intent = Intent.createChooser(intent, "Share Via");
                    break;

                case R.id.nav_idea:
                    intent = new Intent(context2, ShareIdeaActivity.class);
                    break;

                case R.id.nav_rate:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorrerix.networkmarketingmillionaire"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The market URI is tried first. If no app handles it, startActivity throws
                    // and the web store URL launches at the end instead. On success intent is set
                    // to null, so the common startActivity does not open the store a second time.
                    try {
                        startActivity(intent);
                        intent = null;
                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorrerix.networkmarketingmillionaire"));
                    }
                    break;

                case R.id.nav_report:
                    // The image belongs to the form that picked it: a new form starts with none.
                    selectedImageUri = null;
                    final View view = LayoutInflater.from(context2).inflate(R.layout.z_idea_submission_layout, drawerLayout, false);
                    final AlertDialog.Builder a = new AlertDialog.Builder(context2);
                    // Custom view, not cancelable
                    a.setView(view);
                    a.setCancelable(false);
                    final AlertDialog dialog = a.create();
                    // The dialog has no Cancel button; the close view and a successful submit are
                    // the only ways out.
                    view.setBackgroundColor(getColor(R.color.facebook_button_selected));
                    final TextView tv_subjectHelp = ((TextView) view.findViewById(R.id.tvGdNm));
                    final TextView tv_descriptionHelp = (TextView) view.findViewById(R.id.tvDescIdea);
                    final TextInputEditText et_subject = (TextInputEditText) view.findViewById(R.id.etGdName);
                    final TextInputEditText et_description = (TextInputEditText) view.findViewById(R.id.etIdeaDesc);
                    final Button btnReport = view.findViewById(R.id.btnReport);
                    btnReport.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.reportLabel).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btnIdeaSubmit).setVisibility(View.GONE);
                    // Custom View Buttons Click Listener
                    view.findViewById(R.id.close).setOnClickListener(view1 -> dialog.dismiss());
                    tv_subjectHelp.setText(getString(R.string.subject_of_your_issue));
                    tv_descriptionHelp.setText(getString(R.string.describe_your_issue_below));

                    // One button both adds and clears. With no image it opens the system picker
                    // under request code 101, which onActivityResult handles. With an image it
                    // clears the image and restores the centred white add icon that
                    // onActivityResult replaced.
                    view.findViewById(R.id.ivInputDlt).setOnClickListener(view12 -> {

                        // Kept in fields because the picked image arrives later in
                        // onActivityResult, outside this dialog's scope.
                        reportImageView = view.findViewById(R.id.ivImgRefIdea);
                        reportImageClearButton = (ImageView) view12;
                        if (selectedImageUri == null) {
                            Intent photoPickerIntent = new Intent();
                            photoPickerIntent.setType("image/*");
                            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select a Image from here..."),
                                    101);
                        } else {
                            reportImageView.setImageURI(null);
                            reportImageView.setVisibility(View.GONE);
                            selectedImageUri = null;
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL;

                            view12.setLayoutParams(params);
                            view12.setBackgroundColor(getColor(android.R.color.white));
                            reportImageClearButton.setImageDrawable(getDrawable(android.R.drawable.ic_input_add));
                        }
                    });

                    // Both texts must be non-null and still non-empty after trimming.
                    // showInputError toasts the given message and marks the field.
                    btnReport.setOnClickListener(view1 -> {
                        if (et_subject.getText() == null) {
                            showInputError(et_subject, "subject can't be empty!");
                            return;
                        }
                        if (et_description.getText() == null) {
                            showInputError(et_description, "description can't be empty!");
                            return;
                        }
                        String subject = et_subject.getText().toString().trim();
                        String description = et_description.getText().toString().trim();

                        if (subject.isEmpty()) {
                            showInputError(et_subject, "subject can't be empty!");
                            return;
                        }
                        if (description.isEmpty()) {
                            showInputError(et_description, "description can't be empty!");
                            return;
                        }
                        Map<String, String> a_map = new HashMap<>();
                        a_map.put("a_sub", subject);
                        a_map.put("a_desc", description);

                        // The phone field is best-effort: any exception here, such as no signed-in
                        // user, leaves u_phn out of the report.
                        try {
                            a_map.put("u_phn", ((t0) FirebaseAuth.getInstance().getCurrentUser()).n.s);
                        } catch (Exception e) {
                        }
                        a_map.put("u_country", getSharedPreferences("com.mlm.billionaireJDOE",
                                Context.MODE_PRIVATE).getString("ccpSlctd", "null"));

                        // With an image, the file uploads first and the report is sent only once
                        // its download URL is known, added as a_imgUrl. Without an image the
                        // report goes straight to submitReport.
                        if (selectedImageUri != null) {
                            if (selectedImageUri != null) {
                                ProgressDialog dialog1 = new ProgressDialog(this);
                                dialog1.setTitle("Uploading...");
                                dialog1.setCancelable(false);
                                dialog1.show();
                                // Named after the last path segment, or the whole URI string when
                                // there is none, in the user's own folder.
                                StorageReference riversRef = FirebaseStorage.getInstance().getReference()
                                        .child("EXT/Reports/NewQueue").child(currentUserId)
                                        .child(selectedImageUri.getLastPathSegment() == null ?
                                                selectedImageUri.toString() : selectedImageUri.getLastPathSegment());
                                UploadTask uploadTask = riversRef.putFile(selectedImageUri);
                                uploadTask.addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) taskSnapshot -> {
                                    Task<Uri> downloadUrl = riversRef.getDownloadUrl();
                                    OnSuccessListener onUrlSuccess = (OnSuccessListener<Uri>) uri -> {
                                        a_map.put("a_imgUrl", uri.toString());
                                        submitReport(a_map, view, dialog);
                                        dialog1.dismiss();
                                        Toast.makeText(context2, "Image Uploaded!!", Toast.LENGTH_SHORT).show();
                                    };
                                    Task<Uri> urlTask = downloadUrl;
                                    // Both URL listeners run on the main-thread executor, so the
                                    // progress dialog and toasts are touched on the UI thread.
                                    urlTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onUrlSuccess);
                                    // If the URL cannot be fetched, the uploaded file is deleted
                                    // and no report is sent, so a retry uploads the image again.
                                    OnFailureListener onUrlFailure = urlError -> {
                                        dialog1.dismiss();
                                        riversRef.delete();
                                        Toast.makeText(context2, "failed to get URL!", Toast.LENGTH_SHORT).show();
                                        Toast.makeText(context2, "File DELETED! re-upload.", Toast.LENGTH_SHORT).show();

                                    };
                                    urlTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, onUrlFailure);
                                });
                                // A failed upload leaves the report form open and sends nothing.
                                uploadTask.addOnFailureListener(exception -> {
                                    dialog1.dismiss();
                                    Toast.makeText(context2, "Failed\n " + exception.getMessage(),
                                            Toast.LENGTH_SHORT).show();

                                });
                                uploadTask.addOnProgressListener((OnProgressListener<UploadTask.TaskSnapshot>) taskSnapshot -> {
                                    // Same percent arithmetic as the video download: bytes sent
                                    // over total times 100, truncated, so 512 of 2048 shows "25%".
                                    int progress = (int) (taskSnapshot.getBytesTransferred() * 100.0 / taskSnapshot.getTotalByteCount());
                                    dialog1.setMessage(progress + "%");

                                });

                            } else {
                                Toast.makeText(context2,
                                        "select an Image/Video first!"
                                        , Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            submitReport(a_map, view, dialog);

                        }
                    });

                    dialog.show();
                    break;

                case R.id.nav_lang:
                    // Reads the profile first. Saved preferredLangs make showLanguageDialog take
                    // its progressOnly path, which reads the profile again, marks the dialog
                    // cancelable and then shows the picker. With none saved, a non-cancelable
                    // picker shows at once.
                    firestore2.collection("USERS").document("Profile")
                            .collection("AllIds").document(currentUserId).get()
                            .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) documentSnapshot -> {
                                boolean langCheckedValue;
                                if (documentSnapshot == null) {
                                    langCheckedValue = false;
                                    showNameEntryDialog();
                                } else {
                                    ArrayList<String> userLangs = (ArrayList<String>) documentSnapshot.get("preferredLangs");
                                    if (userLangs != null) {
                                        preferredLangs = userLangs;
                                        langCheckedValue = true;
                                    } else {
                                        langCheckedValue = false;
                                    }
                                }
                                showLanguageDialog(context2, drawerLayout, langCheckedValue);
                            });
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
            drawerLayout.closeDrawer(GravityCompat.END);
            return true;
        });


        // Builds the update manager and a first info task from it. The state listener and the flow
        // start below are set up only when the inherited internetConnected flag is true.
        updateManager = zu.c(context2).f.zza();
        c.c.b.d.a.h.q<c.c.b.d.a.a.a_2> appUpdateInfoTask = updateManager.b();
        if (internetConnected) {
            // Install state 11 offers the restart snackbar; state 5 shows a Play Store account
            // toast.
            updateStateListener = installState -> {
                if (((c.c.b.d.a.d.e_2) installState).a == 11)
                    showUpdateSnackbar();
                if (((c.c.b.d.a.d.e_2) installState).a == 5) {
                    // appupdate failed
                    Toast.makeText(context2, "Your Play-Store is signed in with wrong account!", Toast.LENGTH_LONG).show();
                }
            };
            updateManager.a(updateStateListener);

            // With availability value 2 and a non-null result from appUpdateInfo.a(...), the
            // update flow starts under request code 13. onActivityResult logs that code's result
            // when it is not RESULT_OK.
            c.c.b.d.a.h.b_2 updateListener = (c.c.b.d.a.h.b_2<c.c.b.d.a.a.a_2>) appUpdateInfo -> {

                if (appUpdateInfo.a == 2 && appUpdateInfo.a(c.c.b.d.a.a.c_2.a(0)) != null)
                    try {
                        updateManager.a(appUpdateInfo,
                                0,
                                (Activity) context2,
                                13);
                    } catch (IntentSender.SendIntentException e) {
                        Toast.makeText(context2,
                                "error:\n" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
            };

            // The listener runs when the info task succeeds, on the executor d_2.a.
            appUpdateInfoTask.a(d_2.a, updateListener);

        }
        // A token is fetched only while none is cached. Once it arrives it is cached and handed to
        // j1.a together with prefs.
        if (prefs.getString("fcmToken", null) == null) {
            // Get new REGISTRATION token
            FirebaseMessaging messaging = FirebaseMessaging.e();
            c.c.d.a0.a.a_2 instanceIdInternal = messaging.b_4;
            Task tokenTask;
            // When messaging.b_4 exists, its a() supplies the token task. Otherwise a
            // TaskCompletionSource is completed by a t runnable on messaging.h_2, and that
            // source's task is used.
            if (instanceIdInternal != null) {
                tokenTask = instanceIdInternal.a();
            } else {
                TaskCompletionSource tokenSource = new TaskCompletionSource<>();
                messaging.h_2.execute(new t(messaging, tokenSource));
                tokenTask = tokenSource.getTask();
            }
            tokenTask.addOnCompleteListener((OnCompleteListener<Object>) task -> {
                // A failure writes newTokenUpdated false, so the check below sends the token again
                // on a later launch. An IOException also shows a sign-in toast.
                if (!task.isSuccessful()) {
                    Log.w("XXXXX", "Fetching FCM registration token failed" + task.getException());
                    // save the newTokenUpdated bool false to update it next time.
                    prefs.edit().putBoolean("newTokenUpdated", false).apply();
                    if (task.getException() instanceof IOException) {
                        Toast.makeText(context2, "Pls sign in to your Google Play-Store first.", Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                // Get the new token
                String deviceToken = (String) task.getResult();

                Log.d("XXXXX", "token received");
                prefs.edit().putString("fcmToken", deviceToken).apply();

                j1.a(prefs, deviceToken);
            });
        }
        // This runs before the token task above completes. On a first launch with neither key
        // saved, j1.a receives the default text "null" here, and then the real token from the
        // listener.
        if (!prefs.getBoolean("newTokenUpdated", false))
            j1.a(prefs, prefs.getString("fcmToken", "null"));

        // Create the billingClient
        if (context2 == null)
            throw new IllegalArgumentException("Please provide a valid Context.");

        // The activity itself is passed as the j implementation, so purchase updates reach a(g_2,
        // List<h>).
        c.a.a.a.d_2 baseClient = new c.a.a.a.d_2(null, true, context2, this);
        billingClient = baseClient;

        // Once connected, query the subscription details and the purchases
        c.a.a.a.e_2 mbillingClientStateListener = new c.a.a.a.e_2() {
            @Override
            public void a(g_2 billingResult) {
                final int tag = billingResult.a;
                if (tag == 0) {
                    // The billing client is ready.
                    ArrayList<String> skuList = new ArrayList<>();
                    // Get all ProductIds from String.xml
                    String removeAdId = getString(R.string.remove_ad_id);
                    skuList.add(removeAdId);
                    skuList.add(getString(R.string.test_premium_id));
                    final List<String> SKUS = new ArrayList<String>(skuList);
                    // Details listener: a non-null list with code 0 is scanned for the remove-ad
                    // SKU, code 6 shows its debug message, and other codes are ignored.
                    l mListener = (billingResult1, skuDetailsList) -> {
                        if (skuDetailsList != null && billingResult1.a == 0) {
                            for (c.a.a.a.k skuDetails : skuDetailsList) {
                                String pack = skuDetails.a();
                                Log.d("XXXXX", "async: 378: sku: " + pack);
                                if (pack.equals(removeAdId)) {
                                    Log.d("XXXXX", "392: id:" + pack);
                                    // removeAds checks this flag before it reads pendingBuyParams,
                                    // so the flag has to turn true together with the parameters
                                    // built below.
                                    adRemoved = true;

                                    // The list holds one item, so the empty and null checks pass
                                    // and the type and package loops are skipped; those loops only
                                    // run for two or more SKUs.
                                    ArrayList<c.a.a.a.k> skuDetailsParamsList = new ArrayList<>();
                                    skuDetailsParamsList.add(skuDetails);

                                    // Validate the SKUs of the purchase parameters
                                    if (skuDetailsParamsList.isEmpty()) {
                                        throw new IllegalArgumentException("SkuDetails must be provided.");
                                    }
                                    for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                                        if (skuDetailsParamsList.get(i) == null) {
                                            throw new IllegalArgumentException("SKU cannot be null.");
                                        }
                                    }
                                    if (skuDetailsParamsList.size() > 1) {
                                        c.a.a.a.k firstSku = skuDetailsParamsList.get(0);
                                        String firstType = firstSku.b();
                                        for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                                            c.a.a.a.k sku = skuDetailsParamsList.get(i);
                                            if (!firstType.equals("play_pass_subs") && !sku.b().equals("play_pass_subs")
                                                    && !firstType.equals(sku.b())) {
                                                throw new IllegalArgumentException("SKUs should have the same type.");
                                            }
                                        }
                                        String firstPackage = firstSku.c();
                                        for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                                            c.a.a.a.k sku = skuDetailsParamsList.get(i);
                                            if (!firstType.equals("play_pass_subs") && !sku.b().equals("play_pass_subs")
                                                    && !firstPackage.equals(sku.c())) {
                                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                                            }
                                        }
                                    }

                                    // Only a comes from data: it is true when the SKU's c() is
                                    // non-empty. With b, c and d null, e 0 and g false, removeAds
                                    // adds none of the proration, account, profile, vr or
                                    // old-token bundle keys. A true a still counts as an extra
                                    // param, so launching then needs baseClient.k.
                                    f_2 buyParams = new f_2();
                                    buyParams.a = !skuDetailsParamsList.get(0).c().isEmpty();
                                    buyParams.b = null;
                                    buyParams.d = null;
                                    buyParams.c = null;
                                    buyParams.e = 0;
                                    buyParams.f = skuDetailsParamsList;
                                    buyParams.g = false;
                                    pendingBuyParams = buyParams;
                                }
                            }
                        } else if (billingResult1.a == 6) {
                            Toast.makeText(context2, "Error: " + billingResult1.b, Toast.LENGTH_LONG).show();
                            Log.d("XXXXX", "431:MAN: error: " + billingResult1.b);
                        }
                    };
                    // Query the details of the subscription SKUs
                    c.a.a.a.d_2 skuClient = (c.a.a.a.d_2) billingClient;
                    if (!skuClient.a()) {
                        mListener.a(c.a.a.a.r.l, null);
                    } else if (TextUtils.isEmpty("subs")) {
                        c.c.b.b.h.j.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        mListener.a(c.a.a.a.r.f, null);
                    } else {
                        ArrayList skuParams = new ArrayList<>();
                        for (String sku : SKUS) {
                            if (TextUtils.isEmpty(sku)) {
                                throw new IllegalArgumentException("SKU must be set.");
                            }
                            skuParams.add(new s(sku));
                        }
                        if (skuClient.a(new c.a.a.a.y(skuClient, "subs", skuParams, mListener), 30000L,
                                new c.a.a.a.b0(mListener), skuClient.b()) == null) {
                            mListener.a(skuClient.c(), null);
                        }
                    }

                    // Purchase listener: code 7 is logged, then each purchase's orderId is
                    // compared with the remove-ad id, and a match shows a toast.
                    c.a.a.a.i purchaseUpdateListener = (billingResult2, list) -> {
                        if (billingResult2.a == 7)
                            Log.d("XXXXX", "438:MAN:purchase response OWNED : " + list);
                        for (h purchase : list) {
                            final String skuName = purchase.c.optString("orderId");
                            if (skuName.equals(getString(R.string.remove_ad_id))) {
                                Toast.makeText(context2, "RemoveAd pack is activate!", Toast.LENGTH_SHORT).show();
                                Log.d("XXXXX", "onQueryPurchasesResponse: RemoveAd pack is active");
                            }
                        }
                    };

                    // Now check if the item is already purchased
                    c.a.a.a.d_2 purchaseClient = (c.a.a.a.d_2) billingClient;
                    g_2 purchasesResult;
                    if (!purchaseClient.a()) {
                        purchasesResult = c.a.a.a.r.l;
                    } else if (TextUtils.isEmpty("subs")) {
                        c.c.b.b.h.j.a_2.b("BillingClient", "Please provide a valid SKU type.");
                        purchasesResult = c.a.a.a.r.f;
                    } else {
                        if (purchaseClient.a(new c.a.a.a.m(purchaseClient, "subs", purchaseUpdateListener), 30000L,
                                new a0(purchaseUpdateListener), purchaseClient.b()) != null) {
                            return;
                        }
                        purchasesResult = purchaseClient.c();
                    }
                    purchaseUpdateListener.a(purchasesResult, c.c.b.b.h.j.k.d());
                }
                // Handle any other error codes.
                else if (tag == -3) {
                    Toast.makeText(context2, "Service timeout", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context2, "Failed to connect to the billing client", Toast.LENGTH_SHORT).show();
                    // Make sure you are connected to Play Store
                }
            }
        };


        // Start the setup of the billing client
        startConnection:
        {
            g_2 setupResult;
            // As the log texts put it: a connection that is already valid reports r.k, state 1
            // means still connecting, and state 3 means closed and not reusable.
            if (baseClient.a()) {
                c.c.b.b.h.j.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = c.a.a.a.r.k;
            } else if (baseClient.a == 1) {
                c.c.b.b.h.j.a_2.b("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                setupResult = c.a.a.a.r.d;
            } else if (baseClient.a == 3) {
                c.c.b.b.h.j.a_2.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = c.a.a.a.r.l;
            } else {
                // State 1 is set before binding, so a second start during the bind is turned away
                // by the branch above.
                baseClient.a = 1;
                c.a.a.a.u broadcastManager = baseClient.d;
                c.a.a.a.t purchasesReceiver = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The purchases-updated receiver is registered only once; flag b stops a later
                // start from registering it again.
                if (!purchasesReceiver.b) {
                    receiverContext.registerReceiver(purchasesReceiver.c_4.b, filter);
                    purchasesReceiver.b = true;
                }
                c.c.b.b.h.j.a_2.a("BillingClient", "Starting in-app billing setup.");
                baseClient.g = new c.a.a.a.q(baseClient, mbillingClientStateListener);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                // Only the first service resolved for the bind action is used, and only when it
                // belongs to com.android.vending and has a class name.
                List<ResolveInfo> services = baseClient.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String errorMessage;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(serviceIntent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", baseClient.b);
                            if (baseClient.e.bindService(bindIntent, baseClient.g, Context.BIND_AUTO_CREATE)) {
                                c.c.b.b.h.j.a_2.a("BillingClient", "Service was bonded successfully.");
                                break startConnection;
                            }
                            errorMessage = "Connection to Billing service is blocked.";
                        } else {
                            errorMessage = "The device doesn't have valid Play Store.";
                        }
                        c.c.b.b.h.j.a_2.b("BillingClient", errorMessage);
                    }
                }
                // Every bind failure returns the state to 0, so a later start can try again, and
                // reports r.c.
                baseClient.a = 0;
                c.c.b.b.h.j.a_2.a("BillingClient", "Billing service unavailable on device.");
                setupResult = c.a.a.a.r.c;
            }
            mbillingClientStateListener.a(setupResult);
        }

        // Acknowledge item Listener
        acknowledgeListener = billingResult -> Toast.makeText(context2, "Purchase acknowledged", Toast.LENGTH_SHORT).show();

        // Writes the three fixed 000_MY_V_ fields on every start. update fails on a missing
        // profile, and with no listener attached that failure goes unseen.
        firestore2
                .collection("USERS")
                .document("Profile")
                .collection("AllIds")
                .document(currentUserId)
                .update("000_MY_V_Code", Integer.valueOf(49),
                        "000_MY_V_Nm", "15.3",
                        "000_MY_V_Str", "with lang selection & new feed activity)");

    }


    /**
     * selectMenu gets true only on the first resume. Each resume then requests a fresh update info
     * task: availability 3 restarts the flow under request 13, and install status 11 shows the
     * restart snackbar again.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectMenu(101, firstResume);
        firstResume = false;
        c.c.b.d.a.h.q<c.c.b.d.a.a.a_2> appUpdateInfoTask = updateManager.b();


        c.c.b.d.a.h.b_2 updateListener = (c.c.b.d.a.h.b_2<c.c.b.d.a.a.a_2>) appUpdateInfo -> {
            if (appUpdateInfo.a == 3)
                try {
                    updateManager.a(appUpdateInfo,
                            0,
                            this,
                            13);
                } catch (IntentSender.SendIntentException e) {
                    Log.d("XXXXX", "error on updating app: " + e.getLocalizedMessage());
                }

            if (appUpdateInfo.b == 11)
                showUpdateSnackbar();
        };
        appUpdateInfoTask.a(d_2.a, updateListener);
    }

    /**
     * Needs adRemoved, which turns true once the remove-ad details have arrived; before that it
     * only shows a toast. The launch builds a buy-intent bundle, runs it on the client with a 5 s
     * limit and hands the returned BUY_INTENT to ProxyBillingActivity; each failure is reported
     * through baseClient.a(failure).
     */
    public void removeAds(View view) {
        if (adRemoved) {
            // Launch the billing flow with the prepared purchase parameters
            c.a.a.a.c_2 billingClient2 = billingClient;
            f_2 params = pendingBuyParams;
            c.a.a.a.d_2 baseClient = (c.a.a.a.d_2) billingClient2;
            g_2 failure;
            // Two labelled blocks route failures. Breaking launchFailed keeps the specific failure
            // set inside it. Breaking serviceUnavailable, or a false baseClient.a(), falls through
            // to r.l.
            launchFailed:
            {
                serviceUnavailable:
                {
                    if (baseClient.a()) {
                        ArrayList<c.a.a.a.k> skuDetailsList = new ArrayList<>();
                        // Copies params.f. With pendingBuyParams that list holds the single
                        // remove-ad SKU, so firstSku is that SKU.
                        skuDetailsList.addAll(params.f);
                        c.a.a.a.k firstSku = skuDetailsList.get(0);
                        String skuType = firstSku.b();
                        // A "subs" type needs h, any extra param needs k, and more than one SKU
                        // needs p. Each missing capability fails with its own result.
                        if (skuType.equals("subs") && !baseClient.h) {
                            c.c.b.b.h.j.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                            failure = c.a.a.a.r.n;
                            break launchFailed;
                        }
                        // With pendingBuyParams as built in onCreate, only a can make this true.
                        boolean hasExtraParams = params.g
                                || params.b != null || params.d != null || params.e != 0 || params.a;
                        if (hasExtraParams && !baseClient.k) {
                            c.c.b.b.h.j.a_2.b("BillingClient",
                                    "Current client doesn't support extra params for buy intent.");
                            failure = c.a.a.a.r.g;
                            break launchFailed;
                        }
                        if (skuDetailsList.size() > 1 && !baseClient.p) {
                            c.c.b.b.h.j.a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
                            failure = c.a.a.a.r.o;
                            break launchFailed;
                        }
                        // Joins the SKUs for the log line: two items A and B give "A, B".
                        String extraParams = "";
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            extraParams = String.valueOf(extraParams).concat(String.valueOf(skuDetailsList.get(i)));
                            if (i < skuDetailsList.size() - 1) {
                                extraParams = String.valueOf(extraParams).concat(", ");
                            }
                        }
                        c.c.b.b.h.j.a_2.a("BillingClient",
                                "Constructing buy intent for " + extraParams + ", item type: " + skuType);
                        Callable callable;
                        Handler handler;
                        // With k set, a d0 callable receives the full bundle; without k, an x
                        // callable receives only the SKU and its type.
                        if (baseClient.k) {
                            boolean enableGoogleApiResponseCodes = baseClient.l;
                            // Flag indicating that the new Pending Purchases API is enabled.
                            boolean enablePendingPurchasesEnabled = baseClient.q;
                            String clientVersion = baseClient.b;

                            Bundle buyIntentParams = new Bundle();
                            buyIntentParams.putString("playBillingLibraryVersion", clientVersion);
                            if (params.e != 0) {
                                buyIntentParams.putInt("prorationMode", params.e);
                            }
                            if (!TextUtils.isEmpty(params.b)) {
                                buyIntentParams.putString("accountId", params.b);
                            }
                            if (!TextUtils.isEmpty(params.d)) {
                                buyIntentParams.putString("obfuscatedProfileId", params.d);
                            }
                            if (params.g) {
                                buyIntentParams.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentParams.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(params.c)) {
                                buyIntentParams.putString("oldSkuPurchaseToken", params.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentParams.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentParams.putString("paymentsPurchaseParams", null);
                            }
                            if (enableGoogleApiResponseCodes && enablePendingPurchasesEnabled) {
                                buyIntentParams.putBoolean("enablePendingPurchases", true);
                            }
                            ArrayList<String> skuDetailsTokensList = new ArrayList<>();
                            ArrayList<String> skuOfferIdTokenList = new ArrayList<>();
                            ArrayList<String> skuOfferIdList = new ArrayList<>();
                            ArrayList<Integer> skuOfferTypeList = new ArrayList<>();
                            ArrayList<String> skuSerializedDocidList = new ArrayList<>();
                            boolean isOfferTokenSet = false;
                            boolean isOfferIdSet = false;
                            boolean isOfferTypeSet = false;
                            boolean isSerializedDocidSet = false;
                            // Each list gets one entry per SKU, empty or zero when the SKU lacks
                            // that field, so positions stay aligned. The flags decide whether a
                            // whole list is sent, which happens as soon as any SKU has a value.
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                String skuOfferIdToken = "";
                                c.a.a.a.k skuDetailsToPurchase = skuDetailsList.get(i);
                                if (!skuDetailsToPurchase.b.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokensList
                                            .add(skuDetailsToPurchase.b.optString("skuDetailsToken"));
                                }
                                String skuOfferId = skuDetailsToPurchase.a;
                                // The offer token is read from the SKU's a string parsed as JSON;
                                // a parse error leaves it empty.
                                try {
                                    skuOfferIdToken =
                                            new JSONObject(skuOfferId).optString("offer_id_token");
                                } catch (JSONException unusedAsWeHaveAlreadyParsedSkuJson) {

                                }
                                String skuOfferIdOnly = skuDetailsToPurchase.b.optString("offer_id");
                                int skuOfferType = skuDetailsToPurchase.b.optInt("offer_type");
                                String skuSerializedDocid = skuDetailsToPurchase.b.optString("serializedDocid");
                                skuOfferIdTokenList.add(skuOfferIdToken);
                                isOfferTokenSet |= !TextUtils.isEmpty(skuOfferIdToken);
                                skuOfferIdList.add(skuOfferIdOnly);
                                isOfferIdSet |= !TextUtils.isEmpty(skuOfferIdOnly);
                                skuOfferTypeList.add(skuOfferType);
                                isOfferTypeSet |= skuOfferType != 0;
                                isSerializedDocidSet |= !TextUtils.isEmpty(skuSerializedDocid);
                                skuSerializedDocidList.add(skuSerializedDocid);
                            }
                            if (!skuDetailsTokensList.isEmpty()) {
                                buyIntentParams.putStringArrayList("skuDetailsTokens", skuDetailsTokensList);
                            }
                            // Offer tokens need n; without it the launch fails with r.h before
                            // anything is sent.
                            if (isOfferTokenSet) {
                                if (!baseClient.n) {
                                    failure = c.a.a.a.r.h;
                                    break launchFailed;
                                }
                                buyIntentParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST",
                                        skuOfferIdTokenList);
                            }
                            if (isOfferIdSet) {
                                buyIntentParams.putStringArrayList("SKU_OFFER_ID_LIST", skuOfferIdList);
                            }
                            if (isOfferTypeSet) {
                                buyIntentParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferTypeList);
                            }
                            if (isSerializedDocidSet) {
                                buyIntentParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                                        skuSerializedDocidList);
                            }
                            boolean hasSkuPackageName;
                            if (!TextUtils.isEmpty(firstSku.c())) {
                                buyIntentParams.putString("skuPackageName", firstSku.c());
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentParams.putString("accountName", null);
                            }
                            // SKUs after the first go out as parallel id and type lists; with a
                            // single SKU this step is skipped.
                            if (skuDetailsList.size() > 1) {
                                ArrayList<String> additionalSkusList =
                                        new ArrayList<>(skuDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypesList =
                                        new ArrayList<>(skuDetailsList.size() - 1);
                                for (int i = 1; i < skuDetailsList.size(); i++) {
                                    additionalSkusList.add(skuDetailsList.get(i).a());
                                    additionalSkuTypesList.add(skuDetailsList.get(i).b());
                                }
                                buyIntentParams.putStringArrayList("additionalSkus", additionalSkusList);
                                buyIntentParams.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                            }
                            // A PROXY_PACKAGE extra on the intent that opened this activity is
                            // forwarded with its installed versionName, or with "package not
                            // found".
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackageName = getIntent().getStringExtra("PROXY_PACKAGE");
                                buyIntentParams.putString("proxyPackage", proxyPackageName);
                                try {
                                    String proxyPackageVersion =
                                            baseClient.e.getPackageManager()
                                                    .getPackageInfo(proxyPackageName, 0)
                                                    .versionName;
                                    buyIntentParams.putString("proxyPackageVersion", proxyPackageVersion);
                                } catch (PackageManager.NameNotFoundException unusedAsPackageNameShouldNeverBeOutdated) {
                                    buyIntentParams.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // Billing API version used for the buy intent
                            int apiBuildIntentTag =
                                    (baseClient.o && hasSkuPackageName)
                                            ? 15 :
                                            (baseClient.l
                                                    ? 9 : (params.g ? 7 : 6));
                            callable = new d0(baseClient, apiBuildIntentTag, firstSku, skuType, params, buyIntentParams);
                            handler = ((c.a.a.a.d_2) billingClient2).c_4;
                        } else {
                            callable = new x(baseClient, firstSku, skuType);
                            handler = ((c.a.a.a.d_2) billingClient2).c_4;
                        }
                        // Runs the callable on the client with a 5000 ms limit, then waits up to
                        // 5000 ms on this click handler's thread for the bundle.
                        Future future = baseClient.a(callable, 5000L, null, handler);
                        try {
                            Bundle bilFlowIntent = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = c.c.b.b.h.j.a_2.a(bilFlowIntent, "BillingClient");
                            String debugMessage = c.c.b.b.h.j.a_2.b(bilFlowIntent, "BillingClient");
                            // A non-zero response code from the bundle is wrapped in a g_2 with
                            // its debug message and reported through baseClient.a, which ends the
                            // launch.
                            if (responseCode != 0) {
                                c.c.b.b.h.j.a_2.b("BillingClient",
                                        new StringBuilder(52)
                                                .append("Unable to buy item, Error response code: ")
                                                .append(responseCode)
                                                .toString());
                                g_2 result = new g_2();
                                result.a = responseCode;
                                result.b = debugMessage;
                                baseClient.a(result);
                                return;
                            }
                            // Success wraps the BUY_INTENT pending intent in an intent for
                            // ProxyBillingActivity and starts it.
                            Intent intent = new Intent(this, ProxyBillingActivity.class);
                            PendingIntent pendingIntent = bilFlowIntent.getParcelable("BUY_INTENT");
                            intent.putExtra("BUY_INTENT", pendingIntent);
                            startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            c.c.b.b.h.j.a_2.b("BillingClient",
                                    "Time out while launching billing flow: ; for sku: " + extraParams
                                            + "; try to reconnect");
                            failure = c.a.a.a.r.m;
                            break launchFailed;
                        } catch (Exception e) {
                            c.c.b.b.h.j.a_2.b("BillingClient",
                                    "Exception while launching billing flow: ; for sku: " + extraParams
                                            + "; try to reconnect");
                            break serviceUnavailable;
                        }
                        // Reached only after the purchase screen has started or a response code
                        // has been reported.
                        return;
                    }
                }
                failure = c.a.a.a.r.l;
            }
            baseClient.a(failure);
        } else {
            Toast.makeText(context2, "try a minute later...", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Indefinite, so it stays until RESTART is tapped, which calls updateManager.a(). The action
     * text is recoloured by reaching the action view inside the snackbar's content layout.
     */
    public final void showUpdateSnackbar() {
        // Create the snackbar
        Snackbar snackbar = Snackbar.make(drawerLayout, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);

        // Set an action on it, and a handler
        snackbar.setAction("RESTART", view -> updateManager.a());
        int snackbarActionTextColor = getColor(R.color.snack_action);
        // Changing action text color
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(snackbarActionTextColor);
        snackbar.show();
    }

    /**
     * Shows the name panel over the overlay. A saved name writes the profile, keeps the name and
     * number in prefs, and restarts this activity so onCreate reads the new profile. A failed
     * write shows "tvGetIn", which reopens this panel when j1.isOnline(this) is true.
     */
    public final void showNameEntryDialog() {
        LinearLayout NmLayout = findViewById(R.id.NmLayout);
        TextInputEditText userName = findViewById(R.id.etGdName);
        Animation slideUpAnim = AnimationUtils
                .loadAnimation(this, R.anim.snackbar_up);
        NmLayout.setVisibility(View.VISIBLE);
        NmLayout.startAnimation(slideUpAnim);
        findViewById(R.id.disableBackground).setVisibility(View.VISIBLE);
        findViewById(R.id.nmGoBtn).setOnClickListener(v1 -> {
            // A missing or blank name marks the field and leaves the panel open.
            if (userName.getText() == null || userName.getText().toString().trim().isEmpty()) {
                userName.setError("Pls enter your name");
                userName.requestFocus();
                return;
            }
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setMessage("creating your account...");
            dialog.show();

            String uName = userName.getText().toString().trim();
            FirebaseUser firebaseUser_1_ = FirebaseAuth.getInstance().getCurrentUser();
            // Without a signed-in user the activity is recreated and no profile is written.
            if (firebaseUser_1_ == null) {
                recreate();
                return;
            }
            String uNum = ((t0) firebaseUser_1_).n.s;
            Map<String, Object> userMap = new HashMap<>();
            userMap.put("userName", uName);
            userMap.put("userMail", "mail");
            userMap.put("userNum", uNum);
            userMap.put("userCountry", "null");
            userMap.put("dpUrl", "null");
            userMap.put("dateTime", j1.f());
            // set without merge replaces the whole profile document, so existing fields such as
            // preferredLangs and acc_NewNotifIds are not carried over.
            firestore2.collection("USERS")
                    .document("Profile")
                    .collection("AllIds")
                    .document(currentUserId)
                    .set(userMap)
                    .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                        dialog.dismiss();
                        prefs.edit().putString("userName", uName)
                                .putString("userNum", uNum).apply();
                        Log.d("XXXXX", "MAN:520: new user name updated");
                        Intent mainIntent = new Intent(this, MainActivityNew.class);
                        startActivity(mainIntent);
                        finish();
                    })
                    .addOnFailureListener((OnFailureListener) e -> {
                        dialog.dismiss();
                        Toast.makeText(this, "error:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        Log.d("XXXXX", "MAN:524:error: " + e.getLocalizedMessage());
                        View getInText = findViewById(R.id.tvGetIn);
                        getInText.setVisibility(View.VISIBLE);
                        getInText.setOnClickListener(v -> {
                            if (!j1.isOnline(this)) {
                                Toast.makeText(this, "no INTERNET", Toast.LENGTH_SHORT).show();
                                Snackbar.make(v, "Turn on the INTERNET", Snackbar.LENGTH_LONG).show();
                            } else
                                showNameEntryDialog();
                        });
                    });
        });
    }

    /**
     * Purchase updates: unless the code is 0 and a list is present, the method ends after a toast
     * for 1 or 7, or after a log line.
     */
    @Override
    public void a(g_2 billingResult, List<h> list) {
        if (billingResult.a == 7) {
            Log.d("XXXXX", "item owned: " + billingResult.toString());
        }

        if (list == null || billingResult.a != 0) {
            if (billingResult.a == 1) {
                Toast.makeText(this, "Purchased Canceled", Toast.LENGTH_SHORT).show();
            } else if (billingResult.a == 7) {
                Toast.makeText(this, "Already Purchased", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("XXXXX", "onPurchasesUpdated: " + billingResult.a + "\n" + billingResult.b);
            }
            return;
        }

        for (h purchase : list) {
            // purchase state 4 is pending, every other state counts as purchased
            boolean isPurchased = purchase.c.optInt("purchaseState", 1) != 4;
            if (isPurchased) {
                Log.d("XXXXX", "handlePurchases: purchased: " + purchase);
                // if item is not acknowledged
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // The token comes from "token", falling back to "purchaseToken" and then to an
                    // empty string, which the check below answers with r.i.
                    final String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    c.a.a.a.a_2 acknowledgePurchaseParams = new c.a.a.a.a_2();
                    acknowledgePurchaseParams.a = purchaseToken;
                    g_2 response;
                    c.a.a.a.c_2 billingReferrence = billingClient;
                    c.a.a.a.b_2 ackListener = acknowledgeListener;
                    c.a.a.a.d_2 baseClient = (c.a.a.a.d_2) billingReferrence;
                    // Same dispatch as the queries: a client that is not ready gives r.l, an empty
                    // token r.i, and a missing l r.b. Otherwise a w task goes out with a 30 000 ms
                    // timeout and a v fallback, and a non-null future moves on to the next
                    // purchase, because ackListener will be called later.
                    if (!baseClient.a()) {
                        response = c.a.a.a.r.l;
                    } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                        c.c.b.b.h.j.a_2.b("BillingClient", "Please provide a valid purchase token.");
                        response = c.a.a.a.r.i;
                    } else if (!baseClient.l) {
                        response = c.a.a.a.r.b;
                    } else {
                        if (baseClient.a(new w(baseClient, acknowledgePurchaseParams, ackListener), 30000L,
                                new v(ackListener),
                                baseClient.b()) != null) {
                            continue;
                        }
                        response = baseClient.c();
                    }
                    ackListener.a(response);
                }
            }
        }


    }

    public void goBookLibrary(View view) {
        startActivity(new Intent(context2, LibraryActivity.class));
    }

    /**
     * Request 101 is the report image picker. A cancelled pick or missing data changes nothing. A
     * picked image is shown and the button is restyled as a close button at the end, the reverse
     * of the clear branch in the report form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            // The try also covers reportImageView and reportImageClearButton, which are set only
            // once the report form's image button has been tapped.
            try {
                reportImageView.setVisibility(View.VISIBLE);
                reportImageView.setImageURI(selectedImageUri);
                reportImageView.setBackgroundColor(getColor(R.color.black_overlay));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.END;

                reportImageClearButton.setLayoutParams(params);
                reportImageClearButton.setBackgroundColor(getColor(R.color.colorAccent));
                reportImageClearButton.setImageDrawable(getDrawable(R.drawable.im_close));
            } catch (Exception e) {
                Toast.makeText(context2, "error picking image:\n" + e.getLocalizedMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
        // Request 13 is the update flow started in onCreate and onResume; only a result other than
        // RESULT_OK is logged.
        if (requestCode == 13) {
            if (resultCode != RESULT_OK) {
                Log.d("XXXXX", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    /**
     * Unregisters the install state listener from onCreate. It is null when the device was offline
     * at that point, and then nothing is removed.
     */
    @Override
    public void onDestroy() {
        if (updateManager != null && updateStateListener != null) {
            updateManager.b(updateStateListener);
        }
        super.onDestroy();
    }

    /**
     * Restarts playback only when the user had not paused it; a paused video stays paused.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!videoPaused)
            promoVideoView.start();
    }

    /**
     * Rebuilds the tab data from the saved SdLangs set, with keys lang+"-mlm" and
     * lang+"-motivation", so languages A and B give four tabs and four pairs of empty lists. Tab
     * order follows HashSet iteration, not the order in which languages were ticked. The empty
     * lists must exist before loadChannelLists replaces them by index.
     */
    public final void setupTabs() {
        tabLayout.removeAllTabs();
        tabViews = new ArrayList<>();
        tabKeys = new ArrayList<>();
        channelLists = new ArrayList<>();
        channelIndexLists = new ArrayList<>();
        selectedLangs = new HashSet<>(2);
        selectedLangs.addAll(prefs.getStringSet("SdLangs", new HashSet<>()));
        int i = 0;
        for (String lang : selectedLangs) {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With no inflater available, that language adds no tabs.
            if (inflater != null) {
                View catTab1 = inflater.inflate(R.layout.z_cat_button_layout_new, null, false);
                View catTab2 = inflater.inflate(R.layout.z_cat_button_layout_new, null, false);

                TextView tvCat1 = catTab1.findViewById(R.id.tvCat);
                TextView tvCat2 = catTab2.findViewById(R.id.tvCat);
                TextView tvLang1 = catTab1.findViewById(R.id.tvLang);
                TextView tvLang2 = catTab2.findViewById(R.id.tvLang);
                tvCat1.setText("M.L.M.");
                tvCat2.setText("MOTIVATION");
                tvLang1.setText(lang);
                tvLang2.setText(lang);

                tabViews.add(catTab1);
                tabKeys.add(lang + "-mlm");
                tabViews.add(catTab2);
                tabKeys.add(lang + "-motivation");

            }
        }
        // One channel list and one ad-index list per tab view, so all four lists end up the same
        // length.
        while (i < tabViews.size()) {
            channelLists.add(new ArrayList<>());
            channelIndexLists.add(new ArrayList<>());
            i++;
        }
        loadChannelLists();
    }

    /**
     * Builds one checkbox per document id in the MLMM collection. At most two can be ticked, and
     * the confirm button saves them as SdLangs and rebuilds the tabs.
     */
    public final void showLanguageSelection() {
        selectedLangs = new HashSet<>(2);
        selectedLangs.addAll(prefs.getStringSet("SdLangs", new HashSet<>()));
        allLangs = new ArrayList<>();
        libraryLangs = new ArrayList<>();
        Dialog langDialog = new Dialog(context2);
        langDialog.setContentView(R.layout.z_select_lang_dialog);
        // Cannot be cancelled until a selection has been saved once, so the first launch cannot
        // skip it.
        if (!prefs.getBoolean("LangSelected", false))
            langDialog.setCancelable(false);
        langDialog.show();
        LinearLayout rootLay = (LinearLayout) langDialog.findViewById(R.id.llSelectLang);
        ProgressBar pbLangLoading = (ProgressBar) langDialog.findViewById(R.id.pbLangLoading);
        Button button = (Button) langDialog.findViewById(R.id.button);


        firestore2.collection("MLMM").get().addOnCompleteListener((OnCompleteListener<QuerySnapshot>) task -> {
            if (task.isSuccessful()) {
                QuerySnapshot querySnapshot = task.getResult();
                if (querySnapshot != null) {
                    Iterator<QueryDocumentSnapshot> it = querySnapshot.iterator();
                    while (it.hasNext()) {
                        QueryDocumentSnapshot doc = it.next();
                        String _langName = doc.getId();
                        allLangs.add(_langName);
                        Map<java.lang.String, java.lang.Object> data = doc.getData();
                        // Documents with a Library field are also listed in libraryLangs.
                        if (data.get("Library") != null)
                            libraryLangs.add(_langName);

                    }
                }

                for (String _langName : allLangs) {
                    CheckBox checkBox = new CheckBox(context2);
                    checkBox.setText(_langName);
                    checkBox.setChecked(selectedLangs.contains(_langName));
                    rootLay.addView(checkBox);
                    checkBox.setOnCheckedChangeListener((buttonView, b) -> {
                        if (b) {
                            // Ticking a third box shows a toast and unticks it. The untick fires
                            // this listener again with false, and remove finds nothing, because
                            // the name was never added.
                            if (selectedLangs.size() >= 2) {
                                Toast toast = Toast.makeText(this, "Max: 2", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 250);
                                toast.show();
                                checkBox.setChecked(false);
                            } else
                                selectedLangs.add(_langName);
                        } else {
                            selectedLangs.remove(_langName);
                        }
                    });
                }
                langDialog.show();
                pbLangLoading.setVisibility(View.GONE);
                // Cleared once the languages load, or when the load fails.
                langPickerBusy = false;
            } else {
                Log.w("XXXXX", "773:MAN:Error getting documents.", task.getException());
                // The picker closes and the language button works again, so a later tap retries.
                langDialog.dismiss();
                langPickerBusy = false;
                Toast.makeText(this, "something wrong happened!\nPlease try again.", Toast.LENGTH_SHORT).show();
            }


        });


        // At least one language is needed. LangSelected and SdLangs are saved before setupTabs
        // reads SdLangs back.
        button.setOnClickListener(v1 -> {
            if (selectedLangs != null && selectedLangs.size() > 0) {
                langDialog.dismiss();
                prefs.edit().putBoolean("LangSelected", true).apply();
                prefs.edit().putStringSet("SdLangs", selectedLangs).apply();
                setupTabs();
            } else {
                Toast toast = Toast.makeText(this, "Select one or more languages!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 250);
                toast.show();
            }
        });
    }

    /**
     * Reads one youTuberList document per language and category (MLMM, then the language, then MLM
     * or MOTIVATION), parses its listDetails, inserts blank ad items and stores the result under
     * the tab key. Every successful read rebuilds the pager adapter, so tabs fill in as reads
     * arrive: two languages give four reads and up to four rebuilds.
     */
    public final void loadChannelLists() {
        // Only the first failed read of this round starts the next round.
        AtomicBoolean retrying = new AtomicBoolean();
        for (String selectedLang : selectedLangs) {
            String[] listTitles = {"MLM", "MOTIVATION"};

            for (int cat_lang_count = 0; cat_lang_count < listTitles.length; cat_lang_count++) {
                String headerTitle1 = listTitles[cat_lang_count];
                firestore2.collection("MLMM")
                        .document(selectedLang).collection(headerTitle1).document("youTuberList")
                        .get()
                        .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) documentSnapshot -> {
                            final ArrayList<ItemInfo> dummyList = new ArrayList<>();
                            final ArrayList<String> YouTuberList =
                                    (ArrayList<String>) documentSnapshot.get("listDetails");
                            if (YouTuberList != null) {
                                for (String listUnit : YouTuberList) {
                                    // Each entry splits on the regex /./, where the dot matches
                                    // any one character, into at most three parts:
                                    // "Name/./url/./img" gives Name, url and img, and any further
                                    // separators stay in the third part. An entry with fewer than
                                    // two separators has no s[1] or s[2], and the indexing throws.
                                    String[] s = listUnit.split("/./", 3);
                                    final ItemInfo channelItem =
                                            new ItemInfo(s[0], s[1], s[2], selectedLang.toUpperCase() + headerTitle1);
                                    dummyList.add(channelItem);
                                }
                                int listSize = dummyList.size();

                                // CREATE TAB-AD INDEX LIST
                                ArrayList<Integer> tabAds = new ArrayList<>();
                                // Ad slots fall at 2, 7, 12 and so on, counted against the
                                // original size; inserting them in ascending order leaves each
                                // blank exactly at its listed index. A list of 12 gets slots 2 and
                                // 7 and ends at 14 items; lists shorter than 3 get none.
                                for (int index = 2; index < listSize; index += 5)
                                    tabAds.add(index);
                                for (int Index : tabAds)
                                    dummyList.add(Index, new ItemInfo("", "", "", ""));
                                // The key is rebuilt as lang-mlm or lang-motivation to match
                                // setupTabs, since MOTIVATION lower-cased gives motivation.
                                channelLists.set(tabKeys.indexOf(selectedLang + "-" + headerTitle1.toLowerCase()), dummyList);
                                channelIndexLists.set(tabKeys.indexOf(selectedLang + "-" + headerTitle1.toLowerCase()), tabAds);
                            } else
                                Toast.makeText(this,
                                        "something wrong happened!\nPlease Restart." +
                                                "", Toast.LENGTH_LONG).show();
                            // A new adapter and a new mediator on every read that succeeds,
                            // including one whose document had no listDetails; the spinner hides
                            // after the first.
                            categoryAdapter = new PostPagerAdapter(this, tabViews, channelLists, channelIndexLists);

                            viewPager.setAdapter(categoryAdapter);
                            new TabLayoutMediator(tabLayout, viewPager,
                                    (tab, position) -> {
                                        tab.setCustomView(tabViews.get(position));
                                    }).attach();
                            findViewById(R.id.pbChannelLoading).setVisibility(View.GONE);


                        })
                        .addOnFailureListener((OnFailureListener) e -> {
                            // A failed read reloads every language and category, not only the one
                            // that failed; the other failures of the same round add no reload.
                            if (!retrying.getAndSet(true)) loadChannelLists();
                        });
            }
        }


    }


    /**
     * Only opens the drawer; closing it is left to the drawer itself, onBackPressed and the item
     * listener.
     */
    public void toggleDrawer(View v) {
        if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onBackPressed() {
        // Check if the drawer is open
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        // Back first closes the end drawer, then the add-post panel from the base activity, and
        // only then asks before finishAffinity ends the task.
        if (addPostOpen) {
            hideAddPost();
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title, message and buttons are set on the builder
        builder.setTitle("EXIT !");
        builder.setMessage("Are you sure to exit ?");
        DialogInterface.OnClickListener exitListener = (dialog, which) -> finishAffinity();
        builder.setPositiveButton("Exit", exitListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * doInBackground only registers the Storage listeners and returns, so onPostExecute runs
     * before the file arrives. Completion and failure both go through handleTask.
     */
    public class DownloadVideoTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bannerText.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg) {
            String path = j1.i();
            File f = new File(path);
            // Creates the folder given by j1.i() when it is missing.
            if (!f.exists()) {
                f.mkdirs();
            }
            try {
                File file = new File(f, "Mlm_Millionaire.mp4");
                StorageReference vidRef = storageRef.child("Mlm_Millionaire.mp4");
                // Writes into Mlm_Millionaire.mp4 in that folder, the same path that onCreate
                // checks and playVideo plays.
                FileDownloadTask downloadTask = vidRef.getFile(file);

                downloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) taskSnapshot -> {
                    handleTask(MainActivityNew.this, true, " ");


                });
                downloadTask.addOnFailureListener(e -> {
                    handleTask(MainActivityNew.this, false, e.getLocalizedMessage());
                });
                downloadTask.addOnProgressListener((OnProgressListener<FileDownloadTask.TaskSnapshot>) taskSnapshot -> {
                    // Bytes over total, scaled to a percent and truncated: 3 of 12 gives 25. With
                    // a 0 total the double division yields Infinity or NaN, which the int cast
                    // turns into Integer.MAX_VALUE or 0.
                    Integer progress = (int) (taskSnapshot.getBytesTransferred() * 100.0 / taskSnapshot.getTotalByteCount());
                    // Called directly rather than through publishProgress, so the bar updates on
                    // the thread that delivers Storage listeners, which is the main thread by
                    // default.
                    onProgressUpdate(progress);
                });
            } catch (Exception e) {
                // A failure while setting up the download also goes to handleTask, so it retries
                // in the same way.
                handleTask(MainActivityNew.this, false, e.getLocalizedMessage());

            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            downloadProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loops by restarting the player each time playback completes, and shows the button only for
     * the 1.5 s that bannerTimer allows before hiding it.
     */
    public final void playVideo() {
        promoVideoView.setVideoPath(j1.i() + File.separatorChar + "Mlm_Millionaire.mp4");
        promoVideoView.setFitsSystemWindows(true);
        promoVideoView.start();
        videoPaused = false;
        promoVideoView.setOnCompletionListener(MediaPlayer::start);
        playPauseButton.setVisibility(View.VISIBLE);
        bannerTimer.start();

    }

    /**
     * Success marks VidDownloaded, hides the banner and the bar, and starts playback. Failure
     * clears the flag, so the next onCreate downloads again.
     */
    public static void handleTask(MainActivityNew activity, boolean completed, String error) {
        if (completed) {
            activity.prefs.edit().putBoolean("VidDownloaded", true).apply();
            activity.bannerText.setVisibility(View.GONE);
            activity.downloadProgress.setVisibility(View.GONE);
            activity.playVideo();
        } else {
            // download failed
            activity.prefs.edit().putBoolean("VidDownloaded", false).apply();
            Toast.makeText(activity.context2, error + "\n\nRetrying...", Toast.LENGTH_LONG).show();
            activity.bannerText.setVisibility(View.GONE);
            activity.downloadProgress.setVisibility(View.GONE);
            // Each failure starts a fresh download 5 s later, while the screen is still open.
            activity.bannerText.postDelayed(() -> {
                if (!activity.isFinishing()) activity.new DownloadVideoTask().execute();
            }, 5000);
        }
    }

    /**
     * Static counterpart of the add-channel close button: hides the overlay and enables the drawer
     * again.
     */
    public static void restoreBackground(MainActivityNew activity) {
        activity.findViewById(R.id.disableBackground).setVisibility(View.GONE);
        activity.drawerLayout.setEnabled(true);
    }

    /**
     * Static entry that starts the promo video for code holding only the activity reference.
     */
    public static void startPromoVideo(MainActivityNew activity) {
        activity.playVideo();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivityNew.class);
    }

    /**
     * The toast shows the given message, while the field error always reads "can't be empty!".
     */
    public final void showInputError(TextInputEditText editText, String message) {
        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
        editText.setError("can't be empty!");
        editText.requestFocus();
    }

    /**
     * Appends the report map to ReportList's listDetails with arrayUnion, so an identical report
     * is stored once. Success swaps the form for the done animation and sound and starts
     * FeedbackDismissTimer with the dialog. Failure closes the dialog, and the typed text is lost.
     */
    public final void submitReport(Map<String, String> a_map, View view, AlertDialog dialog) {
        FirebaseFirestore.getInstance().collection("EXT").document("Reports")
                .collection("NewQueue").document("ReportList").update("listDetails", FieldValue.arrayUnion(a_map))
                .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                    view.findViewById(R.id.layIdea).setVisibility(View.GONE);
                    view.findViewById(R.id.reportLabel).setVisibility(View.GONE);
                    view.findViewById(R.id.btnReport).setVisibility(View.GONE);
                    ImageView animDone = (ImageView) view.findViewById(R.id.animDone);
                    animDone.setVisibility(View.VISIBLE);
                    Drawable drawable = animDone.getDrawable();
                    if (drawable instanceof AnimatedVectorDrawableCompat) {
                        ((AnimatedVectorDrawableCompat) drawable).start();
                    } else if (drawable instanceof AnimatedVectorDrawable) {
                        ((AnimatedVectorDrawable) drawable).start();
                    }
                    new FeedbackDismissTimer(this,1500, 500, dialog).start();
                    MediaPlayer mp;
                    //Playing Sound
                    mp = MediaPlayer.create(context2, R.raw.downloaded);
                    mp.setOnCompletionListener(mp1 -> {
                        mp1.reset();
                        mp1.release();
                    });

                    mp.start();
                })
                .addOnFailureListener((OnFailureListener) e -> {
                    dialog.dismiss();
                    Toast.makeText(context2, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                    Log.d("XXXXX", e.toString());

                });
    }


    /**
     * With progressOnly the method first re-reads the profile, then calls itself with false, and
     * only that second call shows a dialog. Without it, the picker offers preferredLangs (or an
     * empty list), and Next saves two to nine choices as preferredLangs.
     */
    public static void showLanguageDialog(Context context, ViewGroup rootLayout, boolean progressOnly) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog langDialog = builder.create();

        final View view = LayoutInflater.from(context).inflate(R.layout.z_layout_choose_lang, rootLayout, false);

        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils
                .loadAnimation(context, R.anim.slide_down_anim));
        langDialog.setView(view);
        // Read here and reset to false after show, so a cancelable dialog appears only right after
        // the progressOnly read found saved languages.
        langDialog.setCancelable(langDialogCancelable);

        if (progressOnly) {
            ProgressBar pbLoading = view.findViewById(R.id.pbLoading);
            pbLoading.setVisibility(View.VISIBLE);
            // Either outcome builds the picker; success with saved languages also makes it
            // cancelable.
            FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(currentUserId).get()
                    .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) documentSnapshot -> {
                        ArrayList<String> userLangs = (ArrayList<String>) documentSnapshot.get("preferredLangs");
                        if (userLangs != null) {
                            preferredLangs = new ArrayList<>();
                            preferredLangs = userLangs;
                            langDialogCancelable = true;
                        }
                        showLanguageDialog(context, rootLayout, false);
                        pbLoading.setVisibility(View.GONE);
                    })
                    .addOnFailureListener((OnFailureListener) e -> {
                        pbLoading.setVisibility(View.GONE);
                        showLanguageDialog(context, rootLayout, false);
                    });
            return;
        } else {
            RecyclerView langList = view.findViewById(R.id.rvLang);
            langList.setHasFixedSize(true);
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            langList.setLayoutManager(mLayoutManager);
            LanguageAdapter adapter =
                    new LanguageAdapter(context,
                            preferredLangs == null ? new ArrayList<>() : preferredLangs);
            langList.setAdapter(adapter);

            TextView tvNext = view.findViewById(R.id.tvNext);
            tvNext.setOnClickListener(v -> {
                ArrayList<String> langs = adapter.selectedLanguages;
                // Bounds: 10 or more are refused and fewer than 2 are refused, so only 2 to 9
                // pass.
                if (langs.size() > 9) {
                    Toast toast = Toast.makeText(context, "can't select more than 9 languages!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                if (langs.size() < 2) {
                    Toast toast = Toast.makeText(context, "Pls select minimum 2 languages!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Updating...");
                builder1.setMessage("it just takes 10 seconds !");
                builder1.setCancelable(false);
                AlertDialog progressDialog = builder1.create();
                progressDialog.show();
                Log.d("XXXXX", "MAN:232: " + langs);
                // update fails on a missing profile. Success and failure both close the progress
                // and picker dialogs, the failure after a toast with its message.
                FirebaseFirestore.getInstance().collection("USERS").document("Profile")
                        .collection("AllIds").document(currentUserId)
                        .update("preferredLangs", langs)
                        .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                            progressDialog.dismiss();
                            langDialog.dismiss();
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_anim));
                            view.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        })
                        .addOnFailureListener((OnFailureListener) e1 -> {
                            Log.d("XXXXX", "MAN: 242: error: " + e1.getLocalizedMessage());
                            Toast.makeText(context, e1.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            langDialog.dismiss();
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_anim));
                            view.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        });

            });
        }
        // Reached only without progressOnly, since that path returns earlier; the flag reset after
        // show keeps the next dialog non-cancelable by default.
        langDialog.create();
        langDialog.show();
        langDialogCancelable = false;
    }

}

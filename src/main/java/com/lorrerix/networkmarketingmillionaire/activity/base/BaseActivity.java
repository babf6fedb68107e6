/*
 * Base activity for screens that share a five-entry bottom bar and a slide-up panel for writing a
 * post. selectMenu looks up the bar and panel views, gives the language field its suggestion
 * adapter, and wires each entry to onMenuClicked. It also wires the panel's size, colour, font and
 * style controls and starts a countdown timer. The other methods read the fields that call binds,
 * so selectMenu with hasMenu true has to run first. The post style lives in fields that the
 * controls update and apply live to the text box through setFont and showColorPicker. postThePost
 * checks the input, writes the post to Firestore, then updates the user profile, and on success
 * notifies postListener and resets the panel.
 */
package com.lorrerix.networkmarketingmillionaire.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import c.c.d.y.k0.j1;
import app.callback.ResultCallback;
import app.colorpicker.CancelClickListener;
import app.colorpicker.ColorIndicatorObserver;
import app.colorpicker.ColorPickerPopup;
import app.model.Post;
import app.ui.settings.FontSizeSeekListener;
import app.ui.settings.InternetStatusTimer;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.BookReadActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.FeedActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.MyAccountActNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.NotificationActivity;
import com.lorrerix.networkmarketingmillionaire.activity.home.SearchActivity;
import com.lorrerix.networkmarketingmillionaire.color_picker.ColorPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply a layout containing the bottom bar and panel views and call selectMenu with
 * their own menu id; every other method here dereferences the view fields that call binds.
 */
public class BaseActivity extends AppCompatActivity {

    public FirebaseFirestore firestore;
    /**
     * Starts true, so the post entry and the font picker behave as online until this is set false;
     * postThePost and those handlers check it before doing network work.
     */
    public boolean internetConnected=true;
    /**
     * True from the moment the panel is shown until its hide animation ends, not merely until the
     * hide starts.
     */
    public boolean addPostOpen=false;
    public FrameLayout homeMenu = null, searchMenu=null, postMenu=null, notifMenu=null, accountMenu=null;
    public View disableBackground;
    public ScrollView addPostLayout;
    public ImageView homeIcon, searchIcon, postIcon, notifIcon, accountIcon;
    /**
     * Holds one of 101 to 105 (home, search, post, notifications, account); onMenuClicked compares
     * against it to choose between navigating away and acting in place.
     */
    public int currentMenu = 0;
    public CountDownTimer hideTimer;
    public TextView noInternetText;
    public Context context =this;
    public TextInputLayout postTextLayout;
    public TextInputEditText postText, linkText;
    public AutoCompleteTextView langText;
    /**
     * textSize, textColor, backgroundColor, fontName, bold and italic describe the post being
     * written; they are applied live to postText and copied unchanged into the posted document. A
     * colour of 0 counts as unset in showColorPicker, which then pre-fills a default.
     */
    public int textSize=16,textColor,backgroundColor,statusCheckCount=0;
    public  String fontName;
    public  boolean bold, italic;
    /**
     * When set, receives the new Post only after both the post document and the profile's post-id
     * list have been written.
     */
    public ResultCallback postListener;

    /**
     * With hasMenu false only the highlight is refreshed, which relies on the menu fields already
     * being bound; with true every view is looked up and every listener attached, so each such
     * call also starts a new timer.
     */
    public void selectMenu(int menuId, boolean hasMenu) {
        currentMenu = menuId;

        if (!hasMenu) {
            highlightMenu(menuId);
            overridePendingTransition(0, 0);
            return;
        }

        homeMenu = (FrameLayout) findViewById(R.id.bottom_menu_home);
        searchMenu = (FrameLayout) findViewById(R.id.bottom_menu_search);
        postMenu = (FrameLayout) findViewById(R.id.bottom_menu_post);
        notifMenu = (FrameLayout) findViewById(R.id.bottom_menu_notif);
        accountMenu = (FrameLayout) findViewById(R.id.bottom_menu_account);
        disableBackground=findViewById(R.id.disableBackground);

        homeIcon = findViewById(R.id.ivHome);
        searchIcon = findViewById(R.id.ivSearch);
        postIcon = findViewById(R.id.ivPost);
        notifIcon = findViewById(R.id.ivNotification);
        accountIcon = findViewById(R.id.ivAccount);
        noInternetText = findViewById(R.id.tvNoInternet);

        // The compose views are looked up inside the add-post panel rather than the whole window,
        // so their ids only need to be unique within that panel.
        addPostLayout = findViewById(R.id.bottom_bar).findViewById(R.id.layAddPost);
        postText=addPostLayout.findViewById(R.id.etPostData);
        postTextLayout=addPostLayout.findViewById(R.id.etPostLay);
        linkText=addPostLayout.findViewById(R.id.etPostLink);
        langText = addPostLayout.findViewById(R.id.etPostLang);

        // A threshold of 1 makes suggestions appear after the first typed character.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, j1.a());
        langText.setThreshold(1);
        langText.setAdapter(adapter);
        langText.setTextColor(Color.BLUE);

        // Highlighting comes after the lookups above because highlightMenu dereferences every menu
        // and icon field.
        loadProfileImage();
        highlightMenu(menuId);
        homeMenu.setOnClickListener(view -> onMenuClicked(101));
        searchMenu.setOnClickListener(view -> onMenuClicked(102));
        // Only the post entry checks connectivity; offline, it shows the banner instead of opening
        // the panel or navigating.
        postMenu.setOnClickListener(view -> {
          if(internetConnected){
              onMenuClicked(103);
          }
          else{
              showNoInternet();
          }
        });
        notifMenu.setOnClickListener(view -> onMenuClicked(104));
        accountMenu.setOnClickListener(view -> onMenuClicked(105));


        // Starting colours; the text colour matches the blue already given to langText and the
        // default in showColorPicker.
        textColor= Color.BLUE;
        backgroundColor=getColor(R.color.post_bg);
        final SeekBar sizeBar = addPostLayout.findViewById(R.id.sbTextSize);

        // Both colour cards first hide the size bar so only one editor is on screen, and pass
        // themselves so the picked colour is painted onto the tapped card.
        addPostLayout.findViewById(R.id.cvTxtGrid).setOnClickListener(view -> {
            if(sizeBar.getVisibility()==View.VISIBLE){
                sizeBar.setVisibility(View.INVISIBLE);
            }
            showColorPicker(true,((CardView)view));
        });
        addPostLayout.findViewById(R.id.cvBckGrid).setOnClickListener(view -> {
            if(sizeBar.getVisibility()==View.VISIBLE){
                sizeBar.setVisibility(View.INVISIBLE);
            }
            showColorPicker(false,((CardView)view));
        });

        // A name built from the default typeface's string form rather than one of the thirteen
        // downloadable names; it is what gets stored as p_txtFont if no font is picked.
        fontName=Typeface.DEFAULT+"";
        addPostLayout.findViewById(R.id.ivTxtSize).setOnClickListener(view -> {
            Animation show=AnimationUtils.makeInAnimation(context,false);
            sizeBar.setVisibility(View.VISIBLE);
            sizeBar.startAnimation(show);

            // Converts the current size into a bar position assuming 16 sits at 0 and each step is
            // 1.5: size 16 gives 0, size 25 gives (25-16)/1.5 = 6. A new listener is attached on
            // every tap.
            sizeBar.setProgress((int) ((textSize-16)/1.5));
            sizeBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        });

        addPostLayout.findViewById(R.id.ivTxtFont).setOnClickListener(view -> {
            if(sizeBar.getVisibility()==View.VISIBLE){
                sizeBar.setVisibility(View.INVISIBLE);
            }

            // The popup takes the panel's current height so the font list spans the panel.
            int pHeight=addPostLayout.getHeight();

            LayoutInflater inflater = LayoutInflater.from(context);
            View popView = inflater.inflate(R.layout.z_txt_fonts, addPostLayout, false);
            PopupWindow popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,pHeight);

            //================================== code for download fonts =======================
            File cacheDir=new File(j1.g()+ File.separatorChar+"fonts","ENGLISH");
            // Creates the fonts/ENGLISH folder with any missing parents; setFont builds the same
            // path, so a file fetched here is found once that font is picked.
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }

            // The two arrays are parallel: name i must belong to preview view i, so adding a font
            // means adding it to both at the same index and to the switch below.
            String fontsFileAr[]={"aclonica","aladin","aldrich","berkshire_swash","black_ops_one","cookie","hemi_head", "lemon","lobster","poller_one","primer","strawberry","whale"};
            TextView fontTextVw[]={
                    popView.findViewById(R.id.rbAclonica), popView.findViewById(R.id.rbAladin), popView.findViewById(R.id.rbAldrich),
                    popView.findViewById(R.id.rbBerkshire), popView.findViewById(R.id.rbBlackOps), popView.findViewById(R.id.rbCookie),
                    popView.findViewById(R.id.rbHemiHead), popView.findViewById(R.id.rbLemon), popView.findViewById(R.id.rbLobster),
                    popView.findViewById(R.id.rbPollerOne), popView.findViewById(R.id.rbPrimer), popView.findViewById(R.id.rbStrawberry),
                    popView.findViewById(R.id.rbWhale)
            };

            for(int i=0;i<fontsFileAr.length;++i){
                String font=fontsFileAr[i];
                //check if specific engFontFile already exists or not
                File engFontFile=new File(cacheDir,font+".ttf");
                // A cached file styles its own preview at once; otherwise a download task is
                // handed the file name, the folder tag, the target file and the preview view.
                if(engFontFile.exists()){
                    fontTextVw[i].setTypeface(Typeface.createFromFile(engFontFile));
                }
                else //download font file
                {
                    new BookReadActivity.FontDownloadTask().execute(font+".ttf","ENGLISH",engFontFile,fontTextVw[i]);
                }
            }
            //================================== code for download fonts =======================
            RadioGroup fontRadioGroup=popView.findViewById(R.id.radioGroup); //select the font radio group
            // Pre-checks the radio button that BookReadActivity.fontRadioId returns for the
            // current fontName.
            fontRadioGroup.check(BookReadActivity.fontRadioId(fontName)); //check the radio button based font name

            // Any selection closes the popup; offline, the choice is dropped and fontName stays as
            // it was even though the radio check moved.
            fontRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                popupWindow.dismiss();
                if(!internetConnected){
                    Toast.makeText(context,"Pls turn on the INTERNET first",Toast.LENGTH_SHORT).show();
                    showNoInternet();
                    return;
                }

                String font="";
                switch(i)
                {
                    case R.id.rbAclonica:
                        font="aclonica";
                        break;
                    case R.id.rbAladin:
                        font="aladin";
                        break;
                    case R.id.rbAldrich:
                        font="aldrich";
                        break;
                    case R.id.rbBerkshire:
                        font="berkshire_swash";
                        break;
                    case R.id.rbBlackOps:
                        font="black_ops_one";
                        break;
                    case R.id.rbCookie:
                        font="cookie" ;
                        break;
                    case R.id.rbHemiHead:
                        font="hemi_head";
                        break;
                    case R.id.rbLemon:
                        font="lemon";
                        break;
                    case R.id.rbLobster:
                        font="lobster";
                        break;
                    case R.id.rbPollerOne:
                        font="poller_one";
                        break;
                    case R.id.rbPrimer:
                        font="primer";
                        break;
                    case R.id.rbStrawberry:
                        font="strawberry";
                        break;
                    case R.id.rbWhale:
                        font="whale";
                        break;
                    // An id outside the list sets the default typeface and returns before setFont,
                    // so fontName is left unchanged.
                    default:
                        postText.setTypeface(Typeface.DEFAULT);
                        return;
                }

                setFont(font);
            });

            popupWindow.setOutsideTouchable(true);
            popupWindow.setElevation(10);
            popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
            // Anchored to the end edge and vertically centred, shifted by twice the tapped icon's
            // width.
            popupWindow.showAtLocation(view, Gravity.END | Gravity.CENTER_VERTICAL, view.getWidth()*2, 0);
        });

        addPostLayout.findViewById(R.id.ivTxtStyle).setOnClickListener(view -> {
            if(sizeBar.getVisibility()==View.VISIBLE){
                sizeBar.setVisibility(View.INVISIBLE);
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View popView = inflater.inflate(R.layout.z_txt_style, addPostLayout, false);
            PopupWindow popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            CardView boldCv=popView.findViewById(R.id.cvBold);
            CardView italicCv=popView.findViewById(R.id.cvItalic);

            // Pre-colours the cards of styles already on, so the popup opens showing the current
            // state.
            if(bold){
                boldCv.setCardBackgroundColor(getColor( R.color.bookmark_normal));
            }
            if(italic){
                italicCv.setCardBackgroundColor(getColor( R.color.bookmark_normal));
            }

            popView.findViewById(R.id.cvBold).setOnClickListener(v -> {
                bold = !bold;
                boldCv.setCardBackgroundColor(getColor( (bold)? R.color.bookmark_normal : android.R.color.white));

                // Resets to the plain default first, because setFont only layers a style on the
                // current typeface and would otherwise keep a bold or italic face after its flag
                // is cleared; setFont then reloads the font file if it is cached.
                postText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                setFont(fontName);

            });
            popView.findViewById(R.id.cvItalic).setOnClickListener(v -> {
                italic = !italic;
                italicCv.setCardBackgroundColor(getColor( (italic)? R.color.bookmark_normal : android.R.color.white));

                postText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                setFont(fontName);

            });
            j1.a(context,view);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setElevation(10);
            popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
            // The x offset is 1.7 times the icon width, for example 68 for a 40-pixel icon; the y
            // offset uses the icon's position and both views' heights.
            popupWindow.showAtLocation(view, Gravity.END, (int) (view.getWidth()* 1.7), (int) (view.getY()+popView.getHeight()-view.getHeight()));
        });


        // Kept in hideTimer so the lifecycle methods below can cancel and restart it.
        hideTimer = new InternetStatusTimer(this, 1500,1000, this);
        hideTimer.start();

    }

    //===================================================================================================================
    public final void highlightMenu(int menuId) {

        // Everything is switched off first, so afterwards exactly one entry is on for ids 101 to
        // 105 and none for any other value; the account entry is marked with a foreground frame
        // over the profile picture instead of an icon swap.
        homeMenu.setSelected(false);
        searchMenu.setSelected(false);
        postMenu.setSelected(false);
        notifMenu.setSelected(false);
        accountMenu.setSelected(false);

        homeIcon.setImageResource(R.drawable.home_off);
        searchIcon.setImageResource(R.drawable.search_off);
        postIcon.setImageResource(R.drawable.idea);
        notifIcon.setImageResource(R.drawable.notif_off);
        accountIcon.setForeground(null);

        // The badge is refreshed on every highlight, so the count follows
        // MainActivityNew.notifIdCount each time the tab changes.
        updateNotifBadge();

        switch (menuId) {
            case 101:
                homeMenu.setSelected(true);
                homeIcon.setImageResource(R.drawable.home_on);
                break;
            case 102:
                searchMenu.setSelected(true);
                searchIcon.setImageResource(R.drawable.search_on);
                break;

            case 103:
                postMenu.setSelected(true);
                postIcon.setImageResource(R.drawable.add);
                break;
            case 104:
                notifMenu.setSelected(true);
                notifIcon.setImageResource(R.drawable.notif_on);
                break;

            case 105:
                accountMenu.setSelected(true);
                accountIcon.setForeground(getDrawable(R.drawable.boundary));
                break;

        }
    }

    public void loadProfileImage() {
        // The thumbnail is read only from a cached file; when it is missing nothing is loaded and
        // the icon keeps what the layout gave it.
        File dpFile = new File(j1.g() + File.separatorChar+"DpThumb"+File.separatorChar+j1.e()+"cache.jpg");
        if( dpFile.exists()) {
            RequestCreator r = Picasso.get().load(dpFile);
            // The placeholder shows while Picasso decodes the file; the null callback means the
            // load result is not observed.
            r.placeholder(R.drawable.dp_placeholder);
            r.into(accountIcon, null);
        }
    }

    public void updateNotifBadge() {

        // Handles a call made before the views were bound: it binds them through selectMenu with
        // 104, which also sets currentMenu to 104, then retries once notifMenu is set.
        if(notifMenu==null){ //menus not bound yet
            selectMenu(104,true);
            updateNotifBadge(); //again recall to update badge and notfMenu will not be null now
            return;
        }

        int idCount= MainActivityNew.notifIdCount;
        View badge = notifMenu.findViewById(R.id.tvNotifCount);
        // A count of 0 hides the badge; any other count is shown as text, so 3 shows "3".
        if (idCount == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            ((TextView) notifMenu.findViewById(R.id.tvNotifCount)).setText(String.valueOf(MainActivityNew.notifIdCount));
        }
    }

    //===================================================================================================================
    public void onMenuClicked(int menuId) {

        // Highlighting first makes the tapped entry light up even when the tap only toggles the
        // panel.
        highlightMenu(menuId);
        switch (menuId) {
            case 101:
                // Tapping the current screen's entry does nothing here; otherwise the target
                // activity is brought forward if it is already in the task, without animation,
                // instead of stacking a new copy.
                if (currentMenu != 101) {
                    Intent intent = MainActivityNew.createIntent(context);
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                break;

            case 102:
                if (currentMenu != 102) {
                    Intent intent = SearchActivity.createIntent(context);
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }

                break;

            case 103:
                if (currentMenu != 103) {
                    Intent intent = FeedActivity.createIntent(context);
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                else{
                    // On the post screen the same entry toggles the panel; the dimmed background
                    // is shown together with it and hidden when the hide animation ends.
                    if(addPostOpen){
                        hideAddPost();
                    }
                    else{
                        // rotationBy adds to the current angle, so each open and each close turns
                        // the icon a further 45 degrees.
                        postIcon.animate().rotationBy(45);

                        Animation show= AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.x_crunch_up);
                        addPostLayout.setVisibility(View.VISIBLE);
                        addPostLayout.startAnimation(show);
                        addPostOpen=true;
                        disableBackground.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 104:
                if (currentMenu != 104) {
                    Intent intent = NotificationActivity.createIntent(context);
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                break;

            case 105:
                if (currentMenu != 105) {
                    Intent intent = MyAccountActNew.getStartIntent(context);
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                break;
        }
        // Suppresses the window transition for both the navigation and the in-place cases.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds and shows its own popup window from the builder's settings; the observer writes the
     * chosen colour into textColor or backgroundColor, onto postText, and onto the card when one
     * is given.
     */
    public final void showColorPicker(boolean forTextColor, CardView cardView) {

        int prefillColor = Color.BLUE; //default color

        if(forTextColor){
            // An unset colour (0) falls back to a default: blue for text, and for the background a
            // light colour with alpha 50 out of 255.
            prefillColor=(textColor==0)? Color.BLUE:textColor;
        }
        else{ //else for showing Bkgrd Color
            prefillColor=(backgroundColor==0)? Color.argb(50, 224, 247, 250):backgroundColor;
        }
        ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(context);
        builder.initialColor = prefillColor;
        builder.enableBrightness = true;
        // The alpha control is offered only when choosing the background colour.
        builder.enableAlpha = !forTextColor; //disable or enable alpha
        builder.okTitle = "Choose";
        builder.cancelTitle = "Cancel";
        builder.showIndicator = true;
        builder.showValue = true;

        ColorPickerPopup colorPickerPopUp = new ColorPickerPopup(builder);

        ColorPickerPopup.ColorPickerObserver observer = new ColorPickerPopup.ColorPickerObserver() {
            @Override
            public void onColorPicked(int pickedColor) {

                if(forTextColor){
                    textColor=pickedColor;
                    postText.setTextColor(textColor);
                }
                else{
                    backgroundColor=pickedColor;
                    postText.setBackgroundColor(backgroundColor);
                }
                if(cardView!=null){
                    cardView.setCardBackgroundColor(pickedColor);
                }

            }
        };

        LayoutInflater inflater = (LayoutInflater) colorPickerPopUp.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater service is returned, no popup is shown at all.
        if (inflater != null) {
            View layout = inflater.inflate(R.layout.z_color_picker_popup, null);
            ColorPickerView colorPickerView = layout.findViewById(R.id.colorPickerView);
            colorPickerPopUp.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colorPickerPopUp.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            colorPickerPopUp.popupWindow.setOutsideTouchable(true);

            colorPickerView.setInitialColor(colorPickerPopUp.initialColor);
            colorPickerView.setEnabledBrightness(colorPickerPopUp.enableBrightness);
            colorPickerView.setEnabledAlpha(colorPickerPopUp.enableAlpha);
            colorPickerView.setOnlyUpdateOnTouchEventUp(colorPickerPopUp.onlyUpdateOnTouchEventUp);
            // The observer is registered both with the emitter and in the observers list; the OK
            // button also hands it to onOkClicked.
            colorPickerView.emitter.subscribe(observer);
            colorPickerView.observers.add(observer);

            TextView cancelBtn = layout.findViewById(R.id.cancel);
            cancelBtn.setText(colorPickerPopUp.cancelTitle);
            cancelBtn.setOnClickListener(new CancelClickListener(colorPickerPopUp));

            TextView okBtn = layout.findViewById(R.id.ok);
            okBtn.setText(colorPickerPopUp.okTitle);
            okBtn.setOnClickListener(v -> colorPickerPopUp.onOkClicked(observer, colorPickerView, v));

            View colorIndicator = layout.findViewById(R.id.colorIndicator);
            TextView colorHex = layout.findViewById(R.id.colorHex);
            // The indicator and hex label follow the builder flags and start at the initial
            // colour, so they match before any touch.
            colorIndicator.setVisibility(colorPickerPopUp.showIndicator ? View.VISIBLE : View.GONE);
            colorHex.setVisibility(colorPickerPopUp.showValue ? View.VISIBLE : View.GONE);
            if (colorPickerPopUp.showIndicator) {
                colorIndicator.setBackgroundColor(colorPickerPopUp.initialColor);
            }
            if (colorPickerPopUp.showValue) {
                colorHex.setText(colorPickerPopUp.colorHex(colorPickerPopUp.initialColor));
            }

            // keeps the indicator and hex text in sync with the picked color
            ColorIndicatorObserver indicatorObserver = new ColorIndicatorObserver(colorPickerPopUp, colorIndicator, colorHex);
            // A second observer, registered the same two ways, keeps the indicator and the hex
            // label updated.
            colorPickerView.emitter.subscribe(indicatorObserver);
            colorPickerView.observers.add(indicatorObserver);

            colorPickerPopUp.popupWindow.setElevation(10);
            colorPickerPopUp.popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
            // Anchors to the tapped card when there is one and to the popup's own layout
            // otherwise; the offsets 120 and 250 are taken from the end edge and the vertical
            // centre.
            View anchor = (cardView == null) ? layout : cardView;
            colorPickerPopUp.popupWindow.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 120, 250);
        }
    }


    /**
     * The name is stored before loading, so it is recorded even when its file isn't there; a
     * missing file leaves the current typeface and only the style below is re-applied.
     */
    public final void setFont(String font) {//load new selected font
        fontName=font;
        // Same fonts/ENGLISH folder that the font popup fills.
        File  engFontFile=new File(j1.g()+File.separatorChar+"fonts"+File.separatorChar+"ENGLISH",font+".ttf");
        if(engFontFile.exists()) {
            postText.setTypeface(Typeface.createFromFile(engFontFile));
        }

        // Maps the two flags to one style: both give BOLD_ITALIC, bold alone BOLD, italic alone
        // ITALIC, neither NORMAL.
        if(bold){
            postText.setTypeface(postText.getTypeface(),(italic)?Typeface.BOLD_ITALIC:Typeface.BOLD);
        }
        else{
            postText.setTypeface(postText.getTypeface(),(italic)?Typeface.ITALIC:Typeface.NORMAL);
        }

    }


    /**
     * Plays the crunch-down animation; visibility, addPostOpen and the dimmed background change
     * only when it ends, so addPostOpen is still true while it plays.
     */
    public void hideAddPost() {

        Animation hide=  AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.x_crunch_down);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                addPostLayout.setVisibility(View.GONE);
                addPostOpen=false;
                disableBackground.setVisibility(View.GONE);

            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        addPostLayout.startAnimation(hide);

        // After one open and one close the icon sits 90 degrees from where it started, since both
        // add 45.
        postIcon.animate().rotationBy(45);
        j1.a(context,addPostLayout);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel, then returns to home from any other tab, and only on
        // home finishes the activity.
        if(addPostOpen){
            hideAddPost();
        }
        else if(currentMenu != 101)
            onMenuClicked(101);
        else
            finish();
    }

    @Override
    public void onDestroy() {
        // The null checks here and below cover screens where selectMenu never ran with hasMenu
        // true, so no timer exists.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the countdown while the screen is hidden; onResume calls start again,
        // which runs it from the full duration.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hideTimer != null) {
            hideTimer.start();
        }
    }


    public void showNoInternet() {
        // The banner is only shown and animated here; this method does not hide it again.
        noInternetText.setVisibility(View.VISIBLE);
        Animation show= AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.snackbar_up);
        noInternetText.startAnimation(show);
    }
    public  void postThePost(View view){
        // Offline, nothing is checked or sent and only the banner appears.
        if(internetConnected){

            firestore=FirebaseFirestore.getInstance();

            String postData=postText.getText().toString().trim();
            // The trimmed text must be non-empty and at least 15 characters; for example "Great
            // idea!" has 11 and is rejected. Each failure sets an error on the field and moves
            // focus there.
            if(postData.isEmpty()){
                postText.setError("can't be empty!");
                postText.requestFocus();
                j1.a(context,view);
            }
            else if(postData.length()<15) {
                postText.setError("this is too small to post!");
                postText.requestFocus();
                j1.a(context,view);
            }
            else {

                String link,lang;
                String userId,userName,dpUrl,cntry;

                // Lower-cased and trimmed, so "English " and "english" are stored alike; an empty
                // language stops the post.
                lang=langText.getText().toString().toLowerCase().trim();
                if(lang.isEmpty()){
                    langText.setError("pls write the language of your post!");
                    langText.requestFocus();
                    j1.a(context,view);
                    return;
                }

                SharedPreferences prefs = getSharedPreferences("com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE);
                // Uses MainActivityNew's current user id when it is set, otherwise a fallback
                // value.
                userId = (MainActivityNew.currentUserId != null) ? MainActivityNew.currentUserId : j1.h();

                // Missing preferences give the literal strings "null" and "User".
                dpUrl = prefs.getString("dpUrl", "null");
                userName = prefs.getString("userName", "User");
                cntry = getSharedPreferences("com.mlm.billionaireJDOE", Context.MODE_PRIVATE).getString("ccpSlctd", "null");

                // A null link becomes "null", but an empty one is stored as an empty string; only
                // the Post given to postListener turns an empty link into "null".
                link=(linkText.getText() == null)? "null":linkText.getText().toString().trim();

                final Map<String, Object> post = new HashMap<>();
                post.put("p_data", postData);
                post.put("p_lang", lang);
                post.put("p_link", link);

                // The style fields are copied as they are when Post is tapped.
                post.put("p_txtSize", textSize);
                post.put("p_txtClr", textColor);
                post.put("p_bgClr", backgroundColor);
                post.put("p_txtFont", fontName);
                post.put("p_isBold", bold);
                post.put("p_isItalic", italic);

                post.put("p_dateTime", j1.f());

                post.put("senderId", userId);
                post.put("senderNm", userName);
                post.put("ownerDpUrl", dpUrl);
                post.put("senderCntry", cntry);

                // Counters start at 0 and the liker, sharer and comment lists start empty.
                post.put("z_like", 0);
                post.put("z_share", 0);
                post.put("z_comment", 0);
                post.put("z_likerList",new ArrayList<String>());
                post.put("z_sharerList",new ArrayList<String>());
                post.put("z_commentList",new ArrayList<String>());


                // Not cancelable; it is dismissed on failure or as soon as the post document is
                // added, before the profile updates finish.
                ProgressDialog pd=new ProgressDialog(context);
                pd.setTitle("Posting...");
                pd.setMessage("wait...");
                pd.setCancelable(false);
                pd.show();

                String  finalLink = link;

                firestore.collection("USERS").document("Posts").collection("AllIds").add(post)
                        .addOnFailureListener((OnFailureListener) e -> {
                            pd.dismiss();
                            // On failure the error text is shown and logged, and the panel keeps
                            // its contents so the user can retry.
                            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            Log.e("XXXXX", "BA:656:error: " + e.getLocalizedMessage());
                        })
                        .addOnSuccessListener((OnSuccessListener<DocumentReference>) documentReference -> { // update the Profile
                            // arrayUnion adds the language only if it is not already present; the
                            // result of this write is neither awaited nor checked.
                            firestore.collection("USERS").document("Profile").collection("AllIds").document(userId).update("preferredLangs", FieldValue.arrayUnion(lang));
                            pd.dismiss();

                            String postId = documentReference.getId();

                            // Only when adding the id to acc_PostIds succeeds does the rest run;
                            // if it fails, the panel stays open with its text.
                            firestore.collection("USERS").document("Profile").collection("AllIds").document(userId)
                                    .update("acc_PostIds", FieldValue.arrayUnion(postId))
                                    .addOnSuccessListener((OnSuccessListener<Void>) documentReference1 -> {
                                        if(postListener!=null) {
                                            // The new Post starts with zero like, share and
                                            // comment counts and an empty list, matching the
                                            // stored document.
                                            Post p=new Post(postData, lang, (finalLink.isEmpty()) ? "null" : finalLink
                                                    , textSize,textColor,backgroundColor,fontName,bold,italic
                                                    , userId, userName, dpUrl, cntry,j1.f(),0L,0L,0L,postId, new ArrayList<String>());
                                            postListener.onResult(p);
                                        }

                                        // The player releases itself once the sound finishes.
                                        MediaPlayer mp=MediaPlayer.create(context, R.raw.downloaded);
                                        mp.setOnCompletionListener(mediaPlayer -> {
                                            mediaPlayer.reset();
                                            mediaPlayer.release();
                                        });
                                        mp.start();
                                        // hideAddPost is started before the fields are cleared.
                                        hideAddPost();
                                        postText.setText(null);
                                        langText.setText(null);
                                        linkText.setText(null);
                                        // Only the text, the fields and bold and italic are reset,
                                        // and the text box shows the font without them. Font, size
                                        // and colours carry over into the next post.
                                        italic=false;
                                        bold=false;
                                        // Same reset-then-setFont step as the style toggles, so
                                        // the cleared bold and italic flags take effect on the
                                        // text box.
                                        postText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                        setFont(fontName);
                                        Toast.makeText(context,"New Post added successfully!",Toast.LENGTH_SHORT).show();
                                    });
                        });

            }
        }
        else{
            showNoInternet();
        }

    }

}

/*
 * Shows one book's chapters as plain text read from local files, with a drawer listing the chapter
 * titles and a settings dialog for night mode, text size and font. onCreate takes a NamedList from
 * the intent, restores the saved reader settings from SharedPreferences, and opens the chapter
 * index last saved for the book's subtitle. showChapter, loadFont and setNightMode each write
 * their choice back to the same preferences, so the next opening restores it. Fonts are .ttf files
 * kept in a per-category fonts folder, and missing ones are fetched from Firebase Storage by
 * FontDownloadTask when the settings dialog opens.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import c.c.d.y.k0.j1;

import app.adapters.ChapterAdapter;
import app.model.NamedList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageTask;
import com.lorrerix.networkmarketingmillionaire.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class BookReadActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ListView chapterList;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set from the intent in onCreate; showChapter builds file paths and the saved-position key
     * from its title and subtitle, so it must be non-null before any chapter is shown.
     */
    public NamedList book;
    public String[] chapters;
    /**
     * The book title, reused as the name of the fonts subfolder and of the remote font folder.
     */
    public String category;
    public TextView bookText;
    public SharedPreferences prefs;

    /**
     * Starts a Firebase Storage download of one font file from positional arguments: a file name
     * such as "lobster.ttf", the category, the destination File, and optionally a TextView that
     * gets the font once the download succeeds. doInBackground only starts the download and
     * returns null; the result is handled by the listeners.
     */
    public static class FontDownloadTask extends AsyncTask {
        public FontDownloadTask() {
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String type = (String)objects[0];
            File fontFile = (File)objects[2];

            StorageTask<FileDownloadTask.TaskSnapshot> storageTask
                    = FirebaseStorage.getInstance().getReference()
                    .child("LIBRARY_TOOLS")
                    .child("Fonts")
                    .child((String)objects[1])
                    .child(type)
                    .getFile(fontFile);

            storageTask.addOnSuccessListener(
                    (FileDownloadTask.TaskSnapshot taskSnapshot) -> {
                         // Only calls made with a fourth argument update a view, using a typeface
                         // built from the file just written.
                         if(objects.length>3) {
                             TextView bookTxt = (TextView) objects[3];
                             bookTxt.setTypeface(Typeface.createFromFile(fontFile));
                         }
                    }
            );
            // A failed download is only logged; the button keeps its current typeface, and the
            // next opening of the settings dialog tries again if the file does not exist.
            storageTask.addOnFailureListener((Exception e) -> {
                String msg = "Failure on downloading font: "+type+
                        "\nerror: "+e.getLocalizedMessage();
                Log.d("XXXXX",msg);
            });
            return null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        chapterList = (ListView) findViewById(R.id.chapter_drawer);
        drawerLayout = findViewById(R.id.drawerLayoutBook);
        View scrollV = findViewById(R.id.sv);
        ScrollView bookScrollView = (ScrollView)scrollV;
        bookScrollView.setSmoothScrollingEnabled(true);
        bookText = findViewById(R.id.tvBookText);

        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(BookReadActivity.this, drawerLayout, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Every reader setting and every saved chapter position live in this one private
        // preferences file.
        prefs = this.getSharedPreferences(
                "com.mlm.billionaireJANEDOE", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        // The book arrives serialized under "model"; items are the chapter titles, and title
        // becomes the category.
        book = (NamedList) intent.getSerializableExtra("model");

        // Without a book, the activity stays on its bare layout with a toast and skips everything
        // below, including the adapter, the saved position and the ad.
        if (book != null) {
            chapters = book.items;
            category = book.title;
        } else{
            String msg = "something went wrong! Pls re-open this book";
            Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
            return;
        }

        // Defaults are day mode, 18 sp text, and "notSet" for the system default typeface.
        boolean isNightMode = prefs.getBoolean("nightMode",false) ;
        int txtSize = prefs.getInt("txtSize",18);
        String typeFont = prefs.getString("txtFont","notSet");

        if(isNightMode)
            setNightMode(true);

        bookText.setTextSize(txtSize);
        // A stored font name goes through loadFont, which does nothing if that file is no longer
        // on disk.
        if(typeFont.equals("notSet"))
            bookText.setTypeface(Typeface.DEFAULT);
        else
            loadFont(typeFont);

        ChapterAdapter chapterAdapter = new ChapterAdapter(this, chapters);
        chapterList.setAdapter(chapterAdapter);
        chapterList.setOnItemClickListener(new ChapterSelect());

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayoutBook);

        drawerLayout.addDrawerListener(drawerToggle);

        // Resumes at the chapter last shown for this subtitle; for example, a stored 3 opens the
        // fourth chapter, and 0 is used when nothing was saved.
        int index = prefs.getInt("indexOf" + book.subtitle, 0);
        showChapter(index);

        String[] chapters = book.items;
        Set<String> chapterS = new HashSet<>();

        // Each title is stored as "<index>/./<title>", e.g. "0/./Introduction", because a string
        // set keeps no order and would merge equal titles; the prefix keeps both the position and
        // each entry.
        for (int i = 0; i < chapters.length; i++)
            chapterS.add(i+"/./"+chapters[i]);
        // Records this book as the last one read, together with its chapter titles.
        prefs.edit().putStringSet("lChapterTitles", chapterS)
                .putString("lChapterTit", book.title)
                .putString("lBookChapter", book.subtitle)
                .apply();

        AdView mAdView = findViewById(R.id.bannerRead);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdRequest adRequest2 = adRequest.build();
        mAdView.loadAd(adRequest2);
    }

    public class ChapterSelect implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            showChapter(index);
        }
    }

    /**
     * index must lie within chapters. The method reads the chapter file line by line, adding a
     * newline after each line, then shows the text, marks the drawer entry, saves the index and
     * closes the drawer.
     */
    public final void showChapter(int index) {
        bookText.setText(null);
        String titleTxt = chapters[index].toUpperCase();
        toolbar.setTitle(titleTxt);

        // The path is <j1.g()>/<title>/<subtitle>/<chapter title>.txt.
        File file = new File(j1.g()+File.separatorChar+
                book.title+File.separatorChar+
                book.subtitle,chapters[index] + ".txt");
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            br.close();

        } catch (IOException e) {
            String msg = "Error occurred while reading text file!!\n" + e.getLocalizedMessage();
            Log.d("XXXXX",msg);
            bookText.setError("OOPS!\nSomething went wrong loading this book :(");
        }

        bookText.setText(text);
        chapterList.setItemChecked(index, true);
        chapterList.setSelection(index);
        // Saving on every chapter change, including the one from onCreate, keeps the resume
        // position current without any work in onPause.
        prefs.edit().putInt("indexOf" + book.subtitle, index).apply();
        drawerLayout.closeDrawer(chapterList, true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open chapter drawer and only leaves the activity when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_setting, menu);
        return true;
    }

    /**
     * Maps a stored font name to its radio button id; any other value selects rbNormal.
     */
    public static int fontRadioId(String type){
        switch(type){
            case "aclonica": return R.id.rbAclonica;
            case "aladin": return R.id.rbAladin;
            case "aldrich": return R.id.rbAldrich;
            case "berkshire_swash": return R.id.rbBerkshire;
            case "black_ops_one": return R.id.rbBlackOps;
            case "cookie": return R.id.rbCookie;
            case "hemi_head": return R.id.rbHemiHead;
            case "lemon": return R.id.rbLemon;
            case "lobster": return R.id.rbLobster;
            case "poller_one": return R.id.rbPollerOne;
            case "primer": return R.id.rbPrimer;
            case "strawberry": return R.id.rbStrawberry;
            case "whale": return R.id.rbWhale;
        }
        return R.id.rbNormal;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
         * Called whenever an item in the options menu is selected.
         */
        int id = item.getItemId();

        if (id == R.id.menu_tune) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(true);

            LayoutInflater inflater = this.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.z_reader_setting, drawerLayout, false);
            Switch dialogMode = (Switch) dialogLayout.findViewById(R.id.switchNightMode);
            SeekBar dialogText =(SeekBar) dialogLayout.findViewById(R.id.sbTextSize);
            RadioGroup rgDialog = (RadioGroup)dialogLayout.findViewById(R.id.radioGroup);

            boolean isNightMode = prefs.getBoolean("nightMode",false) ;
            if (isNightMode) {
                dialogMode.setChecked(true);
            }
            int txtSize = prefs.getInt("txtSize",18);
            // The seek bar counts from 16, so a stored size of 18 shows as progress 2; the
            // listener below adds 16 back.
            dialogText.setProgress(txtSize - 16);

            String typeFont = prefs.getString("txtFont",String.valueOf(Typeface.DEFAULT));

            rgDialog.check(fontRadioId(typeFont));

            String[] types = {"aclonica","aladin","aldrich","berkshire_swash",
                        "black_ops_one","cookie","hemi_head","lemon","lobster","poller_one",
                        "primer","strawberry","whale"};

            // This is the same folder loadFont reads from: <j1.g()>/fonts/<category>.
            File fontsDir = new File(j1.g()+
                    File.separatorChar+"fonts",category);
            if(!fontsDir.exists())
                fontsDir.mkdirs();

            int c = 0;
            // The order must match types, so that c pairs each font name with its own radio
            // button.
            TextView[] tvFonts =  {
                dialogLayout.findViewById(R.id.rbAclonica),
                dialogLayout.findViewById(R.id.rbAladin),
                dialogLayout.findViewById(R.id.rbAldrich),
                dialogLayout.findViewById(R.id.rbBerkshire),
                dialogLayout.findViewById(R.id.rbBlackOps),
                dialogLayout.findViewById(R.id.rbCookie),
                dialogLayout.findViewById(R.id.rbHemiHead),
                dialogLayout.findViewById(R.id.rbLemon),
                dialogLayout.findViewById(R.id.rbLobster),
                dialogLayout.findViewById(R.id.rbPollerOne),
                dialogLayout.findViewById(R.id.rbPrimer),
                dialogLayout.findViewById(R.id.rbStrawberry),
                dialogLayout.findViewById(R.id.rbWhale)
            };
            // Preview each font on its radio button, downloading missing font files
            for (String type : types) {

                // Fonts already on disk are previewed at once; missing ones are downloaded, and
                // the button is updated when the download finishes.
                File fontFile = new File(fontsDir,type + ".ttf");
                if(fontFile.exists()){
                    tvFonts[c].setTypeface(Typeface.createFromFile(fontFile));
                }else{
                    new FontDownloadTask().execute(
                            type+".ttf",category, fontFile, tvFonts[c]);
                }
                c++;
            }

            rgDialog.setOnCheckedChangeListener(
                    (RadioGroup group, int checkedId) -> {

                        String type;

                        // Any id not listed, such as the normal button, resets to the default
                        // typeface and returns without writing txtFont, so the stored font name
                        // stays as it was.
                        switch (checkedId){
                            case R.id.rbAclonica: type = "aclonica"; break;
                            case R.id.rbAladin: type = "aladin"; break;
                            case R.id.rbAldrich: type = "aldrich"; break;
                            case R.id.rbBerkshire: type = "berkshire_swash"; break;
                            case R.id.rbBlackOps: type = "black_ops_one"; break;
                            case R.id.rbCookie: type = "cookie"; break;
                            case R.id.rbHemiHead: type = "hemi_head"; break;
                            case R.id.rbLemon: type = "lemon"; break;
                            case R.id.rbLobster: type = "lobster"; break;
                            case R.id.rbPollerOne: type = "poller_one"; break;
                            case R.id.rbPrimer: type = "primer"; break;
                            case R.id.rbStrawberry: type = "strawberry"; break;
                            case R.id.rbWhale: type = "whale"; break;
                            default:
                                bookText.setTypeface(Typeface.DEFAULT);
                                return;
                        }

                        // loadFont applies the font and saves it only if its file has already been
                        // downloaded.
                        loadFont(type);
                    }
            );

            dialogMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // setNightMode recolors and saves the mode immediately, so closing the dialog
                // needs no extra step.
                setNightMode(isChecked);
            });

            dialogText.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only user drags change the size, so the setProgress call above does
                            // not rewrite the preference; for example, progress 6 gives 22 sp.
                            if (fromUser) {
                                int newProgress = progress + 16;
                                bookText.setTextSize(newProgress);
                                prefs.edit().putInt("txtSize", newProgress).apply();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );
            // The inflated layout is attached to the dialog created earlier, and only then is the
            // dialog shown.
            mDialog.setView(dialogLayout);
            mDialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The font file path is <j1.g()>/fonts/<category>/<type>.ttf. If that file does not exist yet,
     * for example while its download is still running, the method returns and leaves both the
     * typeface and the stored name unchanged. Otherwise it saves the name so that onCreate
     * restores it.
     */
    public final void loadFont(String type){
        File fontFile = new File(j1.g()+
                File.separatorChar+"fonts"+File.separatorChar+category,type+".ttf");
        if(!fontFile.exists())
            return;

        bookText.setTypeface(Typeface.createFromFile(fontFile));

        prefs.edit().putString("txtFont",type).apply();
    }

    /**
     * Colors the whole drawer layout background, not just the text view, and always saves the
     * flag, so even the call from onCreate writes it again.
     */
    public final void setNightMode(boolean isNightMode){
        if (isNightMode) {
            drawerLayout.setBackgroundColor(getColor(R.color.night_mode_black));
            bookText.setTextColor(getColor(android.R.color.white));
        } else {
            drawerLayout.setBackgroundColor(getColor(android.R.color.white));
            bookText.setTextColor(getColor(android.R.color.black));
        }
        prefs.edit().putBoolean("nightMode",isNightMode).apply();
    }

    /**
     * Syncs the drawer toggle icon again once state restoration has finished after onCreate.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Builds a two-shelf book library from Firestore, downloads covers and chapter text from Firebase
 * Storage into local files, and tracks what is finished with SharedPreferences flags. onCreate
 * lists each document in the MLMM collection as a category, then lists that category's Library
 * subcollection. Each book document becomes an inflated view: CoverDownloadTask fetches its cover,
 * and a click either opens BookReadActivity or starts one ChapterDownloadTask per chapter. Both
 * tasks write under the path from j1.g() and use the static prefs and storage fields, so onCreate
 * must run before any task does. A separate preferences file supplies the last-read book shown
 * above the shelves.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.model.NamedList;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import c.c.d.y.k0.j1;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class LibraryActivity extends AppCompatActivity {
    public Context context = this;
    /**
     * Static so the static ChapterDownloadTask can read and write it; it holds the cover flags,
     * the per-chapter "Ch<n>" flags and the "FullyLoaded" flags.
     */
    public static SharedPreferences prefs;
    public FirebaseFirestore firestore;
    /**
     * Static for the same reason as prefs; both tasks resolve their storage links through it.
     */
    public static FirebaseStorage storage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Library");
        } catch (Exception ignored) {}

        firestore = FirebaseFirestore.getInstance();
        prefs = getSharedPreferences("com.mlm.billionaireAPPDATA", MODE_PRIVATE);
        // Last-read book data lives in its own preferences file, and only the recent-read block at
        // the end of onCreate reads it.
        SharedPreferences lastRead = getSharedPreferences("com.mlm.billionaireJANEDOE", MODE_PRIVATE);
        storage = FirebaseStorage.getInstance();

        loadingBar = findViewById(R.id.booksLoading);

        // A one-element array lets the lambdas flip the shelf choice, because a captured local
        // must be effectively final. Every category's callback shares it, so books alternate
        // shelves in the order their callbacks run.
        final boolean[] toggle = {true};
        LinearLayout layoutShelf1 = findViewById(R.id.bookShelfLay1);
        LinearLayout layoutShelf2 = findViewById(R.id.bookShelfLay2);
        firestore.collection("MLMM").get().addOnCompleteListener((OnCompleteListener<QuerySnapshot>) task -> {            //once completed
            if (task.isSuccessful()) {
                QuerySnapshot set = task.getResult();
                if (set != null) {
                    for (final DocumentSnapshot docSnap : set) {
                        final String categoryName = docSnap.getId();
                        // This first fetch of a Library subcollection only checks that it holds
                        // documents, so an empty category never reaches the second fetch and adds
                        // no views.
                        firestore.collection("MLMM").document(categoryName).collection("Library").get().addOnSuccessListener((OnSuccessListener<QuerySnapshot>) snapshot -> {
                            if (snapshot.size() > 0) {
                                firestore.collection("MLMM").document(categoryName).collection("Library").get().addOnCompleteListener((OnCompleteListener<QuerySnapshot>) task2 -> {            //once completed
                                    if (task2.isSuccessful()) {
                                        QuerySnapshot snapshots = task2.getResult();
                                        if (snapshots != null) {
                                            for (final DocumentSnapshot documentSnapshot : snapshots) {
                                                final String bookName = documentSnapshot.getId();
                                                // Unchecked casts: each field is treated as a list
                                                // of strings, and only the first cover link is used
                                                // below.
                                                final ArrayList<String> bookCoverLinks = (ArrayList<String>) documentSnapshot.get("bookCoverLink");
                                                final ArrayList<String> bookChaptersTxtLinksRaw = (ArrayList<String>) documentSnapshot.get("allChapterTxtLinks");
                                                // A book that lacks either field is skipped; the
                                                // later books in this category still show.
                                                if (bookChaptersTxtLinksRaw == null || bookCoverLinks == null) continue;
                                                final String[] bookChapterTitles = new String[bookChaptersTxtLinksRaw.size()];
                                                final ArrayList<String> bookChapterTxtLinks = new ArrayList<>();
                                                final int iEnd = bookChaptersTxtLinksRaw.size();
                                                // Placeholders fill both structures to full size
                                                // first, because ArrayList.set below throws for an
                                                // index that was never added.
                                                for (int z = 0; z < iEnd; z++) {
                                                    bookChapterTitles[z] = "a";
                                                    bookChapterTxtLinks.add("b");
                                                }
                                                // Each raw entry is "<1-based
                                                // number>/./<title>/./<storage link>", split into at
                                                // most three parts so the link keeps any later
                                                // separator. split takes a regex, so the dot matches
                                                // any single character. For example
                                                // "2/./Intro/./path" puts "Intro" in title slot 1
                                                // and "path" in link slot 1. A non-integer number
                                                // throws NumberFormatException, and a number outside
                                                // 1..size throws an index exception.
                                                for (String r : bookChaptersTxtLinksRaw) {
                                                    String[] splits = r.split("/./", 3);
                                                    int zz = Integer.parseInt(splits[0]) - 1;
                                                    bookChapterTitles[zz] = splits[1];
                                                    bookChapterTxtLinks.set(zz, splits[2]);
                                                }
                                                final View view = LayoutInflater.from(context).inflate(getResources().getLayout(R.layout.z_book_view), null, false);
                                                //do Cover-Image Dload & Set
                                                new CoverDownloadTask().execute(bookCoverLinks.get(0), categoryName, bookName, view);
                                                // The key is category and book joined, so "Sales"
                                                // and "Pitch" give "SalesPitchFullyLoaded".
                                                // ChapterDownloadTask sets it, so a book finished in
                                                // an earlier session shows the downloaded icon at
                                                // once.
                                                if (prefs.getBoolean(categoryName + bookName + "FullyLoaded", false)) {
                                                    view.findViewById(R.id.ivBookDload).setVisibility(View.GONE);
                                                    view.findViewById(R.id.ivBookDloaded).setVisibility(View.VISIBLE);
                                                }
                                                //click listeners
                                                view.setOnClickListener(clickView -> {
                                                    // The book opens only when every chapter has its
                                                    // "Ch<n>" flag and its .txt file exists under
                                                    // j1.g()/<category>/<book>. A book with zero
                                                    // chapters skips the loop and opens directly.
                                                    boolean execute = true;
                                                    for (int xx = 0, bookChapterTitlesLength = bookChapterTitles.length; xx < bookChapterTitlesLength; xx++) {
                                                        execute = execute && prefs.getBoolean(categoryName + bookName + "Ch" + (xx + 1), false) && (new File(j1.g() + File.separatorChar + categoryName + File.separatorChar + bookName, bookChapterTitles[xx] + ".txt")).exists();
                                                    }
                                                    if (execute) {
                                                        // BookReadActivity receives the category, the book
                                                        // and the ordered chapter titles as one NamedList
                                                        // extra under "model".
                                                        NamedList model = new NamedList(categoryName, bookName, bookChapterTitles);
                                                        Intent intent = new Intent(context, BookReadActivity.class);
                                                        intent.putExtra("model", model);
                                                        startActivity(intent);
                                                    } else {
                                                        view.findViewById(R.id.pbBookDload).setVisibility(View.VISIBLE);
                                                        Toast.makeText(context, "downloading this book...", Toast.LENGTH_SHORT).show();
                                                        // Every chapter gets its own task, including
                                                        // chapters already on disk; those return at once
                                                        // through the cached branch of ChapterDownloadTask.
                                                        // Argument positions 0–6 are link, title, zero-based
                                                        // index, category, book, view and chapter count.
                                                        int sizex = bookChapterTxtLinks.size();
                                                        for (int xx = 0; xx < sizex; xx++) {
                                                            new ChapterDownloadTask().execute(bookChapterTxtLinks.get(xx), bookChapterTitles[xx], xx, categoryName, bookName, view, sizex);
                                                        }
                                                    }
                                                });

                                                //arrange views
                                                if (toggle[0]) {
                                                    LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    linParams.setMargins(8, 0, 8, 0);
                                                    layoutShelf1.addView(view, linParams);
                                                } else {
                                                    LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    linParams.setMargins(8, 0, 8, 0);
                                                    layoutShelf2.addView(view, linParams);
                                                }
                                                toggle[0] = !toggle[0];
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

        //recentRead block
        LinearLayout layoutRecent = findViewById(R.id.layLastRead);
        View viewRecentBook = findViewById(R.id.viewRecentBook);
        // These keys hold the category name, the book name and the chapter titles of the last-read
        // book. The block shows only when all three are present; otherwise the recent section is
        // hidden.
        final String cName = lastRead.getString("lChapterTit", null);
        final String bookName = lastRead.getString("lBookChapter", null);
        final Set<String> bookChapterTitlesSet = lastRead.getStringSet("lChapterTitles", null);
        if (cName != null && bookName != null && bookChapterTitlesSet != null) {
            // The path matches where CoverDownloadTask writes, j1.g()/<category>/<book>.jpg. A
            // missing or undecodable file leaves the layout's default image.
            Bitmap myBitmap = BitmapFactory.decodeFile(j1.g() + File.separatorChar + cName + File.separatorChar + bookName + ".jpg");
            if (myBitmap != null)
                ((ImageView) viewRecentBook.findViewById(R.id.ivBookCover)).setImageBitmap(myBitmap);
            // Set entries are "<index>/./<title>" with a zero-based index, so "0/./Intro" goes to
            // slot 0. The array is sized from the set, so a set of size n needs indices 0..n-1.
            final String[] bookChapterTitles = new String[bookChapterTitlesSet.size()];
            for (String r : bookChapterTitlesSet) {
                String[] spl = r.split("/./");
                bookChapterTitles[Integer.parseInt(spl[0])] = spl[1];
            }
            // The recent book opens directly, without the per-chapter file check used on the
            // shelves.
            viewRecentBook.findViewById(R.id.ivBookDload).setVisibility(View.GONE);
            viewRecentBook.setOnClickListener(clickView -> {
                NamedList model = new NamedList(cName, bookName, bookChapterTitles);
                Intent intent = new Intent(context, BookReadActivity.class);
                intent.putExtra("model", model);
                startActivity(intent);
            });
        } else {
            layoutRecent.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden by the first CoverDownloadTask result that reaches onPostExecute, whether or not that
     * result carries a cover.
     */
    public ProgressBar loadingBar;
    public class CoverDownloadTask extends AsyncTask<Object, Object, Object[]> {
        /**
         * Creates j1.g()/<category> if needed. It then either returns the cached cover at once or
         * starts an asynchronous Storage download and returns null.
         */
        @Override
        public Object[] doInBackground(Object[] objects) {
            final String link = (String) objects[0];
            final String cName = (String) objects[1];
            final String bName = (String) objects[2];
            final File rootPath = new File(j1.g());
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }
            final File catPath = new File(rootPath, cName);
            if (!catPath.exists()) {
                catPath.mkdirs();
            }
            final String fileName = cName + bName;
            final File jpeg = new File(catPath, bName + ".jpg");
            // A cover counts as cached only if the .jpg exists and the flag under category+book is
            // true. A file left without its flag, for example from an interrupted download, is
            // fetched again.
            if (jpeg.exists() && prefs.getBoolean(fileName, false)) {
                return new Object[]{objects[3], jpeg.getAbsolutePath()};
            } else {
                // Returning null makes AsyncTask call onPostExecute(null), which only hides the
                // loading bar. The real result comes from the success listener, which Firebase
                // runs on the main thread by default; it sets the cached flag and then calls
                // onPostExecute itself with the view and file path.
                FileDownloadTask imgDloadTask = storage.getReferenceFromUrl(link).getFile(jpeg);
                imgDloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) snapshot -> {
                    prefs.edit().putBoolean(fileName, true).apply();
                    onPostExecute(objects[3], jpeg.getAbsolutePath());
                });
                imgDloadTask.addOnFailureListener(exception -> Log.d("XXXXX", (exception.getLocalizedMessage() != null) ? "coverDload Failure: " + exception.getLocalizedMessage() : "failed downloading cover..."));
                return null;
            }
        }

        /**
         * objects[0] is the book view and objects[1] the absolute cover path.
         */
        @Override
        public void onPostExecute(Object... objects) {
            super.onPostExecute(objects);
            loadingBar.setVisibility(View.GONE);
            if (objects == null) return;
            Bitmap myBitmap = BitmapFactory.decodeFile(((String) objects[1]));
            ((ImageView) (((View) objects[0]).findViewById(R.id.ivBookCover))).setImageBitmap(myBitmap);
        }
    }

    /**
     * Static nested task, so it reaches prefs and storage only through the static fields set in
     * onCreate; each instance handles one chapter of one book.
     */
    public static class ChapterDownloadTask extends AsyncTask<Object, Object, Object[]> {
        @Override
        public Object[] doInBackground(final Object[] objects) {
            final String linkToDload = (String) objects[0];

            final String chapterTitleToDload = (String) objects[1];
            final int chNum = (int) objects[2];

            final String cName = (String) objects[3];
            final String bName = (String) objects[4];

            final int totalChapters = (int) objects[6];
            // Builds j1.g()/<category>/<book>, the directory that the click check and the
            // recent-read block look in; chapter files are named by title plus ".txt".
            File path = new File(j1.g());
            if (!path.exists()) {
                path.mkdirs();
            }
            File bookPath = new File(path, cName);
            if (!bookPath.exists()) {
                bookPath.mkdirs();
            }
            final File chPath = new File(bookPath, bName);
            if (!chPath.exists()) {
                chPath.mkdirs();
            }
            // The flag key uses the one-based chapter number, so index 0 of "Sales"/"Pitch" gives
            // "SalesPitchCh1", matching the check in the book's click listener.
            final String fName = cName + bName + "Ch" + (chNum + 1);
            File txtFile = new File(chPath, chapterTitleToDload + ".txt");
            // A cached chapter returns the view with the book's stored FullyLoaded value, so
            // onPostExecute swaps the icons only if the whole book was already marked complete.
            if (txtFile.exists() && prefs.getBoolean(fName, false)) {
                return new Object[]{objects[5],prefs.getBoolean(cName + bName + "FullyLoaded",false)};
            } else {
                FileDownloadTask imgDloadTask = storage.getReferenceFromUrl(linkToDload).getFile(txtFile);
                imgDloadTask.addOnSuccessListener((OnSuccessListener<FileDownloadTask.TaskSnapshot>) snapshot -> {
                    // After this chapter is marked, the FullyLoaded value is recomputed over all
                    // totalChapters chapter flags and stored, and onPostExecute receives the same
                    // value.
                    prefs.edit().putBoolean(fName, true).apply();
                    boolean xyz = true;
                    for (int xx = 0; xx < totalChapters; xx++) {
                        xyz = xyz && prefs.getBoolean(cName + bName + "Ch" + (xx + 1), false) && (new File(j1.g() + File.separatorChar + cName + File.separatorChar + bName, chapterTitleToDload + ".txt")).exists();
                    }
                    prefs.edit().putBoolean(cName + bName + "FullyLoaded", xyz).apply();
                    onPostExecute(objects[5], xyz);
                });
                imgDloadTask.addOnFailureListener(exception -> Log.d("XXXXX", (exception.getLocalizedMessage() != null) ? "DloadChapter Failure: " + exception.getLocalizedMessage() : "failed downloading chapter..."));
                imgDloadTask.addOnProgressListener((OnProgressListener<FileDownloadTask.TaskSnapshot>) snapshot -> {
                    // The reported value is this file's percentage divided by the chapter count,
                    // truncated. For example, 50% of one chapter in a four-chapter book gives 12.
                    final double uploaded = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                    onProgressUpdate((int) (uploaded / totalChapters), objects[5]);
                });
                return null;
            }
        }

        /**
         * objects[0] is the book view and objects[1] a Boolean; true hides the progress bar and
         * download icon and shows the downloaded icon. The null result from the download branch
         * does nothing here.
         */
        @Override
        public void onPostExecute(Object... objects) {
            super.onPostExecute(objects);
            if (objects == null) return;
            if ((boolean) objects[1]) {
                ((View) objects[0]).findViewById(R.id.pbBookDload).setVisibility(View.GONE);
                ((View) objects[0]).findViewById(R.id.ivBookDload).setVisibility(View.GONE);
                ((View) objects[0]).findViewById(R.id.ivBookDloaded).setVisibility(View.VISIBLE);
            }
        }

        /**
         * values[0] is the scaled percentage and values[1] the book view; 99 or more applies the
         * same icon swap as a completed book.
         */
        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            if (((int) values[0]) >= 99) {
                ((View) values[1]).findViewById(R.id.pbBookDload).setVisibility(View.GONE);
                ((View) values[1]).findViewById(R.id.ivBookDload).setVisibility(View.GONE);
                ((View) values[1]).findViewById(R.id.ivBookDloaded).setVisibility(View.VISIBLE);
            }
        }
    }
}

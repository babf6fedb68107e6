/*
 * Drives the library shelf and the book reader under Robolectric against seeded Firestore
 * documents and files in the test's storage folder, and checks both what the screens show and what
 * they save to disk. Each test first seeds data through category() and book(), which write
 * documents under MLMM and put cover and chapter files into storage. It then builds
 * LibraryActivity or BookReadActivity and idles before asserting. setUpStorage makes AsyncTask
 * work run inline on the test thread. The reader test shows settings surviving across two activity
 * instances built from one intent.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.BookReadActivity;
import com.lorrerix.networkmarketingmillionaire.activity.LibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.model.NamedList;
import c.c.d.y.k0.j1;

public class LibraryTest extends AppTestBase {

    @Before
    public void setUpStorage() throws IOException {
        // Runs each paused AsyncTask directly on the calling thread rather than on a background
        // executor, so the file and view checks below see the results of downloads the screens
        // start.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }


    /** Job 30: every category's books go on the shelves in turn, with covers from Storage. */
    @Test
    public void libraryShowsBooksByCategoryWithCovers() throws IOException {
        category("Success");
        // a book without a cover, listed before the others, is left out and they still show
        FirebaseFirestore.getInstance().collection("MLMM").document("Success").collection("Library").document("Book0")
                .set(Map.of("allChapterTxtLinks", Arrays.asList("1/./One/./gs://b/txt/01.txt")));
        book("Success", "BookA", "1/./One/./gs://b/txt/a1.txt");
        book("Success", "BookB", "1/./One/./gs://b/txt/b1.txt");
        // A category with no books adds no card, so each shelf still holds exactly one.
        category("Empty");
        LibraryActivity lib = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        idle();
        LinearLayout shelf1 = lib.findViewById(R.id.bookShelfLay1), shelf2 = lib.findViewById(R.id.bookShelfLay2);
        // Two cards split one per shelf: BookA and BookB, since Book0 adds none.
        assertEquals(1, shelf1.getChildCount());
        assertEquals(1, shelf2.getChildCount());
        for (LinearLayout shelf : new LinearLayout[]{shelf1, shelf2}) {
            // Each card's cover must hold a decoded bitmap, taken from the PNG that book() put in
            // storage.
            BitmapDrawable cover = (BitmapDrawable) ((ImageView) shelf.getChildAt(0).findViewById(R.id.ivBookCover)).getDrawable();
            assertNotNull(cover.getBitmap());
        }
        // The cover is also kept on disk as <category>/<book>.jpg, even though the stored object
        // was a PNG.
        assertTrue(new File(j1.g(), "Success/BookA.jpg").isFile());
        assertEquals(View.GONE, lib.findViewById(R.id.booksLoading).getVisibility());
        // No book has been opened yet, so the continue-reading row stays hidden.
        assertEquals(View.GONE, lib.findViewById(R.id.layLastRead).getVisibility());
    }

    /** Job 31: a tap downloads every chapter; the next tap opens the book; the library then offers it again. */
    @Test
    public void bookDownloadsThenOpensAndContinueReadingReopensIt() throws IOException {
        category("Success");
        // The chapters are given with Two first, yet the opened model below lists One before Two.
        book("Success", "BookA", "2/./Two/./gs://b/txt/a2.txt", "1/./One/./gs://b/txt/a1.txt");
        LibraryActivity lib = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        idle();
        View card = ((LinearLayout) lib.findViewById(R.id.bookShelfLay1)).getChildAt(0);
        card.performClick();
        // The first tap only starts the download: a toast shows and no activity is started.
        assertEquals("downloading this book...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lib).getNextStartedActivity());
        idle();
        assertEquals("text of a2", read(new File(j1.g(), "Success/BookA/Two.txt")));
        // Once the download is done, the downloaded icon replaces the download icon.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivBookDloaded).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ivBookDload).getVisibility());

        card.performClick();
        Intent open = shadowOf(lib).getNextStartedActivity();
        // The reader gets a NamedList whose title is the category, whose subtitle is the book and
        // whose items are the chapter names.
        NamedList model = (NamedList) open.getSerializableExtra("model");
        assertEquals(BookReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Success", model.title);
        assertEquals("BookA", model.subtitle);
        assertArrayEquals(new String[]{"One", "Two"}, model.items);

        // Opening the reader records the book as last read, so a fresh LibraryActivity shows the
        // continue-reading row and reopens the same model.
        Robolectric.buildActivity(BookReadActivity.class, open).setup();
        LibraryActivity again = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layLastRead).getVisibility());
        again.findViewById(R.id.viewRecentBook).performClick();
        NamedList recent = (NamedList) shadowOf(again).getNextStartedActivity().getSerializableExtra("model");
        assertEquals("BookA", recent.subtitle);
        assertArrayEquals(new String[]{"One", "Two"}, recent.items);
    }

    /** A book with a chapter missing from Storage is neither marked downloaded nor opened. */
    @Test
    public void bookWithMissingChapterStaysClosed() throws IOException {
        category("Success");
        // book() never writes gone.txt to storage, so the second chapter's download fails while
        // the first succeeds.
        book("Success", "BookA", "1/./One/./gs://b/txt/a1.txt", "2/./Two/./gs://b/txt/gone.txt");
        LibraryActivity lib = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        idle();
        View card = ((LinearLayout) lib.findViewById(R.id.bookShelfLay1)).getChildAt(0);
        card.performClick();
        idle();
        // The chapter that exists is still saved, yet the card is not marked downloaded.
        assertTrue(new File(j1.g(), "Success/BookA/One.txt").isFile());
        assertEquals(View.GONE, card.findViewById(R.id.ivBookDloaded).getVisibility());
        // A second tap does not open the reader; it starts the download again, shown by the same
        // toast.
        card.performClick();
        idle();
        assertNull(shadowOf(lib).getNextStartedActivity());
        assertEquals("downloading this book...", ShadowToast.getTextOfLatestToast());
    }

    /** Job 32: chapter drawer, night mode, text size and font (from Storage), all kept for the next opening. */
    @Test
    public void readerDrawerNightModeTextSizeFontAndPositionAreKept() throws IOException {
        // The chapter files are written straight to where the reader loads them, so no download is
        // needed; only the font comes from storage, at LIBRARY_TOOLS/Fonts/<category>/.
        write(new File(j1.g(), "Lead/BookR/Intro.txt"), "first page");
        write(new File(j1.g(), "Lead/BookR/Close.txt"), "last page");
        write(new File(storage, "LIBRARY_TOOLS/Fonts/Lead/lobster.ttf"), "font");
        Intent open = new Intent().putExtra("model", new NamedList("Lead", "BookR", new String[]{"Intro", "Close"}));
        BookReadActivity reader = Robolectric.buildActivity(BookReadActivity.class, open).setup().get();
        TextView text = reader.findViewById(R.id.tvBookText);
        // A loaded chapter ends with a newline, and the toolbar title is the chapter name in upper
        // case.
        assertEquals("first page\n", text.getText().toString());
        assertEquals("INTRO", reader.toolbar.getTitle().toString());

        ListView drawer = reader.findViewById(R.id.chapter_drawer);
        assertEquals(2, drawer.getAdapter().getCount());
        // Drawer position 1 loads the second chapter, Close.
        drawer.performItemClick(null, 1, 1);
        idle();
        assertEquals("last page\n", text.getText().toString());
        assertEquals("CLOSE", reader.toolbar.getTitle().toString());

        reader.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tune));
        Dialog settings = ShadowDialog.getLatestDialog();
        ((Switch) settings.findViewById(R.id.switchNightMode)).setChecked(true);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        SeekBar size = settings.findViewById(R.id.sbTextSize);
        // The size slider starts at 2; moving it to 6 gives the 22sp checked on reopening.
        assertEquals(2, size.getProgress());
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 6, true);
        idle();
        // By now the font has been copied from storage to fonts/Lead/lobster.ttf, so choosing
        // Lobster can load it.
        assertTrue(new File(j1.g(), "fonts/Lead/lobster.ttf").isFile());
        ((RadioGroup) settings.findViewById(R.id.radioGroup)).check(R.id.rbLobster);
        assertNotSame(Typeface.DEFAULT, text.getTypeface());

        // A new reader built from the same intent reopens at the last chapter read, with white
        // text, 22sp and the chosen typeface, so all four settings were saved.
        BookReadActivity next = Robolectric.buildActivity(BookReadActivity.class, open).setup().get();
        TextView text2 = next.findViewById(R.id.tvBookText);
        assertEquals("last page\n", text2.getText().toString());
        assertEquals(Color.WHITE, text2.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, next.getResources().getDisplayMetrics()),
                text2.getTextSize(), 0.01);
        assertNotSame(Typeface.DEFAULT, text2.getTypeface());
    }

    /**
     * Writes the category document MLMM/<name> with a name field, then idles before returning.
     */
    private static void category(String name) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        FirebaseFirestore.getInstance().collection("MLMM").document(name).set(doc);
        idle();
    }

    /** A book and its Storage objects: a cover, and a text file per chapter link except "gone". */
    private void book(String category, String name, String... chapters) throws IOException {
        String cover = "covers/" + name + ".png";
        Bitmap bitmap = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        File coverFile = new File(storage, cover);
        coverFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(coverFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String chapter : chapters) {
            String link = chapter.split("/./", 3)[2];
            String file = link.substring(link.lastIndexOf('/') + 1);
            if (!file.startsWith("gone")) write(new File(storage, "txt/" + file), "text of " + file.replace(".txt", ""));
        }
        Map<String, Object> doc = new HashMap<>();
        doc.put("bookCoverLink", Arrays.asList("gs://b/" + cover));
        doc.put("allChapterTxtLinks", Arrays.asList(chapters));
        // The book document sits at MLMM/<category>/Library/<name> and carries both link lists.
        FirebaseFirestore.getInstance().collection("MLMM").document(category).collection("Library").document(name).set(doc);
        idle();
    }

    private static void write(File file, String text) throws IOException {
        // Creates any missing parent folders first, then writes the text as UTF-8, replacing an
        // existing file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

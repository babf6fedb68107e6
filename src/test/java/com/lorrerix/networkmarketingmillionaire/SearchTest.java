/*
 * One Robolectric test of the user search screen. It seeds two profiles, one with a real 8x8 PNG
 * on disk and a known country, the other with "null" as picture and an unknown country, and signs
 * in a third user who has only a name. It then lays out the list and checks the three rows in name
 * order, with a flag shown only for Asha. Tapping Asha's row must start UserAccActivity with her
 * id, name and the very bitmap the row shows. Typing in the search box narrows the list
 * case-insensitively, and clearing it restores all rows.
 */
package com.lorrerix.networkmarketingmillionaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;
import com.lorrerix.networkmarketingmillionaire.activity.home.SearchActivity;
import com.lorrerix.networkmarketingmillionaire.activity.user_profile.UserAccActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Job 24: every user listed with name, picture and flag; a row opens that user's profile. */
public class SearchTest extends AppTestBase {

    /**
     * dpUrl is stored exactly as given; the string "null" is how a profile without a picture is
     * seeded here.
     */
    static void user(String id, String name, String country, String dpUrl) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", name);
        profile.put("userCountry", country);
        profile.put("dpUrl", dpUrl);
        FirebaseFirestore.getInstance().collection("USERS").document("Profile").collection("AllIds").document(id).set(profile);
        idle();
    }

    @Test
    public void listsAllUsersAndOpensAProfile() throws Exception {
        // A real PNG file is written so the row's image loader has something to decode; its file
        // URI becomes Asha's dpUrl.
        File picture = Files.createTempFile("asha", ".png").toFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        user("asha", "Asha", "India", Uri.fromFile(picture).toString());
        user("bob", "Bob", "Atlantis", "null");
        Map<String, Object> me = new HashMap<>();
        me.put("userName", "Dana");
        signIn(UID, me);
        MainActivityNew.currentUserId = UID;

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        RecyclerView list = search.findViewById(R.id.rvSearchUser);
        // A 480 by 2000 exact layout gives every row a view holder, so each position can be read
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.pbLoadMore).getVisibility());
        String[] names = {"Asha", "Bob", "Dana"};
        // Only India gets a visible flag: Bob's country is "Atlantis" and Dana has none.
        int[] flags = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
            assertEquals(names[i], flags[i], row.findViewById(R.id.ivFlag).getVisibility());
        }
        View asha = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView ashaPicture = asha.findViewById(R.id.ivUserImage);
        // The picture loads asynchronously, so the test waits until TabsTest.shows8x8 holds for
        // the row's image view.
        TabsTest.awaitTrue(() -> TabsTest.shows8x8(ashaPicture));

        asha.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(UserAccActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("asha", UserAccActivity.selectedUser.userId);
        assertEquals("Asha", UserAccActivity.selectedUser.userName);
        assertNotNull(UserAccActivity.profileBitmap);
        // assertSame requires the row's own bitmap object to be handed to the profile screen, not
        // a new decode of the file.
        assertSame(((BitmapDrawable) ashaPicture.getDrawable()).getBitmap(), UserAccActivity.profileBitmap);

        // typing narrows the list by name, case ignored; clearing shows all again
        SearchView box = search.findViewById(R.id.searchUser);
        // "aS" matches "Asha" once case is ignored, while "Bob" and "Dana" do not contain "as",
        // leaving one row.
        box.setQuery("aS", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // After the filter changes the data, the list is laid out again so position 0 has a view
        // holder.
        list.layout(0, 0, 480, 2000);
        TextView only = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUserName);
        assertEquals("Asha", only.getText().toString());
        box.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}

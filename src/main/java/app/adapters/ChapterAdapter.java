/*
 * Shows an array of chapter names in a list, one z_nav_chapter_view row per entry with the name in
 * tvChapterName; getView inflates a new row on each call.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorrerix.networkmarketingmillionaire.R;

public class ChapterAdapter extends ArrayAdapter <String> {

    public Context context;
    public String [] chapters;

    public ChapterAdapter(Context context, String [] chapters) {
        super(context, R.layout.z_nav_chapter_view, chapters);
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, since its layout inflater is taken through a cast that
        // throws otherwise.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.z_nav_chapter_view, parent, false);

        TextView tvChapterName = view.findViewById(R.id.tvChapterName);

        String chapterName = chapters[position];
        tvChapterName.setText(chapterName);

        return view;
    }
}

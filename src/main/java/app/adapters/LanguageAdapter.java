/*
 * Shows one checkable card for each entry of the array from j1.a() and keeps two selection records
 * in step: selectedPositions marks rows by index, and selectedLanguages holds lowercased names.
 * The constructor builds the row marks from the list. Each checkbox tap flips the row's mark, adds
 * or removes its lowercased name and recolours the card. English is pushed into the selection both
 * at construction and whenever its row is bound.
 */
package app.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import c.c.d.y.k0.j1;

import com.lorrerix.networkmarketingmillionaire.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter {

    public Context context;
    public String[] languages;
    public SparseBooleanArray selectedPositions;
    public ArrayList<String> selectedLanguages;

    /**
     * The caller's list is kept by reference and changed in place, so the caller sees every
     * selection made in this adapter.
     */
    public LanguageAdapter(Context context, ArrayList<String> selectedLanguages) {

        this.context = context;
        languages = j1.a();
        this.selectedLanguages = selectedLanguages;
        selectedPositions = new SparseBooleanArray(languages.length);
        for (int i = 0; i < languages.length; i++) {
            // Matching is on the lowercased row name, so a stored "english" marks the row
            // "English", but a name stored as "English" matches no row.
            String langName = languages[i].toLowerCase();
            if (this.selectedLanguages.contains(langName))
                selectedPositions.put(i, true);
        }
        // This adds the name after the loop without marking any row; the row's mark is set later
        // in onBindViewHolder.
        if (!this.selectedLanguages.contains("english"))
            this.selectedLanguages.add("english");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.z_pref_lang, parent, false);
        return new LanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;

        String language = languages[position];
        holder.checkBox.setText(language);
        // The English row is marked selected again on every bind, and the list gets it back.
        if (language.equals("English")) {
            selectedPositions.put(position, true);
            if (!selectedLanguages.contains("english")) selectedLanguages.add("english");
        }
        // Both checked state and background are set in each branch because a recycled holder keeps
        // what an earlier row gave it.
        if (selectedPositions.get(position)) {
            holder.checkBox.setChecked(true);
            ((CardView) holder.itemView).setCardBackgroundColor(context.getColor(R.color.google_button_selected));
        } else {
            holder.checkBox.setChecked(false);
            ((CardView) holder.itemView).setCardBackgroundColor(context.getColor(android.R.color.transparent));
        }
        holder.checkBox.setOnClickListener(v -> {
            // The branch is chosen from the stored mark, not the checkbox, so the mark, the list
            // and the card colour always change together.
            if (selectedPositions.get(position)) {
                selectedPositions.put(position, false);
                selectedLanguages.remove(language.toLowerCase());
                ((CardView) holder.itemView).setCardBackgroundColor(context.getColor(android.R.color.transparent));
            } else {
                selectedPositions.put(position, true);
                selectedLanguages.add(language.toLowerCase());
                ((CardView) holder.itemView).setCardBackgroundColor(context.getColor(R.color.google_button_selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbLang_z);
        }
    }

}

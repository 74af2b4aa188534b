/*
 * Shows a fixed list of language labels, each paired with a volunteer name, one row per language.
 * Two parallel arrays hold the text. DrawerListHolder binds its two TextViews through ButterKnife
 * when created, and onBindViewHolder copies the entries at the row's position into them.
 */
package notes.pro.android.notepad.models.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import qnet.note.app.R;

public class VolunteerAdapter extends RecyclerView.Adapter<VolunteerAdapter.DrawerListHolder> {
    /**
     * The row count comes from this array. Row i shows entry i here next to entry i of
     * volunteerList, so both arrays must keep the same length; each holds 11.
     */
    private String[] languageList = {"Polski : ", "Русский : ", "日本语 : ", "繁體中文 : ", "简体中文 : ", "Pilipino : ", " :عربى", "Tiếng Việt : ", "Português : ", "Melayu : ", "Ελληνικά : "};
    private String[] volunteerList = {"Mira", "Pavel Kostin", "Haru Example", "Li Ming", "Chen Hua", "Maria Santos", "Ahmed Karim", "Tran Minh", "Pedro Almeida", "Adam Lee Wei", "Nikos Papas"};

    public static class DrawerListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.language_name)
        public TextView languageName;
        @BindView(R.id.volunteer_name)
        public TextView volunteerName;

        public DrawerListHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ViewBinding class; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return this.languageList.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(DrawerListHolder drawerListHolder, int position) {
        // Both arrays are indexed by the same position; a shorter volunteerList would throw here.
        drawerListHolder.languageName.setText(this.languageList[position]);
        drawerListHolder.volunteerName.setText(this.volunteerList[position]);
    }

    @Override
    public DrawerListHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Uses the parent's context for inflation and leaves attaching the row to RecyclerView.
        return new DrawerListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.volunteer_item, parent, false));
    }
}

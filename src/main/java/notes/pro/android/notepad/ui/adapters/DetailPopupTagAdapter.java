/*
 * Lists tag names in a popup, marking the first row with an icon and highlighting one selected
 * row. Unselected rows take a background colour picked from the mode in App.userConfig and, in
 * mode 2, from ThemeHelper.getUiMode. A tap reports the row index to OnTagClickListener, then
 * moves the highlight to that row and rebinds all rows.
 */
package notes.pro.android.notepad.ui.adapters;

import app.util3.ThemeHelper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public final class DetailPopupTagAdapter extends RecyclerView.Adapter<DetailPopupTagAdapter.ViewHolder> {
    private final Activity activity;
    private final OnTagClickListener listener;
    private ArrayList<String> tagList;
    /**
     * Row index drawn with the highlight colour; a value outside the list's range leaves every row
     * unhighlighted.
     */
    private int selectedPosition;

    public interface OnTagClickListener {
        void onTagSelected(int i);
    }

    public final OnTagClickListener getListener() {
        return this.listener;
    }

    public DetailPopupTagAdapter(Activity context, ArrayList<String> dataList, int initialPosition, OnTagClickListener listener) {
        this.activity = context;
        this.tagList = dataList;
        this.selectedPosition = initialPosition;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.fs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.tagList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // Only row 0 shows the icon, whatever its text.
        holder.getTagImage().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        // Selected row is highlighted, others follow the current theme mode
        if (this.selectedPosition == i) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.fh));
        } else if (App.userConfig.getMode() == 1) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.pc));
        } else if (App.userConfig.getMode() == 2) {
            App app = App.app;
            if (ThemeHelper.getUiMode(app) == 33) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.pc));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, notepad.jishiben.riji.R.color.rz));
            }
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity, notepad.jishiben.riji.R.color.rz));
        }
        holder.getTagText().setText(this.tagList.get(i));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Uses the index given at bind time, not the holder's current adapter position;
                // the callback runs before selectedPosition changes, so it still sees the old
                // selection.
                DetailPopupTagAdapter.this.getListener().onTagSelected(i);
                DetailPopupTagAdapter.this.selectedPosition = i;
                // Rebinds all rows so the previously selected row loses its highlight.
                DetailPopupTagAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView tagImage;
        private final TextView tagText;
        public final DetailPopupTagAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = DetailPopupTagAdapter.this;
            this.tagText = itemView.findViewById(R.id.xq);
            this.tagImage = itemView.findViewById(R.id.xh);
        }

        public final ImageView getTagImage() {
            return this.tagImage;
        }

        public final TextView getTagText() {
            return this.tagText;
        }
    }
}

/*
 * Lists tags as "#tag" rows, each with a delete icon, and colours them from the darkMode flag. A
 * tap on the tag text and a tap on the delete icon both pass the string at that row's position to
 * OnTagClickListener.onTagClick, then rebind all rows. The delete tap also logs an analytics
 * event. The list is held by reference, so the callback may change it, and the rebind afterwards
 * shows the new contents.
 */
package notes.pro.android.notepad.ui.adapters;

import app.widget.AnalyticsLogger;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qnet.note.app.R;

public final class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {

    private final Context context;
    private final OnTagClickListener listener;
    private ArrayList<String> items;
    /**
     * Defaults to false, so rows use the light colours until setDarkMode(true) is called.
     */
    private boolean darkMode;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tagText;
        private final TextView lineView;
        private final ImageView deleteView;
        private final LinearLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tagText = itemView.findViewById(R.id.wq);
            this.lineView = itemView.findViewById(R.id.xf);
            this.deleteView = itemView.findViewById(R.id.x0);
            this.rootLayout = itemView.findViewById(R.id.abm);
        }

        public final TextView getLineView() {
            return this.lineView;
        }

        public final TextView getTagText() {
            return this.tagText;
        }

        public final ImageView getDeleteView() {
            return this.deleteView;
        }

        public final LinearLayout getRootLayout() {
            return this.rootLayout;
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public TagsAdapter(Context context, ArrayList<String> items, OnTagClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public final OnTagClickListener getListener() {
        return this.listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.ga, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // All four styles are set on every bind, because a recycled row would otherwise keep the
        // other mode's colours or icon.
        if (this.darkMode) {
            holder.getRootLayout().setBackgroundResource(R.drawable.ur);
            holder.getTagText().setTextColor(Color.parseColor("#5Cffffff"));
            holder.getLineView().setTextColor(Color.parseColor("#3Dffffff"));
            holder.getDeleteView().setImageResource(R.drawable.gc);
        } else {
            holder.getRootLayout().setBackgroundResource(R.drawable.uo);
            holder.getTagText().setTextColor(Color.parseColor("#8A001C30"));
            holder.getLineView().setTextColor(Color.parseColor("#3D001C30"));
            holder.getDeleteView().setImageResource(R.drawable.gb);
        }
        holder.getTagText().setText("#" + this.items.get(position));
        holder.getTagText().setVisibility(View.VISIBLE);
        // Both lambdas capture this bind's position, and the click handlers bounds-check it
        // against the current list.
        holder.getTagText().setOnClickListener(view -> onTagTextClick(this, position, view));
        holder.getDeleteView().setOnClickListener(view -> onDeleteClick(this, position, view));
    }

    /**
     * position was captured at bind time. If items shrank before the next rebind, the index can be
     * past the end, and the click is ignored.
     */
    private static void onTagTextClick(TagsAdapter tagsAdapter, int position, View view) {
        if (position < tagsAdapter.items.size()) {
            tagsAdapter.listener.onTagClick(tagsAdapter.items.get(position));
            tagsAdapter.notifyDataSetChanged();
        }
    }

    private static void onDeleteClick(TagsAdapter tagsAdapter, int position, View view) {
        // The same bounds check as a tag-text tap: a stale position past the end of the list skips
        // the callback.
        if (position < tagsAdapter.items.size()) {
            tagsAdapter.listener.onTagClick(tagsAdapter.items.get(position));
            tagsAdapter.notifyDataSetChanged();
        }
        // Logged on every delete tap, even when the position was out of range and the callback was
        // skipped.
        AnalyticsLogger.Companion.getTracker().logUserEvent("edit_tags_click");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only stores the flag. The new colours appear when rows are next bound, so the caller must
     * trigger a notify call afterwards.
     */
    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}

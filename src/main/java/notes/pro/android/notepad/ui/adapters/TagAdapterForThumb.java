/*
 * Displays each string in items as a "#"-prefixed label, one row per entry, with no click
 * handling. The list is held by reference rather than copied, so later changes by the caller
 * appear only after the caller calls one of the notify methods.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qnet.note.app.R;

public final class TagAdapterForThumb extends RecyclerView.Adapter<TagAdapterForThumb.ViewHolder> {

    private final Context context;
    private ArrayList<String> items;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            View itemButton = itemView.findViewById(R.id.wq);
            // The view with this id must be a TextView, or the cast throws when the holder is
            // created.
            this.textView = (TextView) itemButton;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    public TagAdapterForThumb(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.g9, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A tag "work" is shown as "#work".
        viewHolder.getTextView().setText("#" + this.items.get(i));
    }
}

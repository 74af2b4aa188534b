/*
 * RecyclerView item click listener bound to a TagNotesActivity that forwards the recycler view,
 * the clicked position and the item view, unchanged and in that order, to the static
 * TagNotesActivity.handleItemClick.
 */
package app.widget.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.ui.activities.TagNotesActivity;

public class TagNotesItemClickListener implements RecyclerViewItemClickSupport.OnItemClickListener {
    private final TagNotesActivity activity;
    public TagNotesItemClickListener(TagNotesActivity activity) { this.activity = activity; }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        TagNotesActivity.handleItemClick(activity, recyclerView, position, view);
    }
}

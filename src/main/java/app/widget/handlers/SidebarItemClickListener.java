/*
 * Adapts RecyclerViewItemClickSupport item clicks to the sidebar note-selection screen by
 * forwarding the RecyclerView, position and view to
 * SidebarSelectNotesListActivity.onNoteItemClick.
 */
package app.widget.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;

public class SidebarItemClickListener implements RecyclerViewItemClickSupport.OnItemClickListener {
    private final SidebarSelectNotesListActivity activity;

    public SidebarItemClickListener(SidebarSelectNotesListActivity sidebarSelectNotesListActivity) {
        this.activity = sidebarSelectNotesListActivity;
    }

    @Override // notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // The activity fixed at construction is passed first, so one listener instance always
        // serves the same activity.
        SidebarSelectNotesListActivity.onNoteItemClick(this.activity, recyclerView, position, view);
    }
}

/*
 * Adapts RecyclerViewItemClickSupport item clicks to the desktop note-selection screen by
 * forwarding the RecyclerView, position and view to DesktopSelectNotesListActivity.onItemClick.
 */
package app.widget.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

public class DesktopItemClickListener implements RecyclerViewItemClickSupport.OnItemClickListener {
    private final DesktopSelectNotesListActivity activity;

    public DesktopItemClickListener(DesktopSelectNotesListActivity desktopSelectNotesListActivity) {
        this.activity = desktopSelectNotesListActivity;
    }

    @Override // notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // The activity fixed at construction is passed first, so one listener instance always
        // serves the same activity.
        DesktopSelectNotesListActivity.onItemClick(this.activity, recyclerView, position, view);
    }
}

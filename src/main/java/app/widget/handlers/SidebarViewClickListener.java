/*
 * View click listener bound to one SidebarSelectNotesListActivity that hands each click, with the
 * clicked view, to the activity's static onCloseClick.
 */
package app.widget.handlers;

import android.view.View;

import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;

public class SidebarViewClickListener implements View.OnClickListener {
    private final SidebarSelectNotesListActivity activity;

    public SidebarViewClickListener(SidebarSelectNotesListActivity sidebarSelectNotesListActivity) {
        this.activity = sidebarSelectNotesListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SidebarSelectNotesListActivity.onCloseClick(this.activity, view);
    }
}

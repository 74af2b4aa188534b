/*
 * View click listener bound to one DesktopSelectNotesListActivity that hands each click, with the
 * clicked view, to the activity's static handleCloseClick.
 */
package app.widget.handlers;

import android.view.View;

import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

public class DesktopSelectClickListener implements View.OnClickListener {
    private final DesktopSelectNotesListActivity activity;

    public DesktopSelectClickListener(DesktopSelectNotesListActivity desktopSelectNotesListActivity) {
        this.activity = desktopSelectNotesListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DesktopSelectNotesListActivity.handleCloseClick(this.activity, view);
    }
}

/*
 * Runnable holding one SidebarSelectNotesListActivity whose run calls the activity's static
 * hideLoadingStatic with that activity, so it can be posted and run later.
 */
package app.widget.handlers;

import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;

public class SidebarRunnable implements Runnable {
    private final SidebarSelectNotesListActivity activity;

    public SidebarRunnable(SidebarSelectNotesListActivity sidebarSelectNotesListActivity) {
        this.activity = sidebarSelectNotesListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SidebarSelectNotesListActivity.hideLoadingStatic(this.activity);
    }
}

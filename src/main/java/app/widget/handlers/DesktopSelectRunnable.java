/*
 * Runnable holding one DesktopSelectNotesListActivity whose run calls the activity's static
 * hideLoadingFor with that activity, so it can be posted and run later.
 */
package app.widget.handlers;

import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

public class DesktopSelectRunnable implements Runnable {
    private final DesktopSelectNotesListActivity activity;

    public DesktopSelectRunnable(DesktopSelectNotesListActivity desktopSelectNotesListActivity) {
        this.activity = desktopSelectNotesListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DesktopSelectNotesListActivity.hideLoadingFor(this.activity);
    }
}

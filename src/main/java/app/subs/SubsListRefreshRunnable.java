/*
 * Runnable bound to one SubsListActivity that calls SubsListActivity.refreshList with it when run.
 */
package app.subs;

import notes.pro.android.notepad.subs.SubsListActivity;

public class SubsListRefreshRunnable implements Runnable {
    private final SubsListActivity activity;

    public SubsListRefreshRunnable(SubsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SubsListActivity.refreshList(activity);
    }
}

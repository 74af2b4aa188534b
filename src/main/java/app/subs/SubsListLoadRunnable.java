/*
 * Runnable bound to one SubsListActivity that calls SubsListActivity.requestLoad with it when run.
 */
package app.subs;

import notes.pro.android.notepad.subs.SubsListActivity;

public class SubsListLoadRunnable implements Runnable {
    private final SubsListActivity activity;

    public SubsListLoadRunnable(SubsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SubsListActivity.requestLoad(activity);
    }
}

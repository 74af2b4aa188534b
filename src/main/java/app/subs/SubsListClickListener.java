/*
 * Click listener bound to one SubsListActivity; each click passes that activity and the view to
 * SubsListActivity.handleCancelClick.
 */
package app.subs;

import android.view.View;

import notes.pro.android.notepad.subs.SubsListActivity;

public class SubsListClickListener implements View.OnClickListener {
    private final SubsListActivity activity;

    public SubsListClickListener(SubsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SubsListActivity.handleCancelClick(activity, view);
    }
}

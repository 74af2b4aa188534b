/*
 * Click listener bound to one SubsCancelReasonActivity; each click calls
 * SubsCancelReasonActivity.onNextClicked with that activity and the clicked view.
 */
package app.subs;

import android.view.View;

import notes.pro.android.notepad.subs.SubsCancelReasonActivity;

public class CancelReasonClickListener implements View.OnClickListener {
    private final SubsCancelReasonActivity activity;

    public CancelReasonClickListener(SubsCancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SubsCancelReasonActivity.onNextClicked(activity, view);

    }
}

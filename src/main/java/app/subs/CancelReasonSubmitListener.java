/*
 * Click listener for one reason row: it captures the activity, the reason and key lists and the
 * row position, and passes them with the view to SubsCancelReasonActivity.onReasonClicked.
 */
package app.subs;

import android.view.View;

import java.util.ArrayList;

import notes.pro.android.notepad.subs.SubsCancelReasonActivity;

public class CancelReasonSubmitListener implements View.OnClickListener {
    private final SubsCancelReasonActivity activity;
    private final ArrayList reasons;
    private final ArrayList reasonKeys;
    private final int position;

    public CancelReasonSubmitListener(SubsCancelReasonActivity activity, ArrayList reasons, ArrayList reasonKeys, int position) {
        this.activity = activity;
        // The lists are kept by reference, so later changes to them are seen at click time.
        this.reasons = reasons;
        this.reasonKeys = reasonKeys;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        SubsCancelReasonActivity.onReasonClicked(this.activity, this.reasons, this.reasonKeys, this.position, view);
    }
}

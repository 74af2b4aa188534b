/*
 * Click listener that forwards the clicked view, together with the activity captured at
 * construction, to SubsCancelConfirmActivity.onCancelClicked.
 */
package app.subs;

import android.view.View;

import notes.pro.android.notepad.subs.SubsCancelConfirmActivity;

public class CancelConfirmClickListener implements View.OnClickListener {
    private final SubsCancelConfirmActivity activity;

    public CancelConfirmClickListener(SubsCancelConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SubsCancelConfirmActivity.onCancelClicked(activity, view);
    }
}

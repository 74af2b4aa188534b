/*
 * Stateless click listener shared through INSTANCE; each click passes only the view to
 * SubsCancelConfirmActivity.onKeepClicked.
 */
package app.subs;

import android.view.View;

import notes.pro.android.notepad.subs.SubsCancelConfirmActivity;

public class CancelConfirmViewListener implements View.OnClickListener {
    public static final CancelConfirmViewListener INSTANCE = new CancelConfirmViewListener();

    @Override
    public void onClick(View view) {
        SubsCancelConfirmActivity.onKeepClicked(view);
    }
}

/*
 * A second-chance dialog shown after the first trial dialog is closed. Its close text dismisses
 * it, and every dismissal is forwarded to the listener from setDismissListener, which
 * TrialFinishActivity uses to finish itself. The VIP button only opens the pay page and leaves the
 * dialog up.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayBannerManager;

import qnet.note.app.R;

public class TrialFinishReconfirmDialog extends BaseDialogFragment {

    public TrialFinishReconfirmDialog() {
    }

    public static TrialFinishReconfirmDialog newInstance12() {
        return new TrialFinishReconfirmDialog();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrialFinishReconfirmDialog.this.dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_go_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the dialog stays behind the pay page and the host
                // activity is not finished by this tap.
                new PayBannerManager().jumpToPay(v.getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_reconfirm_dialog;
    }

    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check lets the dialog be shown without a listener; the callback runs only after
        // the base dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // false is forbidden dismiss
        return false;
    }
}

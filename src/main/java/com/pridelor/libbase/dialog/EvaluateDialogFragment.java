/*
 * Rating dialog whose three controls each end by dismissing with state loss allowed. The rate
 * button turns off future showings in EvaluateDialogCache before calling the positive listener.
 * The feedback button leaves the cache alone. The close icon turns showings off only when the
 * "don't ask again" box is ticked. The caller sets listeners after newInstance and before a click,
 * and any listener left null is skipped. The dismiss callback fires from onDestroyView, so it runs
 * however the dialog goes away.
 */
package com.pridelor.libbase.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.cache.EvaluateDialogCache;

/**
 * Asks for a rating: the first button rates the app, the second opens the feedback page; the
 * "don't ask again" box stops the dialog from coming back.
 */
public class EvaluateDialogFragment extends BaseDialogFragment {
    /**
     * These listeners live only in this instance; a fragment the system recreates through
     * newInstance-style construction starts with all three null.
     */
    private OnPositiveListener positiveListener;
    private OnFeedbackClickListener feedbackClickListener;
    private DismissCallback dismissCallback;

    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnFeedbackClickListener {
        void onFeedbackClick();
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public static EvaluateDialogFragment newInstance() {
        return new EvaluateDialogFragment();
    }

    public void setOnPositiveListener(OnPositiveListener listener) {
        positiveListener = listener;
    }

    public void setOnFeedbackClickListener(OnFeedbackClickListener listener) {
        feedbackClickListener = listener;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lib_evaluate;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Looked up once here and read inside the close handler, so what counts is the box's state
        // at the moment of the click.
        CheckBox notTips = view.findViewById(R.id.cb_not_tips_check);
        view.findViewById(R.id.tv_button1).setOnClickListener(v -> {
            // Cleared whether or not the box is ticked: rating always stops the dialog from coming
            // back.
            EvaluateDialogCache.getInstance().setShowDialog(false);
            if (positiveListener != null) {
                positiveListener.onPositive();
            }
            // dismissAllowingStateLoss still dismisses after the host has saved its state, where a
            // plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_button2).setOnClickListener(v -> {
            if (feedbackClickListener != null) {
                feedbackClickListener.onFeedbackClick();
            }
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            if (notTips.isChecked()) {
                EvaluateDialogCache.getInstance().setShowDialog(false);
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every dismissal path, including back press or a tap outside, not only the three
        // buttons.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    @Override
    public String getPageName() {
        return "评分弹窗";
    }
}

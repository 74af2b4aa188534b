/*
 * A host activity that exists only to show the evaluate dialog fragment, and it finishes itself
 * when that dialog is dismissed. On recreation it reuses the fragment that the fragment manager
 * restored under its tag instead of adding a second one. It still sets the feedback and dismiss
 * listeners on every creation, because they are attached through setters to whichever fragment
 * instance is in use.
 */
package com.pridelor.libbase.scafflibbase.ui.evaluate;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.scafflibbase.R;

/**
 * 评价弹窗展示界面
 */
public class EvaluateActivity extends BaseActivity {

    /**
     * Static, so it holds for the whole process rather than per instance. AppCommonEntryProxy
     * reads it so that the back-press path does not launch the prompt again.
     */
    public static boolean evaluateShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation comes from an integer resource and is not applied on API level 26
        // (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(getResources().getInteger(R.integer.screen_orientation));
        }
        EvaluateDialogFragment evaluateDialogFragment = (EvaluateDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("EvaluateDialogFragment");
        // Non-null means the fragment manager already restored the dialog after recreation.
        boolean restored = evaluateDialogFragment != null;
        if (!restored) {
            evaluateDialogFragment = EvaluateDialogFragment.newInstance();
        }
        evaluateDialogFragment.setOnFeedbackClickListener(new EvaluateDialogFragment.OnFeedbackClickListener() {
            @Override
            public void onFeedbackClick() {
                BrowserActivity.startUrl(EvaluateActivity.this, BrowserActivity.FEEDBACK_URL2);
            }
        });
        evaluateDialogFragment.setDismissCallback(new EvaluateDialogFragment.DismissCallback() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        // Showing a restored dialog again would add a second fragment under the same tag.
        if (!restored) {
            evaluateDialogFragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
        }
        evaluateShown = true;
    }
}

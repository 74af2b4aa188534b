/*
 * Asks the user to confirm a save. Tapping ll_ad sets saved, calls the listener and dismisses the
 * dialog. Every dismissal then reports "sure" or "cancel" as a custom event when the
 * custom_event_enable flag is on. Touching outside the dialog does not cancel it.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

public class CommonSaveDialog extends BaseDialogFragment {

    private static final String TAG = CommonSaveDialog.class.getSimpleName();
    private SaveDialogListener saveListener;
    /**
     * Set only in onSaveClicked, so any other way of dismissing the dialog reports "cancel".
     */
    private boolean saved = false;

    /**
     * Both outcomes use the same event key and are told apart only by the "type" parameter;
     * nothing is sent once the fragment has no activity.
     */
    private void reportResult() {

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Resources res = activity.getResources();
        if (res.getBoolean(R.bool.custom_event_enable)) {

            String type;
            if (saved) {
                type = "sure";
            } else {
                type = "cancel";
            }

            String key = "ct_save_dlg_cncl";
            QLog.debug("appCustomEvent", key + " : " + type);

            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            DataSdk.trackEvent(activity, key, params);
        }
    }

    private void onSaveClicked(View view) {
        // Set before dismissing, so the onDismiss that follows reports "sure".
        saved = true;
        if (saveListener != null) {
            saveListener.onConfirm();
        }
        // Allows state loss, so the dialog can still close after the activity's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.ll_ad).setOnClickListener(v -> onSaveClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_save;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, so exactly one result is reported each time the dialog
        // closes.
        reportResult();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSaveListener(SaveDialogListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public String getPageName() {
        return "看视频免费保存弹框";
    }

    public interface SaveDialogListener {
        void onConfirm();
    }

}

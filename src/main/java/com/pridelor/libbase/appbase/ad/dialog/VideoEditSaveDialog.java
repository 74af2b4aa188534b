/*
 * Shows a dialog whose ll_ad view, when tapped, runs the registered OnSaveListener and then closes
 * the dialog. The host registers the listener with setOnSaveListener, and initView wires the click
 * on the view it receives. With no listener set, a tap only dismisses the dialog.
 */
package com.pridelor.libbase.appbase.ad.dialog;

import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;

public class VideoEditSaveDialog extends BaseDialogFragment {

    private static final String TAG = VideoEditSaveDialog.class.getSimpleName();

    private OnSaveListener saveListener;

    /**
     * Copies the field to a local so the null check and the call use the same reference.
     * dismissAllowingStateLoss closes the dialog even after the host's state has been saved, where
     * a plain dismiss would throw.
     */
    private void onAdClick(View view) {
        OnSaveListener saveListener = this.saveListener;
        if (saveListener != null) {
            saveListener.onSave();
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.ll_ad).setOnClickListener((v) -> this.onAdClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.appbase_dialog_video_edit_save;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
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

    public interface OnSaveListener {
        void onSave();
    }
}

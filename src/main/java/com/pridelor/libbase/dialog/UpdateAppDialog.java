/*
 * Shows an app-update prompt with scrollable release notes taken from the arguments and a button
 * that opens the app market. Forced mode is the default when ARG_UPDATE_FOCUS is absent. In that
 * mode the close icon is hidden, back and outside taps are ignored, and the update button does not
 * dismiss the dialog, so it stays up.
 */
package com.pridelor.libbase.dialog;

import com.pridelor.libbase.utils.AppMarketUtils;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

public class UpdateAppDialog extends BaseDialogFragment {

    /**
     * 强制更新
     */
    public static final String ARG_UPDATE_FOCUS = "arguments_update_focus";
    public static final String ARG_UPDATE_CONTENT = "arguments_update_content";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String content = getStringArgument(ARG_UPDATE_CONTENT);
        boolean updateMode = getBooleanArgumentOr(ARG_UPDATE_FOCUS, true); //强制更新

        TextView contentView = view.findViewById(R.id.tv_update_content);
        ImageView closeView = view.findViewById(R.id.iv_close);
        if (closeView != null) {
            // The close icon is visible only when forced update is false.
            closeView.setVisibility(!updateMode ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(this::onCloseClick);
        }
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(content);
        TextView buttonView = view.findViewById(R.id.tv_update_button);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMarketUtils.openMarket(requireActivity());
            }
        });
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            // With every back-key event consumed and outside touches ignored, the close icon is
            // the only control that closes this dialog.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    /**
     * Dismisses first, then notifies the host's view model. The cast requires the host activity to
     * be a BaseActivity.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        ((BaseActivity) requireActivity()).getBaseViewModel().onUpdateDialogClosed();
    }

    @Override
    public String getPageName() {
        return "强制更新弹窗";
    }

    public static UpdateAppDialog newInstance() {
        return new UpdateAppDialog();
    }
}

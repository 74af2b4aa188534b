package com.pridelor.libbase.login.ui.dialog;

import common.page.support.ImageFileSaver;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.R;

public class BindPhoneRepeatDialog extends BaseDialogFragment {

    private BindPhoneRepeatViewModel viewModel;

    @Override
    public void initViewModel() {
        viewModel = getViewModel(BindPhoneRepeatViewModel.class);
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return new ImageFileSaver(R.layout.bind_phone_repeat_bind_dialog, LoginStatus.VIEW_MODEL_VARIABLE, viewModel)
                .addBindingParam(LoginStatus.CLICK_PROXY_VARIABLE, new DismissHandler());
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }

    /**
     * Bound under CLICK_PROXY_VARIABLE. dismissAllowingStateLoss lets the dialog close after state
     * is saved without throwing IllegalStateException.
     */
    public class DismissHandler {
        public void dismiss() {
            dismissAllowingStateLoss();
        }
    }
}

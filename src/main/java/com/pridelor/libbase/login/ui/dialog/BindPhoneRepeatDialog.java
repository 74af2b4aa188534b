/*
 * Dialog that binds the bind_phone_repeat_bind_dialog layout to a BindPhoneRepeatViewModel and
 * gives that layout one dismiss action. The view model is fetched in onAfterCreate and then passed
 * to ImageFileSaver in getDataBindingConfig, so that config depends on onAfterCreate having run
 * first.
 */
package com.pridelor.libbase.login.ui.dialog;

import com.pridelor.libbase.login.BR;

import common.page.support.ImageFileSaver;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.R;

public class BindPhoneRepeatDialog extends BaseDialogFragment {

    private BindPhoneRepeatViewModel viewModel;

    @Override
    public void onAfterCreate() {
        viewModel = getViewModel(BindPhoneRepeatViewModel.class);
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return new ImageFileSaver(R.layout.bind_phone_repeat_bind_dialog, BR.viewModel, viewModel)
                .addBindingParam(BR.clickHandler, new DismissHandler());
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }

    /**
     * Bound under BR.clickHandler. dismissAllowingStateLoss lets the dialog close after state
     * is saved without throwing IllegalStateException.
     */
    public class DismissHandler {
        public void dismiss() {
            dismissAllowingStateLoss();
        }
    }
}

/*
 * Shows the safety center page, whose only action navigates to the account logout page. The
 * toolbar is given the safety center title, a white background, a dark title, a black back icon
 * and a 2 dp shadow when the view is created. The dark status bar is applied again on every
 * resume.
 */
package com.pridelor.libbase.login.ui.safe;

import com.pridelor.libbase.login.BR;

import common.page.support.ImageFileSaver;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;

public class SafeCenterFragment extends BaseFragment {
    private static final String logTag = SafeCenterFragment.class.getSimpleName();
    private SafeCenterViewModel viewModel;


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so coming back to this page restores the dark status bar.
        setStatusBarDark();
    }

    private void setupTitleBar() {
        setToolbarTitle(getString(R.string.user_info_item_safe_center));
        setupToolbarStyle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideDivider();
        // Gives the toolbar a 2 dp shadow in place of the divider hidden just above.
        toolbar.setElevation(DensityUtils.dpToPx(activity, 2f));

        setupTitleBar();

    }

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(SafeCenterViewModel.class);
    }

    @Override
    public String getPageName() {
        return "安全中心页面";
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Binds the view model and a logout click handler into the safety center layout.
        return new ImageFileSaver(R.layout.safe_center_fragment, BR.viewModel, viewModel).addBindingParam(BR.clickHandler, new LogoutClickHandler());
    }

    public class LogoutClickHandler {

        /**
         * 注销按钮点击事件
         */
        public void onLogOutAccountClick() {
            QLog.debug(logTag, "onLogOutAccountClick");
            // Goes to the logout account page through the fragment's navigation controller.
            getNavController().navigate(R.id.showLogoutAccountFragment);
        }
    }

    public void setupToolbarStyle() {
        // The colors and back icon come from the libbase module's resources, not this module's R.
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }
}

/*
 * Builds the top area of the "my" page by binding MyTopContainerViewModel to the layout along with
 * a TopClickHandler. The view model is fed from several sources. On each resume the fragment asks
 * it to refresh VIP info, VIP availability and user info. While the view exists, app config, VIP
 * info and login success are forwarded into its LiveData. The login listener is added when the
 * view is created and removed in onDestroyView, so those two steps must stay paired. Clicks open
 * the user info page, start login, or open the pay page.
 */
package com.pridelor.libbase.login.ui.my;

import com.pridelor.libbase.login.BR;

import common.page.support.ImageFileSaver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;

public class MyTopContainerFragment extends BaseFragment {

    private static final String logTag = MyTopContainerFragment.class.getSimpleName();
    private MyTopContainerViewModel viewModel;
    private LoginMyFragmentTopContainerBinding binding;

    private NoOpLoginCallback loginListener;
    /**
     * Matched against the config's hidesSwitch text. The same text is passed as the source when
     * starting LoginActivity.
     */
    private String loginFrom = "login";

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(MyTopContainerViewModel.class);
    }

    @Override
    public String getPageName() {
        return "我的页面顶部布局";
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Gives the layout the view model and a new click handler. viewModel must already be set
        // by initViewModel, or the binding receives null.
        return new ImageFileSaver(R.layout.login_my_fragment_top_container, BR.viewModel, viewModel).addBindingParam(BR.handler, new TopClickHandler());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in observeData, so later logins no longer refresh a view
        // model whose view is gone.
        LoginManager.getInstance().removeListener(loginListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so VIP and user state changed while this page was hidden shows up
        // when it returns.
        viewModel.refreshVipInfo();
        viewModel.refreshVipState();
        viewModel.refreshUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding must be assigned before roundAvatarCorners, which reads the avatar view from
        // it.
        binding = (LoginMyFragmentTopContainerBinding) getBinding();

        roundAvatarCorners();

        observeData();

    }

    private void roundAvatarCorners() {
        ShapeableImageView imageView = binding.avatarImage;
        imageView.setShapeAppearanceModel(
                imageView.getShapeAppearanceModel().toBuilder().setAllCorners(
                                CornerFamily.ROUNDED,
                                DensityUtils.dpToPx(activity, 62.0F) >> 1
                        )
                        .build()
        );
    }

    /**
     * 根据配置的hidesSwitch显示隐藏登陆，并监听VIP信息和登录结果
     */
    private void observeData() {

        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appInfoBean) {
                if (appInfoBean != null) {
                    // A null config or an empty hidesSwitch leaves hideSwitchLiveData unchanged.
                    // Otherwise the flag is true when the text contains "login": "login,pay" gives
                    // true and "pay" gives false.
                    if (!TextUtils.isEmpty(appInfoBean.getHidesSwitch())) {
                        QLog.debug(logTag, "hidesSwitch : " + appInfoBean.getHidesSwitch());
                        viewModel.hideSwitchLiveData.postValue(appInfoBean.getHidesSwitch().contains(loginFrom));
                    }
                }
            }
        });

        VipInfoManager.getInstance().getVipInfoLiveData()
                .observe(getViewLifecycleOwner(), vipInfoEntity -> {
                    // Null VIP info is dropped, so the view model keeps the last known value.
                    if (vipInfoEntity != null) {
                        viewModel.vipInfoLiveData.postValue(vipInfoEntity);
                    }
                });

        // Only onSuccess is overridden. The token is ignored and user info is reread from
        // UserInfoManager.
        loginListener = new NoOpLoginCallback() {

            @Override
            public void onSuccess(String token) {
                viewModel.refreshUserInfo();
            }
        };
        LoginManager.getInstance().addListener(loginListener);
    }

    /**
     * 前往用户信息界面
     */
    public void navigateToUserInfo() {
        QLog.debug(logTag, "登录状态点击 , 进入用户页面");
        getNavController().navigate(R.id.showUserInfoFragment);
    }

    /**
     * 前往VIP界面
     */
    public void openVipPage() {
        QLog.debug(logTag, "onVipClick");
        new PayBannerManager().jumpToPay(activity);
    }

    /**
     * 事件点击类
     */
    public class TopClickHandler {

        /**
         * 登录点击事件
         */
        public void onLoginClick() {

            // Logged-in users go to their info page. Otherwise login starts, unless
            // requestPhoneStateIfNeeded returns true, in which case this click ends without
            // opening login.
            if (UserInfoManager.getInstance().isLogin()) {
                navigateToUserInfo();

            } else {
                QLog.debug(logTag, "未登录状态点击 ,弹出登录dialog");
                if (requestPhoneStateIfNeeded()) {
                    return;
                }
                // Starts login with the same "login" source text that loginFrom compares against
                // hidesSwitch.
                LoginActivity.start(activity, "login");
            }
        }

        /**
         * vip点击事件
         */
        public void onVipClick() {
            openVipPage();
        }
    }
}

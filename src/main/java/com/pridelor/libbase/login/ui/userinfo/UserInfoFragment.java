/*
 * Shows the logged-in user's profile page and its actions. It uses two UserInfoViewModel
 * instances. The fragment-scoped one holds the displayed user info. The activity-scoped one's
 * bindSuccessLiveData is watched for a bind-phone result. User info is seeded from UserInfoManager
 * in initViewModel, then reloaded from the server on every resume. Clicks lead to the safety
 * center, the bind phone page, the pay page, or a logout dialog that finishes the activity once
 * logout completes.
 */
package com.pridelor.libbase.login.ui.userinfo;

import com.pridelor.libbase.login.BR;

import common.page.support.ImageFileSaver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.DensityUtils;

public class UserInfoFragment extends BaseFragment {
    private static final String logTag = UserInfoFragment.class.getSimpleName();
    private UserInfoViewModel viewModel;
    private UserInfoFragmentBinding binding;
    private UserInfoViewModel sharedViewModel;

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return new ImageFileSaver(R.layout.user_info_fragment, BR.viewModel, viewModel).addBindingParam(BR.clickHandler, new UserInfoClickHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the server on each resume. userInfoLiveData changes only when that request
        // succeeds.
        viewModel.loadUserInfo();
        setStatusBarDark();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        hideDivider();
        toolbar.setElevation(DensityUtils.dpToPx(activity, 2f));

        binding = (UserInfoFragmentBinding) getBinding();

        // busyLiveData here carries whether pay is open, read once when the view is created.
        viewModel.busyLiveData.setValue(new PayBannerManager().isPayOpen());

        setupUserInfoView();

        observeBindPhone();

    }

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(UserInfoViewModel.class);
        // Same class as viewModel but scoped to the activity, so fragments in this activity share
        // its bindSuccessLiveData.
        sharedViewModel = getActivityViewModel(UserInfoViewModel.class);
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // Shows the cached user info before the server reload started in onResume completes.
        viewModel.userInfoLiveData.postValue(userInfo);
    }

    @Override
    public String getPageName() {
        return "用户信息页面";
    }

    private void setupUserInfoView() {

        setToolbarTitle(getString(R.string.user_info_title));
        setupToolbarStyle();

        ShapeableImageView imageView = binding.avatar;
        // The radius is half of 60 dp, making a circle of that size. At 3x density that is 180 px,
        // shifted to 90 px.
        imageView.setShapeAppearanceModel(imageView.getShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, DensityUtils.dpToPx(activity, 60.0F) >> 1).build());
    }

    public class UserInfoClickHandler {
        /**
         * 安全中心点击事件
         */
        public void onSafeCenterClick() {
            QLog.debug(logTag, "toSafeCenter");
            getNavController().navigate(R.id.showSafeCenterFragment);
        }

        /**
         * 退出登录点击事件
         */
        public void onLogoutClick() {
            QLog.debug(logTag, "outLogin");
            // The listener's onLogout closes the page through onLoggedOut.
            LogoutManager.getInstance().showLogoutDialog(activity, new LogoutManager.LogoutListener() {
                @Override
                public void onLogout() {
                    onLoggedOut();
                }
            });
        }

        /**
         * 绑定手机点击事件
         */
        public void onBindPhoneClick() {
            QLog.debug(logTag, "toBindPhone");
            // An empty or null phone opens the page in "bind" mode, and a stored phone opens it in
            // "update" mode.
            getNavController().navigate(R.id.showBindPhoneFragment, BindPhoneFragment.createArgs(TextUtils.isEmpty(viewModel.userInfoLiveData.getValue().getPhone()) ? "bind" : "update"));
        }

        /**
         * 立即开通点击事件
         */
        public void onVipClick() {
            QLog.debug(logTag, "toVipPage");
            new PayBannerManager().jumpToPay(activity);
        }
    }

    /**
     * The user signed out, so there is no one left to show: the page closes.
     */
    private void onLoggedOut() {
        // Finishing is skipped when the fragment no longer has an activity.
        if (activity != null) {
            activity.finish();
        }
    }

    public void setupToolbarStyle() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    private void observeBindPhone() {
        sharedViewModel.bindSuccessLiveData.observe(getViewLifecycleOwner(), success -> {
            // A null value is the reset written below and is ignored here.
            if (success != null) {
                if (success) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.bind_phone_success));
                    viewModel.userInfoLiveData.postValue(UserInfoManager.getInstance().getUserInfo());
                }
                // Clearing the value after handling makes each result show once. The null that
                // follows reaches this observer and is skipped. A later view observing the
                // activity-scoped LiveData does not replay the toast.
                sharedViewModel.bindSuccessLiveData.postValue(null);
            }
        });
    }
}

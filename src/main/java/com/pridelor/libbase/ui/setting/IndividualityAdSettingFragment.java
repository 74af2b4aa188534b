/*
 * Shows the personalized-ad settings page with one switch. The switch's state is loaded from
 * LibBaseSettings when the view is created. Each toggle updates three places in turn: the view
 * model's adEnabled, the saved setting, and LibBaseSettings.adSwitchLiveData. Turning the switch
 * off also sends a caught-exception report through CrashReporter. The toolbar and status bar are
 * styled on creation and on every resume.
 */
package com.pridelor.libbase.ui.setting;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.utils.LibBaseSettings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.PrivacyPageTracker;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBinding;
import com.pridelor.libbase.error.AdSwitchException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

/**
 * Description: 个性化广告设置
 */
public class IndividualityAdSettingFragment extends BaseFragment {

    /**
     * Set in initViewModel and read by getDataBindingConfig, so initViewModel must run before the
     * binding config is built.
     */
    private IndividualityAdSettingViewModel viewModel;
    public IndividualitySettingFragmentBinding binding;

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Binds the layout with the view model as viewModelVar. If viewModel is still null here,
        // the layout gets no view model.
        return new ImageFileSaver(R.layout.individuality_setting_fragment, BR.viewModelVar, viewModel);
    }

    /**
     * Gives the toolbar a white background, dark title text and a black back arrow.
     */
    public void applyToolbarStyle() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, R.color.color_ff1a1a1a));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the dark status bar is restored each time
        // the page comes back to the front.
        setStatusBarDark();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before bindSwitchListener, which reads binding.toggleSetting.
        binding = (IndividualitySettingFragmentBinding) getBinding();

        // 初始化开关状态
        viewModel.adEnabled.setValue(LibBaseSettings.getInstance().isAdEnabled());

        // 设置开关监听
        bindSwitchListener();

        setToolbarTitle(getString(R.string.individuality_setting_title));
        applyToolbarStyle();


        // Called in onViewCreated, so it runs again each time the view is recreated.
        PrivacyPageTracker.getInstance().reportAacEvent();
    }

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(IndividualityAdSettingViewModel.class);
    }

    /**
     * 开关监听处理
     */
    private void bindSwitchListener() {
        // Every checked change, whether on or off, goes to handleAdSwitchChange with the new
        // state.
        binding.toggleSetting.setOnCheckedChangeListener((buttonView, isChecked) -> handleAdSwitchChange(buttonView, isChecked));
    }


    /**
     * The order is UI state, then the saved setting, then the broadcast. Observers of
     * adSwitchLiveData can then read the new value from LibBaseSettings.
     */
    private void handleAdSwitchChange(CompoundButton buttonView, boolean isChecked) {
        // Only switching off sends a report; switching on skips straight to the updates below.
        if (!isChecked) {
            // 用户关闭了个性化广告 → 上报关闭信息
            CrashReporter.reportCaughtException(new AdSwitchException("用户关闭了个性化广告"));
        }
        // 1. 更新 ViewModel / UI 状态
        viewModel.adEnabled.setValue(isChecked);
        // 2. 更新广告开关设置
        LibBaseSettings.getInstance().setAdEnabled(isChecked);
        // 3. 发送实时事件通知（LiveData）
        LibBaseSettings.getInstance();
        // postValue hands the value to the main thread later. If several toggles post before
        // dispatch, observers see only the last value.
        LibBaseSettings.adSwitchLiveData.postValue(isChecked);
    }

    @Override
    public String getPageName() {
        // A fixed Chinese string, returned whatever the app language is.
        return "个性化设置页面";
    }
}

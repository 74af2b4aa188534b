/*
 * Customizes the shared settings list. It sets item padding, title size and the back icon, and it
 * supplies the icon and title arrays. It routes item clicks by comparing titles with string
 * resources, and it hides the user-info row based on config and login state. It marks the view
 * model's config as loaded as soon as the view exists, and it refreshes the list on every resume.
 */
package com.pridelor.libbase.scafflibbase.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.scafflibbase.R;
import com.pridelor.libbase.ui.setting.SettingFragment;
import com.pridelor.libbase.ui.setting.SettingViewModel;
import com.pridelor.libbase.utils.DensityUtils;

/**
 * Scaff 设置页面
 */
public class MySetFragment extends SettingFragment {

    private static final String TAG = MySetFragment.class.getSimpleName();

    @Override
    public String getPageName() {
        return "设置页面";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setItemPadding(DensityUtils.dpToPx(activity, 29.0F));
        setTitleTextSize(DensityUtils.spToPx(activity, 14.0F));
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(),R.mipmap.ic_back_black,null));
        SettingViewModel model = getViewModelFromFragment(this, SettingViewModel.class);
        // If no view model is returned, the loaded flag is not set. postValue queues the update
        // for the main thread rather than setting it at once.
        if (model != null){
            model.isConfigLoaded.postValue(true);
        }
    }

    @Override
    public void onItemClicked(String title) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        // Items are matched by their displayed text, so these strings must equal the entries in
        // the title array resource. A title that matches neither branch does nothing.
        if (getResources().getString(R.string.user_info_title).equals(title)) {
            getNavController().navigate(R.id.showUserInfoFragment);
        } else if (getResources().getString(R.string.my_feedback).equals(title)) {
            BrowserActivity.startUrl(activity, BrowserActivity.FEEDBACK_URL2);
        }
    }

    @Override
    public void navigateBack() {
        super.navigateBack();
        activity.finish();
    }

    @Override
    public void recreateActivity() {
        // Only finishes the activity; nothing here starts it again.
        activity.finish();
    }

    @Override
    public int getIconArrayRes() {
        return R.array.array_my_setting_icon;
    }

    @Override
    public int getTitleArrayRes() {
        return R.array.array_my_setting_title;
    }

    /**
     * Only the user-info row can be hidden. It shows only for a logged-in user whose visibility is
     * neither "default" nor a value containing "login". Example: "always" with a logged-in user
     * shows, while "login_only" hides. For that row configVisibility must be non-null, because
     * contains is called on it.
     */
    @Override
    public boolean shouldHideItem(String configTitle, String configVisibility) {
        boolean hide = false;
        if (activity.getString(R.string.user_info_title).equals(configTitle)) {
            if ("default".equals(configVisibility)) {
                hide = true;
            } else if (configVisibility.contains("login")) {
                hide = true;
            } else if (!UserInfoManager.getInstance().isLogin()) {
                hide = true;
            }
        }
        return hide;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }
}

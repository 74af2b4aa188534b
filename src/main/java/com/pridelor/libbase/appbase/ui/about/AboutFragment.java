/*
 * Shows the About screen as a list of titled entries from AboutViewModel. Each entry is bound by
 * the inner AboutEntryListAdapter and routed on click by comparing its title with string
 * resources. The ICP code and a hide-switch string come from the base view model's app config.
 * They are kept in fields that the adapter reads at bind time, and a non-empty ICP code makes the
 * view model reload the list with the ICP entry included. getDataBindingConfig and
 * observeAppConfig both read aboutViewModel, so initViewModel has to set it before they run.
 */
package com.pridelor.libbase.appbase.ui.about;

import common.page.support.ImageFileSaver;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import qcom.common.util.DeviceUuidFactory;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.Objects;

public class AboutFragment extends BaseFragment {

    /**
     * Matched as a substring of the config's hide-switch text in shouldHideEntry; the static field
     * is shared by every instance.
     */
    public static String keyword="facefusion";
    private AboutViewModel aboutViewModel;
    private String icpCode;
    /**
     * Null until the first non-null config arrives. After that it is never null, because a null
     * switch is stored as an empty string.
     */
    private String hidesSwitch;

    @Override
    public String getPageName() {
        return "关于页面";
    }

    @Override
    public boolean shouldSetupStatusBar() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitleRes(R.string.text_about);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.about_fragment_toolbar_back_icon, null));
        setToolbarBackgroundColor(activity.getResources().getColor(R.color.about_fragment_background));
        setDividerColor(activity.getResources().getColor(R.color.about_fragment_toolbar_bottom_line_color));
        setToolbarTitleColor(activity.getResources().getColor(R.color.about_fragment_toolbar_title_text_color));
        // A value of 0 shows the bottom divider; any other value, such as 1, hides it.
        if (activity.getResources().getInteger(R.integer.about_fragment_toolbar_bottom_line_visible) == 0) {
            showDivider();
        } else {
            hideDivider();
        }
        observeAppConfig();
    }

    private void observeAppConfig() {
        String appIcpCode = getResources().getString(R.string.app_icpcode);
        // A non-empty ICP string resource puts the ICP entry into the list straight away, before
        // any config arrives.
        if (!TextUtils.isEmpty(appIcpCode)) {
            aboutViewModel.loadEntries(true);
        }
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                // Null configs are ignored, so the previous icpCode and hidesSwitch stay in place.
                if (appConfigEntity != null) {
                    //保存icp与是否显示开关。
                    AboutFragment.this.icpCode = appConfigEntity.getIcpCode();
                    AboutFragment.this.hidesSwitch = appConfigEntity.getHidesSwitch();
                    if(AboutFragment.this.hidesSwitch == null){
                        AboutFragment.this.hidesSwitch ="";
                    }
                    // Reloads with the ICP entry only for a non-empty code. An empty code leaves
                    // the current list as it is.
                    if (!TextUtils.isEmpty(icpCode)) {
                        aboutViewModel.loadEntries(true);
                    }
                    // isReady is posted true after each non-null config; it also starts out true
                    // in the view model.
                    aboutViewModel.isReady.postValue(true);
                }
            }
        });
    }

    @Override
    public void initViewModel() {
        aboutViewModel = getOwnViewModel(AboutViewModel.class);
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // The layout gets the view model under BindingIds.vm and a new adapter under
        // BindingIds.adapter.
        return new ImageFileSaver(R.layout.about_fragment, BindingIds.vm, aboutViewModel).addBindingParam(BindingIds.adapter, new AboutEntryListAdapter(activity, R.layout.item_about));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bool resource picks setStatusBarDark or setStatusBarLight on every resume, not just
        // once.
        if (activity.getResources().getBoolean(R.bool.about_fragment_status_bar_dark)) {
            setStatusBarDark();
        } else {
            setStatusBarLight();
        }
    }

    public class AboutEntryListAdapter extends SimpleDataBindingAdapter<String, ItemAboutBinding> {

        public AboutEntryListAdapter(@NonNull Context context, int layoutResId) {
            // Items are compared by their title text alone. Two equal titles therefore count as
            // the same item with unchanged content.
            super(context, layoutResId, new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    if (oldItem == null || newItem == null) {
                        return false;
                    }
                    return Objects.equals(oldItem, newItem);
                }


                @Override
                public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    if (oldItem == null || newItem == null) {
                        return false;
                    }
                    return oldItem.equals(newItem);
                }
            });
        }

        @Override
        public void bindItem(ItemAboutBinding binding, String item, RecyclerView.ViewHolder holder) {
            final String entry = item;
            // 按配置开关决定是否隐藏该条目
            boolean hideFlag = AboutFragment.this.shouldHideEntry(entry, AboutFragment.this.hidesSwitch);
            // Hidden rows are set to GONE, so they take no space in the list.
            binding.rootLayout.setVisibility(hideFlag?View.GONE:View.VISIBLE);
            binding.title.setText(entry);
            // 当前版本
            boolean isCurrentVersion = getHostActivityForVersion(AboutFragment.this).getResources().getString(R.string.about_fragment_text_current_version).equals(entry);
            // 显示右侧文本
            binding.rightText.setVisibility(isCurrentVersion ? View.VISIBLE : View.GONE);
            // Only the current-version row shows the right text instead of the right icon. The ICP
            // branch below overrides this for its own row.
            binding.rightIcon.setVisibility(isCurrentVersion ? View.GONE : View.VISIBLE);

            // The ICP row shows the config's icpCode in the color_666666 resource; icpCode is
            // still null if no config has arrived. All other rows use the item right-text color.
            if (entry.equals(getHostActivityForIcp(AboutFragment.this).getResources().getString(R.string.about_fragment_text_icp)) ) {
                binding.rightText.setText(icpCode);
                binding.rightText.setVisibility(View.VISIBLE);
                binding.rightIcon.setVisibility(View.GONE);
                binding.rightText.setTextColor(ContextCompat.getColor(getHostActivityForIcpColor(AboutFragment.this), R.color.color_666666));
            } else {
                binding.rightText.setTextColor(ContextCompat.getColor(getHostActivityForTextColor(AboutFragment.this), R.color.about_fragment_item_right_text_color));
            }
            if (isCurrentVersion) {
                // The device UUID is appended after an underscore unless the version name already
                // contains it. For example, version 1.4.0 with UUID ab12 shows 1.4.0_ab12.
                String versionName = AppVersionUtils.getVersionName(getHostActivityForCopy(AboutFragment.this));

                String uniqueID = new DeviceUuidFactory(getHostActivityForAppContext(AboutFragment.this).getApplicationContext()).getUuidString();
                if (versionName.contains(uniqueID)) {
                    binding.rightText.setText(versionName);
                } else {
                    binding.rightText.setText(String.format("%s_%s", versionName, uniqueID));
                }
            }

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The base shouldSkipClick returns false, so every tap reaches onEntryClicked
                    // unless a subclass overrides it.
                    if (shouldSkipClick(entry)) {
                        return;
                    } else {
                        onEntryClicked(entry);
                    }
                }
            });
        }
    }

    /**
     * Hook for subclasses to block a tap on an entry; this version never skips.
     */
    public boolean shouldSkipClick(String entry) {
        return false;
    }

    /**
     * Dispatches on the entry's title by comparing it with each string resource in turn. The first
     * match wins, and a title with no match does nothing.
     */
    public void onEntryClicked(String entry) {
        if (activity.getResources().getString(R.string.about_fragment_text_setting_private).equals(entry)) {
            openPrivacyPolicy();
        } else if (activity.getResources().getString(R.string.about_fragment_text_setting_terms_of_service).equals(entry)) {
            openTermsOfService();
        } else if (activity.getResources().getString(R.string.about_fragment_text_personal_information).equals(entry)) {
            openPersonalInformation();
        } else if (activity.getResources().getString(R.string.about_fragment_text_tripartite_information).equals(entry)) {
            openThirdPartyInfo();
        } else if (activity.getResources().getString(R.string.about_fragment_text_permissionInfo).equals(entry)) {
            openPermissionInfo();
        } else if (activity.getResources().getString(R.string.about_fragment_text_developer).equals(entry)) {
            openDeveloperPage();
        } else if (activity.getResources().getString(R.string.about_fragment_text_individuality_setting_title).equals(entry)) {
            openIndividualitySettings();
        } else if (activity.getResources().getString(R.string.about_fragment_text_info_title).equals(entry)) {
            openBrowserUrl(BrowserActivity.FACE_PERMISSION_URL);
        } else if (activity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(entry)) {
            //应用推荐
            openBrowserUrl(BrowserActivity.FACE_DESCRIBE_URL);
        } else if (activity.getResources().getString(R.string.about_fragment_text_icp).equals(entry)) {
            copyIcpAndOpenRecord();
        }
    }


    //去除含facefusion字样的
    public boolean shouldHideEntry(String entry, String hidesSwitch) {
        // Only the info-title and app-recommend entries can be hidden. They are hidden when
        // hidesSwitch is null or contains keyword. For example, an empty switch shows them, while
        // a switch containing keyword hides them; every other entry returns false.
        boolean hideFlag =activity.getResources().getString(R.string.about_fragment_text_info_title).equals(entry) ||activity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(entry);
        if(hideFlag){
            if(hidesSwitch == null){
                return true;
            }
            if(hidesSwitch.contains(keyword)){
                return true;
            }
        }
        return false;
    }

    private void openBrowserUrl(String url) {
        // Every browser entry goes through BrowserActivity's start helper with its URL constant.
        BrowserActivity.start(url,activity);
    }

    public void openPrivacyPolicy() {
        openBrowserUrl(BrowserActivity.PRIVACY_URL);
    }

    public void openTermsOfService() {
        openBrowserUrl(BrowserActivity.HOME_URL);
    }

    public void openPersonalInformation() {
        openBrowserUrl(BrowserActivity.PERSONAL_INFO_URL);
    }

    public void openThirdPartyInfo() {
        openBrowserUrl(BrowserActivity.THIRD_PARTY_INFO_URL);
    }

    public void openPermissionInfo() {
        openBrowserUrl(BrowserActivity.APP_PERMISSION_URL);
    }

    public void openDeveloperPage() {
        openBrowserUrl(BrowserActivity.LIBRARY_URL);
    }

    public void openIndividualitySettings() {
        // Navigates inside the app's navigation graph rather than opening a browser page.
        getNavController().navigate(R.id.showIndividualityAdSettingFragment);
    }


    private void copyIcpAndOpenRecord() {
        ClipboardManager clipboardManager =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null icpCode is copied as an empty string, so the clip never holds null.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("ICP", icpCode==null ?"":icpCode));


        ToastUtils.show(activity, getResources().getString(R.string.copy_icp));

        // After copying, opens the ICP record query page with a plain ACTION_VIEW intent, handled
        // by whichever app resolves it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery"));
        startActivity(intent);
    }

    /**
     * Each of these static getters returns the same host activity. bindItem calls them for its
     * resource, color and context lookups.
     */
    public static AppCompatActivity getHostActivityForIcp(AboutFragment aboutFragment){
        return aboutFragment.activity;
    }
    public static AppCompatActivity getHostActivityForIcpColor(AboutFragment aboutFragment){
        return aboutFragment.activity;
    }
    public static AppCompatActivity getHostActivityForVersion(AboutFragment aboutFragment){
        return aboutFragment.activity;
    }
    public static AppCompatActivity getHostActivityForTextColor(AboutFragment aboutFragment){
        return aboutFragment.activity;
    }

    public static AppCompatActivity getHostActivityForCopy(AboutFragment aboutFragment){
        return aboutFragment.activity;
    }
    public static AppCompatActivity getHostActivityForAppContext(AboutFragment aboutFragment){
        return aboutFragment.activity;
    }

    /**
     * Static access to the fragment's private fields. The setters store the given value and return
     * it.
     */
    public static AboutViewModel getAboutViewModel(AboutFragment aboutFragment){
        return  aboutFragment.aboutViewModel;
    }
    public  static  String getIcpCode(AboutFragment aboutFragment){
        return aboutFragment.icpCode;
    }
    public  static  String getHidesSwitch(AboutFragment aboutFragment){
        return aboutFragment.hidesSwitch;
    }
    public  static  String setIcpCode(AboutFragment aboutFragment,String icpCode){
        aboutFragment.icpCode =icpCode;
        return aboutFragment.icpCode;
    }
    public  static  String setHidesSwitch(AboutFragment aboutFragment,String hidesSwitch){
        aboutFragment.hidesSwitch =hidesSwitch;
        return aboutFragment.hidesSwitch;
    }

}

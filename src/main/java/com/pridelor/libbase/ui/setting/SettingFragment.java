/*
 * Base settings screen that shows a list of rows from resource arrays and leaves app-specific rows
 * to subclasses. onViewCreated has SettingViewModel build the rows, and SettingItemAdapter binds
 * each row and routes clicks. A click goes first to interceptClick, then to the built-in titles
 * (rate, join group, about, language, feedback), and last to onItemClicked. App config from the
 * base view model fills hidesSwitch, which each bind passes to shouldHideItem. The language dialog
 * calls applyLanguage, which finishes the activity and calls recreateActivity when the locale
 * changes.
 */
package com.pridelor.libbase.ui.setting;

import com.pridelor.libbase.utils.AppMarketUtils;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.BR;
import common.language.core.MultiLanguages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.BaseItemSetBinding;
import com.pridelor.libbase.databinding.BaseSettingFragmentBinding;
import com.pridelor.libbase.dialog.SingleChoiceDialog;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.ui.setting.bean.MyListBean;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.AppVersionUtils;

import java.util.Locale;

public abstract class SettingFragment extends BaseFragment {

    private SettingViewModel viewModel;
    /**
     * Holds "default" until a config arrives. A null value from the config becomes an empty
     * string, so shouldHideItem never receives null.
     */
    private String hidesSwitch = "default";
    /**
     * Equal to hidesSwitch's starting value before any config is received.
     */
    public static final String DEFAULT_VALUE = "default";

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Makes a new adapter on each call. Its rows read this fragment's viewModel and
        // hidesSwitch.
        return new ImageFileSaver(R.layout.base_setting_fragment, BR.viewModelVar, viewModel).addBindingParam(BR.adapterVar, new SettingItemAdapter(getActivity(), R.layout.base_item_set));
    }

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(SettingViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing 0 from either getter makes loadItems use the default arrays.
        viewModel.loadItems(getTitleArrayRes(), getIconArrayRes());
        setToolbarTitleRes(R.string.text_set);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        BaseSettingFragmentBinding binding = (BaseSettingFragmentBinding) getBinding();
        // Shows or collapses the toolbar row according to shouldShowHeader.
        binding.toolbarBinding.rootLayout.setVisibility(shouldShowHeader() ? View.VISIBLE : View.GONE);
        observeAppConfig();


    }

    private void observeAppConfig() {
        // Tied to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // added again when it is recreated.
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity it) {
                // A null config leaves hidesSwitch at its previous value.
                if (it == null) return;
                hidesSwitch = it.getHidesSwitch();
                if (hidesSwitch == null) {
                    hidesSwitch = "";
                }
                // Only signals observers. Rows already bound keep the visibility computed from the
                // old hidesSwitch until they are bound again.
                viewModel.isConfigLoaded.postValue(true);
            }
        });
    }

    /**
     * Reloads the rows, so a row hidden by shouldHideItem follows a login made elsewhere.
     */
    public void refreshList() {
        // Uses the same arrays as onViewCreated.
        viewModel.loadItems(getTitleArrayRes(), getIconArrayRes());
    }

    /**
     * @return 标题数组资源 id，返回 0 时使用默认标题数组
     */
    public int getTitleArrayRes() {
        // Subclasses override this to supply their own rows.
        return 0;
    }

    public int getIconArrayRes() {
        // Returning 0 selects the default icon array.
        return 0;
    }

    public boolean shouldHideItem(String item, String value) {
        // The value argument is the current hidesSwitch. Returning true collapses the row and
        // makes its divider transparent.
        return false;
    }

    /**
     * @return 子 Item 点击事件拦截
     */
    public boolean interceptClick(String title) {
        // Returning true stops both the built-in handling and onItemClicked for that title.
        return false;
    }

    /**
     * 子 Item 点击事件
     */
    public abstract void onItemClicked(String title);


    @Override
    public boolean shouldSetupStatusBar() {
        return true;
    }


    /**
     * Non-static, so it uses the fragment's viewModel, activity, hidesSwitch and overridable hooks
     * directly.
     */
    public class SettingItemAdapter extends SimpleDataBindingAdapter<MyListBean, BaseItemSetBinding> {

        private final String TAG = SettingItemAdapter.class.getSimpleName();

        public SettingItemAdapter(Context context, int layoutId) {
            // DiffCallback decides which rows are unchanged when a new list is submitted.
            super(context, layoutId, new MyListBean.DiffCallback());
            this.context = context;
        }

        @Override
        public void bindItem(BaseItemSetBinding binding, MyListBean item, RecyclerView.ViewHolder holder) {
            // Every row shares the same view model, so the style LiveData apply to all rows at
            // once.
            binding.setVariable(BR.viewModelVar, viewModel);
            String title = item.getTitle();

            // shouldHideItem is asked three times per bind, so it should return the same answer
            // for the same inputs.
            binding.itemLayout.setVisibility(shouldHideItem(title, hidesSwitch) ? View.GONE : View.VISIBLE);
            binding.bottomDivider.setVisibility(shouldHideItem(title, hidesSwitch) ? View.GONE : View.VISIBLE);
            binding.bottomDivider.setBackgroundColor(shouldHideItem(title, hidesSwitch) ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.color_set_item_line_background));

            //设置左图标
            binding.iconImage.setImageResource(item.getIconRes());
            //设置右边箭头
            if (activity.getString(R.string.save_route).equals(title) || activity.getString(R.string.my_version_code).equals(title)) {
                // The route and version rows never show the arrow.
                binding.arrowIcon.setVisibility(View.GONE);
            } else {
                // The arrow shows only when these two integer resources are equal; any other pair
                // hides it.
                int visible = context.getResources().getInteger(R.integer.set_item_right_arrow_visible);
                int gone = context.getResources().getInteger(R.integer.view_visible);
                binding.arrowIcon.setVisibility(visible == gone ? View.VISIBLE : View.GONE);
            }
            //版本号 只有版本号条目需要显示
            if (activity.getString(R.string.my_version_code).equals(title)) {
                binding.versionText.setVisibility(View.VISIBLE);
            } else {
                binding.versionText.setVisibility(View.GONE);
            }
            // Set on every row but visible only on the version row. For example, version 1.2 and
            // channel abc give "1.2_abc".
            binding.versionText.setText(String.format("%s_%s", AppVersionUtils.getVersionName(activity), ChannelUtils.getChannel(activity)));
            //提示文字只有 save_route 条目需要显示
            binding.tipText.setVisibility(activity.getString(R.string.save_route).equals(title) ? View.VISIBLE : View.GONE);
            //设置内容文字
            binding.titleText.setText(title);
            //设置点击事件
            binding.itemLayout.setOnClickListener(v -> onItemClick(title, v));
        }

        /**
         * 子 Item 点击事件
         */
        private void onItemClick(String title, View v) {
            // Clicks that arrive while the fragment has no activity are ignored.
            if (activity == null) return;

            QLog.debug(TAG, "onClick : " + title);

            // Checked before the built-in titles, so a subclass can take over any of them.
            if (interceptClick(title)) return;

            //评价
            if (getResources().getString(R.string.my_evaluate).equals(title)) {
                // Titles are compared with localized strings, so matching follows the current app
                // language.
                AppMarketUtils.openAppMarket(activity);
                //加入QQ群
            } else if (getResources().getString(R.string.my_join_qq).equals(title)) {
                joinQqGroup();
                //关于App
            } else if (getResources().getString(R.string.text_about).equals(title)) {
                getNavController().navigate(R.id.showAboutFragment);
                //语言切换
            } else if (getResources().getString(R.string.text_language).equals(title)) {
                showLanguageDialog();
                //意见反馈
            } else if (getResources().getString(R.string.my_feedback).equals(title)) {
                BrowserActivity.startUrl(activity, BrowserActivity.FEEDBACK_URL);
            } else {
                onItemClicked(title);
            }
        }
    }

    /**
     * 加入QQ群
     */
    private void joinQqGroup() {
        // The intent has no action; only the link from resources is set as its data.
        Intent intent = new Intent();
        intent.setData(Uri.parse(activity.getResources().getString(R.string.join_qq_link)));
        try {
            // If no app can open the link, the exception is swallowed and the click does nothing.
            startActivity(intent);
        } catch (Exception e) {
            //ignored
        }
    }

    public void setBackgroundColor(int color) {
        // Each of these setters posts its value, so the change reaches the rows asynchronously on
        // the main thread.
        viewModel.backgroundColor.postValue(color);
    }

    public void setTitleColor(int color) {
        // The argument is a color resource id, turned into a ColorStateList here.
        viewModel.titleColor.postValue(ContextCompat.getColorStateList(activity, color));
    }

    public void setLeftIconVisibility(int visibility) {
        viewModel.leftIconVisibility.postValue(visibility);
    }

    public void setDividerVisibility(int visibility) {
        viewModel.dividerVisibility.postValue(visibility);
    }

    public void setItemPadding(float padding) {
        viewModel.itemPadding.postValue(padding);
    }

    public void setTitleTextSize(float textSize) {
        viewModel.titleTextSize.postValue(textSize);
    }

    /**
     * Subclasses return false to hide the toolbar row.
     */
    public boolean shouldShowHeader() {
        return true;
    }


    public void showLanguageDialog() {
        // Only the first entry is changed: it gets the current language's name appended. A French
        // locale, for example, gets "（English）".
        String[] arrays = activity.getResources().getStringArray(R.array.languages);
        String language = MultiLanguages.getCurrentLocale().getLanguage();
        // Locale.CHINA and Locale.TAIWAN share the language code "zh", so any Chinese locale takes
        // the else branch.
        if (!Locale.CHINA.getLanguage().equals(language) && !Locale.TAIWAN.getLanguage().equals(language)) {
            arrays[0] = arrays[0] + "（English）";
        } else {
            arrays[0] = arrays[0] + "（中文）";
        }
        // True when the app language is neither Chinese nor English, for example French.
        boolean isOtherLanguage = !Locale.CHINA.getLanguage().equals(language) && !Locale.TAIWAN.getLanguage().equals(language) && !Locale.ENGLISH.getLanguage().equals(language);
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance();
        dialog.setChoiceListener(title -> applyLanguage(isOtherLanguage, title));
        // Selects entry 0 when the app follows the system language. Otherwise it selects 1 for a
        // Chinese system locale, 2 for an English one when the app language is not some other
        // language, and 0 in all other cases.
        int current = 0;
        if (!MultiLanguages.isFollowSystemLanguage()) {
            Locale systemLocale = MultiLanguages.getSystemLocale();
            if (!Locale.CHINA.getLanguage().equals(systemLocale.getLanguage())) {
                if (Locale.ENGLISH.getLanguage().equals(systemLocale.getLanguage()) && !isOtherLanguage) {
                    current = 2;
                }
            } else {
                current = 1;
            }
        }
        // These keys are the argument names SingleChoiceDialog is given.
        dialog.putIntArgument("ARGUMENTS_INDEX", current);
        dialog.putStringArgument("ARGUMENTS_TITLE", activity.getResources().getString(R.string.text_select_language));
        dialog.putStringArrayArgument("ARGUMENTS_ARRAY", arrays);
        dialog.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    /**
     * Matches the literal labels "简体中文" and "English". Any other title switches to English when
     * the app language is some other language, and otherwise calls applyDefaultLocale.
     */
    private void applyLanguage(boolean isOtherLanguage, String title) {
        boolean applied;
        if (title.equals("简体中文")) {
            applied = MultiLanguages.setLocale(activity, Locale.CHINA);
        } else if (title.equals("English")) {
            applied = MultiLanguages.setLocale(activity, Locale.ENGLISH);
        } else if (isOtherLanguage) {
            applied = MultiLanguages.setLocale(activity, Locale.ENGLISH);
        } else {
            applied = MultiLanguages.applyDefaultLocale(activity);
        }
        // Only when the locale changed is the activity finished and rebuilt by the subclass, with
        // a fade transition.
        if (applied) {
            activity.finish();
            recreateActivity();
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        }
    }

    /**
     * Called after finish(), so the subclass must start the activity again.
     */
    public abstract void recreateActivity();
}

/*
 * Shows a grid of entries whose titles and icons come from array resources, and hides single
 * entries based on a switch value from the remote app config. initViewModel assigns viewModel and
 * calls the subclass hook; onViewCreated then loads the entries and starts observing the config,
 * which stores the switch value and marks the view model ready. The inner adapter binds each item,
 * asks isEntryHidden whether to hide it, and routes clicks on three known titles to the app
 * market, a QQ group join or the about screen. Any other title goes to onUnknownEntryClick, which
 * subclasses fill in along with the array-id and hiding hooks.
 */
package com.pridelor.libbase.appbase.ui.list;

import common.page.support.ImageFileSaver;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.AppMarketUtils;

public class GridEntryFragment extends BaseFragment {

    private GridEntryViewModel viewModel;
    /**
     * Null until the first non-null config arrives, and never null after that, because a missing
     * switch becomes an empty string; items bound earlier pass null to isEntryHidden.
     */
    private String hideSwitchValue;

    @Override
    public ImageFileSaver getDataBindingConfig() {

        // The adapter is an inner class, so at bind time it reads viewModel and hideSwitchValue
        // from this fragment.
        return new ImageFileSaver(R.layout.entry_list_fragment, BindingIds.viewModelId, viewModel)
                .addBindingParam(BindingIds.categories, new BaseEntryAdapter(activity, R.layout.base_item_entry));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default getters return 0, which makes the view model fall back to its built-in title
        // and icon arrays.
        viewModel.loadEntries(getTitleArrayId(), getIconArrayId());

        observeAppConfig();

    }

    /**
     * 查询后台配置
     */
    private void observeAppConfig() {
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity baseAppConfig) {
                // A null config is ignored, so readyLiveData stays unset and hideSwitchValue keeps
                // its earlier value.
                if (baseAppConfig != null) {
                    hideSwitchValue = baseAppConfig.getHidesSwitch();
                    if(hideSwitchValue== null) {
                        hideSwitchValue="";
                    }
                    // postValue queues the update for the main thread, so observers see true only
                    // after this callback returns; every non-null config posts it again.
                    viewModel.readyLiveData.postValue(true);
                }
            }
        });
    }

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(GridEntryViewModel.class);
        onViewModelReady(viewModel);
    }

    /**
     * Hook for subclasses. It runs right after viewModel is assigned.
     */
    public void onViewModelReady(GridEntryViewModel viewModel) {

    }

    /**
     * Non-static, so each adapter keeps a reference to its fragment and reads that fragment's
     * current fields on every bind.
     */
    public class BaseEntryAdapter extends SimpleDataBindingAdapter<BaseEntryBean, BaseItemEntryBinding> {
        public BaseEntryAdapter(Context context, int layoutId) {
            super(context, layoutId, new BaseEntryBean.DiffCallback());
        }

        @Override
        public void bindItem(BaseItemEntryBinding binding, BaseEntryBean item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BindingIds.viewModelId, viewModel);
            // The index field holds a drawable resource id; an id of 0 clears the background.
            binding.iconView.setBackgroundResource(item.getIndex());
            binding.titleView.setText(item.getName());

            boolean isHide = isEntryHidden(item.getName(),hideSwitchValue);
            // GONE lets a hidden entry take no grid space, and recycled holders are reset to
            // VISIBLE when their new item is shown.
            binding.getRoot().getRootView().setVisibility(isHide?View.GONE:View.VISIBLE);
            binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String entryName = item.getName();
                    final Resources resources = getResources();

                    // Entries are matched by their displayed title against string resources, so a
                    // title must equal the resource text in the current locale to trigger its
                    // action.
                    if (resources.getString(com.pridelor.libbase.R.string.my_evaluate).equals(entryName)) {
                        AppMarketUtils.openAppMarket(activity);
                    } else if (resources.getString(com.pridelor.libbase.R.string.my_join_qq).equals(entryName)) {
                        String content = activity.getResources().getString(R.string.join_qq_link);
                        app.core2.share.JoinQqHelper.joinQqGroup(activity, content);
                    } else if (resources.getString(com.pridelor.libbase.R.string.text_about).equals(entryName)) {
                       getNavController().navigate(R.id.showAboutFragment);
                    } else {
                        onUnknownEntryClick(entryName);
                    }

                }
            });
        }
    }



    /**
     * Default does nothing, so clicks on titles other than the three known ones are ignored unless
     * a subclass overrides this.
     */
    public void onUnknownEntryClick(String entryName){

    }


    public int getTitleArrayId() {
        return 0;
    }

    public int getIconArrayId() {
        return 0;
    }

    /**
     * Default hides nothing; overrides receive the entry title and the remote switch value, which
     * may be null before the config arrives.
     */
    public boolean isEntryHidden(String entryTitle, String remoteSwitch) {
        return false;

    }
}

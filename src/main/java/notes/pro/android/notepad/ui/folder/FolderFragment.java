/*
 * A folder screen that shows a list of folder entries, whose titles, icons and note counts come
 * from FolderViewModel, plus a banner carousel built from resource arrays. onViewCreated wires the
 * adapter, the preferences, a VIP observer that toggles the banner area, and the banner view;
 * onResume refreshes the counts, and onDestroyView removes the observer. Taps on folders and
 * banners are routed by comparing the tapped title with localized strings, so the resource titles
 * and the compared strings must match.
 */
package notes.pro.android.notepad.ui.folder;

import common.page.support.ImageFileSaver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.stats.event.VipPageEvents;
import app.core.common.feature.notes.wave.PicPickerLauncher;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.OtherAppLauncher;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.FolderEntryBean;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.TagSettingActivity;
import notes.pro.android.notepad.ui.adapters.ImageAdapter;

import qnet.note.app.R;
import qnet.note.app.databinding.FragmentFolderBinding;
import qnet.note.app.databinding.ItemFolderEntryBinding;

public class FolderFragment extends BaseFragment {
    public final List<HomeEntryBean> bannerEntries = new ArrayList<>();
    private FragmentFolderBinding binding11;
    private BaseEntryAdapter adapter;
    private SharedPreferences preferences;
    private FolderViewModel viewModel11;

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Uses whatever viewModel11 initViewModel has stored, so that call has to come first for
        // the binding to receive the model.
        return new ImageFileSaver(R.layout.fragment_folder, 0, viewModel11);
    }

    @Override
    public void initViewModel() {
        viewModel11 = getOwnViewModel(FolderViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }

    public static FolderFragment newInstance() {
        return new FolderFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after onViewCreated. updateCounts changes the count fields on
        // the same objects the adapter already holds, and the list itself is not replaced, so
        // notifyDataSetChanged is what makes the rows rebind with the new counts.
        if (adapter != null) {
            viewModel11.updateCounts();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created in onViewCreated and registered with observeForever, so it has to be removed in
     * onDestroyView or LiveData keeps holding it, together with the fragment and its old binding.
     */
    private Observer<VipInfoEntity> vipObserver;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding11 = (FragmentFolderBinding) getBinding();
        setupAdapter();
        preferences = activity.getSharedPreferences(
                "notes.pro.android.notepad_preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        vipObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                // The delivered entity is not used. The banner is hidden whenever ads are
                // disabled; otherwise it is shown only when CommonProxy.isOpenVip() is true and
                // the current VIP info from VipInfoManager says the user is not VIP.
                boolean isAdOpen = AdManager.getInstance().isEnabled();
                if (!isAdOpen) {
                    binding11.layoutBanner.setVisibility(View.GONE);
                } else {
                    boolean show = CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip;
                    binding11.layoutBanner.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        };
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

        loadBannerItems();
        binding11.bannerView
                .addBannerLifecycleObserver(this)
                .setAdapter(new ImageAdapter(bannerEntries, title -> onBannerClick(title)))
                .setIndicator(new CircleIndicator(activity));
    }

    private void onBannerClick(String title) {
        // Titles that match none of the three banner strings are ignored. The VIP banner opens
        // PicPickerLauncher with null extras and logs a click event; each of the other two logs a
        // market report and asks OtherAppLauncher to open the named package.
        if (activity.getResources().getString(R.string.banner_tag_vip).equals(title)) {
            PicPickerLauncher.launch(activity, null, null);
            VipPageEvents.onEvent("click_banner");
        } else if (activity.getResources().getString(R.string.banner_tag_guitar).equals(title)) {
            VipPageEvents.reportFolderToMarket("guitar");
            OtherAppLauncher.getInstance().openApp(activity, "real.guitar.learn.model", "YOUR_GUITAR_APP_ID");
        } else if (activity.getResources().getString(R.string.banner_tag_record).equals(title)) {
            VipPageEvents.reportFolderToMarket("screencorder");
            OtherAppLauncher.getInstance().openApp(activity, "com.littlea.screencorder.finger", "YOUR_RECORDER_APP_ID");
        }
    }

    /**
     * Rebuilds bannerEntries from scratch. Icon i comes from array_main_banner, falling back to
     * ic_home_banner_1 when the item is not a resource, and title i comes from
     * array_main_banner_title. The loop runs over the icon count, so the title array needs at
     * least as many items; an empty title array leaves the list empty.
     */
    public void loadBannerItems() {
        bannerEntries.clear();
        TypedArray array = activity.getResources().obtainTypedArray(R.array.array_main_banner);
        int[] array_icon = activity.getResources().getIntArray(R.array.array_main_banner);
        String[] array_weeks = activity.getResources().getStringArray(R.array.array_main_banner_title);
        if (array_weeks != null && array_weeks.length > 0) {
            for (int i = 0; i < array_icon.length; i++) {
                String title = array_weeks[i];
                HomeEntryBean entry = new HomeEntryBean();
                entry.setIcon(array.getResourceId(i, R.mipmap.ic_home_banner_1));
                entry.setTitle(title);
                bannerEntries.add(entry);
            }
        }
        // The TypedArray is recycled after reading, as the framework requires, on the empty-title
        // path as well.
        array.recycle();
    }

    private void setupAdapter() {
        // The view model list is loaded and counted before the adapter receives it, so the first
        // bind already shows the counts.
        viewModel11.loadFolderItems();
        adapter = new BaseEntryAdapter(activity, R.layout.item_folder_entry);
        adapter.submitList(viewModel11.folderEntries);
        binding11.recyclerEntries.setAdapter(adapter);
    }

    public class BaseEntryAdapter extends SimpleDataBindingAdapter<FolderEntryBean, ItemFolderEntryBinding> {

        public BaseEntryAdapter(Context context, @LayoutRes int layoutResId) {
            super(context, layoutResId, new FolderEntryBean.DiffCallback());
        }

        @Override
        public void bindItem(ItemFolderEntryBinding binding, FolderEntryBean entity, RecyclerView.ViewHolder holder) {
            binding.tvCount.setText(entity.getTitle());
            binding.ivIcon.setImageResource(entity.getIcon());
            // tvCount carries the title and tvTitle carries the count; a count of -1 hides the
            // count text.
            binding.tvTitle.setVisibility(entity.getCount() == -1 ? View.GONE : View.VISIBLE);
            binding.tvTitle.setText(String.valueOf(entity.getCount()));
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category and tag entries open their settings screens. Any other entry opens
                    // DataMainActivity with the entry title as note_type and the saved navigation
                    // value as main_nav, which defaults to Notes.
                    if (FolderFragment.this.activity.getResources()
                            .getString(R.string.folder_category).equals(entity.getTitle())) {
                        startActivity(new Intent(FolderFragment.this.activity, CategorySettingActivity.class));
                    } else if (FolderFragment.this.activity.getResources()
                            .getString(R.string.folder_tag).equals(entity.getTitle())) {
                        startActivity(new Intent(FolderFragment.this.activity, TagSettingActivity.class));
                    } else {
                        Intent intent = new Intent(FolderFragment.this.activity, DataMainActivity.class);
                        intent.putExtra("note_type", entity.getTitle());
                        intent.putExtra("main_nav", FolderFragment.this.preferences.getString("navigation", "Notes"));
                        FolderFragment.this.activity.startActivity(intent);
                    }
                }
            });
        }
    }

}

/*
 * Binds tab_fragment views to a TabViewModel. The tab bar's visibility follows the model's visible
 * live data, and its bottom padding and height follow resource values chosen by the
 * home_bottom_tab_active_icon boolean. mDirtyFlags records what changed: setViewModel ORs in 2, a
 * live data change ORs in 1 through onFieldChange, and invalidateAll sets 4. executeBindings takes
 * and clears the flags under the lock, then redoes only the work those bits call for. The live
 * data is observed as local field 0 and registered during executeBindings, so changes only flow
 * back once a view model has been set and a pass has run.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.binding.common.ViewSizeBindings;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import com.pridelor.libbase.binding.BindingAdapters;
import notes.pro.android.notepad.view.NoScrollViewPager;

public class TabFragmentBindingImpl extends TabFragmentBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.bottom_line, 3);
        sViewsWithIds.put(R.id.iv_center_icon, 4);
    }

    // Pending rebind flags: 1 = live data, 2 = view model, 4 = invalidate all
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public TabFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View view) {
        // The count of 5 covers slots 0 through 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                sIncludes, sViewsWithIds));
    }

    private TabFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View view,
                                   @NonNull Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single live data registered
        // at index 0.
        super(bindingComponent, view, 1, (View) bindings[3], (AppCompatImageView) bindings[4],
                (TabLayout) bindings[1], (NoScrollViewPager) bindings[2]);
        TabFragmentBindingImpl.this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.setRootTag(view);
        // Replaces the -1 set above with 4, so the first pass applies the resource sizes and,
        // since 4 falls inside the mask 7, also reads visibility.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock lets changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = TabFragmentBindingImpl.this.mDirtyFlags;
            TabFragmentBindingImpl.this.mDirtyFlags = 0L;
        }
        TabViewModel viewModel = TabFragmentBindingImpl.this.viewModel;
        long flag_4 = 4L;
        // Only a full invalidation reapplies the resource-driven sizing; a view model or live data
        // change on its own skips it.
        if ((dirtyFlags & flag_4) != 0) {
            boolean home_bottom_tab_active_icon = TabFragmentBindingImpl.this.tabLayout.getResources()
                    .getBoolean(R.bool.home_bottom_tab_active_icon);
            if ((dirtyFlags & flag_4) != 0L) {
                if (home_bottom_tab_active_icon) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 0x20L;
                }
            }
        }
        boolean tabInvisible = false;
        // 7 is the union of bits 1, 2 and 4, so a live data change, a new view model or a full
        // invalidation each cause visibility to be re-read. Example: after a live data change the
        // flags are 1, so 1 & 7 is nonzero while 1 & 4 is zero, and only visibility is rebound.
        long flag = dirtyFlags & 7L;
        if (flag != 0L) {
            // read viewModel.visibleLiveData
            LiveData<Boolean> viewModelVisibleLiveData = null;
            if (viewModel != null) {
                viewModelVisibleLiveData = viewModel.getVisibleLiveData();
            }

            // Called even when the live data is null, which removes any observer left from an
            // earlier view model.
            TabFragmentBindingImpl.this.updateLiveDataRegistration(0, viewModelVisibleLiveData);

            // safeUnbox turns a null model, null live data or null value into false.
            tabInvisible = ViewDataBinding.safeUnbox((viewModelVisibleLiveData != null ? viewModelVisibleLiveData.getValue() : null));
        }
        if (flag != 0L) {
            BindingAdapters.bindVisibility(this.tabLayout, tabInvisible);
        }
        if ((dirtyFlags & flag_4) != 0L) {
            float home_bottom_tab_resource;
            // Reads the same boolean again to pick the active-icon or inactive padding dimension,
            // in pixels as getDimension returns it.
            if (tabLayout.getResources().getBoolean(R.bool.home_bottom_tab_active_icon)) {
                home_bottom_tab_resource = tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_active_icon_padding_bottom);
            } else {
                home_bottom_tab_resource = tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_inactive_padding_bottom);
            }

            ViewBindingAdapter.setPaddingBottom(this.tabLayout, home_bottom_tab_resource);

            // The height switches in the same way between the active-icon and inactive dimensions.
            if (tabLayout.getResources().getBoolean(R.bool.home_bottom_tab_active_icon)) {
                home_bottom_tab_resource = tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_active_icon_height);
            } else {
                home_bottom_tab_resource = tabLayout.getResources().getDimension(R.dimen.home_bottom_tab_inactive_icon_height);
            }
            ViewSizeBindings.setLayoutHeight(this.tabLayout, home_bottom_tab_resource);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Index 0 is the slot used by updateLiveDataRegistration in executeBindings.
                return onViewModelLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelLiveDataChanged(MutableLiveData<Boolean> ViewModelLiveData, int fieldId) {
        // Only the whole-object change id sets bit 1; any other field id is ignored and reported
        // as not handled.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                TabFragmentBindingImpl.this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Only the viewModel id is accepted; any other id returns false, so the caller can tell it
        // was not applied.
        if (BindingIds.viewModel == variableId) {
            setViewModel((TabViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(@Nullable TabViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            TabFragmentBindingImpl.this.mDirtyFlags |= 2L;
        }
        // Notifies property listeners and then schedules executeBindings, where bit 2 re-registers
        // the observer on the new model's live data.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops bits 1 and 2, but bit 4 alone still passes the
            // mask 7, so visibility is re-read as well.
            TabFragmentBindingImpl.this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}

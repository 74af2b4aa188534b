/*
 * Implements the about screen binding by tracking what changed in a bit set, mDirtyFlags, and
 * pushing only the affected values to the views in executeBindings. Setters and LiveData change
 * callbacks OR in bits and request a rebind, and the rebind pass takes the bits and clears them
 * under the object lock. Three view model LiveData fields occupy local slots 0 to 2 through
 * updateLiveDataRegistration, and onFieldChange maps those slots back to bits. The included
 * toolbar binding is invalidated, rebound and given the lifecycle owner together with this one.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.about.AboutViewModel;
import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;

import java.util.List;

public class AboutFragmentBindingImpl extends AboutFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots: 0 is the root layout, 1 to 3 are the logo, version text and
        // RecyclerView, and 4 is the toolbar binding included under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_base_toolbar"}, new int[]{4},
                new int[]{R.layout.include_base_toolbar});
        sViewsWithIds = null;
    }

    @Nullable
    private final IncludeBaseToolbarBinding includeToolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final TextView versionText;

    public AboutFragmentBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 tells the base class how many LiveData slots to track, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[3]
        );
        this.includeToolbar = (IncludeBaseToolbarBinding) bindings[4];
        setContainedBinding(this.includeToolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find each bound view.
        this.rootLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.versionText = (TextView) bindings[2];
        this.versionText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The field initializer set every bit; invalidateAll narrows that to 0x20, which every
        // mask in executeBindings includes, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // Also invalidates the included toolbar so it rebinds along with this layout.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included toolbar counts as well, so pending work in it also reports true.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((AboutViewModel) variable);
        } else if (BindingIds.adapter == variableId) {
            setAdapter((AboutFragment.AboutEntryListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is inside the 0x29, 0x2a and 0x2c masks, so a new view model rereads and
            // re-registers all three LiveData fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisible((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelEntries((MutableLiveData<List<String>>) object, fieldId);
            case 2:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVisible(MutableLiveData<Boolean> ViewModelVisible, int fieldId) {
        // Only a whole-value change (_all) marks the bit; any other field id is ignored and
        // returns false.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEntries(MutableLiveData<List<String>> ViewModelEntries, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable AboutFragment.AboutEntryListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // Bit 0x10 matches only the 0x30 mask, so a new adapter reattaches the adapter without
            // rereading any LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step. A change that arrives during this
        // pass sets fresh bits for the next rebind and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<String> viewModelEntriesGetValue = null;
        LiveData<List<String>> viewModelEntries = null;
        boolean viewModelLoadingGetValue = false;
        LiveData<Boolean> viewModelVisible = null;
        boolean viewModelVisibleGetValue = false;
        LiveData<Boolean> viewModelLoading = null;
        AboutViewModel viewModel = mViewModel;
        AboutFragment.AboutEntryListAdapter adapter = mAdapter;

        // 0x2f is the union of the three LiveData masks, so reads are skipped entirely when only
        // the adapter changed. For example, with flags 0x10, the test 0x10 & 0x2f is 0.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.showIcpEntry;
                    }
                    // Re-registers slot 0 even when the view model is null; the null registration
                    // detaches the previous LiveData from this binding.
                    updateLiveDataRegistration(0, viewModelVisible);

                // safeUnbox turns a null Boolean into false, so an unset LiveData hides the views.
                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleGetValue = ViewDataBinding.safeUnbox(viewModelVisible.getValue());
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entries
                        viewModelEntries = viewModel.entryList;
                    }
                    updateLiveDataRegistration(1, viewModelEntries);

                if (viewModelEntries != null) {
                    // read viewModel.entries.getValue()
                    viewModelEntriesGetValue = viewModelEntries.getValue();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.isReady;
                    }
                    updateLiveDataRegistration(2, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The logo and the version text share one visibility value.
            BindingAdapters.bindVisible(this.logoImage, viewModelVisibleGetValue);
            BindingAdapters.bindVisible(this.versionText, viewModelVisibleGetValue);
        }
        // 0x30 is the adapter bit plus the invalidate-all bit. On a full pass, the adapter is
        // attached here before the list calls below run.
        if ((dirtyFlags & 0x30L) != 0) {
            com.pridelor.libbase.recyclerview.BindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            com.pridelor.libbase.recyclerview.BindingAdapters.bindNotifyCurrentListChanged(this.recyclerView, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            com.pridelor.libbase.recyclerview.BindingAdapters.bindSubmitList(this.recyclerView, viewModelEntriesGetValue);
        }
        // Runs any pending bindings of the included toolbar at the end of each pass.
        executeBindingsOn(includeToolbar);
    }

    // dirty flags: 0x1 visible, 0x2 entries, 0x4 loading, 0x8 viewModel, 0x10 adapter, 0x20 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}

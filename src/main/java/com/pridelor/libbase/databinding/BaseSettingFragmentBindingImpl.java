/*
 * Concrete binding for the settings layout that pushes the adapter and three LiveData values of
 * SettingViewModel into a RecyclerView. Each change to a variable or to an observed LiveData sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and runs only the view updates whose mask intersects them. The bits are 0x1
 * toolbar, 0x2 backgroundColor, 0x4 isConfigLoaded, 0x8 itemList, 0x10 adapter, 0x20 viewModel and
 * 0x40 full invalidate. The included toolbar binding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one.
 */
package com.pridelor.libbase.databinding;

import com.pridelor.libbase.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseSettingFragmentBindingImpl extends BaseSettingFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three bound entries: index 0 is the root layout that contains the include,
        // index 1 is the RecyclerView, and index 2 is the toolbar binding built from
        // include_base_toolbar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;
    // status bit map
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BaseSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 4 observable slots match the cases of onFieldChange: 0 toolbar, 1 backgroundColor, 2
        // isConfigLoaded and 3 itemList.
        super(bindingComponent, root, 4
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
            );
        this.rootLayout =  ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recyclerView =  ((androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.recyclerView.setTag(null);
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Marks everything dirty so the first pass sets every view from the current variables,
        // which are still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full pass, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        // The toolbar keeps its own dirty state, so it has to be invalidated separately.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so a caller waiting on this binding
        // sees it.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, which tells the caller that the variable does not belong to
        // this layout.
        if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.adapter = Adapter;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags. 0x10 selects only the bindAdapter step.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.setting.SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // For example, 0x20 intersects the 0x62, 0x64 and 0x68 masks, so a new view model
            // re-reads and re-registers all three LiveData fields. 0x20 & 0x50 is 0, so the
            // adapter step is not rerun.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used for the toolbar or passed to
        // updateLiveDataRegistration. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
            case 1 :
                return onChangeBackgroundLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeFlagLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeListLiveData((androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty. Any other field id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackgroundLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> BackgroundLiveData, int fieldId) {
        // A new backgroundColor value sets 0x2, which reruns only the background step.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListLiveData(androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean>> ListLiveData, int fieldId) {
        // A new itemList value sets 0x8. The next pass resubmits the list without touching the
        // adapter or the background.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, and the views are updated outside it. A
        // setter that runs during the pass sets new bits for the following pass, so its change is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = this.adapter;
        com.pridelor.libbase.ui.setting.SettingViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelIsConfigLoadedGetValue = null;
        java.lang.Integer viewModelBackgroundColorGetValue = null;
        java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean> viewModelItemListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBackgroundColor = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.MyListBean>> viewModelItemList = null;
        boolean viewModelIsConfigLoadedGetValueUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsConfigLoaded = null;
        int viewModelBackgroundColorGetValueUnbox = 0;

        // 0x6e is the union of the three LiveData masks, so the view model fields are read only
        // when at least one of them is dirty.
        if ((dirtyFlags & 0x6eL) != 0) {



            if ((dirtyFlags & 0x62L) != 0) {

                    // With a null view model the LiveData stays null, registration is given null,
                    // and the value falls back to null and then to 0 after safeUnbox.
                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.backgroundColor;
                    }
                    // Slot 1 ties this LiveData to case 1 of onFieldChange, so its later updates
                    // set 0x2.
                    updateLiveDataRegistration(1, viewModelBackgroundColor);


                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.getValue()
                        viewModelBackgroundColorGetValue = viewModelBackgroundColor.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.getValue())
                    viewModelBackgroundColorGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundColorGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemList
                        viewModelItemList = viewModel.itemList;
                    }
                    // Slot 3 matches case 3. The raw list, which may be null, goes to
                    // bindSubmitList unconverted.
                    updateLiveDataRegistration(3, viewModelItemList);


                    if (viewModelItemList != null) {
                        // read viewModel.itemList.getValue()
                        viewModelItemListGetValue = viewModelItemList.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isConfigLoaded
                        viewModelIsConfigLoaded = viewModel.isConfigLoaded;
                    }
                    // Slot 2 matches case 2. A null Boolean becomes false through safeUnbox.
                    updateLiveDataRegistration(2, viewModelIsConfigLoaded);


                    if (viewModelIsConfigLoaded != null) {
                        // read viewModel.isConfigLoaded.getValue()
                        viewModelIsConfigLoadedGetValue = viewModelIsConfigLoaded.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isConfigLoaded.getValue())
                    viewModelIsConfigLoadedGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConfigLoadedGetValue);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // safeUnbox turns a null colour into 0, and View.setBackgroundResource(0) removes the
            // background.
            this.recyclerView.setBackgroundResource(viewModelBackgroundColorGetValueUnbox);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The adapter step runs on 0x10 or 0x40, and it comes before the list steps in the
            // same pass.
            com.pridelor.libbase.recyclerview.BindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.pridelor.libbase.recyclerview.BindingAdapters.bindNotifyCurrentListChanged(this.recyclerView, viewModelIsConfigLoadedGetValueUnbox);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.pridelor.libbase.recyclerview.BindingAdapters.bindSubmitList(this.recyclerView, viewModelItemListGetValue);
        }
        // The toolbar binding runs its own pending updates after this layout's views have been
        // set.
        executeBindingsOn(toolbarBinding);
    }
}

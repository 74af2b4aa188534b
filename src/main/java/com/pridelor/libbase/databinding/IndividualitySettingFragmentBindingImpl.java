/*
 * Keeps the toggle's checked state in step with the view model's adEnabled LiveData. Setters and
 * change callbacks only OR bits into mDirtyFlags under the instance lock and request a rebind;
 * executeBindings later snapshots and clears those bits, reads viewModel.adEnabled, re-registers
 * it as observed field 0 and applies its value to toggleSetting. The included toolbar binding is
 * observed field 1 and shares invalidation, lifecycle owner and pending checks; it is executed
 * after this binding's own work.
 */
package com.pridelor.libbase.databinding;

import com.pridelor.libbase.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel;

public class IndividualitySettingFragmentBindingImpl extends IndividualitySettingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray  sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Bits: 0x1 adEnabled value changed, 0x2 toolbar reported adEnabled, 0x4 view model replaced,
     * 0x8 full invalidation. Starting at -1 marks everything dirty until the constructor's
     * invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    public IndividualitySettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 toggle, 2 included toolbar, 3 title, 4 hint; slots 3 and 4
        // come from sViewsWithIds and slot 2 from sIncludes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IndividualitySettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (android.widget.ToggleButton) bindings[1], (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggleSetting.setTag(null);
        // Links the toolbar binding to this one as its container, so it is treated as part of this
        // binding.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Queues the first full bind, so the toggle gets a state even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because 0x8 alone already passes the 0xd mask
            // in executeBindings.
            mDirtyFlags = 8;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this binding too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the
        // variable was not taken. An object of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((IndividualityAdSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IndividualityAdSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of the @Bindable viewModel property are told before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner so its LiveData are observed on the same lifecycle as
        // this binding's.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the slot given to updateLiveDataRegistration (0) and the contained toolbar
        // (1); true tells the base class a rebind is needed, any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onViewModelDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onToolbarChanged((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelDataChanged(MutableLiveData<Boolean> ViewModelData, int fieldId) {
        // Value changes of the adEnabled LiveData arrive as BR._all and set bit 0x1; other field
        // ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onToolbarChanged(IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only BR.adEnabled sets bit 0x2, which lies outside the 0xd mask, so it does not re-apply
        // the toggle; the toolbar rebinds through executeBindingsOn.
        if (fieldId == BR.adEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a change arriving while bindings run sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelData  = null;
        IndividualityAdSettingViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelDataGet  = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDataGet  = false;

        // 0xd is 0x1 | 0x4 | 0x8; for example flags 0x4 give 0x4 and rebind the toggle, while
        // flags 0x2 alone give 0 and skip it.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.adEnabled
                    viewModelData = viewModel.adEnabled;
                }
                // Registering a null LiveData drops the earlier observation, so a cleared or
                // replaced view model stops driving the toggle.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.adEnabled.getValue()
                    viewModelDataGet = viewModelData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.adEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSetting, androidxDatabindingViewDataBindingSafeUnboxViewModelDataGet);
        }
        // Runs on every pass, whatever bits were set here, so the toolbar binds even when the
        // toggle is skipped.
        executeBindingsOn(toolbarBinding);
    }

    static {
        // The root (index 0) includes include_base_toolbar, whose binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_individuality_ad_title, 3);
        sViewsWithIds.put(com.pridelor.libbase.R.id.tv_individuality_ad_hint, 4);
    }
}

/*
 * Keeps the base_item_set row in sync with five LiveData fields of SettingViewModel. A long of
 * dirty bits records what has changed. Bits 0x1 to 0x10 stand for title text size, divider
 * visibility, item padding, left icon visibility and title color; 0x20 stands for the viewModel
 * variable and 0x40 for a full invalidation. setViewModel and the LiveData callbacks set bits and
 * request a rebind. executeBindings then takes and clears the bits under the lock, re-reads only
 * the dirty values, re-registers their observers and pushes the values to the views.
 */
package com.pridelor.libbase.databinding;

import com.pridelor.libbase.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pridelor.libbase.R;
import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public class BaseItemSetBindingImpl extends BaseItemSetBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        // Maps views that have IDs but no binding expressions to slots 5 to 8 of the array built
        // by mapBindings. Slots 0 to 4 are the root and the views whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.top_divider, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll replaces it with
     * 0x40. Any nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    public BaseItemSetBindingImpl(@Nullable final androidx.databinding.DataBindingComponent component, @NonNull final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, includedLayouts, sViewsWithIds));
    }

    private BaseItemSetBindingImpl(final androidx.databinding.DataBindingComponent component, final View view,
            final Object[] bindingComponents) {
        // Passes 5 as the local field count, one slot per LiveData observed in executeBindings.
        // Array slots map to fields as follows: 7 arrowIcon, 2 iconImage, 1 itemLayout, 5
        // topDivider, 3 titleText, 6 tipText, 8 versionText, 4 bottomDivider.
        super(component, view, 5, (androidx.appcompat.widget.AppCompatImageView) bindingComponents[7],
                (androidx.appcompat.widget.AppCompatImageView) bindingComponents[2], (androidx.constraintlayout.widget.ConstraintLayout) bindingComponents[1],
                (android.view.View) bindingComponents[5], (android.widget.TextView) bindingComponents[3],
                (android.widget.TextView) bindingComponents[6], (android.widget.TextView) bindingComponents[8],
                (android.view.View) bindingComponents[4]);
        this.iconImage.setTag(null);
        this.itemLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindingComponents[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bottomDivider.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x40 is part of every mask tested in executeBindings,
            // so on its own it forces every value to be re-read and every view to be written.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left since the last executeBindings counts as pending, whether from a new
            // model or from a LiveData change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is recognised. Any other ID returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final SettingViewModel viewModel) {
        // The field is written before bit 0x20 is set and the rebind is requested, so the next
        // pass reads the new model. Because 0x20 is in all five value masks, a new model re-reads
        // and re-registers every LiveData.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // text size, 1 divider visibility, 2 padding, 3 icon visibility and 4 title color. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextSize((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 1 :
                return onChangeViewModelDividerColor((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPadding((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 3 :
                return onChangeViewModelIconColor((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTextColor((androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList>) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTextSize(androidx.lifecycle.MutableLiveData<Float> ViewModelTextSize, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true to request a rebind.
        // Other field IDs are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDividerColor(androidx.lifecycle.MutableLiveData<Integer> ViewModelDividerColor, int fieldId) {
        // Same rule as the text size handler, marking bit 0x2 for dividerVisibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPadding(androidx.lifecycle.MutableLiveData<Float> ViewModelPadding, int fieldId) {
        // Marks bit 0x4 for itemPadding.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIconColor(androidx.lifecycle.MutableLiveData<Integer> ViewModelIconColor, int fieldId) {
        // Marks bit 0x8 for leftIconVisibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextColor(androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> ViewModelTextColor,
            int fieldId) {
        // Marks bit 0x10 for titleColor.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a change that arrives while the
            // views are being updated sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pridelor.libbase.ui.setting.SettingViewModel viewModel = mViewModel;
        android.content.res.ColorStateList colorStateListTextColor = null;
        // The locals start at null or zero. Each one is written to a view only under the same mask
        // that filled it.
        Integer viewModelDividerColorGet = null;
        float viewModelPaddingGet = 0f;
        Integer viewModelIconColorGet = null;
        float viewModelTextSizeGet = 0f;
        androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> viewModelTextColor = null;
        androidx.lifecycle.MutableLiveData<Integer> viewModelDividerColor = null;
        androidx.lifecycle.MutableLiveData<Float> viewModelPadding = null;
        androidx.lifecycle.MutableLiveData<Integer> viewModelIconColor = null;
        int viewModelIconColorGetAndroidViewViewVISIBLEViewModelIconColorGetAndroidViewViewGONE = 0;
        int viewModelDividerColorGetAndroidViewViewVISIBLEViewModelDividerColorGetAndroidViewViewGONE = 0;
        androidx.lifecycle.MutableLiveData<Float> viewModelTextSize = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the text size bit 0x1 plus 0x20 and 0x40. For example, after only
            // setViewModel the flags are 0x20, and this branch runs because 0x20 & 0x61 is
            // nonzero.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleTextSize
                        viewModelTextSize = viewModel.titleTextSize;
                    }
                    // Points slot 0 at the current model's titleTextSize, possibly null, so later
                    // onFieldChange calls for slot 0 refer to this LiveData.
                    updateLiveDataRegistration(0, viewModelTextSize);


                if (viewModelTextSize != null) {
                    // read viewModel.titleTextSize.getValue()
                    viewModelTextSizeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextSize.getValue());
                }
            }
            // 0x62 is the divider bit 0x2 plus 0x20 and 0x40. viewModelDividerColor holds
            // dividerVisibility, and a null value unboxes to 0 before reaching setVisibility.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dividerVisibility
                        viewModelDividerColor = viewModel.dividerVisibility;
                    }
                    updateLiveDataRegistration(1, viewModelDividerColor);


                if (viewModelDividerColor != null) {
                    // read viewModel.dividerVisibility.getValue()
                    viewModelDividerColorGet = viewModelDividerColor.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dividerVisibility.getValue())
                viewModelDividerColorGetAndroidViewViewVISIBLEViewModelDividerColorGetAndroidViewViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDividerColorGet);
            }
            // 0x64 is the padding bit 0x4 plus 0x20 and 0x40. A null padding becomes 0f.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemPadding
                        viewModelPadding = viewModel.itemPadding;
                    }
                    updateLiveDataRegistration(2, viewModelPadding);


                if (viewModelPadding != null) {
                    // read viewModel.itemPadding.getValue()
                    viewModelPaddingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPadding.getValue());
                }
            }
            // 0x68 is the icon bit 0x8 plus 0x20 and 0x40. viewModelIconColor holds
            // leftIconVisibility, and a null value unboxes to 0.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leftIconVisibility
                        viewModelIconColor = viewModel.leftIconVisibility;
                    }
                    updateLiveDataRegistration(3, viewModelIconColor);


                if (viewModelIconColor != null) {
                    // read viewModel.leftIconVisibility.getValue()
                    viewModelIconColorGet = viewModelIconColor.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftIconVisibility.getValue())
                viewModelIconColorGetAndroidViewViewVISIBLEViewModelIconColorGetAndroidViewViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconColorGet);
            }
            // 0x70 is the title color bit 0x10 plus 0x20 and 0x40. colorStateListTextColor stays
            // null when the model, its LiveData or the value is null.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleColor
                        viewModelTextColor = viewModel.titleColor;
                    }
                    updateLiveDataRegistration(4, viewModelTextColor);


                if (viewModelTextColor != null) {
                    // read viewModel.titleColor.getValue()
                    colorStateListTextColor = viewModelTextColor.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            BindingAdapters.setVisibility(this.iconImage, viewModelIconColorGetAndroidViewViewVISIBLEViewModelIconColorGetAndroidViewViewGONE);
        }
        // View writes reuse the read masks. For example, flags of 0x4 from a padding change update
        // only itemLayout's top and bottom padding, both from the same value, and leave the other
        // views untouched.
        if ((dirtyFlags & 0x64L) != 0) {

            ViewBindingAdapter.setPaddingTop(this.itemLayout, viewModelPaddingGet);
            ViewBindingAdapter.setPaddingBottom(this.itemLayout, viewModelPaddingGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.titleText.setTextColor(colorStateListTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setTextSize(this.titleText, viewModelTextSizeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // bottomDivider follows dividerVisibility; topDivider receives no binding here.
            BindingAdapters.setVisibility(this.bottomDivider, viewModelDividerColorGetAndroidViewViewVISIBLEViewModelDividerColorGetAndroidViewViewGONE);
        }
    }
}

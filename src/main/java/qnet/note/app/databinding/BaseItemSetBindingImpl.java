/*
 * Pushes a SettingViewModel's five LiveData values onto a settings row: title text size and color,
 * bottom divider visibility, left icon visibility, and top and bottom padding of the content
 * layout. Every change sets a bit in the shared dirtyFlags word under a lock: setSettingViewModel
 * sets one bit, each LiveData callback routed through onFieldChange sets one, and invalidateAll
 * sets its own. executeBindings then takes and clears that word, re-reads and re-registers only
 * the LiveData whose masks overlap it, and writes the new values to the views. The constructor
 * ends in invalidateAll, so the first pass applies every value even before a model is set.
 */
package qnet.note.app.databinding;

import com.pridelor.libbase.appbase.BindingIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import qnet.note.app.R;

public class BaseItemSetBindingImpl extends BaseItemSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Covers only the views found by id, in slots 5 to 8. Slots 0 to 4 are absent; mapBindings
        // finds those by their binding tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Nine slots: 0 is the root LinearLayout, 1 to 4 are the views that receive values, and 5 to 8
     * are the id-only views.
     */
    public BaseItemSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BaseItemSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observation slots; it matches ids 0 to 4 in
        // updateLiveDataRegistration and onFieldChange. Views go to the base constructor in its
        // parameter order, not array order; for example ivArrow takes slot 7 and tvTitle takes
        // slot 3.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Clears the lookup tags left on the bound views. setRootTag then links the root view back
        // to this binding.
        this.ivLeftIcon.setTag(null);
        this.layoutContent.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // Queues a full first pass. Bit 0x40 is in every apply mask, so the next executeBindings
        // reads and applies all five values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already selects every block and any
                // other bits would add nothing.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a pass is pending. The word is read under the same lock that its writers
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BindingIds.settingViewModel is accepted; any other id returns false, which tells the
     * caller the variable is not declared here. A value of the wrong type for that id fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.settingViewModel == variableId) {
            setSettingViewModel((com.pridelor.libbase.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingViewModel(@Nullable com.pridelor.libbase.ui.setting.SettingViewModel SettingViewModel) {
        // The model is stored before the rebind is scheduled, so that pass reads the new model.
        // Bit 0x20 is in all five masks, so a model swap re-reads every LiveData and moves each
        // observer slot from the old model's LiveData to the new model's.
        this.mSettingViewModel = SettingViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.settingViewModel);
        super.requestRebind();
    }

    /**
     * Dispatches by observation slot, using the same ids as executeBindings. Each handler sets its
     * LiveData's bit and returns true, which tells the base class that a rebind is needed. An
     * unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextSizeChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onDividerChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onPaddingChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onIconChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onTitleColorChanged((androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 for the title text size. The other four handlers differ only in their bit: 0x2
     * divider, 0x4 padding, 0x8 left icon, 0x10 title color. LiveData changes arrive as
     * BindingIds._all; any other field id is ignored.
     */
    private boolean onTextSizeChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> TextSize, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDividerChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Divider, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaddingChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> Padding, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onIconChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Icon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleColorChanged(androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> TitleColor, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and zeroes them under the lock, then works on the copy without the lock. A
     * change that arrives during the pass sets a fresh bit and gets its own later pass, so it is
     * not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so every block uses the same model even if
        // setSettingViewModel runs during the pass.
        com.pridelor.libbase.ui.setting.SettingViewModel settingViewModel = mSettingViewModel;
        java.lang.Integer settingViewModelDividerGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSettingViewModelLeftIconVisibilityGetValue = 0;
        java.lang.Float settingViewModelItemPaddingGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxSettingViewModelDividerGetValue = 0;
        java.lang.Float settingViewModelTextSizeGetValue = null;
        float androidxDatabindingViewDataBindingSafeUnboxSettingViewModelItemPaddingGetValue = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Float> settingViewModelTextSize = null;
        android.content.res.ColorStateList settingViewModelTitleColorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> settingViewModelItemPadding = null;
        java.lang.Integer settingViewModelLeftIconVisibilityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> settingViewModelLeftIconVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> settingViewModelDivider = null;
        float androidxDatabindingViewDataBindingSafeUnboxSettingViewModelTextSizeGetValue = 0f;
        androidx.lifecycle.MutableLiveData<android.content.res.ColorStateList> settingViewModelTitleColor = null;

        // 0x7f covers all seven bits. Each nested block runs when its own LiveData bit, the model
        // bit 0x20 or the full bit 0x40 is set. Example: only itemPadding fired, so the flags are
        // 0x4; just the 0x64 block runs and then its two padding setters.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    // read settingViewModel.textSize
                    settingViewModelTextSize = (settingViewModel != null) ? settingViewModel.titleTextSize : null;
                    // Registering on every read keeps slot 0 observing the current model's
                    // LiveData. When there is no model, null is passed and the previous observer
                    // is dropped.
                    updateLiveDataRegistration(0, settingViewModelTextSize);
                    // read settingViewModel.textSize.getValue()
                    settingViewModelTextSizeGetValue = (settingViewModelTextSize != null) ? settingViewModelTextSize.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.textSize)
                    androidxDatabindingViewDataBindingSafeUnboxSettingViewModelTextSizeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(settingViewModelTextSizeGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read settingViewModel.dividerVisibility
                    settingViewModelDivider = (settingViewModel != null) ? settingViewModel.dividerVisibility : null;
                    updateLiveDataRegistration(1, settingViewModelDivider);
                    // read settingViewModel.dividerVisibility.getValue()
                    settingViewModelDividerGetValue = (settingViewModelDivider != null) ? settingViewModelDivider.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.dividerVisibility)
                    androidxDatabindingViewDataBindingSafeUnboxSettingViewModelDividerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(settingViewModelDividerGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read settingViewModel.itemPadding
                    settingViewModelItemPadding = (settingViewModel != null) ? settingViewModel.itemPadding : null;
                    updateLiveDataRegistration(2, settingViewModelItemPadding);
                    // read settingViewModel.itemPadding.getValue()
                    settingViewModelItemPaddingGetValue = (settingViewModelItemPadding != null) ? settingViewModelItemPadding.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.itemPadding)
                    androidxDatabindingViewDataBindingSafeUnboxSettingViewModelItemPaddingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(settingViewModelItemPaddingGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read settingViewModel.leftIconVisibility
                    settingViewModelLeftIconVisibility = (settingViewModel != null) ? settingViewModel.leftIconVisibility : null;
                    updateLiveDataRegistration(3, settingViewModelLeftIconVisibility);
                    // read settingViewModel.leftIconVisibility.getValue()
                    settingViewModelLeftIconVisibilityGetValue = (settingViewModelLeftIconVisibility != null) ? settingViewModelLeftIconVisibility.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(settingViewModel.leftIconVisibility)
                    androidxDatabindingViewDataBindingSafeUnboxSettingViewModelLeftIconVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(settingViewModelLeftIconVisibilityGetValue);
            }
            // The title color stays an object and is not unboxed, so a missing model or value
            // reaches setTextColor as null.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read settingViewModel.titleColor
                    settingViewModelTitleColor = (settingViewModel != null) ? settingViewModel.titleColor : null;
                    updateLiveDataRegistration(4, settingViewModelTitleColor);
                    // read settingViewModel.titleColor.getValue()
                    settingViewModelTitleColorGetValue = (settingViewModelTitleColor != null) ? settingViewModelTitleColor.getValue() : null;
            }
        }
        // Each apply step reuses the mask of its read block, so a view is written only when its
        // value was re-read in this pass. Otherwise the local keeps its default and is not used.
        if ((dirtyFlags & 0x68L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.setVisibility(this.ivLeftIcon, androidxDatabindingViewDataBindingSafeUnboxSettingViewModelLeftIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The same value goes to the top and the bottom; left and right padding are left
            // unchanged.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.layoutContent, (float)androidxDatabindingViewDataBindingSafeUnboxSettingViewModelItemPaddingGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.layoutContent, (float)androidxDatabindingViewDataBindingSafeUnboxSettingViewModelItemPaddingGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.tvTitle.setTextColor(settingViewModelTitleColorGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvTitle, androidxDatabindingViewDataBindingSafeUnboxSettingViewModelTextSizeGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Only the bottom divider follows dividerVisibility; topDivider gets no value in this
            // pass.
            com.pridelor.libbase.binding.BindingAdapters.setVisibility(this.bottomDivider, androidxDatabindingViewDataBindingSafeUnboxSettingViewModelDividerGetValue);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingViewModel.textSize
        flag 1 (0x2L): settingViewModel.dividerVisibility
        flag 2 (0x4L): settingViewModel.itemPadding
        flag 3 (0x8L): settingViewModel.leftIconVisibility
        flag 4 (0x10L): settingViewModel.titleColor
        flag 5 (0x20L): settingViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

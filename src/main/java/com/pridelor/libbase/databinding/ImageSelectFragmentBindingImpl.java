/*
 * Binds the image selector layout to an ImageSelectViewModel and a ClickHandler using four dirty
 * bits. Bit 0x1 is the isLoading LiveData, 0x2 the model, 0x4 the listener and 0x8 the one-time
 * click wiring. Setters and the LiveData observer raise bits and request a rebind. executeBindings
 * takes and clears the bits, rereads isLoading when 0x1, 0x2 or 0x8 is set, and applies it to the
 * visibility of contentLayout. Clicks on rootLayout and ibSelectClose go through two
 * ViewClickCallbacks into _internalCallbackOnClick, which calls onConfirm or onBack on the
 * listener held at click time.
 */
package com.pridelor.libbase.databinding;

import com.pridelor.libbase.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;
import com.pridelor.libbase.generated.callback.ViewClickCallbacks;

public class ImageSelectFragmentBindingImpl extends ImageSelectFragmentBinding implements ViewClickCallbacks.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4–15 are views found by id; slots 0–3 are tagged views, and mapBindings places all
        // of them in a 16-slot array.
        sViewsWithIds.put(R.id.status_bar_view, 4);
        sViewsWithIds.put(R.id.view_top, 5);
        sViewsWithIds.put(R.id.pop_anchor, 6);
        sViewsWithIds.put(R.id.tv_folder_name, 7);
        sViewsWithIds.put(R.id.tv_save, 8);
        sViewsWithIds.put(R.id.gallery, 9);
        sViewsWithIds.put(R.id.iv_empty, 10);
        sViewsWithIds.put(R.id.tv_empty, 11);
        sViewsWithIds.put(R.id.cl_selected_list_container, 12);
        sViewsWithIds.put(R.id.iv_delete_tag, 13);
        sViewsWithIds.put(R.id.tv_selected_count_text, 14);
        sViewsWithIds.put(R.id.rv_selected_list, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout2;
    /**
     * contentLayout comes from slot 3 and is the only view whose visibility follows isLoading.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * Source id 1 (confirm) and id 2 (close) pick the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;

    public ImageSelectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ImageSelectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the isLoading LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[5]
            );
        this.ibSelectClose.setTag(null);
        // rootLayout2 is the top-level view in slot 0, separate from the inherited rootLayout in
        // slot 1, which receives the confirm click.
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        confirmClickListener = new ViewClickCallbacks(this, 1);
        closeClickListener = new ViewClickCallbacks(this, 2);
        // Replaces the all-ones initial bits with 0x8, which 0xb contains, so the first pass wires
        // the clicks and binds visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.selector.ImageSelectViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.ui.selector.ImageSelectFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.selector.ImageSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in mask 0xb, so the next pass moves the slot 0 registration onto the new
            // model's isLoading.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.ui.selector.ImageSelectFragment.ClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x4 is in no mask of executeBindings; the new listener is used from the next click
            // because the callbacks read mListener at that time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // LiveData changes arrive as BR._all; raising 0x1 and returning true makes the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared together, so bits set during the pass lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.libbase.ui.selector.ImageSelectViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading = null;
        boolean ViewModelIsLoadingGetValueSafeUnboxViewModelIsLoadingGetValueBoolean0 = false;
        java.lang.Boolean ViewModelIsLoadingGetValueBoolean0 = null;


        // 0xb = 0x8 | 0x2 | 0x1. Example: after only setViewModel, dirtyFlags is 0x2, so this
        // block runs, the click wiring below is skipped, and the visibility of contentLayout is
        // recomputed.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read ViewModel.isLoading
                    ViewModelIsLoading = viewModel.isLoading;
                }
                // With a null model the registration is dropped, and the flag below falls back to
                // false through safeUnbox.
                updateLiveDataRegistration(0, ViewModelIsLoading);


                if (ViewModelIsLoading != null) {
                    // read ViewModel.isLoading.getValue()
                    ViewModelIsLoadingGetValueBoolean0 = ViewModelIsLoading.getValue();
                }


                // read safeUnbox(ViewModel.isLoading.getValue())
                ViewModelIsLoadingGetValueSafeUnboxViewModelIsLoadingGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsLoadingGetValueBoolean0);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when 0x8 is set, which happens after invalidateAll: ibSelectClose gets id
            // 2 (onBack) and rootLayout gets id 1 (onConfirm).
            this.ibSelectClose.setOnClickListener(closeClickListener);
            this.rootLayout.setOnClickListener(confirmClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.contentLayout, ViewModelIsLoadingGetValueSafeUnboxViewModelIsLoadingGetValueBoolean0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pridelor.libbase.ui.selector.ImageSelectFragment.ClickHandler listener = this.mListener;


        // A null listener turns either click into a no-op; any other source id does nothing.
        switch(sourceId) {
            case 1: {
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onConfirm();
                }
                break;
            }
            case 2: {
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}

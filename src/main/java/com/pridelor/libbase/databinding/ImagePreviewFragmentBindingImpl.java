/*
 * Binds the image preview layout to an ImagePreviewViewModel and a PreviewActions listener through
 * a long of dirty bits. The setters and the LiveData observers raise these bits, and
 * executeBindings consumes them. Setting the model, or a LiveData change, marks bits and requests
 * a rebind. The rebind pass takes and clears the bits under the object lock and rereads only the
 * LiveData whose bits are set. It pushes the loading flag into the visibility of seven views and
 * the title string into indexText. Four ViewClickCallbacks send clicks back into
 * _internalCallbackOnClick by source id, and that method calls the listener held at click time.
 */
package com.pridelor.libbase.databinding;

import com.pridelor.libbase.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;
import com.pridelor.libbase.generated.callback.ViewClickCallbacks;

/**
 * Implements ClickListener so that each ViewClickCallbacks built with this instance calls back
 * into _internalCallbackOnClick with the source id it was given.
 */
public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding implements ViewClickCallbacks.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; view_pager is found by id and lands in
        // slot 8, while the other slots are filled from views that carry binding tags, which the
        // constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView previewImage;
    /**
     * Built once in the constructor with source ids 3 (cancel), 4 (delete), 1 (next) and 2 (save),
     * and attached to views only on a pass where bit 0x10 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener deleteClickListener;
    @Nullable
    private final android.view.View.OnClickListener nextClickListener;
    @Nullable
    private final android.view.View.OnClickListener saveClickListener;

    public ImagePreviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 9-slot array; the size must exceed the highest
        // slot in use, 8 for view_pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ImagePreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves one observable slot per LiveData, 0 for the title and 1 for
        // loading, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.pridelor.libbase.view.HackyViewPager) bindings[8]
            );
        // Clears the binding markers that mapBindings used to find these views, once they are held
        // in fields.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewImage = (android.widget.ImageView) bindings[1];
        this.previewImage.setTag(null);
        this.imageView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.indexText.setTag(null);
        // Links the root view to this binding so that the root can later be looked up to get it
        // back.
        setRootTag(root);
        // listeners
        cancelClickListener = new ViewClickCallbacks(this, 3);
        deleteClickListener = new ViewClickCallbacks(this, 4);
        nextClickListener = new ViewClickCallbacks(this, 1);
        saveClickListener = new ViewClickCallbacks(this, 2);
        // The field initializer has already set every bit; this narrows the set to 0x10, which
        // every mask in executeBindings contains, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers a full pass because masks 0x17, 0x16 and 0x15 all contain
                // it; it is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x10L;
        }
        // Schedules a later executeBindings pass instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener bit 0x8, which no binding
            // reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id; a value of the wrong type throws ClassCastException in the cast,
        // and an unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.ui.preview.ImagePreviewViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.ui.preview.ImagePreviewViewModel ViewModel) {
        // The reference is stored before bit 0x4 is raised so that the scheduled pass reads the
        // new model; 0x4 is in both 0x15 and 0x16, so the title and loading are reread and both
        // LiveData registrations move to the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x8 appears in no mask of executeBindings; clicks read mListener when they
            // happen, so a new listener takes effect from the next click without any view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the title LiveData
        // and 1 for loading; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // A LiveData change arrives as BR._all; only then is bit 0x1 raised and true returned,
        // which makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Same as for the title, but raises 0x2 for the loading LiveData in slot 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the bits under the lock means a change that arrives during the pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTitleGetValue = null;
        com.pridelor.libbase.ui.preview.ImagePreviewViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle = null;
        boolean ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading = null;
        java.lang.Boolean ViewModelLoadingGetValueBoolean0 = null;

        // 0x17 is the union of the title mask 0x15 and the loading mask 0x16. Example: if only
        // loading changed, dirtyFlags is 0x2, so the 0x15 block is skipped, the 0x16 block rereads
        // viewModel.visible, and indexText keeps its text.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title
                        ViewModelTitle = viewModel.currentPath;
                    }
                    // Called even when the model is null, so slot 0 stops observing the old
                    // LiveData; otherwise it starts observing the new one.
                    updateLiveDataRegistration(0, ViewModelTitle);


                    // With no model, no LiveData or no value, the title stays null and indexText
                    // receives null text.
                    if (ViewModelTitle != null) {
                        // read ViewModel.title.getValue()
                        ViewModelTitleGetValue = ViewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.loading
                        ViewModelLoading = viewModel.visible;
                    }
                    // Moves the slot 1 observer onto the current loading LiveData, or drops it
                    // when the model is null.
                    updateLiveDataRegistration(1, ViewModelLoading);


                    // If the model, its LiveData or the held value is null, the Boolean stays null
                    // and safeUnbox below turns it into false.
                    if (ViewModelLoading != null) {
                        // read ViewModel.loading.getValue()
                        ViewModelLoadingGetValueBoolean0 = ViewModelLoading.getValue();
                    }


                    // read safeUnbox(ViewModel.loading.getValue())
                    ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadingGetValueBoolean0);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Wiring happens only on a full invalidation: closeButton gets source id 1 (goBack),
            // subtitleText id 4 (delete), titleText id 3 (share) and countText id 2 (save).
            this.closeButton.setOnClickListener(nextClickListener);
            this.subtitleText.setOnClickListener(deleteClickListener);
            this.titleText.setOnClickListener(cancelClickListener);
            this.countText.setOnClickListener(saveClickListener);
        }
        // One unboxed flag drives all seven views, so they switch together whenever loading or the
        // model changes.
        if ((dirtyFlags & 0x16L) != 0) {

            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.closeButton, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.previewImage, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.imageView, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.subtitleText, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.titleText, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.countText, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
            com.pridelor.libbase.binding.BindingAdapters.bindVisibility(this.indexText, ViewModelLoadingGetValueSafeUnboxViewModelLoadingGetValueBoolean0);
        }
        // Reached for bit 0x1, 0x4 or 0x10, and sets the title value read above, or null.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indexText, ViewModelTitleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pridelor.libbase.ui.preview.ImagePreviewFragment.PreviewActions Listener = this.mListener;


        // Each case checks the listener captured above; a null listener makes the click do
        // nothing, and a source id outside 1–4 matches no case.
        switch(sourceId) {
            case 3: {
                boolean ListenerJavaLangObjectNull = false;



                ListenerJavaLangObjectNull = (Listener) != (null);
                if (ListenerJavaLangObjectNull) {




                    // Id 3 belongs to cancelClickListener, which is attached to titleText.
                    Listener.share();
                }
                break;
            }
            case 4: {
                boolean ListenerJavaLangObjectNull = false;



                ListenerJavaLangObjectNull = (Listener) != (null);
                if (ListenerJavaLangObjectNull) {




                    // Id 4 belongs to deleteClickListener, which is attached to subtitleText.
                    Listener.delete();
                }
                break;
            }
            case 1: {
                boolean ListenerJavaLangObjectNull = false;



                ListenerJavaLangObjectNull = (Listener) != (null);
                if (ListenerJavaLangObjectNull) {




                    // Id 1 belongs to nextClickListener, which is attached to closeButton.
                    Listener.goBack();
                }
                break;
            }
            case 2: {
                boolean ListenerJavaLangObjectNull = false;



                ListenerJavaLangObjectNull = (Listener) != (null);
                if (ListenerJavaLangObjectNull) {




                    // Id 2 belongs to saveClickListener, which is attached to countText.
                    Listener.save();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
    flag mapping end*/
}

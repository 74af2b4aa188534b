/*
 * Binds the bind-phone layout to a BindPhoneViewModel and a BindPhoneFragment.ActionHandler. The
 * constructor maps the inflated views and the included toolbar into the base class fields, then
 * marks everything dirty. Setters and LiveData observers OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads isBinding,
 * isSendingCode and isCodeSent, and sets whether submitButton and errorText are enabled. Five
 * ClickCallback instances route view clicks back into _internalCallbackOnClick by numeric id,
 * which forwards each click to one handler method. The toolbar binding is invalidated, checked and
 * executed together with this one.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 绑定手机号页面
// 运行时绑定页面与 ViewModel 的实际实现类
public class BindPhoneFragmentBindingImpl extends BindPhoneFragmentBinding implements com.pridelor.libbase.login.generated.callback.ClickCallback.ClickListener {

    /**
     * Describes the layouts included into the root's views; 17 is the total number of binding
     * slots and matches the count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The toolbar layout is included inside view slot 1 (the ConstraintLayout), and its
        // binding is stored in slot 7, which the constructor casts to IncludeBaseToolbarBinding.
        sIncludes.setIncludes(1, 
            new String[] {"include_base_toolbar"},
            new int[] {7},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        // Views that have ids but no binding expressions, keyed by resource id to their slots 8
        // through 16; slots 0 to 6 are the views the layout tags for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_message_code, 8);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_phone, 9);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_phone_line, 10);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.et_input_verification, 11);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_verification_line, 12);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_check, 13);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.check_box, 14);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_login_hint, 15);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_vip_login, 16);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root once and returns the 17-slot array that the private constructor
     * unpacks.
     */
    public BindPhoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BindPhoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields and matches ids 0 to 3 in onFieldChange. Each
        // bindings index is cast to the view type the base class expects, so the index order here
        // must match sViewsWithIds and the include slot.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Registers the toolbar as a child binding, so its field changes reach onFieldChange with
        // local id 0.
        setContainedBinding(this.toolbar);
        // Clears the binding tags that mapBindings used to locate these views.
        this.logoImage.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.submitButton.setTag(null);
        this.tipText.setTag(null);
        this.titleText.setTag(null);
        this.errorText.setTag(null);
        // Associates this binding with the root view, so the root can later be looked up to its
        // binding.
        setRootTag(root);
        // Each ClickCallback carries its source id back to _internalCallbackOnClick, so the ids 1
        // to 5 must match the switch cases there.
        this.mCallback4 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 4);
        this.mCallback1 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 1);
        this.mCallback5 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 5);
        this.mCallback3 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 3);
        this.mCallback2 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 2);
        // Sets the full-rebind bit, so the first executeBindings attaches the listeners and
        // evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x40 is the full-rebind bit and lies in both the 0x56 and 0x5c
        // masks, so every block in executeBindings runs.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included toolbar is invalidated too, so both bindings refresh on the next pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local bit is set or if the included toolbar has pending work
        // of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by generated BR id and returns false for ids this layout does not declare, so
        // the caller can tell that the variable was ignored.
        boolean variableSet = true;
        if (com.pridelor.libbase.login.BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel) variable);
        }
        else if (com.pridelor.libbase.login.BR.clickHandler == variableId) {
            setClickHandler((com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel ViewModel) {
        // Bit 0x10 lies in both the 0x56 and 0x5c masks, so a new view model re-reads all three
        // LiveData fields and re-registers observers on the new instances.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.pridelor.libbase.login.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler ClickHandler) {
        // Bit 0x20 appears in no mask in executeBindings. The handler is read only at click time
        // in _internalCallbackOnClick, so a new handler takes effect without re-setting the
        // listeners.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.pridelor.libbase.login.BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observation depends on the lifecycle owner, so the same owner is passed to the
        // toolbar as well.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration (1 to 3) or to the contained
        // toolbar (0). Returning true means a dirty bit was set and a rebind should follow.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsBinding((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSendingCode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCodeSent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only the catch-all BR._all notification marks the toolbar dirty; other field ids are
        // ignored.
        if (fieldId == com.pridelor.libbase.login.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBinding(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsBinding, int fieldId) {
        // LiveData changes arrive as BR._all and set bit 0x2, which lies only in the 0x56 mask, so
        // they affect only errorText.
        if (fieldId == com.pridelor.libbase.login.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSendingCode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSendingCode, int fieldId) {
        // Bit 0x4 lies in both masks, so a change to isSendingCode recomputes both enabled states.
        if (fieldId == com.pridelor.libbase.login.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCodeSent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCodeSent, int fieldId) {
        // Bit 0x8 lies only in 0x5c, so a change to isCodeSent affects only submitButton.
        if (fieldId == com.pridelor.libbase.login.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsBindingGetValue = null;
        com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSendingCode = null;
        java.lang.Boolean viewModelIsSendingCodeGetValue = null;
        java.lang.Boolean viewModelIsCodeSentGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCodeSent = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBinding = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSendingCodeGetValue = false;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCodeSentGetValue = false;
        boolean errorTextEnabled = false;
        boolean submitButtonEnabled = false;

        // 0x56 covers full rebind, viewModel, isSendingCode and isBinding, which are all the
        // inputs to errorText's enabled state.
        if ((dirtyFlags & 0x56L) != 0) {
                    if (viewModel != null) {
                        viewModelIsBinding = viewModel.isBinding;
                    }
                    // Observes the current LiveData under local id 1, replacing any earlier
                    // registration; passing null when viewModel is null drops the observation.
                    updateLiveDataRegistration(1, viewModelIsBinding);

                    if (viewModelIsBinding != null) {
                        viewModelIsBindingGetValue = viewModelIsBinding.getValue();
                    }
                // safeUnbox turns a null value into false, so a missing or unset isBinding counts
                // as not binding and this value becomes true.
                notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBindingGetValue);
            if((dirtyFlags & 0x56L) != 0) {
                // The result sets bit 0x100 or 0x80 on the local copy, so later blocks run only
                // the branch that is needed; 0x80 has no block of its own.
                if(notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x5c covers full rebind, viewModel, isCodeSent and isSendingCode, which are the inputs
        // to submitButton's enabled state.
        if ((dirtyFlags & 0x5cL) != 0) {
                if (viewModel != null) {
                    viewModelIsSendingCode = viewModel.isSendingCode;
                }
                updateLiveDataRegistration(2, viewModelIsSendingCode);

                if (viewModelIsSendingCode != null) {
                    viewModelIsSendingCodeGetValue = viewModelIsSendingCode.getValue();
                }
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsSendingCodeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendingCodeGetValue);
            if((dirtyFlags & 0x5cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSendingCodeGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // When not binding, errorText needs the value of isSendingCode. Reading it again here
        // covers a pass where only isBinding changed: bit 0x2 matches 0x56 but not 0x5c, so the
        // block above was skipped.
        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    viewModelIsSendingCode = viewModel.isSendingCode;
                }
                updateLiveDataRegistration(2, viewModelIsSendingCode);

                if (viewModelIsSendingCode != null) {
                    viewModelIsSendingCodeGetValue = viewModelIsSendingCode.getValue();
                }
        }
        // isCodeSent is read only when isSendingCode is true, because the submitButton expression
        // ignores it otherwise.
        if ((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    viewModelIsCodeSent = viewModel.isCodeSent;
                }
                updateLiveDataRegistration(3, viewModelIsCodeSent);

                if (viewModelIsCodeSent != null) {
                    viewModelIsCodeSentGetValue = viewModelIsCodeSent.getValue();
                }
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsCodeSentGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCodeSentGetValue);
        }
        // Example: a null isBinding unboxes to false and is negated to true, so errorText follows
        // isSendingCode, and a null isSendingCode is unboxed here to false.
        if ((dirtyFlags & 0x56L) != 0) {
            // enabled while not binding and sending code
            errorTextEnabled = androidx.databinding.ViewDataBinding.safeUnbox(notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetValue ? viewModelIsSendingCodeGetValue : false);
        }
        // Example: isSendingCode true and isCodeSent true enable submitButton, while isSendingCode
        // false leaves isCodeSent unread and disables the button.
        if ((dirtyFlags & 0x5cL) != 0) {
            // enabled while sending code and code sent
            submitButtonEnabled = androidxDatabindingViewDataBindingSafeUnboxViewModelIsSendingCodeGetValue ? androidxDatabindingViewDataBindingSafeUnboxViewModelIsCodeSentGetValue : false;
        }

        // Listeners are attached only on a full rebind. They never need resetting, because the
        // callbacks are final and look up mClickHandler only when clicked.
        if ((dirtyFlags & 0x40L) != 0) {
            this.logoImage.setOnClickListener(mCallback1);
            this.submitButton.setOnClickListener(mCallback3);
            this.titleText.setOnClickListener(mCallback4);
            this.tipText.setOnClickListener(mCallback5);
            this.errorText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5cL) != 0) {
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        if ((dirtyFlags & 0x56L) != 0) {
            this.errorText.setEnabled(errorTextEnabled);
        }
        // Runs the included toolbar's pending bindings after this layout's own.
        executeBindingsOn(toolbar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClickHandler once into a local and does nothing if no handler is set.
        // The ids map as follows: 1 is logoImage to clearPhone, 2 is errorText to
        // onCountdownClick, 3 is submitButton to onBindPhoneClick, 4 is titleText to
        // onTitleTextClick, and 5 is tipText to toggleAgreement.
        switch(sourceId) {
            case 1: {
                com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.clearPhone();
                }
                break;
            }
            case 2: {
                com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onCountdownClick();
                }
                break;
            }
            case 3: {
                com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onBindPhoneClick();
                }
                break;
            }
            case 4: {
                com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onTitleTextClick();
                }
                break;
            }
            case 5: {
                com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.toggleAgreement();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x40.
     * Bits 7 to 10 are set only on the local copy inside executeBindings and are never stored
     * here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.isBinding
        flag 2 (0x4L): viewModel.isSendingCode
        flag 3 (0x8L): viewModel.isCodeSent
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): clickHandler
        flag 6 (0x40L): full rebind
        flag 7 (0x80L): !safeUnbox(viewModel.isBinding.getValue()) is false
        flag 8 (0x100L): !safeUnbox(viewModel.isBinding.getValue()) is true
        flag 9 (0x200L): safeUnbox(viewModel.isSendingCode.getValue()) is false
        flag 10 (0x400L): safeUnbox(viewModel.isSendingCode.getValue()) is true
    flag mapping end*/
}

/*
 * Concrete binding for the logout-account layout that wires the logout button to the stored click
 * handler and keeps the included toolbar binding in step with this one. Construction maps the
 * layout's views into an array by index (root 0, button 1, toolbar include 2, reminder container
 * 3), creates one click callback and marks everything dirty. Setters and toolbar changes set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, applies the click listener and then rebinds the toolbar. Clicks come back through
 * _internalCallbackOnClick, which calls the handler only when one is set.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.login.R;

public class LogoutAccountFragmentBindingImpl extends LogoutAccountFragmentBinding implements com.pridelor.libbase.login.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four slots match the size of the bindings array. The toolbar include sits under view
        // 0 and fills slot 2, which becomes the typed toolbar binding passed to the parent
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {com.pridelor.libbase.R.layout.include_base_toolbar});
        // The reminder container is found by its id and put in slot 3. No expression reads it, so
        // it is only stored, never tagged or updated.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_remind_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LogoutAccountFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LogoutAccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is just the toolbar, handled as field
        // 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[2]
            );
        // Clearing the button's tag and setting the root tag lets this binding be found again from
        // the root view.
        this.logoutButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so its pending work and lifecycle follow this
        // binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 1);
        // invalidateAll sets bit 0x8, so the first executeBindings attaches mCallback1 to the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x8, the bit
                // executeBindings tests before setting the click listener.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so both bindings rebind in the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit set or if the included toolbar
            // still reports pending bindings.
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
        boolean variableSet = true;
        // Any variable id other than viewModel and handler returns false, telling the caller that
        // this layout does not declare that variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel ViewModel) {
        // Unlike setHandler, this sets no dirty bit and requests no rebind. executeBindings reads
        // nothing from the view model, so the value is only kept for getViewModel.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setHandler(@Nullable com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler Handler) {
        // The click callback reads mHandler when the button is clicked, so a replaced handler is
        // used on the next click. Bit 0x4 and notifyPropertyChanged still record the change and
        // signal observers of the handler property.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on means the included toolbar binding runs under the same lifecycle as
        // this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar. Any other id is not observed here and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) of the toolbar sets bit 0x1 and reports a change.
        // Any other field id returns false.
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
        // Copying and zeroing the flags under the lock means a setter that runs during binding
        // sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x8, set by invalidateAll, attaches the listener. mCallback1 is final, so one
        // attachment per full invalidate is enough.
        if ((dirtyFlags & 0x8L) != 0) {

            this.logoutButton.setOnClickListener(mCallback1);
        }
        // The toolbar's own pending bindings run after this layout's.
        executeBindingsOn(toolbar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // Reading mHandler once into a local means that a setHandler(null) on another thread
        // cannot fall between the null check and the call.
        com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment.LogoutClickHandler handler = mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}

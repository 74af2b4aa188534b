/*
 * Concrete binding for the repeat-bind dialog. The constructor maps three view slots, creates one
 * ClickCallback and marks a full rebind. executeBindings sets that callback on the button in slot
 * 1 only when the full-rebind bit is present, and any click calls dismiss on the current
 * DismissHandler. No LiveData is observed, so the only dirty bits come from invalidateAll and
 * setHandler.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 绑定手机号页面重复弹窗
// 运行时绑定页面与 ViewModel 的实际实现类
public class BindPhoneRepeatBindDialogBindingImpl extends BindPhoneRepeatBindDialogBinding implements com.pridelor.libbase.login.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included; tv_title sits in slot 2, which is the slot passed to the base
        // class as titleView.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.tv_title, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public BindPhoneRepeatBindDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BindPhoneRepeatBindDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Id 1 is never checked on click, since _internalCallbackOnClick handles every source the
        // same way.
        this.mCallback1 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and the only bit executeBindings tests.
                mDirtyFlags = 0x4L;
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
        // The handler is set through the BR.clickHandler id, so callers must use that id; any
        // other id returns false.
        if (com.pridelor.libbase.login.BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel) variable);
        }
        else if (com.pridelor.libbase.login.BR.clickHandler == variableId) {
            setHandler((com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel ViewModel) {
        // Only stores the field: no dirty bit, notification or rebind follows, and nothing in
        // executeBindings reads the view model.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setHandler(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler Handler) {
        // Bit 0x2 triggers a rebind, but executeBindings ignores it because the listener reads
        // mHandler at click time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.pridelor.libbase.login.BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock before they are used.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With no handler set the click does nothing; sourceId and the clicked view are not used.
        com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler handler = mHandler;
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.dismiss();
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): handler
        flag 2 (0x4L): full rebind
    flag mapping end*/
}

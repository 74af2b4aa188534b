/*
 * Concrete binding for the video save dialog layout. It maps the root, ll_ad and tv_ad into three
 * slots and keeps only a dirty bit. With no variables and no observed fields, a rebind pass just
 * clears that bit. hasPendingBindings reports true until the first executeBindings after an
 * invalidateAll.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class AppbaseDialogVideoEditSaveBindingImpl extends AppbaseDialogVideoEditSaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id: ll_ad goes into slot 1 and tv_ad into slot 2. Slot 0 is the root, and
        // the 3 passed to mapBindings covers all three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_ad, 1);
        sViewsWithIds.put(R.id.tv_ad, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public AppbaseDialogVideoEditSaveBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppbaseDialogVideoEditSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no LiveData slots, so onFieldChange is never needed and returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 only marks that a pass is pending, since there is nothing to
            // bind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, and reports true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the pending bit. No view is updated, because the layout declares no bound
        // expressions.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}

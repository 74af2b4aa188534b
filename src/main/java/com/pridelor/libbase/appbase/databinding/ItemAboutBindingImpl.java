/*
 * Builds an item_about binding from an inflated view tree. The public constructor asks
 * ViewDataBinding.mapBindings to collect four views into an array, and the private constructor
 * hands them to the parent's fields by slot. The layout declares no variables or observed fields,
 * so executeBindings only clears the dirty flags. hasPendingBindings reports true from
 * construction until that first pass runs.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class ItemAboutBindingImpl extends ItemAboutBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_right_text, 2);
        sViewsWithIds.put(R.id.ib_right_icon, 3);
    }

    // Pending rebind flags; -1 means everything is dirty
    private long mDirtyFlags = -1L;

    private ItemAboutBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View view,
                                 @NonNull Object[] bindings) {
        // The casts follow that table, so slot 3 becomes rightIcon and slot 1 becomes title;
        // changing an index in the static block without changing it here would cast the wrong
        // view.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0],
                (ImageButton) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Marks the binding dirty and requests a rebind, so a first pass runs even though nothing
        // has been set.
        invalidateAll();
    }

    public ItemAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            ItemAboutBindingImpl.this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing, since this layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            ItemAboutBindingImpl.this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}

/*
 * Builds a layout_home_menu_item binding. The public constructor maps two views with
 * ViewDataBinding.mapBindings: the root at slot 0 and tv_item_name at slot 1. The private
 * constructor passes slot 1 to the parent and keeps slot 0 privately as the RelativeLayout root.
 * With no variables or observed fields, the only state is mDirtyFlags. It is nonzero after
 * construction or invalidateAll and zero after executeBindings, which is what hasPendingBindings
 * reports.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class LayoutHomeMenuItemBindingImpl extends LayoutHomeMenuItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_item_name, 1);
    }

    // Pending rebind flags; -1 means everything is dirty
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    private LayoutHomeMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View view,
                                          @NonNull Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1]);
        LayoutHomeMenuItemBindingImpl.this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    public LayoutHomeMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2,
                sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            LayoutHomeMenuItemBindingImpl.this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing, since the layout declares none.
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
            LayoutHomeMenuItemBindingImpl.this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}

/*
 * Builds the binding for qnet_appbase_activity_main from a single mapped view. mapBindings is
 * called with a count of 1 and no id table, so only the root, a FragmentContainerView, is
 * collected. That root is both the container field and the view whose tag is cleared. There are no
 * variables or observed fields, so executeBindings only resets mDirtyFlags, and hasPendingBindings
 * stays true until that first pass.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class QnetAppbaseActivityMainBindingImpl extends QnetAppbaseActivityMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // Pending rebind flags; -1 means everything is dirty
    private long mDirtyFlags;

    private QnetAppbaseActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View view,
                                               @NonNull Object[] bindings) {
        // Slot 0 is the root, so the cast requires the layout root to be a FragmentContainerView.
        super(bindingComponent, view, 0, ((FragmentContainerView) bindings[0]));
        QnetAppbaseActivityMainBindingImpl.this.mDirtyFlags = -1;
        this.container.setTag(null);
        this.setRootTag(view);
        // Replaces the -1 set just above with 1 and schedules the first binding pass.
        invalidateAll();
    }

    public QnetAppbaseActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1,
                sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            QnetAppbaseActivityMainBindingImpl.this.mDirtyFlags = 0L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            QnetAppbaseActivityMainBindingImpl.this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}

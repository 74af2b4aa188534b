/*
 * Concrete binding for welcome_child_fragment. A static table maps six view ids to slots 1 to 6.
 * The public constructor has mapBindings walk the root and fill a seven-slot array, with slot 0
 * holding the root layout. The private constructor then casts each slot to its field's type. The
 * layout declares no variables, so binding work is limited to the dirty flag. invalidateAll,
 * hasPendingBindings and executeBindings all read or write that flag while synchronized on this.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public class WelcomeChildFragmentBindingImpl extends WelcomeChildFragmentBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indexes cast in the private constructor. Changing
        // only one side would put the wrong view in a field or make a cast fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.aiv_background_icon, 2);
        sViewsWithIds.put(R.id.vv_video, 3);
        sViewsWithIds.put(R.id.aiv_left_top_icon, 4);
        sViewsWithIds.put(R.id.tv_right_top_text, 5);
        sViewsWithIds.put(R.id.tv_bottom_text, 6);
    }

    public WelcomeChildFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WelcomeChildFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched. bindings[0] is the
        // root ConstraintLayout.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (VideoView) bindings[3]
            );
        // Clears the layout's tag from the root view. setRootTag then records this binding on the
        // root, so a later bind() on that view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because one flag stands for everything this layout could
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings resets the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing bindings only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}

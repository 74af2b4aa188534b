/*
 * Keeps the content layout's four paddings in sync with four Float LiveData fields of the bound
 * GridEntryViewModel. Dirty bits in mDirtyFlags record what changed: bits 0x1 to 0x8 come from
 * LiveData callbacks routed through onFieldChange, 0x10 from setViewModel and 0x20 from
 * invalidateAll. Each of these paths requests a rebind. executeBindings later takes and clears the
 * flags under the object lock, re-reads and re-observes only the affected LiveData, and applies
 * the matching padding. The constructor invalidates everything, so the first pass sets all four
 * paddings.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public class BaseItemEntryBindingImpl extends BaseItemEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is left for the tagged root, which
        // becomes contentLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces the value with
     * 0x20.
     */
    private long mDirtyFlags = -1L;

    public BaseItemEntryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a three-element array: the root at 0, the icon at 1 and the title at
        // 2, as given by sViewsWithIds.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private BaseItemEntryBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Four local fields reserve LiveData observation slots 0 to 3, which
        // updateLiveDataRegistration and onFieldChange use.
        super(component, root, 4
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tag that mapBindings used to locate this view.
        this.contentLayout.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the start-padding bit for a change on slot 0. LiveData change callbacks arrive with
     * BindingIds.all; any other id is reported as not handled.
     */
    private boolean onPaddingStartChanged(MutableLiveData<Float> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                // The lock is shared with executeBindings, which reads and clears the flags in one
                // step, so a bit set during a pass is kept for the next one.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as onPaddingStartChanged, for slot 1 and dirty bit 0x2.
     */
    private boolean onPaddingTopChanged(MutableLiveData<Float> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as onPaddingStartChanged, for slot 2 and dirty bit 0x4.
     */
    private boolean onPaddingEndChanged(MutableLiveData<Float> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as onPaddingStartChanged, for slot 3 and dirty bit 0x8.
     */
    private boolean onPaddingBottomChanged(MutableLiveData<Float> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it in one locked step. A change that arrives while the views
        // are being updated sets a fresh bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float paddingStart = 0f;
        float paddingTop = 0f;
        float paddingBottom = 0f;
        float paddingEnd = 0f;
        Float paddingBottomFloat = null;
        // Reads the model once, so every field in this pass comes from the same instance.
        GridEntryViewModel viewModel = mViewModel;
        Float paddingStartFloat = null;
        LiveData<Float> paddingStartLiveData = null;
        Float paddingTopFloat = null;
        LiveData<Float> paddingTopLiveData = null;
        Float paddingEndFloat = null;
        LiveData<Float> paddingEndLiveData = null;
        LiveData<Float> paddingBottomLiveData = null;

        // 0x3f covers every bit; with no flag set, nothing is read or applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the start bit 0x1 plus the view-model bit 0x10 and the refresh bit 0x20, so
            // a new model or a full refresh re-reads this field too. Example: a spacing change
            // alone gives dirtyFlags 0x1. That passes this test but fails 0x32, 0x34 and 0x38, so
            // only the start padding is touched.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.spacingLiveData
                    paddingStartLiveData = viewModel.spacingLiveData;
                }
                // Moves slot 0's observer to the current LiveData, or drops it when the model or
                // field is null, so changes from a replaced model no longer mark this binding
                // dirty.
                updateLiveDataRegistration(0, paddingStartLiveData);
                if (paddingStartLiveData != null) {
                    // read viewModel.spacingLiveData.getValue()
                    paddingStartFloat = paddingStartLiveData.getValue();
                }
                // A null model, LiveData or value unboxes to 0f, so the padding is reset to zero
                // rather than left as it was.
                paddingStart = ViewDataBinding.safeUnbox(paddingStartFloat);
            }
            // 0x32 is the top bit 0x2 plus 0x10 and 0x20; the top padding is fed from
            // gridMarginLiveData.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paddingTopLiveData
                    paddingTopLiveData = viewModel.gridMarginLiveData;
                }
                updateLiveDataRegistration(1, paddingTopLiveData);
                if (paddingTopLiveData != null) {
                    // read paddingTopLiveData.getValue()
                    paddingTopFloat = paddingTopLiveData.getValue();
                }
                paddingTop = ViewDataBinding.safeUnbox(paddingTopFloat);
            }
            // 0x34 adds the end bit 0x4; the end padding is fed from dimensionLiveData.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dimensionLiveData
                    paddingEndLiveData = viewModel.dimensionLiveData;
                }
                updateLiveDataRegistration(2, paddingEndLiveData);
                if (paddingEndLiveData != null) {
                    // read dimensionLiveData.getValue()
                    paddingEndFloat = paddingEndLiveData.getValue();
                }
                paddingEnd = ViewDataBinding.safeUnbox(paddingEndFloat);
            }
            // 0x38 adds the bottom bit 0x8; the bottom padding is fed from gridMarginAltLiveData.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.gridMarginAltLiveData
                    paddingBottomLiveData = viewModel.gridMarginAltLiveData;
                }
                updateLiveDataRegistration(3, paddingBottomLiveData);
                if (paddingBottomLiveData != null) {
                    // read gridMarginAltLiveData.getValue()
                    paddingBottomFloat = paddingBottomLiveData.getValue();
                }
                paddingBottom = ViewDataBinding.safeUnbox(paddingBottomFloat);
            }
        }
        // The view updates use the same masks as the reads above, so each padding is written only
        // when its value was recomputed in this pass.
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.contentLayout, paddingStart);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.contentLayout, paddingTop);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.contentLayout, paddingEnd);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.contentLayout, paddingBottom);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 is in every mask and the earlier bits are not
            // needed to refresh all four paddings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1L, means executeBindings still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so callers can tell it
        // was ignored.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.list.GridEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 makes the next pass re-read all four LiveData fields from the new model and
            // move the observers to them.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding's own viewModel property before scheduling the
        // rebind.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // Slot numbers match the ids passed to updateLiveDataRegistration in executeBindings; an
        // unknown slot is not handled.
        switch (localFieldId) {
            case 0:
                return onPaddingStartChanged((MutableLiveData<Float>) data, fieldId);
            case 1:
                return onPaddingTopChanged((MutableLiveData<Float>) data, fieldId);
            case 2:
                return onPaddingEndChanged((MutableLiveData<Float>) data, fieldId);
            case 3:
                return onPaddingBottomChanged((MutableLiveData<Float>) data, fieldId);
        }
        return false;
    }
}

/*
 * Drives the RecyclerView from a GridEntryViewModel and an adapter. The entry list, span count and
 * ready flag come from three LiveData fields, and each is forwarded to a BindingAdapters call.
 * mDirtyFlags records what changed: 0x1, 0x2 and 0x4 from LiveData callbacks via onFieldChange,
 * 0x8 from setViewModel, 0x10 from setAdapter and 0x20 from invalidateAll. Every writer then
 * requests a rebind. executeBindings takes and clears the flags under the lock, re-reads and
 * re-observes only the affected LiveData, and makes the adapter call before the list, span-count
 * and ready calls.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;
import com.pridelor.libbase.recyclerview.BindingAdapters;

import java.util.List;

public class EntryListFragmentBindingImpl extends EntryListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public EntryListFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two elements: the root at 0 and the RecyclerView at 1. With no id map, both are found
        // through their binding tags.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private EntryListFragmentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Three local fields reserve LiveData slots 0 to 2 for entries, span count and ready.
        super(component, root, 3
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that mapBindings used to find these views.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * LiveData change callbacks arrive with BindingIds.all; bit 0x1 marks the entry list for
     * re-reading. The lock is shared with executeBindings, so a bit set mid-pass survives for the
     * next one.
     */
    private boolean onEntriesChanged(MutableLiveData<List<BaseEntryBean>> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2: the span count, handled like the entry list.
     */
    private boolean onSpanCountChanged(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4: the ready flag, handled like the entry list.
     */
    private boolean onReadyChanged(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step; later changes set new bits and schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataSpanCount = 0;
        boolean dataReady = false;
        List<BaseEntryBean> dataEntries = null;
        GridEntryFragment.BaseEntryAdapter adapter = mAdapter;
        GridEntryViewModel viewModel = mViewModel;
        LiveData<List<BaseEntryBean>> dataEntriesLiveData = null;
        Boolean dataReadyBoxed = null;
        Integer dataSpanCountBoxed = null;
        LiveData<Integer> spanCountLiveData = null;
        LiveData<Boolean> readyLiveData = null;
        boolean viewModelNonNull = viewModel != null;
        // Each mask is its own bit plus 0x8 (new model) and 0x20 (full refresh): 0x2a for span
        // count, 0x2c for ready and 0x29 for entries. Example: after setViewModel alone,
        // dirtyFlags is 0x8. All three values are re-read, but the adapter (mask 0x30) is not
        // re-bound.
        boolean isSpanSetExisted = (dirtyFlags & 0x2aL) != 0;
        boolean isReadyExisted = (dirtyFlags & 0x2cL) != 0;
        boolean isEntriesExisted = (dirtyFlags & 0x29L) != 0;
        // 0x2f is every bit except the adapter's, so an adapter-only change skips all LiveData
        // reads.
        if ((dirtyFlags & 0x2fL) != 0) {
            if (isEntriesExisted) {
                if (viewModelNonNull) {
                    // read viewModel.entriesLiveData
                    dataEntriesLiveData = viewModel.entriesLiveData;
                }
                // Points slot 0's observer at the current model's LiveData, or drops it when
                // either is null, so a replaced model stops triggering rebinds.
                updateLiveDataRegistration(0, dataEntriesLiveData);
                if (dataEntriesLiveData != null) {
                    // read dataEntriesLiveData.getValue()
                    dataEntries = dataEntriesLiveData.getValue();
                }
            }
            if (isSpanSetExisted) {
                if (viewModelNonNull) {
                    // read viewModel.spanCountLiveData
                    spanCountLiveData = viewModel.spanCountLiveData;
                }
                updateLiveDataRegistration(1, spanCountLiveData);
                if (spanCountLiveData != null) {
                    // read spanCountLiveData.getValue()
                    dataSpanCountBoxed = spanCountLiveData.getValue();
                }
                // A null model, LiveData or value gives a span count of 0.
                dataSpanCount = ViewDataBinding.safeUnbox(dataSpanCountBoxed);
            }
            if (isReadyExisted) {
                if (viewModelNonNull) {
                    // read viewModel.readyLiveData
                    readyLiveData = viewModel.readyLiveData;
                }
                updateLiveDataRegistration(2, readyLiveData);
                if (readyLiveData != null) {
                    // read readyLiveData.getValue()
                    dataReadyBoxed = readyLiveData.getValue();
                }
                // A null ready value unboxes to false.
                dataReady = ViewDataBinding.safeUnbox(dataReadyBoxed);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // 0x30 is the adapter bit plus the full-refresh bit; a null adapter is passed through
            // as it is.
            BindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // dataEntries stays null when the model, the LiveData or its value is null, and null
            // is what bindSubmitList then receives.
            BindingAdapters.bindSubmitList(this.recyclerView, dataEntries);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            BindingAdapters.bindSpanCount(this.recyclerView, dataSpanCount);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Runs on a ready change, a new model or a full refresh, with the unboxed flag.
            BindingAdapters.bindNotifyCurrentListChanged(this.recyclerView, dataReady);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, because 0x20 is in every mask and the older bits add nothing.
            mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // Recognises the viewModel and adapter ids; any other id returns false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.list.GridEntryViewModel) variable);
        } else if (BindingIds.adapter == variableId) {
            setAdapter((com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 makes the next pass re-read and re-observe all three LiveData fields from
            // the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // Slot numbers match those given to updateLiveDataRegistration; an unknown slot is not
        // handled.
        switch (localFieldId) {
            case 0:
                return onEntriesChanged((MutableLiveData<List<BaseEntryBean>>) data, fieldId);
            case 1:
                return onSpanCountChanged((MutableLiveData<Integer>) data, fieldId);
            case 2:
                return onReadyChanged((MutableLiveData<Boolean>) data, fieldId);
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable com.pridelor.libbase.appbase.ui.list.GridEntryFragment.BaseEntryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // Bit 0x10 only re-runs bindAdapter; the LiveData slots are left as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

}

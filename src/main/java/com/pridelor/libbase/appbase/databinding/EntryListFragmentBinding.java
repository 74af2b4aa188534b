/*
 * Exposes the RecyclerView of the entry_list_fragment layout together with two binding variables,
 * a GridEntryViewModel and a GridEntryFragment.BaseEntryAdapter. It also offers static ways to
 * inflate or bind the layout. Every static helper ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.entry_list_fragment, and the plain ones pass DataBindingUtil's default component.
 * Subclasses implement the two setters; in this package they store the value and schedule a
 * rebind, while the getters only return the stored fields.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryFragment;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public abstract class EntryListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The implementation's executeBindings reads this for its entries, span count and ready
     * LiveData. Change it through setViewModel so that a rebind is requested.
     */
    @Bindable
    public GridEntryViewModel mViewModel;

    /**
     * The implementation pushes this to the RecyclerView whenever setAdapter marks it dirty.
     */
    @Bindable
    public GridEntryFragment.BaseEntryAdapter mAdapter;

    public EntryListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static EntryListFragmentBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // No parent ViewGroup: the root is neither attached nor given parent layout params.
        return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EntryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static EntryListFragmentBinding bindRoot(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static EntryListFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding built for R.layout.entry_list_fragment being of this
        // type.
        return (EntryListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.entry_list_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static EntryListFragmentBinding inflateNoGroup(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        return (EntryListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.entry_list_fragment, null, false, component);
    }

    @Deprecated
    public static EntryListFragmentBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from entry_list_fragment instead of inflating a new one.
        return (EntryListFragmentBinding) bind(component, view, R.layout.entry_list_fragment);
    }

    public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);

    public abstract void setAdapter(@Nullable GridEntryFragment.BaseEntryAdapter adapter);


    @Nullable
    public GridEntryViewModel getViewModel() {
        return mViewModel;
    }
    @Nullable
    public GridEntryFragment.BaseEntryAdapter getAdapter() {
        return mAdapter;
    }
}

/*
 * Exposes the ad container and ad text views of the dialog_common_save layout and offers static
 * ways to inflate or bind it. The plain helpers pass DataBindingUtil's default component to their
 * deprecated counterparts. Those counterparts call ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_common_save and cast the result to this type. The layout has no binding
 * variables, so the class carries only view references.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class DialogCommonSaveBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final TextView adText;

    /**
     * The local field count is supplied by the implementation, which passes 0 because it observes
     * nothing.
     */
    public DialogCommonSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout adContainer, TextView adText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adText = adText;
    }

    @NonNull
    public static DialogCommonSaveBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Inflates without a parent ViewGroup, so the root is not attached and gets no parent
        // layout params.
        return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCommonSaveBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogCommonSaveBinding bindRoot(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static DialogCommonSaveBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding built for R.layout.dialog_common_save being of this type.
        return (DialogCommonSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_save, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogCommonSaveBinding inflateNoGroup(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        return (DialogCommonSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_save, null, false, component);
    }

    @Deprecated
    public static DialogCommonSaveBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from dialog_common_save instead of inflating a new one.
        return (DialogCommonSaveBinding) bind(component, view, R.layout.dialog_common_save);
    }
}

/*
 * Declares the binding for the repeat-bind dialog layout, exposing titleView and holding a
 * BindPhoneRepeatViewModel and a BindPhoneRepeatDialog.DismissHandler that the concrete
 * implementation fills through the abstract setters. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with the bind_phone_repeat_bind_dialog layout, using
 * the default component when none is given.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

// 绑定手机号页面重复弹窗
public abstract class BindPhoneRepeatBindDialogBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    /**
     * These fields are public so the implementation subclass can assign them; the getters return
     * them as last set, possibly null.
     */
    @Bindable
    public com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel mViewModel;
    @Bindable
    public com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler mHandler;

    /**
     * _localFieldCount is the number of observed fields the implementation tracks; the
     * implementation passes 0.
     */
    public BindPhoneRepeatBindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setViewModel(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel viewModel);
    @Nullable
    public com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setHandler(@Nullable com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler handler);
    @Nullable
    public com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog.DismissHandler getHandler() {
        return mHandler;
    }
    @NonNull
    public static BindPhoneRepeatBindDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Without a parent the inflated root is not attached, the same as the overload called with
        // root null and attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindPhoneRepeatBindDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root is used
        // only as the parent context for inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BindPhoneRepeatBindDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, com.pridelor.libbase.login.R.layout.bind_phone_repeat_bind_dialog, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static BindPhoneRepeatBindDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BindPhoneRepeatBindDialogBinding>inflateInternal(inflater, com.pridelor.libbase.login.R.layout.bind_phone_repeat_bind_dialog, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one, using the
     * default component.
     */
    public static BindPhoneRepeatBindDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BindPhoneRepeatBindDialogBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (BindPhoneRepeatBindDialogBinding)bind(component, view, com.pridelor.libbase.login.R.layout.bind_phone_repeat_bind_dialog);
    }
}

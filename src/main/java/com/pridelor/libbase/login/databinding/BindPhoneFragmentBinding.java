/*
 * Base class for the data binding of the bind_phone_fragment layout. It holds each view of the
 * layout as a final field, plus the bound view model and click handler. Instances come from the
 * static inflate and bindView methods, which all pass the layout id and a binding component to
 * ViewDataBinding. The overloads without a component use DataBindingUtil's default. The setters
 * are abstract and left to a concrete subclass.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

/**
 * A view binding for layout bind_phone_fragment.xml
 */
public abstract class BindPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final EditText codeInput;

  /**
   * The included toolbar layout, exposed as its own binding rather than as a view.
   */
  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Bindable values read by the layout's expressions. They are set through the abstract setters,
   * while the getters just return the current value, which may be null.
   */
  @Bindable
  public BindPhoneViewModel mViewModel;

  @Bindable
  public BindPhoneFragment.ActionHandler mClickHandler;

  public BindPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatEditText phoneInput, EditText codeInput,
      IncludeBaseToolbarBinding toolbar, ImageView logoImage, LinearLayout contentLayout,
      AppCompatButton submitButton, TextView sendCodeText, TextView titleText, TextView tipText,
      TextView agreementText, TextView errorText, TextView countdownText, View topDivider,
      View bottomDivider) {
    // _localFieldCount tells ViewDataBinding how many observable fields the layout tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.toolbar = toolbar;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.sendCodeText = sendCodeText;
    this.titleText = titleText;
    this.tipText = tipText;
    this.agreementText = agreementText;
    this.errorText = errorText;
    this.countdownText = countdownText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(@Nullable BindPhoneFragment.ActionHandler clickHandler);

  @Nullable
  public BindPhoneFragment.ActionHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates with no parent and no attach, using the default binding component.
   */
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the root gets no layout params from a parent.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view. The view must come from bind_phone_fragment, because the
   * result of bind is cast to this type.
   */
  public static BindPhoneFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
    return (BindPhoneFragmentBinding)bind(component, view, R.layout.bind_phone_fragment);
  }

  @Deprecated
  @NonNull
  public static BindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root-taking overloads all end here. When attachToRoot is true, the inflated view is
    // added to root.
    return ViewDataBinding.<BindPhoneFragmentBinding>inflateInternal(inflater, R.layout.bind_phone_fragment, root, attachToRoot, component);
  }
}

/*
 * Declares the data-binding holder for the base_item_set settings row. It has eight view
 * references and a bindable SettingViewModel variable, whose setter is left to a concrete subclass
 * that computes the view updates. Every static factory resolves to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.base_item_set. When no component is passed,
 * DataBindingUtil's default component is used.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final View bottomDivider;

  /**
   * Holds the model last passed to setViewModel. The subclass writes this field and getViewModel
   * only returns it, so it is null until a model is set.
   */
  @Bindable
  public SettingViewModel mViewModel;

  /**
   * The views arrive already resolved by the subclass. _localFieldCount tells the base class how
   * many observable field slots the subclass will register.
   */
  public BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowIcon, AppCompatImageView iconImage, ConstraintLayout itemLayout,
      View topDivider, TextView titleText, TextView tipText, TextView versionText,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.iconImage = iconImage;
    this.itemLayout = itemLayout;
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.tipText = tipText;
    this.versionText = versionText;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads take an explicit component. The non-deprecated ones pass
    // DataBindingUtil.getDefaultComponent() into them.
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, null, false, component);
  }

  public static BaseItemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to create for view. The result is then
    // cast to this base type.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}

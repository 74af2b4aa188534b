/*
 * Holds typed references to the eight views of the base_item_set layout and a bindable
 * SettingViewModel, and leaves the model setter and the apply pass to a subclass. The subclass
 * finds the views and passes them to the constructor. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.base_item_set. The
 * overloads without a component only add DataBindingUtil.getDefaultComponent(). Callers either
 * inflate a new tree together with its binding, or attach a binding to a tree that is already
 * inflated.
 */
package qnet.note.app.databinding;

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

import com.pridelor.libbase.ui.setting.SettingViewModel;

import qnet.note.app.R;

public abstract class BaseItemSetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivLeftIcon;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View bottomDivider;

  /**
   * Current model, read by the subclass on each rebind. Assigning this public field directly marks
   * nothing dirty and schedules no refresh; only setSettingViewModel does that.
   */
  @Bindable
  public SettingViewModel mSettingViewModel;

  public BaseItemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, AppCompatImageView ivLeftIcon, ConstraintLayout layoutContent,
      View topDivider, TextView tvTitle, TextView tvTip, TextView tvVersion,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivLeftIcon = ivLeftIcon;
    this.layoutContent = layoutContent;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.tvVersion = tvVersion;
    this.bottomDivider = bottomDivider;
  }

  /**
   * The shown implementation stores the model, sets its dirty bit, notifies property observers and
   * requests a rebind. Null is accepted.
   */
  public abstract void setSettingViewModel(@Nullable SettingViewModel settingViewModel);

  @Nullable
  public SettingViewModel getSettingViewModel() {
    return mSettingViewModel;
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned unattached and its root layout params are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BaseItemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BaseItemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseItemSetBinding>inflateInternal(inflater, R.layout.base_item_set, null, false, component);
  }

  @Deprecated
  public static BaseItemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind. The view is expected to be the root of an inflated
    // base_item_set tree.
    return (BaseItemSetBinding)bind(component, view, R.layout.base_item_set);
  }
}

/*
 * Binds the appbase_dialog_video_edit_save layout and exposes its two views: the llAd container
 * and the adText label. It declares no bindable variables. The static inflate overloads call
 * inflateInternal with this layout id, and the bind overloads cast the result of binding an
 * existing view. The non-deprecated forms pass the default binding component.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class AppbaseDialogVideoEditSaveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final TextView adText;

  /**
   * _localFieldCount is the number of observable fields tracked; the Impl passes 0, because
   * nothing here is observed.
   */
  public AppbaseDialogVideoEditSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llAd, TextView adText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAd = llAd;
    this.adText = adText;
  }

  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppbaseDialogVideoEditSaveBinding>inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppbaseDialogVideoEditSaveBinding>inflateInternal(inflater, R.layout.appbase_dialog_video_edit_save, root, attachToRoot, component);
  }

  /**
   * The view must be the root of this dialog layout, since the result is cast to this type.
   */
  public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppbaseDialogVideoEditSaveBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppbaseDialogVideoEditSaveBinding)bind(component, view, R.layout.appbase_dialog_video_edit_save);
  }
}

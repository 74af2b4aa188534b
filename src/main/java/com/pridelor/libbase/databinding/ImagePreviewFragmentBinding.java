/*
 * Abstract data-binding class for the image_preview_fragment layout. It exposes seven views plus
 * two bindable variables, a view model and an action listener. Inflating and binding go through
 * ViewDataBinding and DataBindingUtil, which return the concrete binding for this layout. The
 * setters for both variables are abstract, so that concrete type decides how a new value reaches
 * the views, while the getters only read the fields.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.preview.ImagePreviewViewModel;
import com.pridelor.libbase.view.HackyViewPager;

public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final HackyViewPager pager;

  /**
   * Null until a view model is set; getViewModel returns this field as it stands.
   */
  @Bindable
  public ImagePreviewViewModel mViewModel;

  /**
   * Null until setListener is called; getListener reads it directly.
   */
  @Bindable
  public ImagePreviewFragment.PreviewActions mListener;

  public ImagePreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageView imageView, TextView titleText, TextView subtitleText,
      TextView indexText, TextView countText, HackyViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.indexText = indexText;
    this.countText = countText;
    this.pager = pager;
  }

  /**
   * Abstract, so the concrete binding returned by inflate or bind supplies the body.
   */
  public abstract void setViewModel(@Nullable ImagePreviewViewModel viewModel);

  @Nullable
  public ImagePreviewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable ImagePreviewFragment.PreviewActions listener);

  @Nullable
  public ImagePreviewFragment.PreviewActions getListener() {
    return mListener;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default binding component with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag give a root with no container layout params that is attached
    // nowhere.
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is left to the framework's inflateInternal via
    // attachToParent.
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, parent, attachToParent, component);
  }

  public static ImagePreviewFragmentBinding bind(@NonNull View view) {
    // Uses the default component, so views bound this way and views inflated above share it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImagePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to create; the cast throws
    // ClassCastException if the result is of another type.
    return (ImagePreviewFragmentBinding)ViewDataBinding.bind(component, view, R.layout.image_preview_fragment);
  }
}

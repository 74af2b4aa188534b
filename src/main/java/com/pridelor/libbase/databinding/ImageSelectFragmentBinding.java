/*
 * Declares the view fields and variable accessors for the image selector layout, while the bound
 * subclass supplies the setters that mark state dirty and schedule a rebind. The static inflate
 * and bind methods create a binding for layout image_select_fragment, or attach one to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component, and the others hand the given component straight to ViewDataBinding. Callers reach
 * the views through the public final fields and set the model and click handler with setViewModel
 * and setListener.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSelectedListContainer;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final ImageButton ibSelectClose;

  @NonNull
  public final ImageView ivDeleteTag;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View popAnchor;

  @NonNull
  public final RecyclerView rvSelectedList;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSelectedCountText;

  @NonNull
  public final View viewTop;

  /**
   * Written by the subclass setters and returned as is by the getters; assigning the field
   * directly would skip the dirty bit and the rebind.
   */
  @Bindable
  public ImageSelectViewModel mViewModel;

  @Bindable
  public ImageSelectFragment.ClickHandler mListener;

  public ImageSelectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSelectedListContainer, RecyclerView gallery, ImageButton ibSelectClose,
      ImageView ivDeleteTag, ImageView ivEmpty, View popAnchor, RecyclerView rvSelectedList,
      LinearLayout rootLayout, View statusBarView, TextView tvEmpty, TextView tvFolderName,
      TextView tvSave, TextView tvSelectedCountText, View viewTop) {
    // _localFieldCount tells the base class how many observable slots to reserve; the subclass
    // passes one, for the loading LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSelectedListContainer = clSelectedListContainer;
    this.gallery = gallery;
    this.ibSelectClose = ibSelectClose;
    this.ivDeleteTag = ivDeleteTag;
    this.ivEmpty = ivEmpty;
    this.popAnchor = popAnchor;
    this.rvSelectedList = rvSelectedList;
    this.rootLayout = rootLayout;
    this.statusBarView = statusBarView;
    this.tvEmpty = tvEmpty;
    this.tvFolderName = tvFolderName;
    this.tvSave = tvSave;
    this.tvSelectedCountText = tvSelectedCountText;
    this.viewTop = viewTop;
  }

  /**
   * An implementation must store the model, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ImageSelectViewModel viewModel);

  @Nullable
  public ImageSelectViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable ImageSelectFragment.ClickHandler listener);

  @Nullable
  public ImageSelectFragment.ClickHandler getListener() {
    return mListener;
  }

  @NonNull
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates image_select_fragment and returns its binding; with attachToRoot
    // true, the new view is also added to root.
    return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from image_select_fragment instead of inflating a new one.
   */
  public static ImageSelectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageSelectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view really comes from image_select_fragment.
    return (ImageSelectFragmentBinding)bind(component, view, R.layout.image_select_fragment);
  }
}

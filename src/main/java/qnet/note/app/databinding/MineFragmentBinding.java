/*
 * Exposes the two fragment containers of the mine_fragment layout, one for the top and one for the
 * bottom, and the static methods that inflate or bind that layout. The overloads without a
 * component use DataBindingUtil's default component and delegate to versions that pass
 * R.layout.mine_fragment to ViewDataBinding.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import qnet.note.app.R;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView topFragmentContainer;

  @NonNull
  public final FragmentContainerView bottomFragmentContainer;

  /**
   * The two containers are stored as final references; this binding has no bindable variables of
   * its own.
   */
  public MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView topFragmentContainer, FragmentContainerView bottomFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topFragmentContainer = topFragmentContainer;
    this.bottomFragmentContainer = bottomFragmentContainer;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here ties this binding class to a single layout resource.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from mine_fragment and casts the result to this binding
    // type.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}

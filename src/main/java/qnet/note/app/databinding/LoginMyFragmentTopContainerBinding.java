/*
 * Declares the typed view references and the two bindable variables for the
 * login_my_fragment_top_container layout, plus the static entry points that inflate or bind that
 * layout. The overloads without a component fetch DataBindingUtil's default component and delegate
 * to the component-taking versions, which hand R.layout.login_my_fragment_top_container to
 * ViewDataBinding. The view model and click handler live in mViewModel and mHandler; writes go
 * through abstract setters that a subclass implements to schedule a rebind, while the getters only
 * read the fields.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

import qnet.note.app.R;

public abstract class LoginMyFragmentTopContainerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout vipContainer;

  @NonNull
  public final View centerLineView;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView vipCrown;

  @NonNull
  public final ConstraintLayout userContainer;

  @NonNull
  public final LinearLayout capacityContainer;

  @NonNull
  public final LinearLayout noteInfoContainer;

  @NonNull
  public final ProgressBar capacityProgress;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final TextView collectTitle;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView noteCount;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView sloganText;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView wordTitle;

  /**
   * Holds the view model whose LiveData feed the views; null until setViewModel is called, and
   * getViewModel returns whatever was last set.
   */
  @Bindable
  public MyTopContainerViewModel mViewModel;

  /**
   * Receives login and VIP clicks from the views; it may stay null, in which case the subclass
   * ignores clicks.
   */
  @Bindable
  public MyTopContainerFragment.TopClickHandler mHandler;

  /**
   * Each view argument is the view the subclass resolved from the inflated hierarchy, and all are
   * stored in final fields so they cannot be reassigned after construction.
   */
  public LoginMyFragmentTopContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout vipContainer, View centerLineView, ImageView vipBadge,
      ShapeableImageView avatar, ImageView vipIcon, ImageView vipCrown,
      ConstraintLayout userContainer, LinearLayout capacityContainer,
      LinearLayout noteInfoContainer, ProgressBar capacityProgress, TextView capacityText,
      TextView collectTitle, TextView moreText, TextView noteCount, TextView userNameText,
      TextView sloganText, TextView vipTitle, TextView wordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipContainer = vipContainer;
    this.centerLineView = centerLineView;
    this.vipBadge = vipBadge;
    this.avatar = avatar;
    this.vipIcon = vipIcon;
    this.vipCrown = vipCrown;
    this.userContainer = userContainer;
    this.capacityContainer = capacityContainer;
    this.noteInfoContainer = noteInfoContainer;
    this.capacityProgress = capacityProgress;
    this.capacityText = capacityText;
    this.collectTitle = collectTitle;
    this.moreText = moreText;
    this.noteCount = noteCount;
    this.userNameText = userNameText;
    this.sloganText = sloganText;
    this.vipTitle = vipTitle;
    this.wordTitle = wordTitle;
  }

  /**
   * Abstract so the implementation can both store the value and mark the binding dirty; assigning
   * mViewModel directly would skip the rebind.
   */
  public abstract void setViewModel(@Nullable MyTopContainerViewModel viewModel);

  @Nullable
  public MyTopContainerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable MyTopContainerFragment.TopClickHandler handler);

  @Nullable
  public MyTopContainerFragment.TopClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that uses the default binding component and otherwise behaves like the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here ties this binding class to a single layout resource.
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, root, attachToRoot, component);
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view has no parent until
    // the caller adds it.
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, null, false, component);
  }

  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an already inflated view of this layout and casts the result to this binding type.
    return (LoginMyFragmentTopContainerBinding)bind(component, view, R.layout.login_my_fragment_top_container);
  }
}

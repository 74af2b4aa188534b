// Stand-in for an immersive status-bar library (not served under this name): a transparent status bar,
// light or dark icons, and top padding the height of the status bar for the views that sit under it.
package common.ui.statusbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class StatusBarHelper {
  private final Window window;
  private boolean dark;
  private View targetView;
  private boolean hideStatusBar;

  private StatusBarHelper(Window window) {
    this.window = window;
  }

  public static StatusBarHelper with(Activity activity) {
    return new StatusBarHelper(activity.getWindow());
  }

  public static StatusBarHelper with(Fragment fragment) {
    if (fragment instanceof DialogFragment) {
      Dialog d = ((DialogFragment) fragment).getDialog();
      if (d != null && d.getWindow() != null) return new StatusBarHelper(d.getWindow());
    }
    return new StatusBarHelper(fragment.requireActivity().getWindow());
  }

  public static StatusBarHelper getInstance(Activity activity) {
    return with(activity);
  }

  public StatusBarHelper setDarkMode(boolean dark) {
    this.dark = dark;
    return this;
  }

  public StatusBarHelper setDark(boolean dark) {
    return setDarkMode(dark);
  }

  public StatusBarHelper setLoading(boolean dark) {
    return setDarkMode(dark);
  }

  public StatusBarHelper show() {
    return apply();
  }

  public StatusBarHelper applyLightFlags() {
    return setDarkMode(true).apply();
  }

  public StatusBarHelper init() {
    return apply();
  }

  /** The view that stands in for the status bar: apply() gives it the status bar's height. */
  public StatusBarHelper setTargetView(View view) {
    targetView = view;
    return this;
  }

  public StatusBarHelper hideStatusBar() {
    hideStatusBar = true;
    return this;
  }

  public StatusBarHelper apply() {
    if (targetView != null) setStatusBarView(null, targetView);
    if (window == null) return this;
    if (hideStatusBar) window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    window.setStatusBarColor(Color.TRANSPARENT);
    View decor = window.getDecorView();
    int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    decor.setSystemUiVisibility(flags);
    return this;
  }

  public static int getStatusBarHeight(android.content.Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  /** Gives view the status bar's height. */
  public static void setStatusBarView(Object owner, View view) {
    if (view == null) return;
    android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp != null) {
      lp.height = getStatusBarHeight(view.getContext());
      view.setLayoutParams(lp);
    }
  }

  private static final java.util.Set<View> PADDED =
      java.util.Collections.newSetFromMap(new java.util.WeakHashMap<View, Boolean>());

  /** Moves view down by the status bar's height. */
  public static void setToolbarPadding(Object owner, View view) {
    // Each view is padded once (a framework id cannot key a view tag).
    if (view == null || !PADDED.add(view)) return;
    int h = getStatusBarHeight(view.getContext());
    android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp != null && lp.height > 0) {
      lp.height += h;
      view.setLayoutParams(lp);
    }
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
  }

  public static void setStatusBarPadding(Object owner, View view) { setStatusBarView(owner, view); }
  public static void setupWithView(Object owner, View view) { setStatusBarView(owner, view); }
  public static void applyToView(Object owner, View view) { setStatusBarView(owner, view); }
  public static void setupWithToolbar(Object owner, View toolbar) { setToolbarPadding(owner, toolbar); }
  public static void applyToToolbar(Object owner, View toolbar) { setToolbarPadding(owner, toolbar); }
}

// Stand-in for androidx.databinding.adapters (not served): the padding adapters the bindings call.
package androidx.databinding.adapters;

import android.view.View;

/**
 * Padding under half a pixel rounds to 0 here; the library gives one pixel.
 */
public class ViewBindingAdapter {
  public static void setPaddingTop(View view, float padding) {
    view.setPadding(view.getPaddingLeft(), Math.round(padding), view.getPaddingRight(), view.getPaddingBottom());
  }

  public static void setPaddingBottom(View view, float padding) {
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.round(padding));
  }

  public static void setPaddingStart(View view, float padding) {
    view.setPaddingRelative(Math.round(padding), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
  }

  public static void setPaddingEnd(View view, float padding) {
    view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), Math.round(padding), view.getPaddingBottom());
  }
}

/*
 * Provides a non-clickable layout holding one centered indeterminate spinner whose visibility show
 * and hide toggle. The constructor sizes the spinner either with a layout constant passed straight
 * through or with a value converted by DelayedExecutor.dpToPx, and setColor tints its drawable
 * afterwards.
 */
package adsdk.internal.impl.ads;

import adsdk.internal.api.DelayedExecutor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay extends RelativeLayout {
  private final ProgressBar progressBar;

  public LoadingOverlay(final Context context, final int sizePx, final int thematicStyle) {
    super(context);
    setClickable(false);

    // Create progress bar and apply theme
    progressBar = new ProgressBar(context, null, thematicStyle);
    progressBar.setIndeterminate(true);
    progressBar.setClickable(false);

    final LayoutParams paramsLocal;
    // WRAP_CONTENT and MATCH_PARENT are negative sentinel constants that must reach LayoutParams
    // unchanged; any other sizePx is converted first.
    if (sizePx == ViewGroup.LayoutParams.WRAP_CONTENT || sizePx == ViewGroup.LayoutParams.MATCH_PARENT) {
      paramsLocal = new LayoutParams(sizePx, sizePx);
    } else {
      final int dp = DelayedExecutor.dpToPx(context, sizePx);
      paramsLocal = new LayoutParams(dp, dp);
    }
    // Centering keeps the spinner in the middle whatever size the overlay gets.
    paramsLocal.addRule(RelativeLayout.CENTER_IN_PARENT);
    progressBar.setLayoutParams(paramsLocal);

    addView(progressBar);
  }

  public void show() {
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
    setVisibility(View.GONE);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setColor(int color) {
    // SRC_IN recolors the spinner's opaque pixels with color while keeping its shape.
    progressBar.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
  }
}

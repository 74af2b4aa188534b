/*
 * Extends VideoView so callers can fix the video surface's pixel size; setSurfaceSize then
 * requests a new layout and a redraw so the new size takes effect.
 */
package adsdk.internal.impl.ads;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;

import android.content.Context;
import android.widget.VideoView;

public class VideoAdView extends VideoView {
  public VideoAdView(Context context, SdkContext sdkContext) {
    super(context, null, 0);
  }

  public void setSurfaceSize(int width, int height) {
    getHolder().setFixedSize(width, height);
    requestLayout();
    invalidate();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

// Stand-in for the PhotoView library's zoomable ImageView (not served on Maven Central): the image
// fits the view and a pinch scales it between 1x and 3x.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
  private float scale = 1f;
  private final ScaleGestureDetector detector;

  public PhotoView(Context context) {
    super(context);
    setScaleType(ScaleType.FIT_CENTER);
    detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
        setScaleX(scale);
        setScaleY(scale);
        return true;
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    detector.onTouchEvent(event);
    return detector.isInProgress() || super.onTouchEvent(event);
  }
}

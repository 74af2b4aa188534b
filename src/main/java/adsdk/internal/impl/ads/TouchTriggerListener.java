/*
 * Decides when a touch on a view counts as a trigger and reports it through TouchCallback with the
 * raw screen point. A setting whose integer indexes TouchMode picks the rule: ACTION_DOWN fires on
 * a press outside the edge margin, ACTION_POINTER_UP and ACTION_UP fire on those releases, and
 * DISABLED fires on ACTION_UP only for a short, nearly still tap. The DOWN handler records the
 * time and position that the tap check needs and clears gestureConsumed, which notifyTouch sets so
 * later releases in the same gesture are ignored.
 */
package adsdk.internal.impl.ads;

import adsdk.internal.impl.sdk.settings.ConfigKey;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.DeviceUtils;
import adsdk.internal.api.DelayedExecutor;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class TouchTriggerListener implements View.OnTouchListener {
  public enum TouchMode {
    DISABLED,
    ACTION_DOWN,
    ACTION_POINTER_UP,
    ACTION_UP;
  }

  private final long maxHoldMs;
  private final int maxDistance;
  private final int edgeMarginPx;
  private final TouchMode mode;
  private final Context context;
  private final TouchCallback callback;

  private long downTime;
  private PointF downPoint;
  private boolean gestureConsumed;

  public TouchTriggerListener(
      final SdkContext sdkContext,
      final ConfigKey<Integer> modeKey,
      final Context context,
      final TouchCallback callback
  ) {
    maxHoldMs = sdkContext.getSetting(ConfigKey.MAX_HOLD_MS);
    maxDistance = sdkContext.getSetting(ConfigKey.MAX_DISTANCE);
    edgeMarginPx = DelayedExecutor.dpToPx(context, sdkContext.getSetting(ConfigKey.EDGE_MARGIN_DP));

    final int modeValue = sdkContext.getSetting(modeKey);
    // The setting is an ordinal: 0 DISABLED, 1 ACTION_DOWN, 2 ACTION_POINTER_UP, 3 ACTION_UP; any
    // other value throws ArrayIndexOutOfBoundsException here.
    mode = TouchMode.values()[modeValue];
    this.context = context;
    this.callback = callback;
  }

  private void notifyTouch(final View view, final MotionEvent motionEvent) {
    // Raw coordinates are screen-based, unlike the view-relative getX and getY used for the tap
    // check.
    final PointF point = new PointF(motionEvent.getRawX(), motionEvent.getRawY());
    callback.onGestureTriggered(view, point);
    // Stops a following POINTER_UP or UP from firing again until the next DOWN resets the flag.
    gestureConsumed = true;
  }

  /**
   * Divides by display density, so 30px at density 2.0 gives 15dp.
   */
  private float pxToDp(final float px) {
    float dp = px / context.getResources().getDisplayMetrics().density;
    return dp;
  }

  private float distanceDp(final PointF a, final PointF b) {
    final float ax = a.x;
    final float ay = a.y;
    final float bx = b.x;
    final float by = b.y;
    final float dx = ax - bx;
    final float dy = ay - by;

    // The Euclidean distance is converted to dp so it compares with maxDistance in dp; a 3px by
    // 4px move is 5px, or 2.5dp at density 2.
    final double dist = Math.sqrt(dx * dx + dy * dy);
    final float distDp = pxToDp((float) dist);

    return distDp;
  }

  private boolean isWithinSafeArea(MotionEvent motionEvent) {
    // A zero or negative margin turns the edge check off.
    if (edgeMarginPx <= 0) return true;
    final Point screenSize = DeviceUtils.getScreenSize(context);

    final float x = motionEvent.getRawX();
    final float y = motionEvent.getRawY();

    // Rejects touches within edgeMarginPx of any screen edge; on a 1080px-wide screen with a 48px
    // margin, x must lie from 48 to 1032 inclusive.
    if (x < edgeMarginPx) return false;
    if (y < edgeMarginPx) return false;
    if (x > screenSize.x - edgeMarginPx) return false;
    if (y > screenSize.y - edgeMarginPx) return false;

    return true;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    int actionCode = motionEvent.getActionMasked();
    boolean shouldNotify = false;
    switch (actionCode) {
      case MotionEvent.ACTION_DOWN: {
        if (mode == TouchMode.ACTION_DOWN) {
          // just notify on DOWN, nothing else matters.
          if (!isWithinSafeArea(motionEvent)) return true;
          shouldNotify = true;
          break;
        }

        // reset tracking state for the new gesture
        downTime = SystemClock.elapsedRealtime();
        // Stored in view-relative coordinates to match the UP event's getX and getY.
        downPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        gestureConsumed = false;

        // next steps depend on the UP action, so simply return here
        return true;
      }

      case MotionEvent.ACTION_POINTER_UP: {
        if (gestureConsumed) break;
        if (mode == TouchMode.ACTION_POINTER_UP) {
          shouldNotify = true;
        }
        break;
      }
      case MotionEvent.ACTION_UP: {
        if (gestureConsumed) break;
        if (mode == TouchMode.ACTION_UP) {
          shouldNotify = true;
          break;
        }
        if (mode != TouchMode.DISABLED) break;

        // DISABLED: only a short tap that barely moved counts as the trigger
        long deltaTimeMs = SystemClock.elapsedRealtime() - downTime;
        PointF currentPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        final float distanceBetweenPoints = distanceDp(downPoint, currentPoint);
        if (gestureConsumed) break;
        // A negative limit switches that check off; with maxHoldMs 300, a hold of exactly 300ms
        // already fails, and the move must be strictly under maxDistance dp.
        if (maxHoldMs >= 0 && deltaTimeMs >= maxHoldMs) break;
        if (maxDistance >= 0 && !(distanceBetweenPoints < maxDistance)) break;
        shouldNotify = true;
      }
    }
    if (shouldNotify) {
      notifyTouch(view, motionEvent);
    }
    // Every event is reported as handled, so the view's own onTouchEvent is never reached.
    return true;
  }

  /**
   * Receives the view and the raw screen point of the triggering event.
   */
  public interface TouchCallback {
    void onGestureTriggered(View view, PointF point);
  }
}

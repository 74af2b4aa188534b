/*
 * Shows a permission explanation banner as an application window over an activity, sliding it down
 * from above the screen and sliding it back up before removing it. Each show*Tip call runs
 * addFloatingView, which drops any previous banner, inflates a new hidden one, adds it to the
 * window manager and starts the slide-in, and then fills in the title and description. The
 * floatingView and windowManager fields are shared by every step. The hide callbacks check that
 * the banner is still the one they started with, so an old animator never moves or removes a newer
 * banner.
 */
package com.pridelor.libbase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.utils.DensityUtils;

/**
 * 权限提示框
 */
public class PermissionTopTip {

    /**
     * The single banner currently managed; null before the first show and after removal.
     */
    private View floatingView;

    private WindowManager windowManager;

    /**
     * Slides the banner from y = -100 px to 30 dp below the top in 200 ms; at density 3 it ends at
     * y = 90. The view becomes visible only when the animation starts, and a banner that is
     * already visible is skipped.
     */
    private void showWithAnimation(final Activity activity) {
        if (floatingView == null || floatingView.getVisibility() == View.VISIBLE) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatingView.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(-100, DensityUtils.dpToPx(activity, 30));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> updateTopOffset(activity, layoutParams, animation));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (floatingView == null || activity.isFinishing()) {
                    return;
                }
                floatingView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Each frame writes the animated value into the shared layout params and pushes them to the
     * window manager; it stops once the banner is cleared or the activity is finishing, so frames
     * after removal do not touch the window.
     */
    private void updateTopOffset(Activity activity, WindowManager.LayoutParams layoutParams, ValueAnimator animation) {
        if(floatingView == null || activity.isFinishing()){
            return;
        }
        layoutParams.y = (int) animation.getAnimatedValue();
        windowManager.updateViewLayout(floatingView, layoutParams);
    }

    /**
     * Order matters: addFloatingView must run first because setTitle and setDescription look up
     * views inside floatingView.
     */
    public void showCameraPermissionTip(Activity activity) {
        addFloatingView(activity);
        setTitle(activity.getString(R.string.text_permission_camera));
        setDescription(activity.getString(R.string.text_permission_camera_desc));
    }

    /**
     * Requires a banner created by addFloatingView; with none, floatingView is null and the lookup
     * throws.
     */
    public void setDescription(String desc){
        TextView descTv = floatingView.findViewById(R.id.tv_top_desc);
        descTv.setText(desc);
    }


    public void showPhoneStatePermissionTip(Activity activity) {
        addFloatingView(activity);
        setTitle(activity.getString(R.string.text_permission_phone_state));
        setDescription(activity.getString(R.string.text_permission_phone_state_desc));
    }

    public void addFloatingView(Activity activity) {
        // Drops any earlier banner, so only one is attached at a time.
        removeViewFromWindow(activity);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // The 10 dp margin is both the left offset and each side gap: at density 3 on a 1080 px
        // wide screen it gives x = 30 and width 1080 - 60 = 1020.
        int topOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());

        layoutParams.width = DensityUtils.getScreenWidth(activity) - 2 * topOffset;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = topOffset;
        // The window starts at y = -100, the first animated value, and is added GONE so nothing
        // shows before the slide-in.
        layoutParams.y = -100;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // 设置WindowManager.LayoutParams的标志位：不获取焦点、在整个屏幕内布局、允许超出屏幕、全屏
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        layoutParams.format = PixelFormat.TRANSPARENT;

        LayoutInflater inflater = LayoutInflater.from(activity);
        floatingView = inflater.inflate(R.layout.layout_top_floating, null);
        floatingView.setVisibility(View.GONE);
        windowManager.addView(floatingView, layoutParams);

        showWithAnimation(activity);
    }

    /**
     * Removes the banner immediately if it is attached. When the activity is finishing the window
     * call is skipped, but the reference is cleared in both cases.
     */
    private void removeViewFromWindow(Activity activity) {
        if (floatingView != null) {
            if (!activity.isFinishing()) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                if (floatingView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(floatingView);
                }
            }
            floatingView = null;
        }
    }

    /**
     * Slides the banner up by 150 dp from its current y in 200 ms, then hides and removes it; at
     * density 3, from y = 90 it moves to 90 - 450 = -360. hidingView pins the banner being hidden,
     * so a banner added meanwhile is neither moved nor removed by this animator.
     */
    public void hideWithAnimation(final Activity activity) {
        if (floatingView == null || floatingView.getVisibility() != View.VISIBLE) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatingView.getLayoutParams();

        int oldOffset = layoutParams.y;
        final View hidingView = floatingView;

        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dpToPx(activity, 150));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            if (floatingView == hidingView) {
                updateTopOffsetRelative(activity, layoutParams, oldOffset, animation);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (floatingView == null || floatingView != hidingView || activity.isFinishing()) {
                    return;
                }
                floatingView.setVisibility(View.GONE);
                removeViewFromWindow(activity);
            }
        });
        animator.start();
    }

    /**
     * Same precondition as setDescription: a banner must exist.
     */
    public void setTitle(String text) {
        TextView title = floatingView.findViewById(R.id.tv_top_title);
        title.setText(text);
    }

    public void showStoragePermissionTip(Activity activity) {
        addFloatingView(activity);
        setTitle(activity.getString(R.string.text_permission_storage_use));
        setDescription(activity.getString(R.string.text_permission_storage_desc));
    }

    /**
     * Computes y as oldOffset minus the animated distance, so the slide-out starts from wherever
     * the banner was when hiding began.
     */
    private void updateTopOffsetRelative(Activity activity, WindowManager.LayoutParams layoutParams, int oldOffset,
                                         ValueAnimator animation) {
        if(floatingView == null || activity.isFinishing()){
            return;
        }

        int subOffset = (int) animation.getAnimatedValue();
        layoutParams.y = oldOffset - subOffset;
        windowManager.updateViewLayout(floatingView, layoutParams);
    }

    public void showRecordAudioPermissionTip(Activity activity) {
        addFloatingView(activity);
        setTitle(activity.getString(R.string.text_permission_record_audio));
        setDescription(activity.getString(R.string.text_permission_record_audio_desc));
    }
}

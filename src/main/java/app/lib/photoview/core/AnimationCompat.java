/*
 * Runs a Runnable on a View at its next frame. API 16 and later use postOnAnimation, while older
 * versions approximate one frame with a 16 ms postDelayed.
 */
package app.lib.photoview.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 在View的下一帧执行动画任务的兼容工具类
 */

public class AnimationCompat {
    // 下一帧的间隔时间（毫秒）
    private static final int FRAME_DELAY_MS = 16;

    public static void postOnNextFrame(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimationApi16(view, runnable);
        } else {
            view.postDelayed(runnable, FRAME_DELAY_MS);
        }
    }

    /**
     * Kept apart behind the version check, so postOnAnimation is called only on API 16 and later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void postOnAnimationApi16(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}

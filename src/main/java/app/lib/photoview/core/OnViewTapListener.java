/*
 * Callback given the tapped View and the tap's x and y.
 */
package app.lib.photoview.core;

import android.view.View;

/**
 * View点击监听器
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}

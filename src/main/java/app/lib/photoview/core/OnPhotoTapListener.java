/*
 * Callback given the ImageView and the x, y of a tap.
 */
package app.lib.photoview.core;

import android.widget.ImageView;

/**
 * 图片点击监听器
 */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

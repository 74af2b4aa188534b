/*
 * Callback given the ImageView when a tap is reported outside it.
 */
package app.lib.photoview.core;

import android.widget.ImageView;

/**
 * 图片在外部的点击监听器
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}

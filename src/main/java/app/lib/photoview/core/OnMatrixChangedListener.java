package app.lib.photoview.core;

import android.graphics.RectF;

/*
 *图片发生变化的时候的回调
 */
public interface OnMatrixChangedListener {

    /**
     * 图片的变换发生变化的时候调用
     * @param rect 变化后的区域
     */
    void onMatrixChanged(RectF rect);
}

/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur: the pixels are copied into
 * an allocation, blurred into a second allocation of the same type and copied back. The returned
 * bitmap is therefore the same object that was passed in.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    /**
     * 高斯模糊Bitmap
     *
     * @param bm Bitmap
     * @param radius 模糊程度
     *
     * @return 高斯模糊之后的Bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap bm, int radius) {

        RenderScript rs = RenderScript.create(context);
        try {

            Allocation overlayAlloc = Allocation.createFromBitmap(rs, bm);

            Allocation outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(
                    rs, Element.U8_4(rs));

            // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values throw.
            blur.setRadius(radius);

            blur.setInput(overlayAlloc);

            blur.forEach(outAlloc);

            outAlloc.copyTo(bm);

            blur.destroy();
            outAlloc.destroy();
            overlayAlloc.destroy();
        } finally {
            rs.destroy();
        }

        return bm;

    }
}

/*
 * Crops bitmaps to an oval. createCircleMask paints a filled oval into a transparent ARGB bitmap.
 * toCircle draws that mask and then draws the original over it with SRC_IN, so only pixels under
 * the oval keep the image.
 */
package dalvitra.cache.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapMasker {
    public static Paint paint;

    public static Bitmap toCircle(Bitmap original) {
        // Null or recycled input returns null rather than throwing.
        if (original == null || original.isRecycled()) {
            return null;
        }
        Bitmap circle = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap mask = createCircleMask(original.getWidth(), original.getHeight());
        Canvas canvas = new Canvas(circle);
        Paint maskPaint = new Paint(1);
        maskPaint.setFilterBitmap(false);
        // The mask is offset by one pixel and its oval ends two pixels short, so the shape sits
        // one pixel inside each edge.
        canvas.drawBitmap(mask, 1.0f, 1.0f, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0.0f, 0.0f, maskPaint);
        maskPaint.setXfermode(null);
        // The mask is needed only for the draws and is recycled here; the caller still owns
        // original.
        mask.recycle();
        return circle;
    }

    public static Bitmap createCircleMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint circlePaint = new Paint(1);
        circlePaint.setColor(-13244);
        // Only the oval's alpha counts for SRC_IN; outside it the mask stays transparent.
        canvas.drawOval(new RectF(0.0f, 0.0f, width - 2, height - 2), circlePaint);
        return mask;
    }

    static {
        (paint = new Paint()).setFilterBitmap(false);
    }
}

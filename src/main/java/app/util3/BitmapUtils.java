/*
 * Static helpers that decode, resize, rotate, tint and tile bitmaps, and that paint backgrounds
 * onto a Canvas the caller supplies. Resources load through loadScreenSizedBitmap, then
 * loadBitmapResourceSafe, then decodeSampledResource. That last step reads the bounds first and
 * then decodes with a power-of-two sample size, and the caller retries with smaller limits on
 * OutOfMemoryError. The draw* methods load or take a drawable, build a larger bitmap with the
 * stack* helpers or resize it with scaleBitmap, and draw the result into a destination Rect. No
 * state is kept between calls; App.instance2 and App.getAppContext2() supply a context or
 * resources where none is passed.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;

public class BitmapUtils {

    /**
     * Maps the EXIF orientation tag to clockwise degrees of 0, 90, 180 or 270. Every other tag
     * value, including the mirrored orientations, gives 0, and so does a file whose EXIF data
     * cannot be read.
     */
    public static int getExifRotation(String imgPath) {
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Returns the longer side of the display in pixels, so a 1080x2340 screen gives 2340. A null
     * context is replaced by App.instance2.
     */
    public static int getScreenMaxSize(Context context) {
        if (context == null) {
            context = App.instance2;
        }

        return Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, fills only outWidth and
     * outHeight. The second pass decodes pixels with the computed inSampleSize. Returns null when
     * res is null or the bounds are not positive, and decodes at full size when safeSize is 0 or
     * less.
     */
    private static Bitmap decodeSampledResource(Resources res, int resid, int safeSize) {
        if (res != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resid, options);


            int dstWidth = options.outWidth;
            int dstHeight = options.outHeight;

            if (dstWidth > 0 && dstHeight > 0) {
                // The loop tests half of the current size, so a decoded side can stay up to twice
                // safeSize. For 4000x3000 with safeSize 1000, 2000 > 1000 halves it once to
                // 2000x1500. Then 1000 and 750 are not above 1000, so inSampleSize ends at 2.
                if (safeSize > 0) {
                    // Halve the size until both sides fit within safeSize
                    while ((dstWidth / 2) > safeSize || (dstHeight / 2) > safeSize) {
                        dstWidth /= 2;
                        dstHeight /= 2;
                        inSampleSize *= 2;
                    }
                }

                // inJustDecodeBounds has to be cleared here, or the second decode would again
                // return only bounds and no bitmap.
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                return BitmapFactory.decodeResource(res, resid, options);
            }
        }
        return null;
    }

    /**
     * Rotates about the bitmap's centre with filtering. createBitmap sizes the output to the
     * rotated bounds, so 90 degrees turns 300x200 into 200x300. Returns null instead of throwing
     * when memory runs out.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, float degrees) {
        Bitmap rotateBitmap = null;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, (float) srcBitmap.getWidth() / 2, (float) srcBitmap.getHeight() / 2);
        try {
            rotateBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {

        }
        return rotateBitmap;
    }

    /**
     * Draws the named asset into a rectangle inset 10 dp from the left and right, 50 dp from the
     * top and 90 dp from the bottom. The asset is first rasterized at the full width x height, so
     * it is scaled down into that inset area. Nothing is drawn when the asset fails to load.
     */
    public static void drawNamedImage(Canvas mCanvas, int height, int width, String name, Context appContext) {

        Drawable mDefaultAssetBackground = DrawableLoader.loadAssetDrawable(appContext, name);
        if (mDefaultAssetBackground != null) {
            Bitmap mDefaultBackground = BitmapUtils.drawableToBitmap(mDefaultAssetBackground, width, height);
            mCanvas.drawBitmap(mDefaultBackground,
                    new Rect(0, 0, mDefaultBackground.getWidth(), mDefaultBackground.getHeight()),
                    new Rect((int) BannerUtils.dp2px(10.0F), (int) BannerUtils.dp2px(50.0F),
                            width - (int) BannerUtils.dp2px(10.0F), height - (int) BannerUtils.dp2px(90.0F)), null);
            // Saves the canvas state after drawing; no matching restore happens in this method.
            mCanvas.save();
        }
    }

    /**
     * Scales by separate X and Y factors through a filtered matrix. A source with a zero side
     * returns null instead of reaching createBitmap. Every call writes the source size to the
     * error log.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleW, float scaleH) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        Bitmap resizeBitmap = null;
        Log.e("55ty", "bitmapBIG: " + bitmap.getWidth() + "  " + bitmap.getHeight());
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return resizeBitmap;
    }

    /**
     * Here width and height are tile counts, not pixels. One row of width copies is built by
     * stackHorizontallyEqual, then height copies of that row are stacked. A 50x40 bitmap with
     * counts 3 and 2 gives 150x80, and a count of 0 returns null.
     */
    public static Bitmap tileBitmapGrid(Bitmap bitmap, int width, int height) {
        Bitmap big = null;
        if (width != 0 && height != 0) {
            ArrayList<Bitmap> stack = new ArrayList<Bitmap>();

            for (int index = 0; index < width; index++) {
                stack.add(bitmap);
            }

            Bitmap widthStack = stackHorizontallyEqual(stack);
            // The same list is reused for the rows, so the single tiles are removed first.
            stack.clear();

            for (int index = 0; index < height; index++) {
                stack.add(widthStack);
            }

            big = stackVerticallyEqual(stack);
        }

        return big;
    }

    /**
     * Decodes a resource using the longer screen side as the sampling limit, so the result covers
     * roughly one screen.
     */
    public static Bitmap loadScreenSizedBitmap(Context appContext, int resId) {
        int maxSize = BitmapUtils.getScreenMaxSize(appContext);
        return loadBitmapResourceSafe(appContext, resId, maxSize);
    }

    /**
     * Tries the decode at safeSize, then at half of it and then at a quarter, each step after an
     * OutOfMemoryError. An error in the second or third attempt is not caught here and reaches the
     * caller. Any other exception in the first attempt, a null context or null Resources returns
     * null.
     */
    public static Bitmap loadBitmapResourceSafe(Context appContext, int resId, int safeSize) {
        if (appContext != null && appContext.getResources() != null) {
            Resources res = appContext.getResources();
            try {
                return BitmapUtils.decodeSampledResource(res, resId, safeSize);
            } catch (OutOfMemoryError e) {
                try {
                    return BitmapUtils.decodeSampledResource(res, resId, safeSize / 2);

                } catch (OutOfMemoryError e2) {
                    return BitmapUtils.decodeSampledResource(res, resId, safeSize / 4);

                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Clears the canvas to transparent, then fills the background's bounds with a top-to-bottom
     * gradient between the first two colors that EditBgUtil returns for mPaletteKey. That list
     * must hold at least two entries. The paint keeps the new shader after the call.
     */
    public static void drawPaletteGradient(Canvas mCanvas, Bitmap mDefaultBackground, Paint paint, String mPaletteKey) {
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        EditBgUtil.Companion companion = EditBgUtil.Companion;
        List<Integer> colors = companion.getGradientColors(companion.getMatchingItem(mPaletteKey, 1));
        paint.setShader(new LinearGradient(0, 0, 0, mDefaultBackground.getHeight(),
                colors.get(0), colors.get(1), Shader.TileMode.CLAMP));
        mCanvas.drawRect(new RectF(0, 0, mDefaultBackground.getWidth(), mDefaultBackground.getHeight()), paint);
    }

    /**
     * Scales both axes by the same ratio through preScaleBitmap, without filtering. A null input
     * gives null.
     */
    public static Bitmap scaleBitmapUniform(Bitmap mLoadedBackground, float scaleRatio) {
        Bitmap mScaledBackground;
        mScaledBackground = BitmapUtils.preScaleBitmap(mLoadedBackground, scaleRatio, scaleRatio);
        return mScaledBackground;
    }

    /**
     * Rotates by angle degrees about the origin with filtering. createBitmap moves the result into
     * its new bounds, so no centring translation is needed.
     */
    public static Bitmap rotateBitmapByAngle(int angle, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(angle);
        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return bmp2;
    }

    /**
     * The output is as wide as the widest bitmap and as tall as the sum of all heights, in
     * ARGB_8888. Narrower bitmaps are left-aligned over transparent pixels. The list must not be
     * empty, because the first entry is read before any size check.
     */
    public static Bitmap stackVertically(ArrayList<Bitmap> stackMe) {
        int width = stackMe.get(0).getWidth();
        int height = stackMe.get(0).getHeight();

        for (int index = 1; index < stackMe.size(); index++) {
            if (width < stackMe.get(index).getWidth()) {
                width = stackMe.get(index).getWidth();
            }

            height += stackMe.get(index).getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setDither(true);

        canvas.drawBitmap(stackMe.get(0), 0, 0, paint);
        int count = 0;

        // Each offset adds the current bitmap's height before drawing it. With equal heights, such
        // as three 100 px bitmaps, the tops fall at 0, 100 and 200.
        for (int index = 1; index < stackMe.size(); index++) {
            count += stackMe.get(index).getHeight();
            canvas.drawBitmap(stackMe.get(index), 0, count, paint);
        }

        return (bitmap);
    }

    /**
     * Sizes the output from the first bitmap only: its width, by its height times the count. The
     * output uses RGB_565, so it has no alpha channel. Each entry is stretched into a band as wide
     * as the first bitmap. An empty list returns null.
     */
    public static Bitmap stackVerticallyEqual(ArrayList<Bitmap> stackMe) {
        if (stackMe.size() == 0) {
            return (null);
        }

        int width = stackMe.get(0).getWidth();


        Bitmap bitmap = Bitmap.createBitmap(width, stackMe.get(0).getHeight()
                        * stackMe.size(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        for (int index = 0; index < stackMe.size(); index++) {
            int newHeight = stackMe.get(index).getHeight();
            Bitmap currentBitmap = stackMe.get(index);

            if (index == 0) {
                canvas.drawBitmap(currentBitmap, null, new RectF(0, 0, width,
                        newHeight), null);
            } else {
                // The band's top edge is the current bitmap's height times its index, so index 2
                // of 40 px bitmaps starts at 80.
                int count = newHeight * index;
                canvas.drawBitmap(currentBitmap, null, new RectF(0, count,
                        width, count + newHeight), null);
            }
        }

        return (bitmap);
    }

    /**
     * The output is as tall as the tallest bitmap and as wide as the sum of all widths, in
     * ARGB_8888. Shorter bitmaps are top-aligned. The list must not be empty.
     */
    public static Bitmap stackHorizontally(ArrayList<Bitmap> stackMe) {
        int width = stackMe.get(0).getWidth();
        int height = stackMe.get(0).getHeight();

        for (int index = 1; index < stackMe.size(); index++) {
            if (height < stackMe.get(index).getHeight()) {
                height = stackMe.get(index).getHeight();
            }

            width += stackMe.get(index).getWidth();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(stackMe.get(0), 0, 0, paint);
        int count = 0;

        // With equal widths, such as three 100 px bitmaps, the left edges fall at 0, 100 and 200.
        for (int index = 1; index < stackMe.size(); index++) {
            count += stackMe.get(index).getWidth();
            canvas.drawBitmap(stackMe.get(index), count, 0, paint);
        }

        return (bitmap);
    }

    /**
     * The named asset must load as a BitmapDrawable, or the cast throws. When the asset is shorter
     * than height, two copies are stacked vertically. The top height rows of the result, at full
     * bitmap width, are then stretched across width x height on the canvas.
     */
    public static void drawTiledNamedImage(Canvas mCanvas, int height, int width, String name, Context appContext) {

        BitmapDrawable mDefaultAssetBackground = (BitmapDrawable) DrawableLoader.loadAssetDrawable(appContext, name);
        if (mDefaultAssetBackground != null) {
            Bitmap mDefaultBackground = mDefaultAssetBackground.getBitmap();
            if (mDefaultBackground.getHeight() < height) {
                ArrayList<Bitmap> stack = new ArrayList<Bitmap>();
                stack.add(mDefaultBackground);
                stack.add(mDefaultBackground);
                mDefaultBackground = BitmapUtils.stackVertically(stack);
            }
            mCanvas.drawBitmap(mDefaultBackground,
                    new Rect(0, 0, mDefaultBackground.getWidth(), height),
                    new Rect(0, 0, width, height), null);
            mCanvas.save();
        }
    }

    /**
     * Sets each pixel's alpha to percent of 255, truncated, so 50 gives 127 and 100 gives 255. The
     * existing alpha is replaced, not multiplied, and the source bitmap is left unchanged.
     */
    public static Bitmap applyAlphaPercent(Bitmap bmp, int percent) {
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];

        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(),
                bmp.getHeight());

        int alphaValue = ((255 * percent) / 100);

        // Replace the alpha channel of every pixel, keeping its RGB
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = alphaValue << 24 | pixels[i] & 0xffffff;
        }

        Bitmap returnMe = Bitmap.createBitmap(pixels, bmp.getWidth(),
                bmp.getHeight(), Bitmap.Config.ARGB_8888);

        return (returnMe);
    }

    /**
     * Works like drawTiledNamedImage, but takes the drawable directly and stacks as many copies as
     * needed to cover height.
     */
    public static void drawTiledDrawable(BitmapDrawable mDefaultAssetBackground, Canvas mCanvas, int height, int width) {

        if (mDefaultAssetBackground != null) {
            Bitmap mDefaultBackground = mDefaultAssetBackground.getBitmap();
            if (mDefaultBackground.getHeight() < height) {
                ArrayList<Bitmap> stack = new ArrayList<Bitmap>();
                // The count is floor(height / tileHeight) + 1, so height 250 with a 100 px tile
                // stacks 3 copies, 300 px in total.
                int count = (int) ((height * 1.0f) / mDefaultBackground.getHeight());
                for (int i = 0; i < count + 1; i++) {
                    stack.add(mDefaultBackground);
                }
                mDefaultBackground = BitmapUtils.stackVertically(stack);
            }
            mCanvas.drawBitmap(mDefaultBackground,
                    new Rect(0, 0, mDefaultBackground.getWidth(), height),
                    new Rect(0, 0, width, height), null);
            mCanvas.save();
        }
    }

    /**
     * Works only for a BitmapDrawable; any other Drawable type throws ClassCastException at the
     * cast.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {

        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Scales the cover image to the canvas width, keeping its aspect ratio, and draws it so its
     * bottom edge sits 35 dp above the canvas bottom. The canvas is saved first and is not
     * restored here.
     */
    public static void drawScaledDrawableTop(Canvas mCanvas, Drawable mCoverImage, int height, int width) {

        if (mCoverImage != null) {
            mCanvas.save();
            Bitmap bitmap = getBitmapFromDrawable(mCoverImage);
            // Computes the height that keeps the aspect ratio at the new width. A 200x100 image on
            // width 400 gives 200, so both scale factors come out as 2.
            int scaleHeight = (int) ((bitmap.getHeight() * width * 1.0f) / bitmap.getWidth());

            float scalewdith = (width * 1.0f) / bitmap.getWidth();
            float scaleheight = (scaleHeight * 1.0f) / bitmap.getHeight();
            bitmap = scaleBitmap(bitmap, scalewdith, scaleheight);
            if (bitmap != null) {
                Rect rect = new Rect(0, 0, width, scaleHeight);
                int top = height - scaleHeight - (int) BannerUtils.dp2px(35.0F);
                // After scaling, the bitmap width equals width up to rounding, so left is normally
                // 0. A narrower result is shifted right by the gap.
                int leftSpace = (width - bitmap.getWidth());
                int left = leftSpace > 0 ? leftSpace : 0;
                Rect dstrect = new Rect(left, top, width, top + scaleHeight);
                mCanvas.drawBitmap(bitmap, rect, dstrect, null);
            }

        }

    }

    /**
     * SRC_IN keeps the source alpha and replaces every color with color, which gives a flat
     * silhouette of the original shape on a transparent background.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas tintedBitmapCanvas = new Canvas(tintedBitmap);

        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        tintedBitmapCanvas.drawBitmap(bitmap, 0, 0, paint);

        return tintedBitmap;
    }

    /**
     * Horizontal counterpart of stackVerticallyEqual. The width is the first bitmap's width times
     * the count, the height is the first bitmap's height, and the output uses RGB_565. Each entry
     * is stretched to that height. A null or empty list returns null.
     */
    public static Bitmap stackHorizontallyEqual(ArrayList<Bitmap> stackMe) {
        if (stackMe == null || stackMe.size() < 1) {
            return null;
        }

        int width = stackMe.get(0).getWidth();
        int tempWdith = width * stackMe.size();

        int height = stackMe.get(0).getHeight();

        Bitmap bitmap = Bitmap.createBitmap(tempWdith, height,
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        for (int index = 0; index < stackMe.size(); index++) {
            int currentWidth = stackMe.get(index).getWidth();
            Bitmap currentBitmap = stackMe.get(index);

            if (index == 0) {
                canvas.drawBitmap(currentBitmap, null, new RectF(0, 0,
                        currentWidth, height), null);
            } else {
                // The left edge is the current bitmap's width times its index, so index 3 of 50 px
                // bitmaps starts at 150.
                int count = currentWidth * index;
                canvas.drawBitmap(currentBitmap, null, new RectF(count, 0,
                        currentWidth + count, height), null);
            }
        }
        return (bitmap);
    }

    /**
     * Rasterizes any Drawable by setting its bounds to the target size and drawing it onto a new
     * ARGB_8888 bitmap. The drawable keeps those bounds after the call.
     */
    public static Bitmap drawableToBitmap(Drawable mDefaultAssetBackground, int widthPixels, int heightPixels) {
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mDefaultAssetBackground.setBounds(0, 0, widthPixels, heightPixels);
        mDefaultAssetBackground.draw(canvas);
        return bitmap;
    }

    /**
     * Works the same way as drawPaletteGradient, but with a fixed pair of colors instead of a
     * palette lookup.
     */
    public static void drawDefaultGradient(Canvas defaultBackgroundCanvas, Bitmap mDefaultBackground, Paint paint) {
        defaultBackgroundCanvas.drawColor(Color.TRANSPARENT,
                PorterDuff.Mode.CLEAR);
        paint.setShader(new LinearGradient(0, 0, 0, mDefaultBackground.getHeight(),
                Color.parseColor("#FF9644E7"),
                Color.parseColor("#FFEB915F"),
                Shader.TileMode.CLAMP));
        defaultBackgroundCanvas.drawRect(new RectF(0, 0, mDefaultBackground.getWidth(), mDefaultBackground.getHeight()), paint);

    }

    /**
     * Wraps the bitmap in a BitmapDrawable that repeats on both axes when its bounds are larger
     * than the bitmap. A null or recycled bitmap returns null.
     */
    public static BitmapDrawable createRepeatingDrawable(Bitmap resourceBitmap) {
        BitmapDrawable drawable = null;
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;

        if (resourceBitmap != null
                && !resourceBitmap.isRecycled()) {
            drawable = new BitmapDrawable(
                    App.getAppContext2().getResources(),
                    resourceBitmap);
        }

        if (drawable != null) {
            drawable.setTileModeXY(tileMode, tileMode);
            drawable.setDither(true);
        }
        return drawable;
    }

    /**
     * Opens the URI twice: once to read only the bounds and once to decode the pixels. Errors from
     * opening or closing a stream are thrown to the caller. A failed bounds read leaves -1 sizes,
     * and then null is returned.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri mOnImage) throws IOException {
        Bitmap result = null;
        InputStream resize = context.getContentResolver().openInputStream(mOnImage);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(resize, null, options);
        if (resize != null) {
            resize.close();
        }

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        if (imageHeight != -1 && imageWidth != -1) {
            int scale = 1;
            // The sample size is the longer side divided by 1000, truncated. For example,
            // 2500x1800 gives 2 and decodes near 1250x900, while any side up to 1999 still gives
            // 1.
            if (imageWidth > imageHeight && imageWidth > 1000) {
                scale = (int) (imageWidth / 1000f);
            } else if (imageWidth <= imageHeight && imageHeight > 1000) {
                scale = (int) (imageHeight / 1000f);
            }

            if (scale <= 0) {
                scale = 1;
            }

            // A new Options object starts with inJustDecodeBounds false, so this pass decodes the
            // pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // The first stream was used up by the bounds pass, so a new one is opened.
            resize = context.getContentResolver().openInputStream(mOnImage);
            result = BitmapFactory.decodeStream(resize, null, options);
            if (resize != null) {
                resize.close();
            }
        }

        return result;
    }

    /**
     * Drawing happens only when both drawables are non-null, and the cover must be a
     * BitmapDrawable. The cover is first stretched vertically to mCanvasHeight with its width
     * unchanged, then stretched across mCanvasWidth x mCanvasHeight.
     */
    public static void drawScaledDrawableWidth(Canvas mCanvas, BitmapDrawable mDefaultAssetBackground,
                                               Drawable mCoverImage, int mCanvasHeight, int mCanvasWidth) {

        BitmapDrawable coverDrawable = (BitmapDrawable) mCoverImage;
        if (mDefaultAssetBackground != null && coverDrawable != null) {

            Bitmap mDefaultBackground = coverDrawable.getBitmap();
            mDefaultBackground = scaleBitmap(mDefaultBackground, 1,
                    (mCanvasHeight * 1.0f) / mDefaultBackground.getHeight());
            if (mDefaultBackground != null) {
                Rect srcRect = new Rect(0, 0, mDefaultBackground.getWidth(), mCanvasHeight);
                Rect dstrect = new Rect(0, 0, mCanvasWidth, mCanvasHeight);
                mCanvas.drawBitmap(mDefaultBackground, srcRect, dstrect, null);
                mCanvas.save();
            }

        }
    }

    /**
     * Uses the same aspect-preserving fit to width as drawScaledDrawableTop, also 35 dp above the
     * canvas bottom, but the image is always placed at x 0.
     */
    public static void drawDrawableTop(Canvas mCanvas, Drawable mCoverImage, int height, int width) {

        if (mCoverImage != null) {
            mCanvas.save();
            Bitmap bitmap = getBitmapFromDrawable(mCoverImage);
            int scaleHeight = (int) ((bitmap.getHeight() * width * 1.0f) / bitmap.getWidth());

            float scalewdith = (width * 1.0f) / bitmap.getWidth();
            float scaleheight = (scaleHeight * 1.0f) / bitmap.getHeight();
            bitmap = scaleBitmap(bitmap, scalewdith, scaleheight);
            if (bitmap != null) {
                Rect rect = new Rect(0, 0, width, scaleHeight);
                int top = height - scaleHeight - (int) BannerUtils.dp2px(35.0F);
                Rect dstrect = new Rect(0, top, width, top + scaleHeight);
                mCanvas.drawBitmap(bitmap, rect, dstrect, null);
            }

        }

    }

    /**
     * Tile counts are truncated. A 100x100 tile with canvasWidth 350 and mCanvasHeight 250 gives a
     * 3x2 grid of 300x200, stretched to mCanvasWidth x mCanvasHeight. An asset wider or taller
     * than those sizes uses a single tile on that axis.
     */
    public static void drawTiledNamedImageHeight(Canvas mCanvas, int mCanvasHeight, int mCanvasWidth, int canvasWidth,
                                                 Context appContext, String mModel) {

        BitmapDrawable mDefaultAssetBackground = (BitmapDrawable) DrawableLoader.loadAssetDrawable(appContext, mModel);
        if (mDefaultAssetBackground != null) {
            Bitmap mDefaultBackground = mDefaultAssetBackground.getBitmap();
            int tempWidth = Math.max(1, (int) (((canvasWidth * 1.0f) / mDefaultBackground.getWidth())));
            int tempHeight = Math.max(1, (int) (((mCanvasHeight * 1.0f) / mDefaultBackground.getHeight())));
            ArrayList<Bitmap> stack = new ArrayList<Bitmap>();

            ArrayList<Bitmap> stackweight = new ArrayList<Bitmap>();
            for (int i = 0; i < tempWidth; i++) {
                stack.add(mDefaultBackground);
            }

            // One row is built from the tiles, then stackVertically repeats that same row object
            // tempHeight times.
            Bitmap temp = stackHorizontally(stack);
            for (int i = 0; i < tempHeight; i++) {
                stackweight.add(temp);
            }
            Bitmap weight = stackVertically(stackweight);

            mCanvas.drawBitmap(weight,
                    new Rect(0, 0, weight.getWidth(), weight.getHeight()),
                    new Rect(0, 0, mCanvasWidth, mCanvasHeight), null);
            mCanvas.save();
        }
    }

    /**
     * Decodes the asset file fontimage/<word> through App.instance2's assets. A null or empty
     * word, a missing asset or an undecodable stream gives null. The stream is closed in the
     * finally block on every path.
     */
    public static Bitmap getBitmap(String word) {
        InputStream is = null;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(word)) {
            try {
                String fileName = "fontimage/" + word;
                is = App.instance2.getAssets().open(fileName);
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                return bitmap;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads only the bounds and returns [width, height] without decoding pixels. An IOException
     * gives an empty list, and a stream the decoder rejects gives -1 for both values.
     */
    public static List<Integer> getImageSize(Context context, Uri mOnImage) {
        List<Integer> list = new ArrayList<Integer>();
        try {
            InputStream resize = context.getContentResolver().openInputStream(mOnImage);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(resize, null, options);
            if (resize != null) {
                resize.close();
            }

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            list.add(imageWidth);
            list.add(imageHeight);
            return list;
        } catch (IOException e) {
            return list;
        }
    }

    /**
     * Scales to targetWidth. When height is 0, the X factor is reused so the aspect ratio is kept;
     * otherwise the Y factor fits height exactly. A 200x100 bitmap with targetWidth 400 and height
     * 0 gives 400x200. No filtering is applied, and null returns null.
     */
    public static Bitmap scaleBitmapToWidth(Bitmap mLoadedBackground, int targetWidth, int height) {
        Bitmap mScaledBackground;
        if (mLoadedBackground == null) {
            return null;
        }
        int lBmpHeight = mLoadedBackground.getHeight();
        int lBmpWidth = mLoadedBackground.getWidth();

        float lScaleFactorX = (float) targetWidth / lBmpWidth;

        float lScaleFactorY;
        if (height == 0) {
            lScaleFactorY = lScaleFactorX;
        } else {
            lScaleFactorY = (float) height / lBmpHeight;

        }

        Matrix lMatrix = new Matrix();
        lMatrix.postScale(lScaleFactorX, lScaleFactorY);

        mScaledBackground = Bitmap.createBitmap(
                mLoadedBackground,
                0, 0,
                lBmpWidth, lBmpHeight,
                lMatrix, false);
        return mScaledBackground;
    }

    /**
     * Scales without filtering. On a new identity matrix, preScale gives the same result as
     * postScale.
     */
    public static Bitmap preScaleBitmap(Bitmap bitmap, float scaleX,
                                        float scaleY) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                matrix, false);
    }

    /**
     * Keeps the attachment's URI when FileUtil resolves it to a non-empty file path. Otherwise it
     * returns an android.resource URI inside this package, built from a fixed resource id.
     */
    public static Uri getAttachmentUri(Context appContext, Attachment mAttachment) {
        Uri mAttachmentUri = mAttachment.getUri();
        String filePath = FileUtil.getPathFromUri(appContext, mAttachmentUri);
        if (TextUtils.isEmpty(filePath)) {
            String path = "android.resource://" + appContext.getPackageName()
                    + "/2131755008";
            mAttachmentUri = Uri.parse(path);
        }

        return mAttachmentUri;
    }
}

/*
 * Draws a named icon inline in text as a square sized to the line height. setMaterialName resolves
 * the name once. It looks in order at the shared App.cache, a drawable resource with that name,
 * ImageLoader's cached bitmaps for material/<name>.webp and then .png, and finally a decode from
 * assets when AssetListCache lists the file. Whatever it finds is cached under the plain name.
 * Layout calls getSize, which fixes iconSize, before draw paints the bitmap or the drawable into
 * that square.
 */
package app.ink.stroke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.util3.AssetListCache;
import app.util3.ImageLoader;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public class MaterialIconSpan extends DynamicDrawableSpan {

    private String materialName;
    private Drawable drawable;
    private Bitmap bitmap;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    public Paint paint = new Paint();
    private Context context = App.instance2;
    private int padding;
    /**
     * Set only by getSize and 0 until the span has been measured, which gives draw an empty
     * destination rectangle.
     */
    private int iconSize;
    private String tag;

    public MaterialIconSpan() {
        super(ALIGN_CENTER);
        padding = ScreenUtils.dpToPx(2);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;

        loadMaterial();
    }

    private void loadMaterial() {
        // An empty name returns before the reset below, so the icon fields loaded earlier are
        // kept.
        if (TextUtils.isEmpty(materialName)) {
            return;
        }
        bitmap = null;
        drawable = null;

        // The cache is keyed by the plain name, so spans with the same name reuse one Drawable or
        // Bitmap; a recycled cached bitmap is ignored and the lookup continues.
        Object cached = App.cache.get(materialName);
        if (cached instanceof Drawable) {
            drawable = (Drawable) cached;
            return;
        } else if (cached instanceof Bitmap) {
            Bitmap bitmapCached = (Bitmap) cached;
            if (!bitmapCached.isRecycled()) {
                bitmap = bitmapCached;
                return;
            }
        }

        // 优先用 getIdentifier 找资源
        int drawableId = context.getResources().getIdentifier(materialName, "drawable",
                context.getPackageName());
        if (drawableId != 0) {
            drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable != null) {
                App.cache.put(materialName, drawable);
                return;
            }
        }

        Bitmap cachedBitmap = ImageLoader.getInstance().getCachedBitmap(
                "material" + File.separator + materialName + ".webp");
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            bitmap = cachedBitmap;
            App.cache.put(materialName, cachedBitmap);
        }
        if (bitmap == null) {
            cachedBitmap = ImageLoader.getInstance().getCachedBitmap(
                    "material" + File.separator + materialName + ".png");
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                bitmap = cachedBitmap;
                App.cache.put(materialName, cachedBitmap);
            }
        }

        // assets
        if (bitmap == null) {
            // When both files are listed as assets, the .webp one is decoded.
            if (AssetListCache.getInstance()
                    .isMaterialAsset(materialName + ".webp")) {
                bitmap = ImageLoader.getInstance().decodeCached(context,
                        "material" + File.separator + materialName + ".webp");
            } else if (AssetListCache.getInstance()
                    .isMaterialAsset(materialName + ".png")) {
                bitmap = ImageLoader.getInstance().decodeCached(context,
                        "material" + File.separator + materialName + ".png");
            }
            // Only a usable bitmap is cached; a recycled one still stays in the field and draw
            // drops it.
            if (bitmap != null && !bitmap.isRecycled()) {
                App.cache.put(materialName, bitmap);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int posX = (int) x;

        float textHeight = metrics.leading + metrics.descent - metrics.ascent;
        // The text must be a Spanned. Drawing happens only in the call whose start matches the
        // span's own start, so a span drawn in pieces paints its icon once.
        if (((Spanned) text).getSpanStart(this) != start || TextUtils.isEmpty(materialName)) {
            return;
        }
        // Centres the icon in the line: with a line height of 35 and iconSize 35, iconTop equals
        // top; with iconSize 20 it sits 7.5 px lower.
        float iconTop = (textHeight - iconSize) / 2.0f + top;

        dstRect.set(posX, (int) iconTop, posX + iconSize, (int) (iconTop + iconSize));

        // A recycled bitmap is cleared, and the drawable is drawn instead if there is one.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
            if (drawable != null) {
                drawable.setBounds(dstRect);
                drawable.draw(canvas);
            }
        } else {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.save();
            // Uses the span's own filtering paint, not the text paint passed in.
            canvas.drawBitmap(bitmap, srcRect, dstRect, this.paint);

            canvas.restore();
        }
    }

    @Override
    public Drawable getDrawable() {
        // The draw and getSize overrides here do not use this; the icon comes from the bitmap and
        // drawable fields.
        return null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // 测量文字的高度，作为 icon 高度
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int metricHeight = (int) (metrics.leading + metrics.descent - metrics.ascent);
        // Icon size is the line height capped at 96 px: ascent -28, descent 7 and leading 0 give
        // 35, and the reported width is 35 plus padding.
        iconSize = Math.min(96, metricHeight);

        return iconSize + padding;
    }
}

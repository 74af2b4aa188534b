/*
 * Renders one note into a PrintedPdfDocument through a PdfPageLayout, which holds the current page
 * canvas, the vertical cursor, the margins and the stored footer text and paint. renderNote opens
 * the first page and then draws in this order: background, date footer, title, body text, cover
 * images, each attachment editor's text and images, and finally the checklist; the last page is
 * finished in a finally block. drawTextFlow, drawCheckList and drawAttachments compare each
 * block's height with layout.getRemainingHeight(). When a block does not fit, they finish the
 * page, start a new one and repaint the background and footer before continuing, so each page gets
 * the same decoration. Every draw call needs a started page, and drawDateFooter needs the text and
 * paint that renderNote stores in the layout first.
 */
package notes.pdf.render;

import app.prefs.ThemeConfig;
import app.theme.model.WidgetItem;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.util3.FileUtil;
import app.util3.DrawableLoader;
import app.util3.BitmapUtils;
import app.util3.NoteImageShare;
import app.util3.TextSpanUtils;
import app.util3.EditBgUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.edit.bullet.MyBulletSpan;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.CheckListItem;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

/**
 * Stateless static helpers apart from hasDotBullets; all page state lives in the PdfPageLayout
 * passed to each method.
 */
public class NotePdfRenderer {

    /**
     * Set to true by applyDotBullets whenever it meets a "Dots" bullet span; nothing in this class
     * resets it to false.
     */
    public static boolean hasDotBullets = false;


    /**
     * Paints the page background chosen by the note's sticky type and color name. Type 1 is a
     * full-page gradient, types 2 and 6 a tiled pattern, type 7 a named special background plus a
     * bottom sticker, types 3 and 5 a color or paper image plus a sticker, types 4 and 9 an image
     * plus a gradient card and a sticker, and types 0 and 10 a plain color. A type matching none
     * of these branches, such as 8, paints nothing. Types 7 and 9 can also raise the layout's
     * bottom margin so text stays above the sticker.
     */
    private static void drawStickyBackground(Context context, Note note, PdfPageLayout layout) {
        // The reserved bottom margin is half the height of the item's thumb once it is scaled to
        // page width, with a minimum of 40. For a 400x200 thumb on a 600-wide page, drawHeight is
        // 300 and the margin is 150.
        if (note.getStickyType() == 7 || note.getStickyType() == 9) {
            Drawable drawable = DrawableLoader.loadDrawable(context,
                    EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), note.getStickyType()).getThumbUrl() );
            if (drawable != null){
                Bitmap bitmap = BitmapUtils.getBitmapFromDrawable(drawable);
                // Keeps the thumb's aspect ratio at full page width: height times pageWidth
                // divided by width.
                int drawHeight = (int) (bitmap.getHeight() * layout.getPageWidth() * 1f / bitmap.getWidth());

                int mBottomMargin = (int) (drawHeight * 0.5);
                layout.setBottomMargin(mBottomMargin < 40 ? 40 : mBottomMargin);
            }
        }

        // This is the canvas of the page opened by the last startPage, so this method must run
        // after startPage.
        Canvas canvas = layout.getCanvas();
        Paint mBitmapPaint = new Paint();
        // Types 0 and 10 skip these branches and fall through to the plain-color path at the end.
        if (note.getStickyType() != 0 && note.getStickyType() != 10) {
            if (note.getStickyType() == 1) {
                // Clears the canvas before the gradient so nothing drawn earlier on the page shows
                // through.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                List<Integer> colors = EditBgUtil.Companion.getGradientColors(
                        EditBgUtil.Companion.getMatchingItem(note.getStickyColor(),1));

                // Vertical gradient from the top of the page to its full height, using the first
                // two colors of the matching item. CLAMP keeps the end colors past the edges.
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, layout.getPageHeight(),
                        colors.get(0),colors.get(1), Shader.TileMode.CLAMP);
                mBitmapPaint.setShader(linearGradient);
                // A type 1 background has no sticker, so the method returns here.
                canvas.drawRect(new RectF(0, 0, layout.getPageWidth(), layout.getPageHeight()), mBitmapPaint);
                return;
            }

            // Types 2 and 6 build a repeating tile from one of three sources. A subtitle starting
            // with "#" uses the drawable named by the item key. Any other non-empty subtitle
            // paints a fixed gradient and then uses "line_white". An empty subtitle uses the
            // drawable named by the note's sticky color. A failed load or scale returns and leaves
            // whatever was already painted.
            if (note.getStickyType() == 6 || note.getStickyType() == 2) {
                WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), note.getStickyType());
                Shader mBitmapShader;

                Bitmap lineBit;
                if (!TextUtils.isEmpty(stickItem.getSubtitle())) {
                    if (stickItem.getSubtitle().startsWith("#")) {
                        BitmapDrawable itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, stickItem.getKey());
                        if (itemBitmapDrawable == null) {
                            return;
                        }
                        // The tile is scaled uniformly by the layout scale divided by 1.7143f
                        // before it is repeated.
                        lineBit = BitmapUtils.scaleBitmapUniform(itemBitmapDrawable.getBitmap(), layout.getScale() / 1.7143f);
                        if (lineBit == null) {
                            return;
                        }
                        // REPEAT on both axes tiles the pattern over the whole filled area instead
                        // of stretching one copy.
                        mBitmapShader = new BitmapShader(lineBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    } else {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        int backColor = Color.parseColor("#FFFFECD2");
                        int frontColor = Color.parseColor("#FFCD9CF2");
                        LinearGradient linearGradient = new LinearGradient(0, 0, 0, layout.getPageHeight(),
                                backColor, frontColor, Shader.TileMode.CLAMP);

                        mBitmapPaint.setShader(linearGradient);
                        canvas.drawRect(new RectF(0, 0, layout.getPageWidth(), layout.getPageHeight()), mBitmapPaint);

                        BitmapDrawable itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, "line_white");
                        if (itemBitmapDrawable == null) {
                            return;
                        }
                        lineBit = BitmapUtils.scaleBitmapUniform(itemBitmapDrawable.getBitmap(), layout.getScale() / 1.7143f);
                        if (lineBit == null) {
                            return;
                        }
                        mBitmapShader = new BitmapShader(lineBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    }
                } else {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, note.getStickyColor());
                    if (bitmapDrawable == null) {
                        return;
                    }

                    lineBit = BitmapUtils.scaleBitmapUniform(bitmapDrawable.getBitmap(), layout.getScale() / 1.7143f);
                    if (lineBit == null) {
                        return;
                    }
                    mBitmapShader = new BitmapShader(lineBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                mBitmapPaint.setShader(mBitmapShader);
                // The tiled shader fills only the page content rect, not the whole page.
                canvas.drawRect(layout.getPageContentRect(), mBitmapPaint);
                canvas.save();
                return;
            }
            // Type 7 picks its background by comparing the sticky color name, ignoring case, with
            // a list of fixed names. After any of these branches the item's thumb is drawn as a
            // bottom sticker.
            if (note.getStickyType() == 7) {
                BitmapDrawable drawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, note.getStickyColor());
                // Scales the image to page width and tiles it over the content rect.
                if ("img_special34_bg".equalsIgnoreCase(note.getStickyColor())) {
                    if (drawable != null) {
                        Bitmap backBit = drawable.getBitmap();
                        backBit = BitmapUtils.scaleBitmapToWidth(backBit, layout.getPageWidth(), 0);
                        if (backBit != null) {
                            Shader mBitmapShader = new BitmapShader(backBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                            mBitmapPaint.setShader(mBitmapShader);
                            canvas.drawRect(layout.getPageContentRect(), mBitmapPaint);
                            canvas.save();
                        }
                    }
                } else if ("img_special25_bg".equalsIgnoreCase(note.getStickyColor())) {
                    // The sky backgrounds stretch one bitmap to the page height, then draw a
                    // second bitmap scaled to page width and pinned to the page bottom.
                    BitmapDrawable bgDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, "dark_blue_sky");
                    if (drawable != null) {
                        Bitmap backBit = bgDrawable.getBitmap();
                        // Scale 1 on x and pageHeight/height on y, so the source rect reaches
                        // exactly page height. For example, a 300x500 bitmap on a 1000-high page
                        // becomes 300x1000 and is then stretched to page width by the destination
                        // rect.
                        canvas.drawBitmap(BitmapUtils.preScaleBitmap(backBit, (1 * 1.0f), (layout.getPageHeight() * 1.0f / backBit.getHeight())),
                                new Rect(0, 0, backBit.getWidth(), layout.getPageHeight()),
                                new Rect(0, 0, layout.getPageWidth(), layout.getPageHeight()), null);
                        canvas.save();
                    }

                    Drawable bottomDrawable = DrawableLoader.loadDrawable(context, "dark_blue_sky_bottom");
                    if (bottomDrawable != null) {
                        canvas.save();
                        Bitmap bgBitmap = BitmapUtils.getBitmapFromDrawable(bottomDrawable);

                        // Height of the bottom image when its width is scaled to the page width,
                        // keeping the aspect ratio.
                        int drawHeight = (int) (bgBitmap.getHeight() * layout.getPageWidth() * 1f / bgBitmap.getWidth());

                        bgBitmap = BitmapUtils.preScaleBitmap(bgBitmap, (1f * layout.getPageWidth() / bgBitmap.getWidth()), (1f * drawHeight / bgBitmap.getHeight()));

                        // After pre-scaling the bitmap is pageWidth x drawHeight, so source and
                        // destination are the same size. The destination's top is pageHeight -
                        // drawHeight, which pins it to the bottom edge.
                        Rect src = new Rect(0, 0, layout.getPageWidth(), (drawHeight));
                        Rect dst = new Rect(0, layout.getPageHeight() - (drawHeight), layout.getPageWidth(), layout.getPageHeight());
                        canvas.drawBitmap(bgBitmap, src, dst, null);
                    }
                } else if ("img_special26_bg".equalsIgnoreCase(note.getStickyColor())) {
                    BitmapDrawable bgDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, "light_blue_sky");
                    if (drawable != null) {
                        Bitmap backBit = bgDrawable.getBitmap();
                        canvas.drawBitmap(BitmapUtils.preScaleBitmap(backBit, (1 * 1.0f), (layout.getPageHeight() * 1.0f / backBit.getHeight())),
                                new Rect(0, 0, backBit.getWidth(), layout.getPageHeight()),
                                new Rect(0, 0, layout.getPageWidth(), layout.getPageHeight()), null);
                        canvas.save();
                    }

                    Drawable bottomDrawable = DrawableLoader.loadDrawable(context, "light_blue_sky_bottom");

                    if (bottomDrawable != null) {
                        canvas.save();
                        Bitmap bgBitmap = BitmapUtils.getBitmapFromDrawable(bottomDrawable);

                        // Same bottom-pinned placement as the dark sky variant, using the light
                        // sky images.
                        int drawHeight = (int) (bgBitmap.getHeight() * layout.getPageWidth() * 1f / bgBitmap.getWidth());
                        bgBitmap = BitmapUtils.preScaleBitmap(bgBitmap, (1f * layout.getPageWidth() / bgBitmap.getWidth()), (1f * drawHeight / bgBitmap.getHeight()));

                        Rect src = new Rect(0, 0, layout.getPageWidth(), (drawHeight));
                        Rect dst = new Rect(0, layout.getPageHeight() - (drawHeight), layout.getPageWidth(), layout.getPageHeight());
                        canvas.drawBitmap(bgBitmap, src, dst, null);
                    }
                } else if ("img_special32_bg".equalsIgnoreCase(note.getStickyColor())) {

                    // Same clear-then-gradient approach as type 1, but with two fixed colors
                    // instead of item colors.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    int backColor = Color.parseColor("#CBCCEB");
                    int frontColor = Color.parseColor("#E4D1E7");
                    LinearGradient linearGradient = new LinearGradient(0, 0, 0, layout.getPageHeight(),
                            backColor, frontColor, Shader.TileMode.CLAMP);

                    mBitmapPaint.setShader(linearGradient);
                    canvas.drawRect(new RectF(0, 0, layout.getPageWidth(), layout.getPageHeight()),mBitmapPaint);
                } else if ("img_special31_bg".equalsIgnoreCase(note.getStickyColor())) {
                    // Fills the page with a fixed color, then draws a page-width image at the top
                    // of the page (destination top 0).
                    int backColor = Color.parseColor("#D8F2F4");
                    canvas.drawColor(backColor);

                    Drawable bottomDrawable = DrawableLoader.loadDrawable(context, "spring_bg_top_pic_green");
                    if (bottomDrawable != null) {
                        canvas.save();
                        Bitmap bgBitmap = BitmapUtils.getBitmapFromDrawable(bottomDrawable);

                        int drawHeight = (int) (bgBitmap.getHeight() * layout.getPageWidth() * 1f / bgBitmap.getWidth());
                        bgBitmap = BitmapUtils.scaleBitmap(bgBitmap, 1f * layout.getPageWidth() / bgBitmap.getWidth(), 1f * drawHeight / bgBitmap.getHeight());

                        // scaleBitmap may return null; in that case only the flat color remains.
                        if (bgBitmap != null) {
                            Rect src = new Rect(0, 0, layout.getPageWidth(), (int) (drawHeight));
                            Rect dst = new Rect(0, 0, layout.getPageWidth(), (int) (drawHeight));
                            canvas.drawBitmap(bgBitmap, src, dst, null);
                        }
                    }
                } else if ("img_special33_bg".equalsIgnoreCase(note.getStickyColor())) {
                    int backColor = Color.parseColor("#F6EFE8");
                    canvas.drawColor(backColor);
                } else if ("img_special27_bg".equalsIgnoreCase(note.getStickyColor())) {
                    int backColor = Color.parseColor("#AEE2F6");
                    canvas.drawColor(backColor);
                } else {
                    // Default type 7 background: a bitmap shorter than the page is stacked on
                    // itself once (doubling its height), then its top pageHeight rows are
                    // stretched to page width.
                    if (drawable != null) {
                        Bitmap backBit = drawable.getBitmap();
                        if (backBit.getHeight() < layout.getPageHeight()) {
                            ArrayList<Bitmap> bitmapList = new ArrayList<>();
                            bitmapList.add(backBit);
                            bitmapList.add(backBit);
                            backBit = BitmapUtils.stackVertically(bitmapList);
                        }
                        canvas.drawBitmap(backBit, new Rect(0, 0, backBit.getWidth(), layout.getPageHeight()),
                                new Rect(0, 0, layout.getPageWidth(), layout.getPageHeight()), null);
                        canvas.save();
                    }
                }

                // The sticker is looked up with type 7 whatever branch painted the background. A
                // missing thumb ends the method without a sticker.
                WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), 7);
                Drawable stickDrawable = DrawableLoader.loadDrawable(context, stickItem.getThumbUrl());
                if (stickDrawable == null) {
                    return;
                }
                canvas.save();
                // This one name uses drawStickerImage, which places a corner sticker and sets its
                // own bottom margin, instead of the full-width bottom strip below.
                if("img_special_stpatrick01_bg".equalsIgnoreCase(note.getStickyColor())){
                    drawStickerImage(context,stickItem,layout,false);
                    return;
                }

                Bitmap stickBit = BitmapUtils.getBitmapFromDrawable(stickDrawable);
                // Scales the sticker to page width, keeping its aspect ratio, and anchors it to
                // the bottom edge of the page.
                int drawHeight = (int) (stickBit.getHeight() * layout.getPageWidth() * 1f / stickBit.getWidth());
                stickBit = BitmapUtils.scaleBitmap(stickBit, 1f * layout.getPageWidth() / stickBit.getWidth(), 1f * drawHeight / stickBit.getHeight());
                if (stickBit == null) {
                    return;
                }
                Rect src = new Rect(0, 0, layout.getPageWidth(), (int) (drawHeight));
                Rect dst = new Rect(0, layout.getPageHeight() - (int) (drawHeight), layout.getPageWidth(), layout.getPageHeight());
                canvas.drawBitmap(stickBit, src, dst, null);
                return;
            }

            // Types 3 and 5 accept a literal "#" color as the sticky color. Otherwise one of three
            // paper images is chosen from the item's image path: "img_special24_bg" maps to
            // "type302", the grid paper name maps to itself, and anything else maps to "type301".
            if (note.getStickyType() == 5 || note.getStickyType() == 3) {
                Bitmap backBit;
                String backgroundName = note.getStickyColor();
                if (backgroundName.startsWith("#")) {
                    canvas.drawColor(Color.parseColor(backgroundName));
                } else {
                    WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), 3);
                    BitmapDrawable itemBitmapDrawable = null;
                    if("img_special24_bg".equalsIgnoreCase(stickItem.getImagePath())){
                        itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context,"type302");
                    }else if("grid_bg_img_paper_bg01".equalsIgnoreCase(stickItem.getImagePath())){
                        itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context,"grid_bg_img_paper_bg01");
                    }else{
                        itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context,"type301");
                    }

                    if (itemBitmapDrawable != null) {
                        backBit = itemBitmapDrawable.getBitmap();
                        // As in the default type 7 case, a short image is doubled once before its
                        // top page-height slice is stretched to page width.
                        if (backBit.getHeight() < layout.getPageHeight()) {
                            ArrayList<Bitmap> bitmapList = new ArrayList<>();
                            bitmapList.add(backBit);
                            bitmapList.add(backBit);
                            backBit = BitmapUtils.stackVertically(bitmapList);
                        }
                        canvas.drawBitmap(backBit, new Rect(0, 0, backBit.getWidth(), layout.getPageHeight()),
                                new Rect(0, 0, layout.getPageWidth(), layout.getPageHeight()), null);
                        canvas.save();
                    }
                }
                // Type 5 finishes with a full-width bottom image. Type 3 uses drawStickerImage
                // with isBgImg true, which also scales the sticker to full width at the bottom.
                if (note.getStickyType() == 5) {
                    WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), 5);
                    drawStickyBottomImage(context,stickItem,layout);
                    return;
                }else if(note.getStickyType() == 3){
                    WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), 3);
                    drawStickerImage(context,stickItem,layout,true);
                    return;
                }
            } else if (note.getStickyType() == 4) {
                // Type 4 draws its background image, then the rounded gradient card over the text
                // rect, then a corner sticker.
                WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), 4);
                BitmapDrawable itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, stickItem.getImagePath());
                Bitmap lineBit;
                if (itemBitmapDrawable != null) {
                    lineBit = itemBitmapDrawable.getBitmap();
                    if (lineBit.getHeight() < layout.getPageHeight()) {
                        ArrayList<Bitmap> bitmapList = new ArrayList<>();
                        bitmapList.add(lineBit);
                        bitmapList.add(lineBit);
                        lineBit = BitmapUtils.stackVertically(bitmapList);
                    }
                    canvas.drawBitmap(lineBit, new Rect(0, 0, lineBit.getWidth(), layout.getPageHeight()),
                            new Rect(0, 0, layout.getPageWidth(), layout.getPageHeight()), null);
                    canvas.save();
                }
                drawGradientSticker(context,stickItem,canvas,layout);
                drawStickerImage(context,stickItem,layout,false);
            } else if (note.getStickyType() == 9) {
                // Type 9 accepts either a literal "#" color or a drawable name as the item image
                // path. An empty path leaves the background unpainted, but the gradient card and
                // sticker are still drawn.
                WidgetItem stickItem = EditBgUtil.Companion.getMatchingItem(note.getStickyColor(), 9);
                if (!TextUtils.isEmpty(stickItem.getImagePath())) {
                    if (stickItem.getImagePath().startsWith("#")) {
                        canvas.drawColor(Color.parseColor(stickItem.getImagePath()));
                    } else {
                        BitmapDrawable itemBitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(context, stickItem.getImagePath());
                        Bitmap lineBit;
                        if (itemBitmapDrawable != null) {
                            lineBit = itemBitmapDrawable.getBitmap();
                            if (lineBit.getHeight() < layout.getPageHeight()) {
                                ArrayList<Bitmap> bitmapList = new ArrayList<>();
                                bitmapList.add(lineBit);
                                bitmapList.add(lineBit);
                                lineBit = BitmapUtils.stackVertically(bitmapList);
                            }
                            canvas.drawBitmap(lineBit, new Rect(0, 0, lineBit.getWidth(), layout.getPageHeight()),
                                    new Rect(0, 0, layout.getPageWidth(), layout.getPageHeight()), null);
                            canvas.save();
                        }
                    }
                }
                drawGradientSticker(context,stickItem,canvas,layout);

                // These four thumbs are placed as corner stickers; every other type 9 thumb is
                // drawn as a full-width bottom image.
                if ("img_special_easter04_bottom".equalsIgnoreCase(stickItem.getThumbUrl()) ||
                        "img_special_pet04".equalsIgnoreCase(stickItem.getThumbUrl()) ||
                        "img_shopping_bottom17".equalsIgnoreCase(stickItem.getThumbUrl()) ||
                        "img_special_music02".equalsIgnoreCase(stickItem.getThumbUrl())) {
                    drawStickerImage(context,stickItem,layout,false);
                    return;
                }
                drawStickyBottomImage(context, stickItem,layout);
            }
        } else if (!TextUtils.isEmpty(note.getStickyColor())) {
            // Only types 0 and 10 with a non-empty sticky color reach this branch. Type 10 always
            // looks up a fixed key, and other types look up their own color name.
            String backgroundName = note.getStickyColor();
                List<String> gradientColors;
                //获取纯色背景的渐变色
                gradientColors = ThemeConfig.getPureBgGradient( note.getStickyType() == 10 ? "#B3FCDD86" : backgroundName);
                if(gradientColors != null){
                    // Paints only the first gradient color as a flat fill. If that color fails to
                    // parse, a fixed fallback color is used; a null list leaves the page
                    // unpainted.
                    try {
                        canvas.drawColor(Color.parseColor(gradientColors.get(0)));
                    }catch (Exception exception){
                        canvas.drawColor(Color.parseColor("#B394C8FF"));
                    }
                }

            Bitmap lineBit = Bitmap.createBitmap(layout.getPageWidth(), ScreenUtils.dpToPx(30), Bitmap.Config.ARGB_8888);
            lineBit.eraseColor(Color.parseColor("#00000000"));

            if (lineBit == null) {
                return;
            }
            canvas.drawBitmap(lineBit, new Rect(0, 0, layout.getPageWidth(), ScreenUtils.dpToPx(30)),new Rect(0, 0, layout.getPageWidth(), ScreenUtils.dpToPx(30)), null);
        }
    }

    /*
     * Sets the dot display state on all "Dots" bullet spans
     */
    public static void applyDotBullets(Editable text, boolean show) {
        // Scans the whole text for bullet spans and compares the bullet type with "Dots" ignoring
        // case. Other bullet types keep their current setting.
        int documentLength = text.toString().length();
        MyBulletSpan[] spans = text.getSpans(0, documentLength, MyBulletSpan.class);
        if(spans != null) {
            for (MyBulletSpan span : spans) {
                if(span != null) {
                    if("Dots".equalsIgnoreCase(span.getBulletType())){
                        hasDotBullets = true;
                        span.setShowDots(show);
                    }
                }
            }
        }
    }

    /*
     * Renders a note into the PDF document
     */
    public static void renderNote(Context context, Note note, boolean includeAttachments,
                                  PrintedPdfDocument pdfDocument, Editable markdown,
                                  List<AttachmentEditor> attachmentEditors, FontBean fontBean) {
        // Creates the layout that owns the PDF page state for this note. The formatted date and
        // its paint are stored in the layout so drawDateFooter can repeat the same footer on every
        // page started later.
        PdfPageLayout layout = new PdfPageLayout(pdfDocument);
        String dateText = formatNoteDate(context, note);
        TextPaint datePaint = new TextPaint();
        datePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        datePaint.setAntiAlias(true);
        datePaint.setTextSize(layout.getFontSize());
        datePaint.setColor(Color.parseColor("#B3001C30"));
        layout.setTextPaint(datePaint);
        layout.setText(dateText);

        // The title paint uses the layout's indent metric as its text size and is fake-bolded. Its
        // color is replaced in drawTitle.
        TextPaint titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(layout.getIndent());
        titlePaint.setColor(Color.parseColor("#001C30"));
        titlePaint.setFakeBoldText(true);

        // The body paint uses the layout's title-height metric as its text size. drawBodyText and
        // drawCheckList change its typeface, color and flags.
        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(layout.getTitleHeight());
        textPaint.setColor(Color.parseColor("#001C30"));
        // The draw order matters because each step advances the shared cursor, and the following
        // step starts where the previous one stopped.
        try {
            layout.startPage();
            drawStickyBackground(context, note, layout);
            drawDateFooter(context, note, layout, fontBean);
            drawTitle(context,note, titlePaint, layout,fontBean);
            drawBodyText(context, note, textPaint, layout, markdown, true, fontBean);
            drawAttachments(context, note, layout, getCoverAttachments(note), fontBean);
            // Each attachment editor adds its text and then its images after the note's own
            // content. Editors with no text and no attachments add nothing.
            for (int docNum = 0; docNum < attachmentEditors.size(); docNum++) {
                AttachmentEditor attachmentEditor = attachmentEditors.get(docNum);
                if (!TextUtils.isEmpty(attachmentEditor.getText())) {
                    // The translate shifts all later drawing on this page by one line gap without
                    // moving the layout cursor.
                    layout.getCanvas().translate(0, layout.getLineGap());
                    drawBodyText(context, note, textPaint, layout, attachmentEditor.getEditable(), false,  fontBean);
                }
                if (attachmentEditor.getAttachmentCount() > 0) {
                    drawAttachments(context, note, layout, attachmentEditor.getAttachmentList(), fontBean);
                }
            }

            // Uses offline=true, which reads the checklist from the "-#-" section after the first
            // one. drawBodyText reads the checklist with offline=false from the text before the
            // first marker.
            drawCheckList(context, note, layout, textPaint, 1.0f, true, fontBean);

        } catch (Exception e) {
            Log.w("PDFUtils", e);
        } finally {
            layout.finishPage();
        }
    }

    /*
     * Build a static layout for displaying text
     */
    public static StaticLayout buildStaticLayout(CharSequence source, int start, int end,
                                                 TextPaint paint, int width, float spacingmult) {
        // A zero or negative line-spacing multiplier is replaced by 1 so lines cannot collapse or
        // overlap.
        if (spacingmult <= 0) {
            spacingmult = 1;
        }
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        StaticLayout result;
        // On API 23 and above the builder lays out only source[start, end), with font padding and
        // no line limit. On API 28 and above, fallback-font line spacing follows the app's target
        // SDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, start, end, paint, width)
                    .setAlignment(align)
                    .setLineSpacing(0.0f, spacingmult)
                    .setIncludePad(true)
                    .setMaxLines(Integer.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setUseLineSpacingFromFallbacks(App.instance.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P);
            }
            result = builder.build();
        } else {
            // The pre-API-23 constructor has no start/end arguments, and it lays out without font
            // padding.
            result = new StaticLayout(source, paint, width, align, spacingmult, 0.0f, false);
        }
        return result;
    }

    /*
     * Draw the title of a note
     */
    private static void drawTitle(Context context,Note note,
                                  TextPaint paint, PdfPageLayout layout, FontBean fontBean) {
        // An empty title draws nothing and leaves the cursor unchanged.
        if (!TextUtils.isEmpty(note.getTitle())) {
            // Downloaded fonts (isLocal false) are loaded from a file named fontName in the
            // internal files dir; local fonts come from the assets. Without a FontBean the asset
            // "moarope.ttf" is used. drawBodyText and drawDateFooter use the same logic.
            if(fontBean != null){
                if(!fontBean.isLocal()){
                    String path = FileUtil.getInternalFilesDir().getAbsolutePath();
                    NoteImageShare.setFontFromFile(paint,new File(path + "/" + fontBean.getFontName()));
                }else{
                    paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), fontBean.getFontName()));
                }
            }else{
                paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "moarope.ttf"));
            }
            // Notes whose sticky color is in ThemeConfig.backgroundNames get the first of two
            // fixed title colors; all others get the second.
            paint.setColor(Color.parseColor(ThemeConfig.backgroundNames.contains(note.getStickyColor()) ? "#DEFFFFFF" : "#001C30"));
            SpannableStringBuilder editable = new SpannableStringBuilder(note.getTitle());
            TextSpanUtils.applySpanStyles(editable);
            NotePdfRenderer.drawTextFlow(context, note, layout, editable, 0, editable.length(), paint, 1.f,fontBean,true);
            // After the title, the cursor moves down by the header height, plus 15 for sticky type
            // 0. This matches the larger title offset that drawTextFlow uses for type 0.
            layout.advanceCursor(note.getStickyType() == 0 ? layout.getHeaderHeight() + 15 : layout.getHeaderHeight());
        }
    }

    /**
     * Draws the item's thumb as a sticker at the bottom of the page and raises the bottom margin
     * so text stops above it. The sticker is 23% of the page height tall, and its width keeps the
     * thumb's aspect ratio. For a 200x100 thumb on a 1000-high page, that is 230 high and 460
     * wide.
     */
    private static void drawStickerImage(Context context, WidgetItem widgetItem, PdfPageLayout layout,boolean isBgImg){
        Canvas canvas = layout.getCanvas();
        int height = layout.getPageHeight();
        int width = layout.getPageWidth();

        Drawable thumbDrawable = DrawableLoader.loadDrawable(context, widgetItem.getThumbUrl());
        if (thumbDrawable != null) {
            canvas.save();

            Bitmap itemBitMap = BitmapUtils.getBitmapFromDrawable(thumbDrawable);
            Rect srcRect = new Rect(0, 0, itemBitMap.getWidth(), itemBitMap.getHeight());

            float scale = itemBitMap.getWidth() * 1f / itemBitMap.getHeight();

            float drawHeight = height * 0.23f;
            float drawWidth = (scale * drawHeight);

                // These three thumbs sit at the bottom-left and reserve their full drawn height as
                // bottom margin.
                if("img_special24_img".equalsIgnoreCase(widgetItem.getThumbUrl()) || TextUtils.equals("img_special_shopping11_n",widgetItem.getThumbUrl())
                        || "img_special_pet01".equalsIgnoreCase(widgetItem.getThumbUrl())){
                    Rect dstRect = new Rect(0, (int) (height - drawHeight), (int) drawWidth, height);
                    canvas.drawBitmap(itemBitMap, srcRect, dstRect, null);
                    int mBottomMargin = (int) drawHeight;
                    layout.setBottomMargin(mBottomMargin);
                }else{
                    // All other thumbs sit at the bottom-right corner and reserve half their drawn
                    // height.
                    Rect dstRect = new Rect((int) (width - drawWidth), (int) (height - drawHeight), width, height);

                    // As a background image, the thumb is rescaled to full page width and anchored
                    // at the bottom. A scaling failure is swallowed, and then the unscaled bitmap
                    // is drawn across the page width instead.
                    if(isBgImg){
                        try {
                            int scaledHeight = (int) (itemBitMap.getHeight() * width * 1f / itemBitMap.getWidth());
                            itemBitMap = BitmapUtils.scaleBitmap(itemBitMap, 1f * width / itemBitMap.getWidth(), 1f * scaledHeight / itemBitMap.getHeight());
                            srcRect = new Rect(0, 0, itemBitMap.getWidth(), itemBitMap.getHeight());
                        }catch (Exception exception){
                        }
                        dstRect = new Rect(0, (height - itemBitMap.getHeight()), width, height);
                    }

                    canvas.drawBitmap(itemBitMap, srcRect, dstRect, null);
                    // The margin is half the 23% height even when isBgImg drew a taller or shorter
                    // full-width image.
                    int mBottomMargin = (int) (drawHeight * 0.5);
                    layout.setBottomMargin(mBottomMargin);
                }
        }
    }

    /*
     * Draw a single attachment on the page
     */
    public static void drawAttachmentImage(Context context, Note note, PdfPageLayout layout, Bitmap imageBmp, ImageView.ScaleType scaleType) {
        // Draws one image into a square whose side is layout.getFooterHeight(), at the canvas
        // origin. The caller translates the canvas to the slot first. Note that src holds the
        // destination square and dst the bitmap region. Scale types other than CENTER_CROP and
        // FIT_CENTER draw nothing.
        Rect src = new Rect();
        Rect dst = new Rect();
        Paint bmpPaint = new Paint();

        final int width = imageBmp.getWidth();
        final int height = imageBmp.getHeight();
        final int draw_height = layout.getFooterHeight();

        Canvas canvas = layout.getCanvas();

        // CENTER_CROP takes a centered square from the bitmap. For a 400x600 bitmap the trim is
        // 100, so the region is (0,100,400,500).
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (width < height) {
                int trim = (height - width) / 2;
                dst.set(0, trim, width, height - trim);
            } else {
                int trim = (width - height) / 2;
                dst.set(trim, 0, width - trim, height);
            }
            src.set(0, 0, draw_height, draw_height);
            RectF rectF = new RectF(src);

            // The rounded rect is drawn into an offscreen layer, and the bitmap is drawn with
            // SRC_IN. As a result the image keeps only the pixels inside the rounded corners, with
            // radius getPageSpacing().
            int sc = canvas.saveLayer(rectF, bmpPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(rectF, layout.getPageSpacing(), layout.getPageSpacing(), bmpPaint);
            bmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(imageBmp, dst, rectF, bmpPaint);
            bmpPaint.setXfermode(null);
            canvas.restoreToCount(sc);
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            if (width < height) {
                float percentage = width * 1.f / height;
                int trim = (int) ((draw_height - percentage * draw_height) / 2.0f);
                src.set(trim, 0, draw_height - trim, draw_height);
            } else {
                float percentage = height * 1.f / width;
                int trim = (int) ((draw_height - percentage * draw_height) / 2.0f);
                src.set(0, trim, draw_height, draw_height - trim);
            }
            dst.set(0, 0, width, height);
            canvas.drawBitmap(imageBmp, dst, src, null);
        }
    }

    /*
     * Draw the body text on a page
     */
    private static void drawBodyText(Context context, Note note, TextPaint paint,
                                     PdfPageLayout layout, Editable body,
                                     boolean includeChecklist, FontBean fontBean) {
        // Empty text draws nothing. For checklist notes, when includeChecklist is set, the body is
        // drawn as a checklist instead of as text.
        String noteText = body.toString();
        if (!TextUtils.isEmpty(noteText)) {
            if(fontBean != null){
                if(!fontBean.isLocal()){
                    String path = FileUtil.getInternalFilesDir().getAbsolutePath();
                    NoteImageShare.setFontFromFile(paint,new File(path + "/" + fontBean.getFontName()));
                }else{
                    paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), fontBean.getFontName()));
                }
            }else{
                paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "moarope.ttf"));
            }
            paint.setColor(Color.parseColor(ThemeConfig.backgroundNames.contains(note.getStickyColor()) ? "#B9FFFFFF" : "#8A000000"));

            if (note.isChecklist() && includeChecklist) {
                drawCheckList(context,note, layout, paint, 1.f, false, fontBean);
            } else {
                noteText = TextSpanUtils.normalizeSpanText(noteText);

                Editable.Factory factory = new Editable.Factory();
                // Editable.Factory returns a new SpannableStringBuilder, so the size spans are
                // changed on this copy and not on the editor's text.
                Editable spannable = factory.newEditable(body);


                // Map editor text sizes to the sizes used in the PDF
                AbsoluteSizeSpan[] sizeSpans = spannable.getSpans(0, spannable.toString().length(), AbsoluteSizeSpan.class);
                for (int j = 0; j < sizeSpans.length; j++) {
                    int spanStart = spannable.getSpanStart(sizeSpans[j]);
                    int spanEnd = spannable.getSpanEnd(sizeSpans[j]);
                    int textSize = sizeSpans[j].getSize();

                    // Editor sizes of 30 and above map to a fixed PDF size, and smaller sizes stay
                    // unchanged. For example, 50 falls in the 42..52 band and becomes 20, and 120
                    // becomes 40.
                    if (textSize >= 104) {
                        textSize = 40;
                    } else if (textSize >= 95) {
                        textSize = 36;
                    } else if (textSize >= 79) {
                        textSize = 30;
                    }else if (textSize >= 63) {
                        textSize = 28;
                    }else if (textSize >= 53) {
                        textSize = 25;
                    }else if (textSize >= 42) {
                        textSize = 20;
                    }else if (textSize >= 37) {
                        textSize = 18;
                    }else if (textSize >= 30) {
                        textSize = 16;
                    }
                    // The remapped span is added over the same range; the original span is not
                    // removed.
                    spannable.setSpan(new AbsoluteSizeSpan(textSize), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                applyDotBullets(spannable,true);
                // The body is flowed with isTitle false, so each block sits 15 below the cursor.
                drawTextFlow(context, note, layout, spannable, 0, spannable.toString().length(), paint, 1.f, fontBean, false);
            }
        }
    }

    /*
     * Collects the JPEG and PNG attachments of a note that have order 0
     */
    private static List<Attachment> getCoverAttachments(Note note) {
        // Keeps only attachments whose MIME type is exactly "image/jpeg" or "image/png" and whose
        // order is 0. Null entries and null MIME types are skipped.
        List<Attachment> printable = new ArrayList<>();
        for (int attachNum = 0; attachNum < note.getAttachmentsList().size(); attachNum++) {
            Attachment attachment = (Attachment) note.getAttachmentsList().get(attachNum);
            if (attachment != null &&
                    attachment.getMime_type() != null) {
                if (attachment.getMime_type().equals("image/jpeg") ||
                        attachment.getMime_type().equals("image/png")) {
                    if (attachment.getOrder() == 0) {
                        printable.add(attachment);
                    }
                }
            }
        }
        return printable;
    }

    /*
     * Parses the checklist items of a note; returns null when there are none
     */
    public static List<CheckListItem> parseCheckList(Note note, boolean offline) {
        // The note content can hold sections separated by "-#-". Without a marker the whole
        // trimmed content is parsed.
        String contentText = note.getContent() != null ? note.getContent().trim() : "";
        if (contentText.contains("-#-")) {
            // Offline mode takes the first section after the first one that contains "[x]" or "[
            // ]"; when there is none, the result is null. Online mode keeps the text before the
            // first marker.
            if(offline) {
                contentText = note.getContent().trim();
                String[] toks = contentText.split("-#-");

                contentText = "";
                for (int i = 0; i < toks.length; i++) {
                    if (i > 0 && (toks[i].contains("[x]") || toks[i].contains("[ ]"))) {
                        contentText = toks[i];
                        break;
                    }
                }
                if (TextUtils.isEmpty(contentText)) {
                    return null;
                }
            }else{
                contentText = contentText.substring(0, contentText.indexOf("-#-"));
            }
        }
        // Non-checklist notes, or notes with nothing left to parse, return null.
        if (note.isChecklist() && !TextUtils.isEmpty(contentText)) {
            try {
                // Line separators become "<br/>", so each item ends at the next "<br/>" or at the
                // end of the text.
                contentText = contentText.replace(System.getProperty("line.separator"), "<br/>");
                String lineBreak = "<br/>";
                StringBuffer contentBuffer = new StringBuffer(contentText);
                List<CheckListItem> checkListItemList = new ArrayList<>();
                int chStart = 0;

                // Each pass takes whichever of "[x]" and "[ ]" comes first from chStart. The item
                // text runs from just after the marker up to the next "<br/>". For "[x]milk<br/>[
                // ]eggs" this gives (checked, "milk") and (unchecked, "eggs").
                while (contentBuffer.indexOf("[x]", chStart) >= 0 || contentBuffer.indexOf("[ ]", chStart) >= 0) {
                    CheckListItem checkListItem = new CheckListItem();
                    int index = 0;
                    int prefixLength = 0;
                    int indexCheck = contentBuffer.indexOf("[x]", chStart);
                    int indexUncheck = contentBuffer.indexOf("[ ]", chStart);

                    if (indexCheck >= 0 && (indexUncheck < 0 || ((indexUncheck >= 0 && indexCheck < indexUncheck)))) {
                        checkListItem.setChecked(true);
                        index = indexCheck;
                        prefixLength = "[x]".length();
                    } else if (indexUncheck >= 0 && (indexCheck < 0 || ((indexCheck >= 0 && indexUncheck < indexCheck)))) {
                        checkListItem.setChecked(false);
                        index = indexUncheck;
                        prefixLength = "[ ]".length();
                    }
                    int lineBreakIndex = contentBuffer.indexOf(lineBreak, index);
                    if (lineBreakIndex < 0) {
                        checkListItem.setText(contentBuffer.substring(index + prefixLength));
                    } else {
                        checkListItem.setText(contentBuffer.substring(index + prefixLength, lineBreakIndex));
                    }
                    // Resuming one character after the marker makes the next search find the
                    // following marker and not the same one.
                    chStart = index + 1;
                    checkListItemList.add(checkListItem);
                }
                return checkListItemList;
            } catch (Exception e) {
                Log.w("TextHelper", "e " + e);
            }
        }
        return null;
    }

    /**
     * Draws the image attachments in rows, starting new pages when needed
     */
    private static void drawAttachments(Context context, Note note, PdfPageLayout layout,
                                        List<Attachment> attachmentList, FontBean fontBean) {
        // Lays images out left to right as squares with side getFooterHeight(), separated by
        // getColumnGap(). x_offset is the width already used in the current row. start_of_page
        // records that a new page was just opened for the current image.
        int x_offset = 0;
        int start_of_page = 0;

        // Nothing is drawn unless the note itself has attachments, even when attachmentList came
        // from an editor.
        if (note.getAttachmentsList() != null &&
                note.getAttachmentsList().size() > 0) {
            for (int attachNum = 0; attachNum < attachmentList.size(); attachNum++) {
                try {
                    Uri uri = BitmapUtils.getAttachmentUri(context, attachmentList.get(attachNum));
                    String path = FileUtil.getPathFromUri(context, attachmentList.get(attachNum).getUri());

                    Bitmap bitmap = BitmapUtils.loadScaledBitmap(App.instance, uri);

                    // The EXIF rotation is read from the file path and applied before drawing, so
                    // photos appear upright.
                    int rotate = BitmapUtils.getExifRotation(path);
                    if(rotate != 0){
                        bitmap = BitmapUtils.rotateBitmapByAngle(rotate,bitmap);
                    }

                    if(bitmap != null) {
                        boolean repeat = true;

                        while (repeat) {
                            // An image needs more than one square's height of remaining space on
                            // the page.
                            if (layout.getRemainingHeight() > layout.getFooterHeight()) {
                                layout.getCanvas().save();
                                // If the row still has room for a square, the image is drawn 25
                                // below the cursor at the next slot. The cursor only moves down
                                // after the last image of the list.
                                if ((layout.getPrintableRect().width() - x_offset) > layout.getFooterHeight()) {
                                    layout.getCanvas().translate(layout.getPrintableRect().left + x_offset, layout.getCursorY() + 25);
                                    NotePdfRenderer.drawAttachmentImage(context, note, layout, bitmap, ImageView.ScaleType.CENTER_CROP);
                                    x_offset += layout.getFooterHeight() + layout.getColumnGap();
                                    start_of_page = 0;

                                    if (attachNum == attachmentList.size() - 1) {
                                        layout.advanceCursor(layout.getFooterHeight() + layout.getColumnGap());
                                    }
                                    repeat = false;
                                } else {
                                    // When the row is full, the row is reset and the cursor moves
                                    // down one square plus gap, then the loop tries the same image
                                    // again.
                                    x_offset = 0;
                                    layout.advanceCursor(layout.getFooterHeight() + layout.getColumnGap());
                                    start_of_page = 0;
                                }
                                layout.getCanvas().restore();
                            } else {
                                // If there is still no room on a freshly opened page, the image is
                                // skipped and not retried. Otherwise the page is finished and a
                                // new one is opened with its background and footer.
                                if (start_of_page == 1) {
                                    repeat = false;
                                } else {
                                    layout.finishPage();
                                    layout.startPage();
                                    NotePdfRenderer.drawStickyBackground(context, note, layout);
                                    NotePdfRenderer.drawDateFooter(context, note, layout, fontBean);
                                    start_of_page = 1;
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    Log.w("PDFUtils", exception);
                }
            }
        }
    }

    /**
     * Draw the date text of the page
     */
    private static void drawDateFooter(final Context context, Note note,
                                       PdfPageLayout layout, FontBean fontBean) {
        // Uses the paint and date text that renderNote stored in the layout, so renderNote must
        // set them before any page is drawn.
        TextPaint footerPaint = layout.getTextPaint();
        String footerText = layout.getText();

        // The footer color follows the same backgroundNames test as the title and body colors.
        footerPaint.setColor(Color.parseColor(ThemeConfig.backgroundNames.contains(note.getStickyColor()) ? "#8AFFFFFF" : "#B3001C30"));
        StaticLayout staticLayout;
        layout.getCanvas().save();

        if(fontBean != null){
            if(!fontBean.isLocal()){
                String path = FileUtil.getInternalFilesDir().getAbsolutePath();
                NoteImageShare.setFontFromFile(footerPaint,new File(path + "/" + fontBean.getFontName()));
            }else{
                footerPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), fontBean.getFontName()));
            }
        }else{
            footerPaint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "moarope.ttf"));
        }

        staticLayout = buildStaticLayout(footerText, 0, footerText.length(), footerPaint, layout.getPrintableRect().width(), 1.0f);
        // Draws at (getColumnWidth(), getLineGap()) relative to the canvas's current matrix. save
        // and restore keep that translate from affecting later drawing.
        layout.getCanvas().translate(layout.getColumnWidth(), layout.getLineGap());
        staticLayout.draw(layout.getCanvas());
        layout.getCanvas().restore();

    }

    /*
     * Draws the checklist items with their check box icons, breaking across pages
     */
    public static void drawCheckList(Context context, Note note, PdfPageLayout layout, TextPaint paint, float lineMult, boolean offline, FontBean fontBean) {
        // Does nothing when parseCheckList returns null. Each item is indented by getTabWidth(),
        // with its check icon drawn in a getListIndent() square at the printable left edge.
        List<CheckListItem> checkListItemList = parseCheckList(note, offline);
        if (checkListItemList == null) {
            return;
        }

        // This translate stays on the canvas for the rest of the page and shifts all the items
        // down by one line gap.
        layout.getCanvas().translate(0, layout.getLineGap());
        Bitmap bitmapChecked;
        Bitmap bitmapUnchecked;

        // The checked icon is the same in both cases; only the unchecked icon depends on whether
        // the sticky color is in backgroundNames.
        if (ThemeConfig.backgroundNames.contains(note.getStickyColor())) {
            bitmapChecked = BitmapUtils.loadBitmapResourceSafe(context, R.drawable.adj, 0);
            bitmapUnchecked = BitmapUtils.loadBitmapResourceSafe(context, R.drawable.adl, 0);
        } else {
            bitmapChecked = BitmapUtils.loadBitmapResourceSafe(context, R.drawable.adj, 0);
            bitmapUnchecked = BitmapUtils.loadBitmapResourceSafe(context, R.drawable.adk, 0);
        }

        Rect indentRect = new Rect(0, 0, layout.getListIndent(), layout.getListIndent());
        Rect dstCheck = new Rect(0, 0, bitmapChecked.getWidth(), bitmapChecked.getHeight());
        Rect dstUncheck = new Rect(0, 0, bitmapUnchecked.getWidth(), bitmapUnchecked.getHeight());

        boolean firstIteration;
        boolean repeat;

        for (int listItem = 0; listItem < checkListItemList.size(); listItem++) {
            CheckListItem checkListItem = checkListItemList.get(listItem);
            int x_position = layout.getTabWidth();
            firstIteration = true;
            repeat = true;
            int positionStart = 0;
            int positionEnd = 0;

            int stringLength = checkListItem.getText().length();
            String itemText = checkListItem.getText();
            // Empty item text is replaced by one space so the item still has something to lay out
            // beside its icon.
            if (TextUtils.isEmpty(checkListItem.getText())) {
                itemText = " ";
            }

            SpannableStringBuilder editable = new SpannableStringBuilder(itemText);
            TextSpanUtils.applySpanStyles(editable);

            // Every item starts below a border-width gap.
            layout.advanceCursor(layout.getBorderWidth());

            // Checked items are struck through. The flags are reset to anti-aliasing only after
            // the loop so the next caller is not affected.
            if (checkListItem.isChecked()) {
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                paint.setFlags(0);
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            while (repeat) {
                StaticLayout staticLayout = buildStaticLayout(editable, positionStart, stringLength, paint, layout.getPrintableRect().width() - x_position, lineMult);
                int lines = staticLayout.getLineCount();

                if (lines <= 0) {
                    repeat = false;
                } else {
                    // Page breaks work as in drawTextFlow: the lines that fit are drawn, a new
                    // page with background and footer is started, and the rest of the item is laid
                    // out again from positionEnd.
                    if (layout.getRemainingHeight() < staticLayout.getHeight()) {
                        int iStart = 0;
                        int iTotalHeight = 0;
                        positionEnd = 0;
                        for (int i = iStart; i < lines; i++) {
                            int iHeight = staticLayout.getLineBottom(i) - staticLayout.getLineTop(i);
                            iTotalHeight += iHeight;
                            if (iTotalHeight > layout.getRemainingHeight()) {
                                positionEnd = staticLayout.getLineStart(i);
                                break;
                            }
                        }

                        if (positionEnd > 0 && positionStart < (positionEnd - 1)) {
                            StaticLayout leftStaticLayout = buildStaticLayout(editable, positionStart, positionEnd - 1, paint, layout.getPrintableRect().width() - x_position, lineMult);
                            if (leftStaticLayout.getLineCount() > 0) {
                                layout.getCanvas().save();
                                layout.getCanvas().translate(layout.getPrintableRect().left + x_position, layout.getCursorY());
                                leftStaticLayout.draw(layout.getCanvas());
                                layout.getCanvas().restore();
                                layout.advanceCursor(leftStaticLayout.getHeight());
                            }
                        }

                        layout.finishPage();
                        layout.startPage();
                        NotePdfRenderer.drawStickyBackground(context, note, layout);
                        NotePdfRenderer.drawDateFooter(context, note, layout,fontBean);

                        if (positionEnd < editable.length()) {
                            positionStart = positionEnd;
                            stringLength = editable.length();
                            repeat = true;
                        } else {
                            repeat = false;
                        }
                    } else {
                        layout.getCanvas().save();
                        layout.getCanvas().translate(layout.getPrintableRect().left + x_position, layout.getCursorY());

                        staticLayout.draw(layout.getCanvas());
                        layout.getCanvas().restore();

                        // The icon is drawn once per item, aligned with the cursor in the branch
                        // where the layout fits.
                        if (firstIteration) {
                            if (bitmapChecked != null && bitmapUnchecked != null) {
                                layout.getCanvas().save();
                                layout.getCanvas().translate(layout.getPrintableRect().left, layout.getCursorY());
                                if (checkListItem.isChecked()) {
                                    layout.getCanvas().drawBitmap(bitmapChecked, dstCheck, indentRect, null);
                                } else {
                                    layout.getCanvas().drawBitmap(bitmapUnchecked, dstUncheck, indentRect, null);
                                }
                                layout.getCanvas().restore();
                            }
                            firstIteration = false;
                        }
                        layout.advanceCursor(staticLayout.getHeight());

                        repeat = false;
                    }
                }
            }
            // Adds item spacing after each item, including the last one.
            layout.advanceCursor(layout.getItemSpacing());
        }
        paint.setFlags(0);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     *  Draw a chunk of text as a flowable text segment
     */
    public static void drawTextFlow(Context context, Note note, PdfPageLayout layout,
                                    CharSequence text, int start, int len, TextPaint textPaint,
                                    float lineMult, FontBean fontBean, boolean isTitle) {
        // Flows text[start, len) down the page, breaking it across as many pages as needed.
        // nHeightFromPos holds the end index of the range that is laid out next.
        boolean repeat = true;
        int nDrawFromPos = start;
        int nHeightFromPos = len;

        while (repeat) {
            StaticLayout staticLayout = buildStaticLayout(text, nDrawFromPos, nHeightFromPos, textPaint, layout.getPrintableRect().width(), lineMult);
            int lines = staticLayout.getLineCount();

            if (lines <= 0) {
                repeat = false;
            } else {
                // If the laid-out block is taller than the space left, line heights are summed
                // until they pass the remaining height. That line's start offset becomes the break
                // point. With 100 left and 40-high lines, the sum passes 100 at the third line, so
                // the first two lines are drawn.
                if (layout.getRemainingHeight() < staticLayout.getHeight()) {
                    int iStart = 0;
                    int iTotalHeight = 0;
                    nHeightFromPos = 0;
                    for (int i = iStart; i < lines; i++) {
                        int iHeight = staticLayout.getLineBottom(i) - staticLayout.getLineTop(i);
                        iTotalHeight += iHeight;
                        if (iTotalHeight > layout.getRemainingHeight()) {
                            nHeightFromPos = staticLayout.getLineStart(i);
                            break;
                        }
                    }

                    // The part before the break is laid out again as [nDrawFromPos, nHeightFromPos
                    // - 1) and drawn. If the first line already does not fit, nothing is drawn on
                    // this page.
                    if (nHeightFromPos > 0 && nDrawFromPos < (nHeightFromPos - 1)) {
                        StaticLayout leftStaticLayout = buildStaticLayout(text, nDrawFromPos, nHeightFromPos - 1, textPaint, layout.getPrintableRect().width(), lineMult);
                        if (leftStaticLayout.getLineCount() > 0) {
                            layout.getCanvas().save();
                            // Titles on sticky type 0 are placed 35 below the cursor; every other
                            // block is placed 15 below it.
                            if (isTitle && note.getStickyType() == 0) {
                                layout.getCanvas().translate(layout.getPrintableRect().left, layout.getCursorY() + 35);
                            } else {
                                layout.getCanvas().translate(layout.getPrintableRect().left, layout.getCursorY() + 15);
                            }

                            leftStaticLayout.draw(layout.getCanvas());
                            layout.getCanvas().restore();
                            layout.advanceCursor(leftStaticLayout.getHeight());
                        }
                    }

                    layout.finishPage();
                    layout.startPage();
                    NotePdfRenderer.drawStickyBackground(context, note, layout);
                    NotePdfRenderer.drawDateFooter(context, note, layout,fontBean);

                    // The continuation runs from the break point to the end of text, not to the
                    // original len, and is laid out again on the new page.
                    if (nHeightFromPos < text.length()) {
                        nDrawFromPos = nHeightFromPos;
                        nHeightFromPos = text.length();
                        repeat = true;
                    } else {
                        repeat = false;
                    }
                } else {
                    layout.getCanvas().save();
                    if (isTitle && note.getStickyType() == 0) {
                        layout.getCanvas().translate(layout.getPrintableRect().left, layout.getCursorY() + 35);
                    } else {
                        layout.getCanvas().translate(layout.getPrintableRect().left, layout.getCursorY() + 15);
                    }

                    staticLayout.draw(layout.getCanvas());
                    layout.getCanvas().restore();
                    layout.advanceCursor(staticLayout.getHeight());

                    repeat = false;
                }
            }
        }
    }

    public static String formatNoteDate(Context context, Note note) {
        // The long date pattern is chosen by the user's language index. Notes without a
        // modification time, or modified less than 31536000000 ms ago, use the short pattern
        // instead.
        String datePattern = ThemeConfig.datePatterns[App.userConfig.getLanguageIndex()];
        // A missing modification time is shown as the current time.
        Long currentTime = note.getLastModification() != null ? note.getLastModification() : System.currentTimeMillis();
        if(note.getLastModification() == null || System.currentTimeMillis() - note.getLastModification() < 31536000000L){
            datePattern = ThemeConfig.shortDatePatterns[App.userConfig.getLanguageIndex()];
        }

        // Produces "<date>, <time>": the date comes from the pattern, and the time comes from
        // DateUtils with the system's time format.
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        return dateFormat.format(currentTime) + ", " + DateUtils.formatDateTime(context, currentTime, flags);
    }

    private static void drawStickyBottomImage(Context context,WidgetItem widgetItem,PdfPageLayout layout) {
        // Draws the item's thumb scaled to full page width and anchored to the bottom-right
        // corner. Because the width equals the page width, the image spans the whole bottom edge.
        // Nothing is drawn if the thumb cannot be loaded or scaled.
        Canvas canvas = layout.getCanvas();
        int width = layout.getPageWidth();
        int height = layout.getPageHeight();

        Drawable drawable3 = DrawableLoader.loadDrawable(context, widgetItem.getThumbUrl());
        if (drawable3 != null) {
            canvas.save();
            Bitmap stickBit = BitmapUtils.getBitmapFromDrawable(drawable3);
            // The variable named scale holds the target height, not a factor. A 300x150 thumb on a
            // 600-wide page gets height 300, so both scale factors passed below are 2.
            float scale = stickBit.getHeight() * width * 1f / stickBit.getWidth();

            Bitmap lineBit = BitmapUtils.scaleBitmap(stickBit, 1f * width / stickBit.getWidth(), 1f * scale / stickBit.getHeight());
            if (lineBit != null) {
                canvas.drawBitmap(lineBit, new Rect(0, 0, lineBit.getWidth(), lineBit.getHeight()), new Rect(width - lineBit.getWidth(), height - lineBit.getHeight(), width, height), null);
            }
        }
    }

    private static void drawGradientSticker(Context context, WidgetItem widgetItem, Canvas canvas, PdfPageLayout layout){
        // Loads the drawable named by the item description. Only a GradientDrawable is used;
        // anything else, or a failed load, draws nothing.
        Drawable backDrawable = DrawableLoader.loadDrawable(context,widgetItem.getDescription());
        if(backDrawable != null && backDrawable instanceof GradientDrawable){
            ((GradientDrawable) backDrawable).setCornerRadius(layout.getParagraphSpacing());

            // The rounded gradient is drawn into a page-sized bitmap and then stretched into the
            // layout's text rect, so it sits behind the text area as a card.
            Bitmap backBit = BitmapUtils.drawableToBitmap(backDrawable, layout.getPageWidth(), layout.getPageHeight());
            canvas.drawBitmap(backBit, new Rect(0, 0, backBit.getWidth(), backBit.getHeight()),
                    layout.getTextRect(), null);
            canvas.save();
        }
    }
}

/*
 * Draws a checkerboard by rendering a two-by-two-cell tile into a bitmap once, in the constructor,
 * then filling the canvas with a repeating bitmap shader built from it. Cell size and the two
 * colors come from CheckerStyle defaults: 25 pixels, white and a second color.
 */
package app.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerDrawable extends Drawable {
    private int size;
    private int primaryColor;
    private int secondaryColor;

    /**
     * Carries the tiling shader; alpha and color filter apply to this paint, not to the tile.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class CheckerStyle {
        /**
         * size of the cell in pixels
         */
        private int cellSize = 25;

        private int primaryColor = Color.WHITE;
        private int secondaryColor = 0xffcbcbcb;

        public static int getSecondaryColor(CheckerStyle style) {
            return style.secondaryColor;
        }

        public static int getCellSize(CheckerStyle style) {
            return style.cellSize;
        }

        public static int getPrimaryColor(CheckerStyle style) {
            return style.primaryColor;
        }
    }

    public CheckerDrawable() {
        CheckerStyle style = new CheckerStyle();
        this.size = CheckerStyle.getCellSize(style);
        this.primaryColor = CheckerStyle.getPrimaryColor(style);
        this.secondaryColor = CheckerStyle.getSecondaryColor(style);

        createTile();
    }

    /**
     * Offsets accumulate because the same Rect is shifted each call, so each offset is relative to
     * the previous position.
     */
    private void drawCell(Canvas canvas, Rect rect, Paint paint, int xoffset, int yoffset) {
        rect.offset(xoffset, yoffset);
        canvas.drawRect(rect, paint);
    }

    private void createTile() {
        // Square tile two cells wide, 50 by 50 pixels with the default 25-pixel cell.
        Bitmap bm = Bitmap.createBitmap(2 * size, 2 * size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Rect cellrect = new Rect(0, 0, this.size, this.size);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryColor);

        //Primary color on one diagonal of the tile, secondary color on the other
        drawCell(canvas, cellrect, paint, 0, 0);
        drawCell(canvas, cellrect, paint, size,size);

        paint.setColor(secondaryColor);
        // Trace with size 25: the rect starts at (0,0)-(25,25) and moves to (25,25)-(50,50), then
        // to (0,25)-(25,50), then to (25,0)-(50,25), giving top-left and bottom-right in the
        // primary color and the other two cells in the secondary color.
        drawCell(canvas, cellrect, paint, -size, 0);
        drawCell(canvas, cellrect, paint, size,-size);


        // REPEAT on both axes tiles the pattern over any area; drawPaint fills the canvas's whole
        // clip, not just getBounds().
        Shader shader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.paint.setShader(shader);
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPaint(paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}

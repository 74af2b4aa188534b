/*
 * Checks BitmapHistory by storing a snapshot of a small canvas after each fill and reading one
 * pixel after undo and redo. Each snapshot is a separate mutable copy, so filling the canvas again
 * leaves stored entries unchanged. undo and redo draw the chosen snapshot back into the canvas
 * passed to them.
 */
package app.drawing.stroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapHistoryTest {

    @Test
    public void undoAndRedoOfAStrokeRestoreTheCanvas() {
        Bitmap canvas = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BitmapHistory history = new BitmapHistory();
        canvas.eraseColor(Color.WHITE);
        // A copy, so the later eraseColor on canvas does not alter this history entry.
        history.addHistory(canvas.copy(Bitmap.Config.ARGB_8888, true));
        canvas.eraseColor(Color.RED);
        history.addHistory(canvas.copy(Bitmap.Config.ARGB_8888, true));

        history.undo(canvas);
        assertEquals(Color.WHITE, canvas.getPixel(3, 3));
        // With two entries, one undo already reaches the first.
        assertTrue(history.isAtEarliest());
        history.redo(canvas);
        assertEquals(Color.RED, canvas.getPixel(3, 3));
        assertTrue(history.isAtLatest());
    }

    @Test
    public void undoAfterMoreThanTwentyStrokesShowsTheStrokeBefore() {
        Bitmap canvas = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BitmapHistory history = new BitmapHistory();
        // The red channel equals the loop index, so the pixel after an undo shows which snapshot
        // came back: from 21, one undo must give 20.
        for (int stroke = 0; stroke <= 21; stroke++) { // the blank canvas, then 21 strokes
            canvas.eraseColor(Color.rgb(stroke, 0, 0));
            history.addHistory(canvas.copy(Bitmap.Config.ARGB_8888, true));
        }
        assertTrue(history.isAtLatest());

        history.undo(canvas);
        // Color.rgb(20, 0, 0) is the fill stored just before the last one.
        assertEquals(Color.rgb(20, 0, 0), canvas.getPixel(3, 3));
    }
}

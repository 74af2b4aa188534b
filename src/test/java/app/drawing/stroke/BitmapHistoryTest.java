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
        history.addHistory(canvas.copy(Bitmap.Config.ARGB_8888, true));
        canvas.eraseColor(Color.RED);
        history.addHistory(canvas.copy(Bitmap.Config.ARGB_8888, true));

        history.undo(canvas);
        assertEquals(Color.WHITE, canvas.getPixel(3, 3));
        assertTrue(history.isAtEarliest());
        history.redo(canvas);
        assertEquals(Color.RED, canvas.getPixel(3, 3));
        assertTrue(history.isAtLatest());
    }
}

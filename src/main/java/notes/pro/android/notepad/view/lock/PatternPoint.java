/*
 * Holds one grid cell's centre, its index and whether it is selected.
 */
package notes.pro.android.notepad.view.lock;

import android.graphics.PointF;

public class PatternPoint extends PointF {
    public int index;
    public boolean selected;

    public PatternPoint(int index){
        this.index = index;
    }
}

/*
 * Keeps the list of drawn strokes together with redo and undo lists, and defines the Stroke
 * records that PenStroke fills while drawing. getStrokes returns the live list, and PenStroke
 * appends to its last Stroke through it. Redo entries are only counted here, and undo entries are
 * only cleared.
 */
package pen.stroke;

import android.graphics.Path;

import java.util.Vector;

public class StrokeHistory {

    private Vector<Stroke> strokes = null;
    private Vector<Stroke> redoStrokes = null;
    private Vector<Stroke> undoStrokes = null;

    public StrokeHistory(){

        strokes = new Vector<Stroke>();
        redoStrokes = new Vector<Stroke>();
        undoStrokes = new Vector<Stroke>();
    }

    public void clearUndo(){

        ensureUndo();
        undoStrokes.clear();
    }

    public void addStroke(int startPoint, int endpoint){

         strokes.add(new Stroke(startPoint, endpoint));
    }

    public void ensureUndo(){

        if (undoStrokes == null){
            undoStrokes = new Vector<Stroke>();
        }
    }

    public int getStrokeCount(){

        return strokes.size();
    }

    public Vector<Stroke> getStrokes(){

        return strokes;
    }

    public int getRedoCount(){

        return redoStrokes.size();
    }

    /**
     * PenStroke appends fittedPoints and widths in pairs, so widths[i] belongs to fittedPoints[i];
     * points receives the traced path points when the stroke ends.
     */
    public class Stroke {

        private Vector<TimedPoint> points ;
        private Vector<TimedPoint> fittedPoints;
        private Vector<Float> widths;
        public final StrokeHistory owner = StrokeHistory.this;
        private int startIndex;
        private int endIndex;

        private Path fittedPath = new Path();

        public Stroke(int startIndex, int endIndex) {

            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.points = new Vector<TimedPoint>();
            this.widths = new Vector<Float>();
            this.fittedPoints = new Vector<TimedPoint>();
        }

        public  void addPoint(TimedPoint point)
        {
            points.add(point);
        }

        public void addFittedPoint(TimedPoint point) {

            fittedPoints.add(point);
        }

        public void addWidth(float newWidth) {
            widths.add(newWidth);
        }

        public Vector<TimedPoint> getPoints() {
            return points;
        }

        public Vector<TimedPoint> getFittedPoints() {
            return fittedPoints;
        }

        /**
         * Copies the path so the caller can reset its own Path for the next stroke without
         * altering this one.
         */
        public void setFittedPath(Path path) {
            fittedPath = new Path(path);
        }
    }
}

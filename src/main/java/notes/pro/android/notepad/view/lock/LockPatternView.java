/*
 * Draws a 3x3 unlock-pattern grid and turns touch gestures into an ordered list of cell indices.
 * initView creates nine cells in index order, and onMeasure places them row by row, so index = row
 * * 3 + column. Touch events select cells near the finger. A middle cell that a straight stroke
 * skips over is filled in. Progress is reported through OnPatternListener at the start of a
 * gesture, for each cell added and with the finished list. onDraw paints rings, dots and either
 * straight connecting lines or a smoothed path with arrows, plus a line to the finger while a
 * gesture runs. setPatternWithState shows a given pattern in one of two colour sets, and
 * resetPattern clears it.
 */
package notes.pro.android.notepad.view.lock;

import app.util3.ThemeHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources.LockPatternStyleable;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public class LockPatternView extends View {
    private static final String TAG = LockPatternView.class.getSimpleName();
    /**
     * Scratch coordinates of the arrow triangle's tip and two side corners, overwritten by each
     * drawArrow call.
     */
    private float arrowTipX;
    private float arrowTipY;
    private float arrowLeftX;
    private float arrowLeftY;
    private float arrowRightX;
    private float arrowRightY;
    private Paint arrowPaint;
    /**
     * Set once in initView from the app's theme settings, so a theme change later does not affect
     * an existing view.
     */
    private boolean isLightTheme;
    private OnPatternListener listener;
    private Paint highlightPaint;
    private Paint outerRingPaint;
    /**
     * The nine cells, created in initView in index order so that cellPoints.get(i).index == i;
     * getCellBetween results and setPatternWithState both index straight into this list.
     */
    private List<PatternPoint> cellPoints;
    /**
     * Cells in the order they joined the pattern; during a gesture each cell is added at most once
     * because updateCellSelection skips cells already marked selected.
     */
    private List<PatternPoint> selectedPoints;
    private int lineWidth;
    private float dotRadius;
    private Paint normalDotPaint;
    private Paint selectedDotPaint;
    private Paint pathPaint;
    private float selectedRingRadius;
    /**
     * Radius around a cell centre within which the finger selects that cell.
     */
    private float hitDistance;
    private float ringStrokeWidth;
    /**
     * Last finger position, used for hit testing and for the line drawn from the last selected
     * cell to the finger.
     */
    private PointF touchPoint;
    /**
     * True from a down or move until the ending event; onDraw draws the line to the finger only
     * while it is set.
     */
    private boolean inProgress;
    private boolean showCellDots;
    /**
     * Ring style per cell in onDraw: 1 filled on every cell, 2 outlined on every cell, 3 filled on
     * selected cells, 4 outlined on selected cells; any other value draws no rings.
     */
    private int displayMode;
    private boolean showArrows;
    private boolean showConnections;
    private boolean inputEnabled;
    private Matrix rotateMatrix;
    private float minStrokeWidth;
    private float touchSlop;
    private Path connectionPath;
    /**
     * Set by onTouchEvent on down and move; dispatchTouchEvent then keeps the parent from taking
     * over the gesture.
     */
    private boolean isDragging;
    /**
     * Reused two-element buffer for Matrix.mapPoints, so drawing arrows allocates nothing per
     * frame.
     */
    private float[] pointBuffer = new float[2];
    private Path arrowPath;

    /**
     * Every constructor sets the same defaults before calling initView, because initView reads
     * them back as fallbacks for XML attributes that are absent.
     */
    public LockPatternView(Context context) {
        super(context);
        this.isLightTheme = false;
        this.cellPoints = new ArrayList<PatternPoint>();
        this.selectedPoints = new ArrayList<PatternPoint>();
        this.pathPaint = new Paint();
        this.selectedDotPaint = new Paint();
        this.normalDotPaint = new Paint();
        this.arrowPaint = new Paint();
        this.highlightPaint = new Paint();
        this.outerRingPaint = new Paint();
        this.lineWidth = ScreenUtils.dpToPx(2);
        this.dotRadius = ScreenUtils.dpToPx(9);
        this.selectedRingRadius = ScreenUtils.dpToPx(24);
        this.hitDistance = ScreenUtils.dpToPx(40);
        this.ringStrokeWidth = ScreenUtils.dpToPx(1);
        this.touchPoint = new PointF();
        this.inProgress = false;
        this.showCellDots = true;
        this.displayMode = 1;
        this.showArrows = false;
        this.showConnections = true;
        this.inputEnabled = true;
        this.rotateMatrix = new Matrix();
        this.minStrokeWidth = ScreenUtils.dpToPx(2);
        this.touchSlop = ScreenUtils.dpToPx(8);
        this.connectionPath = new Path();
        this.isDragging = false;
        this.arrowPath = new Path();
        this.initView(context, null);
    }

    public LockPatternView(final Context context, final AttributeSet set) {
        super(context, set);
        this.isLightTheme = false;
        this.cellPoints = new ArrayList<PatternPoint>();
        this.selectedPoints = new ArrayList<PatternPoint>();
        this.pathPaint = new Paint();
        this.selectedDotPaint = new Paint();
        this.normalDotPaint = new Paint();
        this.arrowPaint = new Paint();
        this.highlightPaint = new Paint();
        this.outerRingPaint = new Paint();
        this.lineWidth = ScreenUtils.dpToPx(2);
        this.dotRadius = ScreenUtils.dpToPx(9);
        this.selectedRingRadius = ScreenUtils.dpToPx(24);
        this.hitDistance = ScreenUtils.dpToPx(40);
        this.ringStrokeWidth = ScreenUtils.dpToPx(1);
        this.touchPoint = new PointF();
        this.inProgress = false;
        this.showCellDots = true;
        this.displayMode = 1;
        this.showArrows = false;
        this.showConnections = true;
        this.inputEnabled = true;
        this.rotateMatrix = new Matrix();
        this.minStrokeWidth = ScreenUtils.dpToPx(2);
        this.touchSlop = ScreenUtils.dpToPx(8);
        this.connectionPath = new Path();
        this.isDragging = false;
        this.arrowPath = new Path();
        this.initView(context, set);
    }

    public LockPatternView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.isLightTheme = false;
        this.cellPoints = new ArrayList<PatternPoint>();
        this.selectedPoints = new ArrayList<PatternPoint>();
        this.pathPaint = new Paint();
        this.selectedDotPaint = new Paint();
        this.normalDotPaint = new Paint();
        this.arrowPaint = new Paint();
        this.highlightPaint = new Paint();
        this.outerRingPaint = new Paint();
        this.lineWidth = ScreenUtils.dpToPx(2);
        this.dotRadius = ScreenUtils.dpToPx(9);
        this.selectedRingRadius = ScreenUtils.dpToPx(24);
        this.hitDistance = ScreenUtils.dpToPx(40);
        this.ringStrokeWidth = ScreenUtils.dpToPx(1);
        this.touchPoint = new PointF();
        this.inProgress = false;
        this.showCellDots = true;
        this.displayMode = 1;
        this.showArrows = false;
        this.showConnections = true;
        this.inputEnabled = true;
        this.rotateMatrix = new Matrix();
        this.minStrokeWidth = ScreenUtils.dpToPx(2);
        this.touchSlop = ScreenUtils.dpToPx(8);
        this.connectionPath = new Path();
        this.isDragging = false;
        this.arrowPath = new Path();
        this.initView(context, set);
    }

    /**
     * Marks each unselected cell within hitDistance of touchPoint, in index order, so one event
     * can add more than one cell. When the last selected cell and the new one lie on a grid line
     * with an unselected cell between them, that middle cell is added first. For example, touching
     * 0 and then 8 gives [0, 4, 8]. onCellAdded fires only for the touched cell, not for the
     * filled-in one.
     */
    private void updateCellSelection() {
        for (final PatternPoint patternPoint : this.cellPoints) {
            if (!patternPoint.selected && this.distance(patternPoint, this.touchPoint) < this.hitDistance) {
                patternPoint.selected = true;
                if (this.selectedPoints.size() > 0) {
                    // A cell skipped over on a straight line is selected as well
                    final int cellBetween = this.getCellBetween(this.selectedPoints.get(this.selectedPoints.size() - 1).index, patternPoint.index);
                    // getCellBetween returns -1 when no cell lies between the two, and this range
                    // check rejects that value.
                    if (cellBetween > 0 && cellBetween < this.cellPoints.size()) {
                        final PatternPoint middlePoint = this.cellPoints.get(cellBetween);
                        if (!middlePoint.selected) {
                            middlePoint.selected = true;
                            this.selectedPoints.add(middlePoint);
                        }
                    }
                }
                this.selectedPoints.add(patternPoint);
                if (this.listener != null) {
                    this.listener.onCellAdded(patternPoint);
                }
            }
        }
    }

    /**
     * Rebuilds the path through the points, running straight to the last point. At each inner
     * point it adds a short cubic curve that starts and ends cornerOffset away from the point
     * along the incoming and outgoing segments. With the default sizes (24dp ring, 9dp dot, 2dp
     * line), cornerOffset is 15 / 2 - 2 = 5.5dp. Fewer than two points leave the path empty.
     */
    private void buildConnectionPath(final List<PatternPoint> list, final Path path) {
        path.rewind();
        if (list.size() > 1) {
            PointF previous = list.get(0);
            final float cornerOffset = (this.selectedRingRadius - this.dotRadius) / 2.0f - this.lineWidth * 2.0f / 2.0f;
            path.moveTo(previous.x, previous.y);
            for (int i = 1; i < list.size(); ++i) {
                final PointF current = list.get(i);
                if (i >= list.size() - 1) {
                    path.lineTo(current.x, current.y);
                }
                else {
                    // Rounds the corner at the current point with a curve
                    final PointF next = list.get(i + 1);
                    // Fraction of the segment length that cornerOffset covers, so lerp can step
                    // back from the current point toward the previous one.
                    final float fractionToPrevious = cornerOffset / (float)this.distance(current, previous);
                    final float startX = this.lerp(current.x, previous.x, fractionToPrevious);
                    final float startY = this.lerp(current.y, previous.y, fractionToPrevious);
                    final float fractionToNext = cornerOffset / (float)this.distance(next, current);
                    final float endX = this.lerp(current.x, next.x, fractionToNext);
                    final float endY = this.lerp(current.y, next.y, fractionToNext);
                    path.lineTo(startX, startY);
                    // The first control point sits at the curve's start and the second at the cell
                    // centre, which bends the corner toward the centre.
                    path.cubicTo(startX, startY, current.x, current.y, endX, endY);
                    path.lineTo(endX, endY);
                    // previous only advances here; the final iteration draws its straight line and
                    // needs no later point.
                    previous = current;
                }
            }
        }
    }

    /**
     * Hands the listener a fresh list of the selected indices, which is empty if no cell was
     * touched.
     */
    private void notifyPatternDetected() {
        if (this.listener != null) {
            this.listener.onPatternDetected(this.getConnectList());
        }
    }

    /**
     * Draws a filled triangle on the segment from one cell toward the next. Its base centre lies
     * baseDistance from the start cell: the dot radius plus the corner offset, 9 + 5.5 = 14.5dp by
     * default. Its tip lies 3 * lineWidth further on, at 20.5dp. Rotating the tip by +90 and -90
     * degrees around the base centre gives the two side corners, each 3 * lineWidth off the line,
     * so the default triangle is 12dp wide and 6dp tall.
     */
    private void drawArrow(final Canvas canvas, final PatternPoint from, final PatternPoint to) {
        final float baseDistance = this.dotRadius + (this.selectedRingRadius - this.dotRadius) / 2.0f - this.lineWidth * 2.0f / 2.0f;
        final float length = (float)this.distance(from, to);
        final float baseFraction = baseDistance / length;
        final float tipFraction = (baseDistance + this.lineWidth * 3.0f) / length;
        final float baseX = this.lerp(from.x, to.x, baseFraction);
        final float baseY = this.lerp(from.y, to.y, baseFraction);
        this.arrowTipX = this.lerp(from.x, to.x, tipFraction);
        this.arrowTipY = this.lerp(from.y, to.y, tipFraction);
        // The other two corners are the tip rotated by +/-90 degrees around the base
        this.rotateMatrix.reset();
        this.rotateMatrix.setRotate(90.0f, baseX, baseY);
        this.pointBuffer[0] = this.arrowTipX;
        this.pointBuffer[1] = this.arrowTipY;
        this.rotateMatrix.mapPoints(this.pointBuffer);
        this.arrowLeftX = this.pointBuffer[0];
        this.arrowLeftY = this.pointBuffer[1];
        this.rotateMatrix.reset();
        this.rotateMatrix.setRotate(-90.0f, baseX, baseY);
        this.pointBuffer[0] = this.arrowTipX;
        this.pointBuffer[1] = this.arrowTipY;
        this.rotateMatrix.mapPoints(this.pointBuffer);
        this.arrowRightX = this.pointBuffer[0];
        this.arrowRightY = this.pointBuffer[1];
        this.arrowPath.rewind();
        this.arrowPath.moveTo(this.arrowTipX, this.arrowTipY);
        this.arrowPath.lineTo(this.arrowLeftX, this.arrowLeftY);
        this.arrowPath.lineTo(this.arrowRightX, this.arrowRightY);
        this.arrowPath.lineTo(this.arrowTipX, this.arrowTipY);
        canvas.drawPath(this.arrowPath, this.arrowPaint);
    }

    /**
     * Euclidean distance between two points, in the same pixel units as their coordinates.
     */
    private double distance(final PointF from, final PointF to) {
        final float dx = to.x - from.x;
        final float dy = to.y - from.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void initView(final Context context, final AttributeSet set) {
        if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            this.isLightTheme = true;
        }
        // Attribute indices 0 to 8 refer to entries of LockPatternStyleable.LOCK_PATTERN_VIEW.
        // Each read falls back to the value the constructor set, and dimensions are truncated to
        // whole pixels.
        final TypedArray attributes = context.obtainStyledAttributes(set, LockPatternStyleable.LOCK_PATTERN_VIEW);
        this.inputEnabled = attributes.getBoolean(1, this.inputEnabled);
        this.showConnections = attributes.getBoolean(2, this.showConnections);
        this.showArrows = attributes.getBoolean(0, this.showArrows);
        this.showCellDots = attributes.getBoolean(3, this.showCellDots);
        this.displayMode = attributes.getInt(6, this.displayMode);
        this.lineWidth = attributes.getDimensionPixelOffset(4, this.lineWidth);
        this.dotRadius = attributes.getDimensionPixelOffset(5, (int)this.dotRadius);
        this.selectedRingRadius = attributes.getDimensionPixelOffset(7, (int)this.selectedRingRadius);
        this.ringStrokeWidth = attributes.getDimensionPixelOffset(8, (int)this.ringStrokeWidth);
        // The TypedArray has to be recycled after the last read and must not be used afterwards.
        attributes.recycle();
        // Cells are added in index order 0 to 8, because other code relies on list position
        // matching the index.
        this.cellPoints.clear();
        this.cellPoints.add(new PatternPoint(0));
        this.cellPoints.add(new PatternPoint(1));
        this.cellPoints.add(new PatternPoint(2));
        this.cellPoints.add(new PatternPoint(3));
        this.cellPoints.add(new PatternPoint(4));
        this.cellPoints.add(new PatternPoint(5));
        this.cellPoints.add(new PatternPoint(6));
        this.cellPoints.add(new PatternPoint(7));
        this.cellPoints.add(new PatternPoint(8));
        this.pathPaint.setAntiAlias(true);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is applied after the attribute reads, so a line width given in XML
        // takes effect.
        this.pathPaint.setStrokeWidth((float)this.lineWidth);
        this.pathPaint.setColor(Color.parseColor("#FF62A2F8"));
        this.normalDotPaint.setAntiAlias(true);
        this.normalDotPaint.setStyle(Paint.Style.FILL);
        // The unselected-dot paint is the only paint whose colour depends on isLightTheme.
        this.normalDotPaint.setColor(Color.parseColor(this.isLightTheme ? "#33FFFFFF" : "#290B1738"));
        this.selectedDotPaint.setAntiAlias(true);
        this.selectedDotPaint.setStyle(Paint.Style.FILL);
        this.selectedDotPaint.setColor(Color.parseColor("#FF62A2F8"));
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setColor(Color.parseColor("#3D62A2F8"));
        this.outerRingPaint.setAntiAlias(true);
        this.outerRingPaint.setStyle(Paint.Style.STROKE);
        this.outerRingPaint.setStrokeWidth(this.ringStrokeWidth);
        this.outerRingPaint.setColor(Color.parseColor("#1AFFFFFF"));
        this.arrowPaint.setAntiAlias(true);
        this.arrowPaint.setStyle(Paint.Style.FILL);
        this.arrowPaint.setColor(Color.parseColor("#FF62A2F8"));
    }

    /**
     * Linear interpolation: fraction 0 gives start and 1 gives end; for example, 0.25 between 0
     * and 8 gives 2.
     */
    public float lerp(final float start, final float end, final float fraction) {
        return (end - start) * fraction + start;
    }

    /**
     * Clears the selection and restores the default colours but leaves inputEnabled and showArrows
     * unchanged. A view that setPatternWithState(list, false) made non-interactive therefore stays
     * so.
     */
    public void resetPattern() {
        this.selectedPoints.clear();
        Iterator<PatternPoint> iterator = this.cellPoints.iterator();
        while (iterator.hasNext()) {
            (iterator.next()).selected = false;
        }
        this.pathPaint.setColor(Color.parseColor("#FF62A2F8"));
        this.selectedDotPaint.setColor(Color.parseColor("#FF62A2F8"));
        this.highlightPaint.setColor(Color.parseColor("#3D62A2F8"));
        this.invalidate();
    }

    /**
     * Shortcut for setPatternWithState with the flag set to true, which applies the alternative
     * colour set and leaves input enabled.
     */
    public void setPattern(final List<Integer> list) {
        this.setPatternWithState(list, true);
    }

    /**
     * During ACTION_MOVE, once onTouchEvent has set isDragging, this asks the parent not to
     * intercept, so a scrolling container cannot take over the drag. Down and up leave isDragging
     * alone, and any other action, such as cancel, clears it. Every event is then passed on to the
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
            case 1: {
                break;
            }
            case 2: {
                if (this.isDragging) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            }
            default: {
                this.isDragging = false;
                break;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns a new list of the selected cell indices in selection order, including any filled-in
     * middle cells.
     */
    public List<Integer> getConnectList() {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        final Iterator<PatternPoint> iterator = this.selectedPoints.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().index);
        }
        return list;
    }

    /**
     * Returns the cell lying between two cells on a straight line of the 3x3 grid, or -1 if there is none.
     */
    public int getCellBetween(final int first, final int second) {
        // Pairs are matched in either order and cover the three rows, three columns and two
        // diagonals of the row-major grid; for example, (0, 8) and (2, 6) both give the centre 4.
        int cell;
        if ((first == 0 && second == 2) || (first == 2 && second == 0)) {
            cell = 1;
        }
        else if ((first == 0 && second == 6) || (first == 6 && second == 0)) {
            cell = 3;
        }
        else if ((first == 0 && second == 8) || (first == 8 && second == 0) || (first == 1 && second == 7) || (first == 7 && second == 1)) {
            cell = 4;
        }
        else if ((first == 2 && second == 8) || (first == 8 && second == 2)) {
            cell = 5;
        }
        else {
            // Reached for any pair not matched above: 2-6 and 3-5 fall through to the centre, 6-8
            // gives 7, and every other pair has no middle cell.
            if ((first != 2 || second != 6) && (first != 6 || second != 2) && (first != 3 || second != 5) && (first != 5 || second != 3)) {
                if ((first == 6 && second == 8) || (first == 8 && second == 6)) {
                    return 7;
                }
                return -1;
            }
            cell = 4;
        }
        return cell;
    }

    /**
     * Paints in three layers. First, for each cell, a ring chosen by displayMode and, if
     * showCellDots is set, a dot in the selected or normal colour. Then the connections between
     * selected cells. Last, while a gesture runs, a line from the last cell to the finger.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (final PatternPoint patternPoint : this.cellPoints) {
            switch (this.displayMode) {
                case 1: {
                    canvas.drawCircle(patternPoint.x, patternPoint.y, this.selectedRingRadius, this.highlightPaint);
                    break;
                }
                case 2: {
                    canvas.drawCircle(patternPoint.x, patternPoint.y, this.selectedRingRadius, this.outerRingPaint);
                    break;
                }
                case 3: {
                    if (!patternPoint.selected) {
                        break;
                    }
                    canvas.drawCircle(patternPoint.x, patternPoint.y, this.selectedRingRadius, this.highlightPaint);
                    break;
                }
                case 4: {
                    if (!patternPoint.selected) {
                        break;
                    }
                    canvas.drawCircle(patternPoint.x, patternPoint.y, this.selectedRingRadius, this.outerRingPaint);
                    break;
                }
            }
            if (this.showCellDots) {
                canvas.drawCircle(patternPoint.x, patternPoint.y, this.dotRadius, patternPoint.selected ? this.selectedDotPaint : this.normalDotPaint);
            }
        }
        // With arrows, the smoothed path is drawn first, then the first cell gets a dot and each
        // later segment an arrow; without arrows, each segment is a straight line.
        if (this.showConnections && this.selectedPoints.size() > 0) {
            PatternPoint previous = null;
            if (this.showArrows) {
                this.buildConnectionPath(this.selectedPoints, this.connectionPath);
                canvas.drawPath(this.connectionPath, this.pathPaint);
            }
            for (int i = 0; i < this.selectedPoints.size(); ++i) {
                final PatternPoint current = this.selectedPoints.get(i);
                if (previous == null) {
                    if (this.showArrows) {
                        canvas.drawCircle(current.x, current.y, this.dotRadius, this.selectedDotPaint);
                    }
                }
                else if (this.showArrows) {
                    this.drawArrow(canvas, previous, current);
                    this.selectedPoints.size();
                }
                else {
                    canvas.drawLine(previous.x, previous.y, current.x, current.y, this.pathPaint);
                }
                previous = current;
            }
            // The line to the finger follows the last selected cell only while the gesture is
            // still in progress.
            if (previous != null && this.showConnections && this.inProgress) {
                canvas.drawLine(previous.x, previous.y, this.touchPoint.x, this.touchPoint.y, this.pathPaint);
            }
        }
    }

    /**
     * Lays out the grid from the measured width. The width minus six dot radii is split into three
     * equal gaps, with half a gap at each edge and a full gap between neighbouring dots. For a
     * width of 300px and a radius of 9px, the gap is (300 - 54) / 3 = 82, which gives centres at
     * 50, 150 and 250.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The view is kept square, using the width spec for both sides
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        final float spacing = (this.getMeasuredWidth() - 6.0f * this.dotRadius) / 3.0f;
        final float first = spacing / 2.0f + this.dotRadius;
        final float second = first + spacing + this.dotRadius * 2.0f;
        final float third = second + spacing + this.dotRadius * 2.0f;
        for (final PatternPoint patternPoint : this.cellPoints) {
            switch (patternPoint.index) {
                case 0: {
                    patternPoint.set(first, first);
                    break;
                }
                case 1: {
                    patternPoint.set(second, first);
                    break;
                }
                case 2: {
                    patternPoint.set(third, first);
                    break;
                }
                case 3: {
                    patternPoint.set(first, second);
                    break;
                }
                case 4: {
                    patternPoint.set(second, second);
                    break;
                }
                case 5: {
                    patternPoint.set(third, second);
                    break;
                }
                case 6: {
                    patternPoint.set(first, third);
                    break;
                }
                case 7: {
                    patternPoint.set(second, third);
                    break;
                }
                case 8: {
                    patternPoint.set(third, third);
                    break;
                }
            }
        }
    }

    /**
     * When input is disabled, the event goes to the default View handling. Otherwise every event
     * updates touchPoint, redraws and is consumed. Down (0) clears the previous pattern, calls
     * onPatternStart and selects. Move (2) keeps selecting. Any other action, such as up or
     * cancel, ends the gesture and reports the full list through onPatternDetected.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled;
        if (!this.inputEnabled) {
            handled = super.onTouchEvent(motionEvent);
        }
        else {
            this.touchPoint.set(motionEvent.getX(), motionEvent.getY());
            switch (motionEvent.getAction()) {
                default: {
                    this.inProgress = false;
                    this.notifyPatternDetected();
                    break;
                }
                case 0: {
                    this.resetPattern();
                    if (this.listener != null) {
                        this.listener.onPatternStart();
                    }
                    this.isDragging = true;
                    this.updateCellSelection();
                    this.inProgress = true;
                    break;
                }
                case 2: {
                    this.isDragging = true;
                    this.updateCellSelection();
                    this.inProgress = true;
                    break;
                }
            }
            this.invalidate();
            handled = true;
        }
        return handled;
    }

    /**
     * The listener may be null; every place that calls it checks for null first.
     */
    public void setStatusListener(final OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the selection with the given indices, without filling in skipped middle cells. Each
     * index must be 0 to 8, or ArrayList.get throws. A repeated index adds the same cell twice,
     * and a null list throws. With the flag true, the alternative colour set is used. With it
     * false, the default colours return, touch input is turned off and arrows are shown until
     * other code sets them back, which resetPattern does not do.
     */
    public void setPatternWithState(final List<Integer> list, final boolean error) {
        this.selectedPoints.clear();
        final Iterator<PatternPoint> iterator = this.cellPoints.iterator();
        while (iterator.hasNext()) {
            (iterator.next()).selected = false;
        }
        for (final Integer index : list) {
            final PatternPoint point = this.cellPoints.get(index);
            point.selected = true;
            this.selectedPoints.add(point);
        }
        if (error) {
            this.pathPaint.setColor(Color.parseColor("#FFFF5785"));
            this.selectedDotPaint.setColor(Color.parseColor("#FFFF5785"));
            this.highlightPaint.setColor(Color.parseColor("#3DFF5785"));
        }
        else {
            this.inputEnabled = false;
            this.showArrows = true;
            this.pathPaint.setColor(Color.parseColor("#FF62A2F8"));
            this.selectedDotPaint.setColor(Color.parseColor("#FF62A2F8"));
            this.highlightPaint.setColor(Color.parseColor("#3D62A2F8"));
        }
        this.invalidate();
    }

    /**
     * Callbacks driven by onTouchEvent: onPatternStart on each down, onCellAdded for each cell the
     * finger reaches directly, and onPatternDetected with the index list when the gesture ends.
     */
    public interface OnPatternListener
    {
        void onPatternStart();

        void onPatternDetected(final List<Integer> pattern);

        void onCellAdded(final PatternPoint point);
    }
}

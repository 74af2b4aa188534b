/*
 * Holds the four points of one uniform cubic B-spline segment and evaluates it one coordinate at a
 * time. approximateLength samples evaluateCurve steps+1 times and sums the chord lengths. steps
 * defaults to 10, and PenStroke.addPoint lowers it according to pen speed.
 */
package pen.stroke;

public class BSplineSegment {

    public int steps = 10;
    public TimedPoint startPoint ;
    public TimedPoint controlPoint1 ;
    public TimedPoint controlPoint2 ;
    public TimedPoint endPoint ;

    public BSplineSegment(TimedPoint point1, TimedPoint point2, TimedPoint point3, TimedPoint point4){
        startPoint = point1;
        controlPoint1 = point2;
        controlPoint2 = point3;
        endPoint = point4;

    }

    // B样条长度计算（每段长度累加时取整）
    public float approximateLength() {
        // The running total is truncated to an int after each chord, so two chords of 1.7 give 1
        // and then 2, not 3.
        int length = 0;
        double lastX = 0, lastY = 0;
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;

            float x0 = startPoint.posX;
            float x1 = controlPoint1.posX;
            float x2 = controlPoint2.posX;
            float x3 = endPoint.posX;
            double x = evaluateCurve(t, x0, x1, x2, x3);

            double y = evaluateCurve(t, startPoint.posY, controlPoint1.posY, controlPoint2.posY, endPoint.posY);

            if (i > 0) {
                double dx = x - lastX;
                double dy = y - lastY;
                length = (int) (Math.sqrt(dx * dx + dy * dy) + length);
            }

            lastX = x;
            lastY = y;
        }

        return length;
    }

    /**
     * These are the uniform cubic B-spline weights (1−t)³/6, (3t³−6t²+4)/6, (−3t³+3t²+3t+1)/6 and
     * t³/6, which sum to 1. The curve does not pass through x0 or x3: t=0 gives (x0+4x1+x2)/6 and
     * t=1 gives (x1+4x2+x3)/6.
     */
    public double evaluateCurve(float t, float x0, float x1, float x2, float x3) {
        double oneMinusT = 1.0 - t;
        double oneMinusTCube = oneMinusT * oneMinusT * oneMinusT;

        double firstTerm = x0 * oneMinusTCube / 6.0;
        double secondTerm = (3 * t * t * t - 6 * t * t + 4) * x1 / 6.0;
        double thirdTerm = (-3 * t * t * t + 3 * t * t + 3 * t + 1) * x2 / 6.0;
        double fourthTerm = t * t * t * x3 / 6.0;

        return firstTerm + secondTerm + thirdTerm + fourthTerm;
    }

}

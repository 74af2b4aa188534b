/*
 * Stores a 2D position with a timestamp and gives the distance and speed between two points.
 */
package pen.stroke;

public class TimedPoint {
    // 位置
    public float posX;
    public float posY;

    // 当前时间
    public long timestamp;

    public TimedPoint(){}

    public TimedPoint(float x ,float y){

        this.posX = x;
        this.posY = y;
    }

    public float getPosY() {
        return posY;
    }

    public float distanceTo(TimedPoint other) {
        return (float) Math.sqrt(Math.pow(other.posX - this.posX, 2) + Math.pow(other.posY - this.posY, 2));
    }

    public float getPosX(){
        return posX;
    }

    /**
     * Divides by this timestamp minus the other's; equal timestamps give Infinity, or NaN for
     * coincident points.
     */
    public float speedTo(TimedPoint other) {
        return distanceTo(other) / (timestamp - other.timestamp);
    }
}

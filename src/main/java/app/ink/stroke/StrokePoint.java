/*
 * Mutable point with position, time and a private pressure value; setPoint clears pressure, while
 * set and copyFrom carry it. speedFrom divides distance by half the time gap: 10 px over 4 time
 * units gives 5, and a null point or equal time gives 0.
 */
package app.ink.stroke;

public class StrokePoint {
    public float posX;
    public float posY;
    private float pressure;
    public long time;

    public void set(float x, float y, float pressure, long time) {
        posX = x;
        posY = y;
        this.time = time;
        this.pressure = pressure;
    }

    public float distanceTo(float x, float y) {
        float dx = x - posX;
        float dy = y - posY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float distanceToPoint(StrokePoint point) {
        if (point == null) {
            return 0;
        }
        float dx = point.posX - posX;
        float dy = point.posY - posY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float speedFrom(StrokePoint point) {// 计算当前点与上一个点之间的速度
        if (point == null || time == point.time) {
            return 0;
        }
        return distanceToPoint(point) / ((time - point.time) * 0.5f);
    }

    public void copyFrom(StrokePoint point) {
        set(point.posX, point.posY, point.pressure, point.time);
    }

    public void setPoint(float x, float y, long t) {
        posX = x;
        posY = y;
        time = t;
        pressure = 0f;
    }

    @Override
    public String toString() {
        return (posX + "-" + posY + "-" + (time / 1000f));
    }

}

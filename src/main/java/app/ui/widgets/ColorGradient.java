/*
 * Blends two colors channel by channel and maps a position t onto an ascending list of stops,
 * darkening the given color toward opaque black between the stops.
 */
package app.ui.widgets;

import android.graphics.Color;

public class ColorGradient {
    public static final float[] defaultStops = new float[] { 0.0F, 1.0F };
    private float[] stops = defaultStops;

    public int interpolate(int color1, int color2, float t) {
        // Alpha is always 255; the alpha of both inputs is dropped.
        int alpha = 255;
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);
        // Adds 0.5 before truncation to round; e.g. r1=0, r2=255, t=0.5 gives
        // (int)(127.5+0.5)=128.
        int red = (int)(r1 + (t * (float)(r2 - r1) + 0.5D));
        int green = (int)(g1 + (t * (float)(g2 - g1) + 0.5D));
        int blue = (int)(b1 + (t * (float)(b2 - b1) + 0.5D));
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Position of x within [x1, x2] as a fraction; equal bounds divide by zero.
     */
    public float fraction(float x, float x1, float x2) {
        return (x - x1) / (x2 - x1);
    }

    /**
     * With the default stops {0,1}: t<=0 returns color unchanged, t>=1 returns black, and t=0.25
     * on white gives red 255+(-63.75+0.5), which truncates to 191, and likewise for green and
     * blue.
     */
    public int colorAt(float t, int color) {
        if (t >= 1.0F) {
            return -16777216;
        } else {
            int index = 0;

            while(true) {
                if (index >= this.stops.length) {
                    return -1;
                }

                if (t <= this.stops[index]) {
                    if (index != 0) {
                        float fraction = fraction(t, this.stops[index - 1], this.stops[index]);
                        color = this.interpolate(color, -16777216, fraction);
                    }
                    return color;
                }

                ++index;
            }
        }
    }
}

/*
 * Keeps one Path and a list of paints, and draws that path once with each paint in list order so
 * the paints layer over one outline. moveTo clears the path, so each moveTo starts a new stroke.
 */
package app.ink.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathStroke implements Renderable {

    private final List<Paint> paints = new ArrayList<>();
    private final Path path = new Path();

    public PathStroke(Paint... paints) {
        if (paints != null) {
            for (Paint paint : paints) {
                // The constructor stores copies, so later changes to the caller's paints don't
                // reach this stroke; setPaints keeps the given references instead.
                this.paints.add(new Paint(paint));
            }
        }
    }

    public void quadTo(float x0, float y0, float x1, float y1) {
        path.quadTo(x0, y0, x1, y1);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void moveTo(float x, float y) {
        path.reset();
        path.moveTo(x, y);
    }

    public void setPaints(Paint... paint) {
        paints.clear();
        paints.addAll(Arrays.asList(paint));
    }

    @Override
    public void draw(Canvas canvas) {
        for (Paint paint : paints) {
            try {
                canvas.drawPath(path, paint);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean equals(Object arg0) {
        return this == arg0;
    }

}

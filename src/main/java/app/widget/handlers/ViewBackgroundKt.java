package app.widget.handlers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.util3.DrawableLoader;

public final class ViewBackgroundKt {
    public static final void applyBackground(View view, Context context, String resourceName) {
        // A value starting with "#" is a color, anything else a resource name
        if (resourceName.startsWith("#")) {
            // Color.parseColor throws IllegalArgumentException for a malformed value such as
            // "#12", so callers must pass a valid color string.
            view.setBackgroundColor(Color.parseColor(resourceName));
        } else {
            // A resource id of 0 clears the background instead of failing.
            view.setBackgroundResource(DrawableLoader.getDrawableResId(context, resourceName));
        }
    }
}

package app.widget.handlers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import iIu4e28LLL1.u4e28L.L11u4e28u4e28u4e281;

import app.core.common.lib.utils.ResourceUtils;

public final class ViewBackgroundKt {
    public static final void setBackgroundFromResource(View setBackgroundResource, Context context, String resourceName) {
        // A value starting with "#" is a color, anything else a resource name
        if (L11u4e28u4e28u4e281.i1iI(resourceName, "#", false, 2, (Object) null)) {
            // Color.parseColor throws IllegalArgumentException for a malformed value such as
            // "#12", so callers must pass a valid color string.
            setBackgroundResource.setBackgroundColor(Color.parseColor(resourceName));
        } else {
            // A resource id of 0 clears the background instead of failing.
            setBackgroundResource.setBackgroundResource(ResourceUtils.getResourceId(context, resourceName));
        }
    }
}

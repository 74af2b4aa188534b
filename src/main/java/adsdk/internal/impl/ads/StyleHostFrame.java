/*
 * Hosts a single StyleView on a transparent FrameLayout. applySize makes the host square and
 * places the dot inside it with margins. setStyle swaps in a new StyleView, reusing the old one's
 * layout params and the dot size that applySize stored. Calling setStyle before applySize gives
 * the new view a size of 0.
 */
package adsdk.internal.impl.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StyleHostFrame extends FrameLayout {
    /**
     * The dot size from the last applySize call, reused when setStyle recreates the child; 0 until
     * then.
     */
    private int size;
    private StyleView styleView;

    public StyleHostFrame(StyleView.Style style, Activity activity) {
        super(activity);
        setBackgroundColor(Color.TRANSPARENT);
        this.styleView = StyleView.create(style, activity);
        addView(this.styleView);
    }

    public void applySize(int dotSize, int shadowRadius, int marginBase, int gravity) {
        this.size = dotSize;
        // The host is square: the dot plus room for the shadow and the margin.
        int size = dotSize + (shadowRadius * 1) + marginBase;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Existing params are changed in place, so a parent's own params type is kept; otherwise
        // new FrameLayout params are set.
        if (params != null) {
            params.height = size;
            params.width = size;
        } else {
            setLayoutParams(new LayoutParams(size, size));
        }
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, gravity);
        // The bottom margin is 0, so the margin applies only to the top and sides.
        dotParams.setMargins(marginBase, marginBase, marginBase, 0);
        this.styleView.setLayoutParams(dotParams);
        this.styleView.setSize(dotSize);
    }

    public void setStyle(StyleView.Style style) {
        // A null style or the current style keeps the existing child untouched.
        if (style != null && style != this.styleView.getStyle()) {
            // The params are read before removal so the replacement takes the old child's position
            // and gravity.
            ViewGroup.LayoutParams params = this.styleView.getLayoutParams();
            removeView(this.styleView);
            this.styleView = StyleView.create(style, getContext());
            addView(this.styleView);
            this.styleView.setLayoutParams(params);
            this.styleView.setSize(this.size);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

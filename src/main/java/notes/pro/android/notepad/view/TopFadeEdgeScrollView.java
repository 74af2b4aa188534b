/*
 * A ScrollView whose bottom fading edge strength is fixed at zero, so when fading edges are
 * enabled only the top edge fades.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TopFadeEdgeScrollView extends ScrollView {
    public TopFadeEdgeScrollView(Context context) {
        this(context, null);
    }

    public TopFadeEdgeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopFadeEdgeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0.0f;
    }
}

/*
 * A grid layout manager that reports it cannot scroll vertically, whatever its orientation or
 * content size.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Always false, so the RecyclerView does not scroll this layout vertically; horizontal
        // scrolling is left to GridLayoutManager.
        return false;
    }

}

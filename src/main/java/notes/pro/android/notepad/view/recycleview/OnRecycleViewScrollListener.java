/*
 * Tracks how far a RecyclerView has been scrolled, and calls onAction() from ActionCallback when
 * scrolling comes to rest with the last adapter item on screen. onScrolled works out the layout
 * type once, caches it in layoutType, and stores the last visible adapter position.
 * onScrollStateChanged reads that stored position when the state turns idle. Because only
 * onScrolled updates the position, the end check compares against the initial 0 until a scroll
 * callback has run.
 */
package notes.pro.android.notepad.view.recycleview;

import app.core.common.feature.notes.callback.ActionCallback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 监听 RecycleView 滚动，实现滚动监听
 */
public abstract class OnRecycleViewScrollListener extends RecyclerView.OnScrollListener
        implements ActionCallback {
    private String tag = getClass().getSimpleName();
    /**
     * Written by onScrolled and read by onScrollStateChanged; it stays 0 until the first scroll
     * callback.
     */
    private int lastVisiblePosition;
    /**
     * Buffer for the last position in each span, allocated with the span count on the first
     * staggered scroll and reused for each later call.
     */
    private int[] lastPositions;
    private final boolean loading = false;
  /**
   * Public so a caller may set it beforehand; when null it is filled from the layout manager's
   * class on the first scroll.
   */
  public  LayoutType layoutType;

    public OnRecycleViewScrollListener() {
    }

    /**
     * 返回数组中的最大值
     */
    private int findMax(int[] lastVisiblePos) {
        // Starts from the first entry, so the array must be non-empty; for example {7, 9, 8} gives
        // 9.
        int max = lastVisiblePos[0];
        for (int value : lastVisiblePos) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int visibleItemCount;
        int totalItemCount;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // A positive child count keeps an empty list from triggering; for example, with 20 items a
        // stored position of 19 meets 19 >= 19, so onAction runs once scrolling goes idle.
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        // 停止滚动且最后一个可见项已是最后一项时回调
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
                lastVisiblePosition >= totalItemCount - 1 && !loading) {
            onAction();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The checks run in order and the first match wins; the result is kept for every later
        // call.
        if (layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutType.STAGGERED_GRID;
            } else {
                // Any other layout manager type throws on the first scroll.
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are " +
                        "LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutType) {
            case LINEAR:
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                //获取最后一个可见view的位置
                lastVisiblePosition = llm.findLastVisibleItemPosition();
                break;
            case GRID:
                GridLayoutManager glm = (GridLayoutManager) layoutManager;
                //获取最后一个可见view的位置
                lastVisiblePosition = glm.findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    lastPositions = new int[sglm.getSpanCount()];
                }

                //获取每一列最后一个可见view的位置，取最大值
                sglm.findLastVisibleItemPositions(lastPositions);
                // Staggered spans can end at different positions, so the largest value across
                // spans is the furthest item shown.
                lastVisiblePosition = findMax(lastPositions);
                break;
        }

    }

    public enum LayoutType {LINEAR, GRID, STAGGERED_GRID}
}

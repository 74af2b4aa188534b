package notes.pro.android.notepad.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.core.common.feature.notes.wave.WaveDirection;

/**
 * A popup bubble that shows a content view next to an anchor view. With the arrow at the top the
 * bubble hangs below the anchor; with UP_AND_DOWN it moves above the anchor when the room below
 * is too small. Closed by dismiss() or, once setOutsideTouchable() is called, by a touch outside.
 */
public class BubbleDialog {

    /** Side of the bubble that carries the arrow, pointing at the anchor. */
    public enum Position {
        TOP,
        BOTTOM
    }

    private final Context context;
    private View contentView;
    private View anchorView;
    private Position position = Position.TOP;
    private WaveDirection direction;
    private boolean outsideTouchable;
    private PopupWindow popupWindow;

    public BubbleDialog(Context context) {
        this.context = context;
    }

    public BubbleDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public BubbleDialog setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public BubbleDialog setArrowPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOutsideTouchable() {
        this.outsideTouchable = true;
        return this;
    }

    public BubbleDialog setAnimDirection(WaveDirection direction) {
        this.direction = direction;
        return this;
    }

    public void show() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int below = context.getResources().getDisplayMetrics().heightPixels - location[1] - anchorView.getHeight();
        boolean above = position == Position.BOTTOM
                || (direction == WaveDirection.UP_AND_DOWN && below < contentView.getMeasuredHeight() && location[1] > below);
        popupWindow.showAsDropDown(anchorView, 0, above ? -anchorView.getHeight() - contentView.getMeasuredHeight() : 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

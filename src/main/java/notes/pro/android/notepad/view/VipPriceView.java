/*
 * Lays out two inflated TextViews, a primary and a secondary, either side by side or stacked one
 * above the other, depending on whether they fit the available width. readAttributes reads four
 * pixel text sizes from styled attributes, each defaulting to 16 dp, and adds both children.
 * onMeasure calls measureContent, which measures both children at the normal sizes. If their
 * combined width plus margins exceeds the width minus horizontal padding, it sets stacked and
 * remeasures at the wrapped sizes. onLayout relies on the stacked flag and measured sizes left by
 * the last measure pass, and in both modes it places the content at the bottom of the view,
 * centered horizontally.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LockPatternStyleable;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class VipPriceView extends LinearLayout {

    /**
     * Written by measureContent and read by onLayout, so it reflects only the most recent measure
     * pass.
     */
    private boolean stacked = false;
    private int primaryTextSize;
    private int secondaryTextSize;
    private int primaryWrappedTextSize;
    private int secondaryWrappedTextSize;

    private TextView primaryView;
    private TextView secondaryView;

    public VipPriceView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public VipPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public VipPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        primaryTextSize = ScreenUtils.dpToPx(16);
        secondaryTextSize = ScreenUtils.dpToPx(16);
        primaryWrappedTextSize = ScreenUtils.dpToPx(16);
        secondaryWrappedTextSize = ScreenUtils.dpToPx(16);

        TypedArray a = context.obtainStyledAttributes(attrs, LockPatternStyleable.VipPriceViewAttrs);
        // The indices are positions within the VipPriceViewAttrs array, so they must follow that
        // array's order; an attribute that is absent keeps the 16 dp default.
        primaryTextSize = a.getDimensionPixelOffset(2, primaryTextSize);
        secondaryTextSize = a.getDimensionPixelOffset(0, secondaryTextSize);
        primaryWrappedTextSize = a.getDimensionPixelOffset(3, primaryWrappedTextSize);
        secondaryWrappedTextSize = a.getDimensionPixelOffset(1, secondaryWrappedTextSize);
        // The TypedArray is recycled only after all four sizes are read, because reading from it
        // after recycle is not allowed.
        a.recycle();

        // Passing this as parent with attachToRoot false gives each child
        // LinearLayout.LayoutParams carrying its XML margins, which getVerticalSpace and
        // getHorizontalSpace cast to.
        primaryView = (TextView) LayoutInflater.from(context).inflate(R.layout.kw, this, false);
        secondaryView = (TextView) LayoutInflater.from(context).inflate(R.layout.kv, this, false);
        addView(primaryView);
        addView(secondaryView);
    }

    /**
     * Returns the content height and sets stacked. For example, with 300 px available, widths of
     * 180 and 100 sum to 280, which fits side by side with height max(h1, h2). A secondary width
     * of 140 gives 320, which does not fit and switches to stacked at the wrapped sizes.
     */
    private int measureContent(int availableWidth, int widthSpec, int heightSpec) {
        // Normal sizes are restored at the start of every pass, so a view that stacked earlier can
        // return to side by side when more width is available.
        primaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
        secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTextSize);
        // A used width of 0 measures each child as if it had the whole width to itself.
        measureChildWithMargins(primaryView, widthSpec, 0, heightSpec, 0);
        measureChildWithMargins(secondaryView, widthSpec, 0, heightSpec, 0);

        int primaryWidth = getHorizontalSpace(primaryView);
        int primaryHeight = getVerticalSpace(primaryView);
        int secondaryWidth = getHorizontalSpace(secondaryView);
        int secondaryHeight = getVerticalSpace(secondaryView);
        final int itemWidth = primaryWidth + secondaryWidth;
        int contentHeight;
        if (itemWidth <= availableWidth) {
            stacked = false;
            contentHeight = Math.max(primaryHeight, secondaryHeight);
        } else {
            // Not enough room side by side: stack the two views with the smaller text sizes
            stacked = true;

            primaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryWrappedTextSize);
            secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryWrappedTextSize);
            measureChildWithMargins(primaryView, widthSpec, 0, heightSpec, 0);
            measureChildWithMargins(secondaryView, widthSpec, 0, heightSpec, 0);
            contentHeight = primaryHeight + secondaryHeight;
        }

        return contentHeight;
    }

    /**
     * Measured height plus top and bottom margins, so it is only meaningful after the child has
     * been measured; for example, 40 + 4 + 4 = 48.
     */
    public int getVerticalSpace(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int dh = 0;
        dh += view.getMeasuredHeight();
        dh += lp.topMargin;
        dh += lp.bottomMargin;
        return dh;
    }

    public int getHorizontalSpace(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int dh = 0;
        dh += view.getMeasuredWidth();
        dh += lp.leftMargin;
        dh += lp.rightMargin;
        return dh;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        LayoutParams lp1 = (LayoutParams) primaryView.getLayoutParams();
        int primaryWidth = getHorizontalSpace(primaryView);
        int primaryHeight = getVerticalSpace(primaryView);
        int secondaryWidth = getHorizontalSpace(secondaryView);
        int secondaryHeight = getVerticalSpace(secondaryView);
        LayoutParams lp2 = (LayoutParams) secondaryView.getLayoutParams();
        if (stacked) {
            // Leftover height above the stacked pair, which pushes it to the bottom. For example,
            // a height of 120 with children of 48 and 40 gives 32, so the primary's top is at
            // topMargin + 32 and the secondary's at topMargin + 80.
            int cy = (getHeight() - (primaryHeight + secondaryHeight));
            int x; int y;
            x = lp1.leftMargin;
            x += (getWidth() - primaryWidth) / 2;
            y = lp1.topMargin;
            y += cy;
            primaryView.layout(x, y, x + primaryView.getMeasuredWidth(), y + primaryView.getMeasuredHeight());

            x = lp2.leftMargin;
            x += (getWidth() - secondaryWidth) / 2;
            y = lp2.topMargin;
            y += cy + primaryHeight;
            secondaryView.layout(x, y, x + secondaryView.getMeasuredWidth(), y + secondaryView.getMeasuredHeight());
        } else {
            int contentHeight = Math.max(primaryHeight, secondaryHeight);
            // Half the leftover width, which centers the pair. For example, with a width of 300
            // and children of 180 and 100, space is 10: in LTR the primary starts at leftMargin +
            // 10 and the secondary at 190 + leftMargin.
            int space = (getWidth() - primaryWidth - secondaryWidth) / 2;
            int cy = (getHeight() - contentHeight);
            final boolean isLayoutRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            final int layoutDirection = isLayoutRtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR;
            int y1 = 0, y2 = 0;
            y1 += lp1.topMargin;
            // Within a row as tall as the taller child, the shorter child is centered vertically.
            y1 += ((contentHeight - primaryHeight) / 2);
            y1 += cy;
            y2 += lp2.topMargin;
            y2 += ((contentHeight - secondaryHeight) / 2);
            y2 += cy;

            int x1, x2;
            // RTL mirrors the order: the primary goes on the right at leftMargin + 300 - 180 - 10
            // = 110 + leftMargin in the example above, and the secondary goes on the left.
            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                x1 = lp1.leftMargin;
                x1 += getWidth() - primaryWidth - space;

                primaryView.layout(x1, y1, x1 + primaryView.getMeasuredWidth(), y1 + primaryView.getMeasuredHeight());

                x2 = lp2.rightMargin;
                x2 += space;
                secondaryView.layout(x2, y2, x2 + secondaryView.getMeasuredWidth(), y2 + secondaryView.getMeasuredHeight());
            } else {
                x1 = lp1.leftMargin;
                x1 += space;
                primaryView.layout(x1, y1, x1 + primaryView.getMeasuredWidth(), y1 + primaryView.getMeasuredHeight());

                x2 = space;
                x2 += primaryWidth;
                x2 += lp2.leftMargin;
                secondaryView.layout(x2, y2, x2 + secondaryView.getMeasuredWidth(), y2 + secondaryView.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is the spec sizes as given, whatever their mode; measureContent runs
        // here so that stacked and the children's measured sizes are ready for onLayout.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int contentHeight = measureContent(widthSize - getPaddingStart() - getPaddingEnd(),
                widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }
}

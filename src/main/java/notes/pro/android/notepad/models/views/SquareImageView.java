package notes.pro.android.notepad.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that squares itself to whichever side is measured exactly.
 */
public final class SquareImageView extends AppCompatImageView {

    /**
     * Simple constructor to use when creating an ImageView from code.
     *
     * @param context The Context the view is running in, through which
     *                it can access the current theme, resources, etc.
     */
    public SquareImageView(Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating an ImageView from
     * XML. This is called when an ImageView is being inflated from XML,
     * with a set of attributes.
     *
     * @param context The Context the view is running in, through which
     *                it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor that is called when inflating view in XMl
     *
     * @param context     The Context the view is running in, through which
     *                    it can access the current theme, resources, etc.
     * @param attrs       The attributes of the XML tag that is inflating the view
     * @param defStyleRes An attribute to define the theme attribute in XML Layout
     */
    public SquareImageView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }


    /**
     * onMeasure override that uses the exactly measured side for both width and
     * height, producing a square image view.
     *
     * @param widthMeasureSpec  width measure specifications
     * @param heightMeasureSpec height measure specifications
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // A square is forced only when exactly one side is EXACTLY, and that side is used for
        // both. Width EXACTLY 120 with a wrap height gives 120x120. With both sides or neither
        // side exact, normal measuring applies and the view may not be square.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, widthSize);
        } else if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(heightSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

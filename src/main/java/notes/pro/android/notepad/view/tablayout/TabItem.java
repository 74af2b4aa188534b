/*
 * View that holds a tab's text, icon and resource ID, read once from XML attributes in the
 * constructor and kept in public final fields.
 */
package notes.pro.android.notepad.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.resources.LockPatternStyleable;

public final class TabItem extends View {

    /**
     * This tab's text, if set.
     */
    public final CharSequence text;

    /**
     * This tab's icon, if set.
     */
    public final Drawable icon;

    /**
     * A resource ID read from the attributes.
     */
    public final int resourceId;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 2, 0 and 1 are positions in tabItemAttrs; an unset text or icon comes back null
        // and an unset resource ID as 0. The array is recycled only after all three values are
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, LockPatternStyleable.tabItemAttrs);
        text = a.getText(2);
        icon = a.getDrawable(0);
        resourceId = a.getResourceId(1, 0);
        a.recycle();
    }
}

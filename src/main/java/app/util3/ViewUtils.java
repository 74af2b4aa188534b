/*
 * Sets a view's alpha and skips a null view.
 */
package app.util3;

import android.view.View;

public class ViewUtils {

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}

/*
 * Resolves a color resource to an int, using the Context method on API 23 and later and the
 * Resources method otherwise.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import android.content.Context;

public class ColorUtils {

    @SuppressWarnings("deprecation")
    public static int getColor(int resId, Context context) {
        if (DeviceUtils.isApi23OrLater()) {
            return context.getColor(resId);
        } else {
            return context.getResources().getColor(resId);
        }
    }

}

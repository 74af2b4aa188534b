package ads.measurement.library.vendor.omsdk;

import kotlin.jvm.internal.Intrinsics;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Joins the two strings through Intrinsics.stringPlus and adds no checks of its own.
     */
    public static String combine(String first, String second) {
        return Intrinsics.stringPlus(first, second);
    }

}

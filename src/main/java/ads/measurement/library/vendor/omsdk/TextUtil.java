package ads.measurement.library.vendor.omsdk;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Joins the two strings through BitmapEffects.concat and adds no checks of its own.
     */
    public static String combine(String first, String second) {
        return BitmapEffects.concat(first, second);
    }

}

/*
 * Compares the default locale's language code with Persian, Arabic and Urdu; any other
 * right-to-left language, such as Hebrew, returns false.
 */
package app.util3;

import java.util.Locale;

public final class RtlLocaleKt {
    // 波斯语、阿拉伯语、乌尔都语为从右到左的语言
    public static final boolean isRtlLocale() {
        if ("fa".equals(Locale.getDefault().getLanguage())
                || "ar".equals(Locale.getDefault().getLanguage())
                || "ur".equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        return false;
    }
}

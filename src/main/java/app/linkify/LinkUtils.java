/*
 * Turns raw link text into a URI by adding a scheme, chosen by the first LinkPatterns pattern that
 * fits.
 */
package app.linkify;

import java.util.Locale;
import java.util.regex.Matcher;

public class LinkUtils {

    public static String toLinkUri(String text) {
        // The order of checks decides the scheme when text fits several patterns. Email, web URL
        // and phone must match the whole text, while a hashtag only has to occur somewhere in it.
        if (LinkPatterns.EMAIL.matcher(text).matches()) {
            text = "mailto:" + text;
        } else if (LinkPatterns.HASHTAG.matcher(text).find()) {
            text = "hashtag:" + findHashtag(text);
        } else if (LinkPatterns.WEB_URL.matcher(text).matches()
                && !text.toLowerCase(Locale.getDefault()).startsWith("http")) {
            text = "http://" + text;
        } else if (LinkPatterns.PHONE.matcher(text).matches()) {
            text = "tel:" + text;
        }
        // Text that fits no pattern comes back unchanged.
        return text;
    }

    /**
     * Returns the first hashtag match, or an empty string when there is none.
     */
    public static String findHashtag(String text) {
        Matcher matcher = LinkPatterns.HASHTAG.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }
}

package app.net.http.util;

import android.net.Uri;

import java.util.Map;

/**
 * URL helpers for the web pages.
 */
public class UrlUtil {

    /** Adds each parameter to the URL's query, e.g. ("https://a/b?x=1", {appLanguage: en}) gives "https://a/b?x=1&appLanguage=en". */
    public static String appendParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}

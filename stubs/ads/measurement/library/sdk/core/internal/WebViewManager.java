package ads.measurement.library.sdk.core.internal;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): loads the
 * measurement script and each verification script into a native session's hidden WebView.
 */
public final class WebViewManager {
    private static final WebViewManager instance = new WebViewManager();

    public static WebViewManager getInstance() {
        return instance;
    }

    public void addInterface(WebView webView, String scriptContent) {
        webView.loadDataWithBaseURL(null, "<html><head><script>" + scriptContent + "</script></head><body></body></html>",
                "text/html", "UTF-8", null);
    }

    public void addEndpoint(WebView webView, String url, String id) {
        webView.loadUrl("javascript:(function(){var s=document.createElement('script');s.id=" + JSONObject.quote(id)
                + ";s.src=" + JSONObject.quote(url) + ";document.body.appendChild(s);})()");
    }
}

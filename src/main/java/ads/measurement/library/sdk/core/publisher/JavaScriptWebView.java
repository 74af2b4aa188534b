/*
 * Wraps a caller-supplied WebView as an event publisher, switching JavaScript on first whenever it
 * is off.
 */
package ads.measurement.library.sdk.core.publisher;

import android.webkit.WebView;

public class JavaScriptWebView extends AdEventPublisher {
    public JavaScriptWebView(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        setWebView(webView);
    }
}

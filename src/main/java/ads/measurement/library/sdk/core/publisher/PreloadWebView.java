/*
 * Creates and owns its own WebView, turns on JavaScript, and registers a named JavaScript
 * interface plus one endpoint for each verification script URL. onStart builds the view through
 * setUpWebView and stamps the load time. onDestroy posts the view's destruction on a Handler and
 * clears the field at once. Each request is answered by packing the context's verification scripts
 * into JSON and dispatching them. The endpoints map and interface name are fixed at construction.
 */
package ads.measurement.library.sdk.core.publisher;

import ads.measurement.sdk.core.library.adsession.AdSessionContext;
import ads.measurement.sdk.core.library.adsession.AdSessionImpl;
import ads.measurement.sdk.core.library.adsession.Verification;
import ads.measurement.library.vendor.omsdk.internal.ContextHolder;
import ads.measurement.library.sdk.core.internal.WebViewManager;
import ads.measurement.library.sdk.core.utils.Clock;
import ads.measurement.library.sdk.core.utils.JsonHelper;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PreloadWebView extends AdEventPublisher {
    /**
     * Stays null until setUpWebView runs; while null, onDestroy uses only the two-second minimum.
     */
    private Long lastLoadNanos = null;
    private WebView webView;

    private final Map<String, Verification> endpoints;
    private final String interfaceName;

    public PreloadWebView(Map<String, Verification> endpoints, String interfaceName) {
        this.endpoints = endpoints;
        this.interfaceName = interfaceName;
    }
    public static WebView getWebView(PreloadWebView preloadWebView)
    {
        return preloadWebView.webView;
    }
    @Override
    public void onStart() {
        super.onStart();
        setUpWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        final PreloadWebView preloadWebView = this;
        // Destroy the WebView four seconds after the most recent load, but no sooner than two seconds from now.
        long msRemaining = 0L;
        if (lastLoadNanos != null) {
            long nanosSinceLast = Clock.nanoTime() - lastLoadNanos;
            long msSinceLast = TimeUnit.MILLISECONDS.convert(nanosSinceLast, TimeUnit.NANOSECONDS);
            msRemaining = 4000L - msSinceLast;
        }
        // For example, a load 500 ms ago leaves 3500 ms. A load 3 s ago leaves 1000 ms, which is
        // raised to 2000. No load at all leaves 0, also raised to 2000.
        msRemaining = Math.max(msRemaining, 2000L);


        // new Handler() binds to the calling thread's Looper, so onDestroy needs a Looper thread,
        // and destroy later runs on that thread.
        new Handler().postDelayed(new Runnable() {
             private final WebView webView;
            {
                // The view is captured when the Runnable is built, because the field is set to
                // null right after posting.
                webView = getWebView(preloadWebView);
            }


            @Override
            public void run() {
                webView.destroy();
            }
        }, msRemaining);

        this.webView = null;
    }

    @Override
    public void handleRequest(AdSessionImpl session, AdSessionContext context) {
        // Collect the verification scripts by id and pass them along with the request.
        JSONObject data = new JSONObject();
        Map<String, Verification> verificationScripts = context.getVerificationScriptsById();
        for(String id : verificationScripts.keySet()) {
            JsonHelper.addVerification(data, id, verificationScripts.get(id));
        }

        dispatch(session, context, data);
    }

    public void setUpWebView() {
        Context context = ContextHolder.getInstance().getContext();

        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        setWebView(webView);

        // Add the javascript interface for communication with the webview.
        WebViewManager.getInstance().addInterface(webView, interfaceName);

        // Add each endpoint for each script loading.
        for(String id : endpoints.keySet()) {
            Verification script = endpoints.get(id);
            // Each Verification needs a resource URL. Its string form is registered under the
            // script's id.
            String url = script.getResourceUrl().toExternalForm();
            WebViewManager.getInstance().addEndpoint(webView, url, id);
        }

        lastLoadNanos = Clock.nanoTime();
    }
}

/*
 * Each event becomes one javascript: URL loaded into the WebView that webViewRef holds; while
 * getWebView gives null, as before setWebView, publish drops the event.
 */
package ads.measurement.library.sdk.core.publisher;

import ads.measurement.library.vendor.omsdk.weakref.WebViewRef;
import ads.measurement.sdk.core.library.adsession.AdSession;
import ads.measurement.sdk.core.library.adsession.AdSessionConfiguration;
import ads.measurement.sdk.core.library.adsession.AdSessionContext;
import ads.measurement.sdk.core.library.adsession.AdSessionImpl;
import ads.measurement.sdk.core.library.adsession.ErrorType;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): publishes a
 * session's events to the measurement script in its WebView as JavaScript calls on the
 * page's omidBridge object, in the order they happen.
 */
public class AdEventPublisher {
    private WebViewRef webViewRef = new WebViewRef(null);
    private AdSession adSession;
    private AdSessionConfiguration configuration;

    public void initialize() {
        onStart();
    }

    public void onStart() {
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        webViewRef.clear();
    }

    public void setWebView(WebView webView) {
        webViewRef = new WebViewRef(webView);
    }

    public WebView getWebView() {
        return webViewRef.get();
    }

    public void setSession(AdSession adSession) {
        this.adSession = adSession;
    }

    public AdSession getSession() {
        return adSession;
    }

    public void setSessionEnvironment(AdSessionConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setDeviceVolume(float volume) {
        publish("setDeviceVolume", volume);
    }

    public void startSession(AdSessionImpl session, AdSessionContext context) {
        handleRequest(session, context);
    }

    public void handleRequest(AdSessionImpl session, AdSessionContext context) {
        dispatch(session, context, new JSONObject());
    }

    /**
     * Starts the session in the script: its id, the partner, the owner and the verifications.
     */
    public void dispatch(AdSessionImpl session, AdSessionContext context, JSONObject verifications) {
        JSONObject data = new JSONObject();
        try {
            data.put("partnerName", context.getPartner().getName());
            data.put("partnerVersion", context.getPartner().getVersion());
            data.put("implementationType", context.getImplementationType());
            data.put("contentUrl", context.getContentUrl());
            data.put("customReferenceData", context.getCustomReferenceData());
            data.put("native", configuration != null && configuration.isNative());
        } catch (JSONException ignored) {
        }
        publish("startSession", session.getAdSessionId(), data, verifications);
    }

    public void sendLoadedEvent() {
        publish("loaded");
    }

    public void sendLoadedEventWithData(JSONObject data) {
        publish("loaded", data);
    }

    public void sendImpressionEvent() {
        publish("impression");
    }

    public void sendErrorEvent(ErrorType errorType, String message) {
        publish("error", errorType.toString(), message);
    }

    public void notifyAdViewChanged() {
        publish("adViewChanged");
    }

    /**
     * The walker's latest view tree of the ad, as JSON text, and when it was taken.
     */
    public void viewChanged(String json, long timestamp) {
        publish("viewChanged", json, timestamp);
    }

    public void textChanged(String json, long timestamp) {
        publish("textChanged", json, timestamp);
    }

    public void finishSession() {
        publish("finishSession");
    }

    private void publish(String method, Object... args) {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        JSONArray params = new JSONArray();
        for (Object arg : args) {
            params.put(arg == null ? JSONObject.NULL : arg instanceof Float ? ((Float) arg).doubleValue() : arg);
        }
        String list = params.toString();
        // The JSON array text without its brackets forms the argument list, so
        // publish("viewChanged", "{}", 5L) loads omidBridge.viewChanged("{}",5); the
        // window.omidBridge&& guard skips the call when the page has not defined the bridge.
        webView.loadUrl("javascript:window.omidBridge&&omidBridge." + method + "(" + list.substring(1, list.length() - 1) + ")");
    }
}

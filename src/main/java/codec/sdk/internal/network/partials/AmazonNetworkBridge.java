/*
 * Static wrappers around URLConnection, HttpURLConnection and WebView calls. Each one writes a
 * debug log, hands the URL, stream or page content to a tracking call tagged with one fixed
 * package string, and then performs the original call. The input-stream wrapper and the disconnect
 * wrapper share ConnectionStreamMap.trackers. A tracker stored when a stream is opened is removed
 * and released when that same connection is disconnected, so it is only released if disconnect
 * comes after getInputStream.
 */
package codec.sdk.internal.network.partials;

import android.webkit.WebView;

import com.safedk.android.internal.i;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import codec.sdk.internal.network.NetworkStreamTracker;
import app.common.util.log.Logger;

public class AmazonNetworkBridge {
    /**
     * Returns whatever AdFormatResolver.trackInputStream gives back in place of the raw stream, so
     * the caller reads through that returned object.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        Logger.debugPiped("AmazonNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String network_url = connection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + network_url);
        Map<String, List<String>> headers = null;
       

        // Asking for header fields on an HttpURLConnection sends the request. On an error status
        // the following getInputStream throws IOException, which propagates and leaves nothing
        // stored in the map.
        headers = connection.getHeaderFields();
        InputStream stream = AdFormatResolver.trackInputStream("com.amazon.device.ads",network_url,connection.getInputStream(),headers);
        
        // Only an HttpURLConnection whose stream came back as a NetworkStreamTracker is recorded
        // in the map. For any other stream, httpUrlConnectionDisconnect finds nothing to release.
        if(connection instanceof HttpURLConnection && stream instanceof NetworkStreamTracker)
        {
            Logger.d("SafeDKNetwork","following HttpURLConnection:" + connection + " and stream: " + stream);
            NetworkStreamTracker tracker = (NetworkStreamTracker)stream;
            HttpURLConnection urlconnection = (HttpURLConnection)connection;
            // remembered so that disconnecting the connection can release the tracker
            ConnectionStreamMap.trackers.put(urlconnection,tracker);
            tracker.attach(urlconnection);
        }

        return stream;
    }

    /**
     * Any tracker stored for this connection is released before the real disconnect. Anything
     * thrown by the lookup or the release is caught, so the underlying disconnect still runs.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection){
        Logger.debugPiped("AmazonNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try{
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // Using remove rather than get means a second disconnect on the same connection finds
            // nothing and does not release the tracker twice.
            NetworkStreamTracker tracker = ConnectionStreamMap.trackers.remove(httpUrlConnection);
            if(tracker != null)
                tracker.release();
        } catch (Throwable t){
        }
        httpUrlConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        Logger.debugPiped("AmazonNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int respCode = connection.getResponseCode();

        // Only 2xx codes go on to tracking. For example, 200 or 204 reaches the trackInputStream
        // call, while 301 or 404 returns at once without opening the body stream.
        if(respCode < 200 || respCode >= 300) return respCode;
        String network_url = connection.getURL().toString();
        Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + network_url);
        AdFormatResolver.trackInputStream("com.amazon.device.ads", network_url, connection.getInputStream(), connection.getHeaderFields());

        return respCode;
    }

    /**
     * Reports the base URL and the data, keyed by the WebView's toString, before the i.IL1Iii call
     * and the real loadDataWithBaseURL. The content is therefore reported before the WebView is
     * asked to load it.
     */
    public static void webviewLoadDataWithBaseURL(WebView webview, String url, String data, String mimeType, String encoding, String historyUrl) {
        Logger.debugPiped("AmazonNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: "+url);
        
        AdFormatResolver.trackLoadData(url, data,webview.toString(), "com.amazon.device.ads");
        i.IL1Iii("com.amazon.device.ads", webview, url);

        webview.loadDataWithBaseURL(url, data, mimeType, encoding,historyUrl);
    }

    /**
     * The output stream is opened first, so a connection that cannot give output throws before any
     * tracking happens. The caller then writes through the stream returned by trackOutputStream.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        
        Logger.debugPiped("AmazonNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outputStream = connection.getOutputStream();
        String network_url = connection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + network_url);

        return AdFormatResolver.trackOutputStream("com.amazon.device.ads", network_url, outputStream);
    }

    /**
     * Unlike the data variant, this registers the URL through ConnectionStreamMap.register rather
     * than AdFormatResolver, then calls i.IL1Iii and loads the page.
     */
    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.debugPiped("AmazonNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
        ConnectionStreamMap.register("com.amazon.device.ads",webView, url);
        i.IL1Iii("com.amazon.device.ads", webView, url);

        webView.loadUrl(url);
    }
}

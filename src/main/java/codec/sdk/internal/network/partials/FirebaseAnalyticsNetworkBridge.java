/*
 * Routes a Firebase Analytics connection's streams through AdFormatResolver, tagging each one with
 * "com.google.firebase.analytics" and the request URL. An HTTP connection whose input stream comes
 * back as a NetworkStreamTracker is stored in the shared ConnectionStreamMap.ConnectionTrackerMap,
 * keyed by that connection. httpUrlConnectionDisconnect later removes and releases the same
 * tracker before closing the connection. Output streams are wrapped the same way, and the
 * response-code call passes the body of a 2xx response to the resolver.
 */
package codec.sdk.internal.network.partials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import app.common.util.log.Logger;
import sdk.ads.core.response.parser.markup.AdFormatResolver;
import codec.sdk.internal.network.NetworkStreamTracker;

public class FirebaseAnalyticsNetworkBridge {
    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        Logger.debugPiped("FirebaseAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseAnalyticsNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String urlString = connection.getURL().toString();
        Logger.debug("SafeDKNetwork", "urlConnectionGetInputStream: " + urlString);
        // Headers are read before the body stream, and both go to the resolver with the URL; the
        // caller reads from whatever stream the resolver returns.
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        InputStream inputStream = AdFormatResolver.wrapInputStream("com.google.firebase.analytics", urlString, connection.getInputStream(), headerFields);
        // A plain stream, or a tracker on a non-HTTP connection, is returned with no map entry, so
        // disconnect later finds nothing to release for it.
        if ((connection instanceof HttpURLConnection) && (inputStream instanceof NetworkStreamTracker)) {
            Logger.debug("SafeDKNetwork", "following HttpURLConnection:" + connection + " and stream: " + inputStream);
            NetworkStreamTracker streamTracker = (NetworkStreamTracker) inputStream;
            HttpURLConnection huc = (HttpURLConnection) connection;
            ConnectionStreamMap.ConnectionTrackerMap.put(huc, streamTracker);
            streamTracker.attach(huc);
        }
        return inputStream;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        Logger.debugPiped("FirebaseAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseAnalyticsNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.debug("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // The entry is removed rather than just read, so a second disconnect on the same
            // connection gets null and releases nothing.
            NetworkStreamTracker tracker = ConnectionStreamMap.ConnectionTrackerMap.remove(connection);
            if (tracker != null) {
                tracker.release();
            }
        } catch (Throwable e) {
            // tracker cleanup must never keep the connection from being closed
        }
        connection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.debugPiped("FirebaseAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseAnalyticsNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = httpURLConnection.getResponseCode();
        // Only 2xx codes reach the resolver: 204 passes, while 199, 301 or 404 return at once
        // without opening the input stream.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.debug("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // The resolver's return value is not kept, and an IOException from getInputStream goes
            // to the caller.
            AdFormatResolver.wrapInputStream("com.google.firebase.analytics", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }
        return responseCode;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        Logger.debugPiped("FirebaseAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseAnalyticsNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outputStream = connection.getOutputStream();
        String url = connection.getURL().toString();
        Logger.debug("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return AdFormatResolver.wrapOutputStream("com.google.firebase.analytics", url, outputStream);
    }
}

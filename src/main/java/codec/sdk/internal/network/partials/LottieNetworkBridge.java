/*
 * Sends one library's URL-connection reads through AdFormatResolver with a fixed package-name
 * string. HTTP input streams that come back as NetworkStreamTracker are recorded in the shared
 * ConnectionStreamMap.ConnectionTrackerMap and attached to their connection. The disconnect bridge
 * removes and releases that record before closing, so it only finds a tracker if the input-stream
 * bridge ran first. Successful response codes also trigger wrapping, without tracking.
 */
package codec.sdk.internal.network.partials;

import app.common.util.log.Logger;
import sdk.ads.core.response.parser.markup.AdFormatResolver;
import codec.sdk.internal.network.NetworkStreamTracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class LottieNetworkBridge {
    /**
     * The URL, headers and freshly opened stream go to the resolver together. An IOException from
     * getInputStream escapes before any of that.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.debugPiped("LottieNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LottieNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.debug("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();

        InputStream networkStream = AdFormatResolver.wrapInputStream("com.airbnb.lottie", url, urlConnection.getInputStream(), headers);

        // Both conditions must hold for tracking. A non-HTTP connection, or a resolver result that
        // is not a tracker, is returned without a map entry.
        if (urlConnection instanceof HttpURLConnection) {
            if (networkStream instanceof NetworkStreamTracker) {
                Logger.debug("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + networkStream);
                NetworkStreamTracker networkStreamTracker = (NetworkStreamTracker) networkStream;

                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                // The key is the connection instance, so disconnect must be called on that same
                // object to find the tracker.
                ConnectionStreamMap.ConnectionTrackerMap.put(httpURLConnection, networkStreamTracker);
                networkStreamTracker.attach(httpURLConnection);
            }
        }

        return networkStream;
    }

    /**
     * Releases the registered tracker, if any, and then disconnects.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection) {
        Logger.debugPiped("LottieNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LottieNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        // Everything in tracking cleanup is wrapped so that a Throwable there cannot prevent
        // disconnect. A missing entry gives null and does nothing.
        try {
            Logger.debug("SafeDKNetwork", "httpUrlConnectionDisconnect");
            NetworkStreamTracker networkStreamTracker = ConnectionStreamMap.ConnectionTrackerMap.remove(httpUrlConnection);
            if (networkStreamTracker != null) {
                networkStreamTracker.release();
            }
        } catch (Throwable ignore) {
			/*NOP*/
        }

        httpUrlConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpUrlConnection) throws IOException {
        Logger.debugPiped("LottieNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LottieNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpUrlConnection.getResponseCode();

        // The test accepts 200 to 299 inclusive. For example, 206 is wrapped, and 302 or 404 are
        // returned straight away.
        if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < 300) {
            String url = httpUrlConnection.getURL().toString();
            Logger.debug("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            // The wrapped stream is discarded, and no tracker entry is made on this path.
            AdFormatResolver.wrapInputStream("com.airbnb.lottie", url, httpUrlConnection.getInputStream(), httpUrlConnection.getHeaderFields());
        }

        return responseCode;
    }
}

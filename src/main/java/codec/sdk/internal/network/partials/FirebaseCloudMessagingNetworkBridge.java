/*
 * Wraps URLConnection.getInputStream for a single package tag. It reads the URL and header fields,
 * opens the stream, and returns it as passed through AdFormatResolver.trackInputStream. When the
 * result is a NetworkStreamTracker and the connection is an HttpURLConnection, the pair is stored
 * in the shared ConnectionStreamMap.trackers map. A disconnect wrapper can look it up there and
 * release it.
 */
package codec.sdk.internal.network.partials;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import codec.sdk.internal.network.NetworkStreamTracker;
import app.common.util.log.Logger;

public class FirebaseCloudMessagingNetworkBridge {
    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        Logger.debugPiped("FirebaseCloudMessagingNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseCloudMessagingNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String network_url = connection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + network_url);
        InputStream stream = null;
        Map<String, List<String>> headers = null;
       

        headers = connection.getHeaderFields();
        stream = AdFormatResolver.trackInputStream("com.google.firebase.messaging",network_url,connection.getInputStream(),headers);
        // An HttpsURLConnection passes the first test because it extends HttpURLConnection. A
        // connection for a non-HTTP URL fails it, so its stream is returned without being stored.
        if(connection instanceof HttpURLConnection && stream instanceof NetworkStreamTracker)
        {
            Logger.d("SafeDKNetwork","following HttpURLConnection:" + connection + " and stream: " + stream);
            NetworkStreamTracker tracker = (NetworkStreamTracker)stream;
            HttpURLConnection urlconnection = (HttpURLConnection)connection;
            ConnectionStreamMap.trackers.put(urlconnection,tracker);
            tracker.attach(urlconnection);
        }

        return stream;
    }
}

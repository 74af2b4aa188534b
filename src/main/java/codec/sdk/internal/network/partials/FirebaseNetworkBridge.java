/*
 * Sends streams from a "com.google.firebase" URLConnection, with the URL, through
 * AdFormatResolver's track methods. An HTTP connection whose stream comes back as a
 * NetworkStreamTracker is recorded in ConnectionStreamMap.ConnectionTrackerMap.
 * disconnectConnection takes that entry out and calls onDisconnect on the tracker before the real
 * disconnect. getLoggedResponseCode passes the body of a 2xx response to the resolver.
 */
package codec.sdk.internal.network.partials;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import app.common.util.log.Logger;
import codec.sdk.internal.network.NetworkStreamTracker;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class FirebaseNetworkBridge {

	public static InputStream wrapInputStream(URLConnection urlConnection) throws IOException {
		Logger.debugPiped("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
		String url = urlConnection.getURL().toString();
		Logger.debug("SafeDKNetwork","urlConnectionGetInputStream: "+url);
		Map<String, List<String>> connectionHeaders = urlConnection.getHeaderFields();
		InputStream stream = AdFormatResolver.trackInputStream("com.google.firebase",url, urlConnection.getInputStream(), connectionHeaders);
		// Both checks guard the casts below; an HTTP connection whose stream did not become a
		// tracker is returned without a map entry.
		if(urlConnection instanceof HttpURLConnection && stream instanceof NetworkStreamTracker){
			Logger.debug("SafeDKNetwork","following HttpURLConnection:"+urlConnection+" and stream: "+stream);
			HttpURLConnection connection = (HttpURLConnection) urlConnection;
			NetworkStreamTracker networkStreamTracker = (NetworkStreamTracker) stream;
			ConnectionStreamMap.ConnectionTrackerMap.put(connection,networkStreamTracker);
			// The tracker gets its connection after being stored under that same key, which is the
			// key disconnectConnection removes.
			networkStreamTracker.setConnection(connection);
		}
		return stream;
	}

	public static void disconnectConnection(HttpURLConnection connection) {
		Logger.debugPiped("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
		try{
			Logger.debug("SafeDKNetwork","httpUrlConnectionDisconnect");
			// Whatever is thrown while removing or notifying the tracker is caught, so
			// connection.disconnect below still runs.
			NetworkStreamTracker networkStreamTracker = ConnectionStreamMap.ConnectionTrackerMap.remove(connection);
			if(networkStreamTracker!=null){
				networkStreamTracker.onDisconnect();
			}
		}catch(Throwable e){
		}
		connection.disconnect();
	}

	public static int getLoggedResponseCode(HttpURLConnection connection) throws IOException {
		Logger.debugPiped("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
		int statusCode = connection.getResponseCode();
		// The range includes 200 and excludes 300, so 299 is tracked and 300 is not.
		if(statusCode>=200 && statusCode<300){
			String url = connection.getURL().toString();
			Logger.debug("SafeDKNetwork","httpUrlConnectionGetResponseCode url="+url);
			// The stream returned by trackInputStream is not kept; the caller gets only
			// statusCode.
			AdFormatResolver.trackInputStream("com.google.firebase",url, connection.getInputStream(), connection.getHeaderFields());
		}
		return statusCode;
	}

	public static OutputStream wrapOutputStream(URLConnection connection) throws IOException {
		Logger.debugPiped("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
		OutputStream realOutputStream = connection.getOutputStream();
		String url = connection.getURL().toString();
		Logger.debug("SafeDKNetwork","urlConnectionGetOutputStream url="+url);
		return AdFormatResolver.trackOutputStream("com.google.firebase",url, realOutputStream);
	}


}

/*
 * Reads the response code of a Google auth HTTP connection. For 2xx codes it passes the body
 * stream, URL and headers to AdFormatResolver.wrapInputStream under "com.google.android.gms.auth".
 * The resolver's result is not used, and the code is returned unchanged.
 */
package codec.sdk.internal.network.partials;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.common.util.log.Logger;
import sdk.ads.core.response.parser.markup.AdFormatResolver;

public class GoogleAuthResponseBridge {
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.debugPiped("GoogleAccountLoginNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GoogleAccountLoginNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int httpUrlConnectionGetResponseCode = httpURLConnection.getResponseCode();
        // A 200 or 204 reaches the resolver; a 302 or 500 returns straight away without calling
        // getInputStream.
        if (httpUrlConnectionGetResponseCode >= 200 && httpUrlConnectionGetResponseCode < 300) {
            String httpUrlConnection = httpURLConnection.getURL().toString();
            Logger.debug("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + httpUrlConnection);
            AdFormatResolver.wrapInputStream("com.google.android.gms.auth", httpUrlConnection, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }
        return httpUrlConnectionGetResponseCode;
    }
}

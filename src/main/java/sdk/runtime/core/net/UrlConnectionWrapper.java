/*
 * Wraps an HttpURLConnection and forwards each configuration, stream and response call straight to
 * it. The constructor casts the given URLConnection. connect() is the one method that adds
 * behavior: in offline mode it logs an error and a stack trace, then still opens the connection.
 */
package sdk.runtime.core.net;

import sdk.runtime.core.SdkInitializer;
import app.common.util.log.Logger;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnectionWrapper {

    private static final String logTag = "l\u4e28Li1LL";
    private HttpURLConnection connection;


    public UrlConnectionWrapper(URLConnection connection) {
        // Throws ClassCastException here if the connection is not an HttpURLConnection.
        this.connection = (HttpURLConnection) connection;
    }

    /**
     * HttpURLConnection throws ProtocolException for an unsupported method or once connected.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    public OutputStream openOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    /**
     * Affects only this connection, unlike the static HttpURLConnection default.
     */
    public void setFollowRedirects(boolean followRedirects) {
        connection.setInstanceFollowRedirects(followRedirects);
    }

    /**
     * Milliseconds; zero means wait indefinitely and negative values throw
     * IllegalArgumentException.
     */
    public void setConnectTimeout(int connectTimeout) {
        connection.setConnectTimeout(connectTimeout);
    }

    /**
     * HttpURLConnection connects implicitly here if needed, so this path does not log the
     * offline-mode warning that connect() logs.
     */
    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void setUseCaches(boolean useCaches) {
        connection.setUseCaches(useCaches);
    }

    public void setRequestProperty(String field, String newValue) {
        connection.setRequestProperty(field, newValue);
    }

    public void setReadTimeout(int readTimeout) {
        connection.setReadTimeout(readTimeout);
    }

    public void connect() throws IOException {
        // Warn (with a stack trace) when the network is used while offline mode is on
        if (SdkInitializer.getInstance().isOfflineMode()) {
            Logger.error(logTag, "SafeDK network activity in offline mode ");
            Logger.logStackTrace();
        }
        // Offline mode only logs; it never stops the connection.
        connection.connect();
    }

    /**
     * Returns null when there is no error response to read.
     */
    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    public void disconnect() {
        connection.disconnect();
    }

    public void setDoOutput(boolean doOutput) {
        connection.setDoOutput(doOutput);
    }

    public String getHeaderField(String field) {
        return connection.getHeaderField(field);
    }

    public void setDoInput(boolean doInput) {
        connection.setDoInput(doInput);
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public URL getUrl(){
        return connection.getURL();
    }
}

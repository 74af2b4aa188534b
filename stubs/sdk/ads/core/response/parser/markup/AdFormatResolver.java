/*
 * Each method ignores every argument except the stream or source it returns, so the sdk names,
 * urls, paths, headers, body ids and WebView data that callers pass have no effect here.
 */
package sdk.ads.core.response.parser.markup;

import android.webkit.WebView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * Stand-in for the SDK monitor's stream and creative tracking (a vendor SDK no registry serves):
 * this build monitors nothing, so every stream is handed back as it came and nothing is recorded.
 */
public final class AdFormatResolver {
    private AdFormatResolver() {
    }

    public static InputStream wrapInputStream(String sdk, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static InputStream wrapInputStream(String sdk, URLConnection connection, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static InputStream trackInputStream(String sdk, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream wrapOutputStream(String sdk, String url, OutputStream stream) {
        return stream;
    }

    public static FileOutputStream wrapOutputStream(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static FileOutputStream wrapFileOutputStream(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static OutputStream trackOutputStream(String sdk, String url, OutputStream stream) {
        return stream;
    }

    public static FileOutputStream trackFileOutputStream(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static BufferedSource wrapSource(String sdk, String url, BufferedSource source, int bodyId) {
        return source;
    }

    public static void registerInputStream(String sdk, FileInputStream stream, String path) {
    }

    public static void trackLoadData(String url, String data, String webView, String sdk) {
    }
}

/*
 * Fetches the text of a URL and turns a flat JSON object into a string map. Failures are logged
 * through QLog and returned as an empty string or an empty map, never thrown.
 */
package com.pridelor.libbase.login.sso.utils;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AuthUtils {
    private static final String TAG = "AuthUtils";

    /**
     * The whole body is read through readStream. A bad URL, a failed connection or a read error
     * gives "" instead of partial data.
     */
    public static String fetchUrl(String urlString) {
        InputStream stream = null;
        try {
            URL url = new URL(urlString);
            URLConnection con = url.openConnection();
            con.connect();
            stream = con.getInputStream();
            return readStream(stream);
        } catch (Exception e) {
            QLog.errorThrowable(TAG, "Request failed", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    QLog.errorThrowable(TAG, "Error closing InputStream", e);
                }
            }
        }
        return "";
    }
    /**
     * Lines are joined with "\n" after each one, the last included, so "a\r\nb" comes back as
     * "a\nb\n". Bytes are decoded with the platform default charset. On a read error the text
     * gathered so far is returned.
     */
    public static String readStream(InputStream stream) {
        var sb = new StringBuilder();
        var reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            QLog.errorThrowable(TAG, "Error reading stream", e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                QLog.errorThrowable(TAG, "Error closing InputStream", e);
            }
        }
        return sb.toString();
    }

    /**
     * Every value is turned into its string form. For example, {"id":5,"ok":true} gives "5" and
     * "true", and a nested object gives its JSON text. A string that is not valid JSON fails in
     * the constructor and yields an empty map.
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, "" + obj.get(key));
            }
        } catch (Exception e) {
            QLog.errorThrowable(TAG, "Error jsonToMap", e);
        }
        return map;
    }

}

/*
 * Small file helpers for serving local files to a WebView, deleting a folder tree and reading a
 * JSON file from disk. They work on plain paths and log failures through SdkLog instead of
 * throwing.
 */
package pay.sdk.client.core.util;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileUtils {
	/**
	 * Returns the text after the last dot, so page.min.js gives js. A name without a dot comes
	 * back whole, because lastIndexOf returns -1.
	 */
	public static String getFileExtension(String name) {
		return name.substring(name.lastIndexOf(".") + 1);
	}

    /**
     * Returns null for an empty or missing path or when opening fails. The open stream is handed
     * to the response and is not closed here.
     */
    public static WebResourceResponse createWebResourceResponse(String path) {
        WebResourceResponse webResourceResponse = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            try {
                FileInputStream stream = new FileInputStream(file);
                String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path));
                Map<String, String> headers = new HashMap<>();
                headers.put("Access-Control-Allow-Origin", "*");
                webResourceResponse = new WebResourceResponse(contentType, "UTF-8", stream);
                // The CORS header is only attached on API 21 and later, where setResponseHeaders
                // is available.
                if (Build.VERSION.SDK_INT >= 21) {
                    webResourceResponse.setResponseHeaders(headers);
                }
            } catch (Throwable e) {
                SdkLog.logError(e);
            }


        }
        return webResourceResponse;
    }

    /**
     * Does nothing for a missing path or a plain file. Children are removed first because
     * File.delete only removes empty directories, and the delete results are ignored.
     */
    public static void deleteRecursively(String folder) {
        File file = new File(folder);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteRecursively(item.getAbsolutePath());
                } else {
                    item.delete();
                }
            }
        }
        file.delete();
    }

	public static JSONObject readJsonFile(String path) {
		JSONObject jsonObject;
		try {
			StringBuilder builder = new StringBuilder();
			FileInputStream  inputStream = new FileInputStream(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			// Lines are joined without newlines and read with the platform default charset. Any
			// read or parse error gives null.
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				builder.append(line);
			}
			reader.close();
			String content = builder.toString();
			SdkLog.logEvent("mspl", "readFileToJSON result=" + content);
			jsonObject = new JSONObject(content);
		} catch (Throwable e) {
			jsonObject = null;
			SdkLog.logError(e);
		}
		return jsonObject;
	}
}

/*
 * Chooses the gateway URL. The dev-server and dev-sandbox flags from DevEnvConfig come first, and
 * otherwise GatewayConstants.FALLBACK_URL is used. queryServerOverride separately reads a URL from
 * a content provider.
 */
package pay.sdk.client.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import pay.sdk.client.core.config.GatewayConstants;
import pay.sdk.client.env.DevEnvConfig;

/**
 * Provides environment-specific gateway URLs.
 */
public class ServerUrlProvider {
    public static final String CURRENT_SERVER_URI =
            "content://com.alipay.android.app.settings.data.ServerProvider/current_server";

    public static String getGatewayUrl(Context context) {
        if (DevEnvConfig.isDevServer()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }

        if (DevEnvConfig.isDevSandbox()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        }

        // Every path past the dev checks returns FALLBACK_URL, whether or not context is null and
        // even when that constant is empty.
        if (context == null) {
            return GatewayConstants.FALLBACK_URL;
        }

        String url = GatewayConstants.FALLBACK_URL;
        if (TextUtils.isEmpty(url)) {
            url = GatewayConstants.FALLBACK_URL;
        }

        return url;
    }

    public static String getDefaultUrl() {
        return GatewayConstants.DEFAULT_URL;
    }

    /**
     * Reads the url column of the first row and returns null when the provider gives no cursor or
     * no rows. context must be non-null, and the cursor is closed in finally even if reading
     * throws.
     */
    public static String queryServerOverride(Context context) {
        String url = null;
        Uri uri = Uri.parse(CURRENT_SERVER_URI);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int columnIdx = cursor.getColumnIndex("url");
                    url = cursor.getString(columnIdx);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return url;
    }
}

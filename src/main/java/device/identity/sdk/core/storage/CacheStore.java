/*
 * Stores and retrieves single string values in a named SharedPreferences file through PrefsHelper,
 * encrypted with CryptoUtil under the key from CryptoUtil.getKey. Both methods lock on
 * CacheStore.class, so their reads and writes never interleave with each other. Blank names, a
 * null context and any thrown error are absorbed. In those cases getCached returns null and
 * putCached returns without reporting anything.
 */
package device.identity.sdk.core.storage;

import android.content.Context;

import device.identity.sdk.core.crypto.CryptoUtil;
import sdk.core.support.util.core.TextUtils2;

import java.util.HashMap;
import java.util.Map;

public class CacheStore {
    public static String getCached(Context context, String fileName, String key) {
        synchronized (CacheStore.class) {
            if (context == null ||
                    TextUtils2.isBlank(fileName) ||
                    TextUtils2.isBlank(key)) {
                return null;
            }
            String result = null;
            try {
                String temp = PrefsHelper.getString2(context, fileName, key, "");
                // A missing key reads back as the empty default, which is blank, so decryption is
                // skipped and null is returned.
                if (!TextUtils2.isBlank(temp)) {
                    result = CryptoUtil.decrypt(CryptoUtil.getKey(), temp);
                }
            } catch (Throwable e) {
            }
            return result;
        }
    }

    public static void putCached(Context context, String fileName, String key, String data) {
        synchronized (CacheStore.class) {
            if (TextUtils2.isBlank(fileName) ||
                    TextUtils2.isBlank(key) ||
                    context == null) {
                return;
            }
            try {
                String value = CryptoUtil.encrypt(CryptoUtil.getKey(), data);
                Map<String, String> map = new HashMap<String, String>();
                map.put(key, value);
                PrefsHelper.putAll(context, fileName, map);
            } catch (Throwable e) {
            }
        }
    }
}

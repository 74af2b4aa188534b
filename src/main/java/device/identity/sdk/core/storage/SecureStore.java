/*
 * Encrypts a string with CryptoUtil under CryptoUtil.getKey and stores it under one key in a named
 * SharedPreferences file. Blank names, a null context and errors are ignored silently.
 */
package device.identity.sdk.core.storage;

import android.content.Context;

import device.identity.sdk.core.crypto.CryptoUtil;
import sdk.core.support.util.core.TextUtils2;

import java.util.HashMap;
import java.util.Map;

public class SecureStore {
    /**
     * The static synchronized modifier locks SecureStore.class, a separate monitor from
     * CacheStore's, so these writes are not serialized against CacheStore calls.
     */
    public static synchronized void storeValue(Context context, String fileName, String key, String data) {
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

/*
 * Thin helpers over private-mode SharedPreferences files: they read one string, or write one or
 * many strings and commit synchronously.
 */
package device.identity.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PrefsHelper {
    public static String getString2(Context context, String fileName, String key, String defVal) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defVal);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // A null value returns early, so an existing entry for the key is left as it was.
        if (value == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static void putAll(Context context, String fileName, Map<String, String> values) {
        if (values == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            Set<String> keys = values.keySet();
            for (String key : keys) {
                // All entries share one editor, so a single commit persists the whole map. A null
                // value in the map removes that key, as Editor.putString does for null.
                editor.putString(key, values.get(key));
            }
            editor.commit();
        }
    }

}

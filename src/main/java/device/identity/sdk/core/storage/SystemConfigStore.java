/*
 * Reads and writes named configuration values. It clears the matching Java system property and
 * keeps a file copy under the .SystemConfig directory via FileStore.
 */
package device.identity.sdk.core.storage;

import sdk.core.support.util.core.TextUtils2;

import java.io.File;

public class SystemConfigStore {
    public static String readConfig(String key) {
        String s = "";
        try {
            s = SystemPropertyUtil.removeProperty(key);
        } catch (Throwable e) {
        }
        // Falls back to the file copy when no value was obtained
        if(TextUtils2.isBlank(s)) {
            // removeProperty returns an empty string, so this file read is what supplies the
            // value.
            s = FileStore.readFile(".SystemConfig" + File.separator + key);
        }
        return s;
    }

    public static void writeConfig(String key, String val) {
        try {
            SystemPropertyUtil.clearProperty(key,val);
        } catch (Throwable e) {
        }
        // clearProperty ignores val, so the file copy is the only place the value is kept, and it
        // is skipped when FileStore is unavailable.
        if(FileStore.isAvailable()) {
            FileStore.writeFile(".SystemConfig" + File.separator + key, val);
        }
    }
}

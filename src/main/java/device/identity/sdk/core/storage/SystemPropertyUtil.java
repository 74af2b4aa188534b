package device.identity.sdk.core.storage;

public class SystemPropertyUtil {
    // Clears the property and always returns an empty string
    public static String removeProperty(String key) {
        try {
            // A null or empty key throws here and is swallowed, so nothing reaches the caller.
            System.clearProperty(key);
        } catch (Throwable e) {
        }
        return "";
    }

    // Clears the property; the value is ignored
    public static void clearProperty(String key, String value) {
        try {
            System.clearProperty(key);
        } catch (Throwable e) {
        }
    }

}

/*
 * Holds one process-wide int version in a lazily created singleton. The volatile field and
 * double-checked lock make getInstance return one instance across threads. setVersion ignores zero
 * and negative values, so the version stays 0 until a positive one is set.
 */
package thirdparty.adsdk;

public class VersionHolder {
    private static volatile VersionHolder instance;

    private int version;

    private VersionHolder() {
    }

    public static VersionHolder getInstance() {
        if (instance == null) {
            synchronized (VersionHolder.class) {
                if (instance == null) {
                    instance = new VersionHolder();
                }
            }
        }
        return instance;
    }

    public void setVersion(int version) {
        if (version <= 0) {
            return;
        }
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}

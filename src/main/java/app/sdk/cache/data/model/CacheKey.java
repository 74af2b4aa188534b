/*
 * Holds a cache entry's name, label and mutable version, and derives its lookup string from the
 * name and version only.
 */
package app.sdk.cache.data.model;

public class CacheKey {
    private String name;
    private String label;
    private long version = 0;

    private CacheKey() {
    }

    public CacheKey(String name, String label, long version) {
        this.name = name;
        this.label = label;
        this.version = version;
    }


    /**
     * Joins the name and version with an underscore: name "user" and version 3 give "user_3", and
     * a null name gives "null_3".
     */
    public static String formatKey(String name, long version) {
        return name + "_" + version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getLabel() {
        return label;
    }

    public long getVersion() {
        return version;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public String toKeyString() {
        return formatKey(name, version);
    }
}

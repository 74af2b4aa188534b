/*
 * Owner categories whose toString returns a lowercase label, for example "none" for NONE.
 */
package ads.measurement.sdk.library.core.adsession;

public enum OwnerType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    private final String owner;

    OwnerType(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return owner;
    }
}

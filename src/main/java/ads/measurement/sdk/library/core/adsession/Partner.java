/*
 * Names the integrating partner by name and version. The private constructor forces every instance
 * through create, which rejects null or empty values.
 */
package ads.measurement.sdk.library.core.adsession;

import measurement.sdk.library.core.internal.utils.Preconditions;

public class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner create(String name, String version) {

        // Both checks run before construction, so a Partner never holds a null or empty name or
        // version.
        Preconditions.checkNotEmpty(name, "Name is null or empty");
        Preconditions.checkNotEmpty(version, "Version is null or empty");

        return new Partner(name, version);
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }
}

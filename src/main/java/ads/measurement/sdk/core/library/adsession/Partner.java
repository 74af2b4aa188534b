package ads.measurement.sdk.core.library.adsession;

import ads.measurement.library.vendor.omsdk.utils.Preconditions;

/**
 * Partner is an immutable class that identifies an integration partner.
 * When an AdSession is created to track measurement and events, it need to be associated with a Partner.
 */
public class Partner {

    /**
     * Partner name.
     */
    private final String name;

    /**
     * Partner version.
     */
    private final String version;

    /**
     * Instances are created only through create(), which validates both values.
     */
    private Partner(final String name, final String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Creates a new Partner.
     *
     * @param name    Partner name
     * @param version Partner version
     * @return Partner
     */
    public static Partner create(final String name, final String version) {
        // Both values must be non-null and non-empty. No other format is enforced.
        Preconditions.checkNotNullOrEmpty(name, "Name is null or empty");
        Preconditions.checkNotNullOrEmpty(version, "Version is null or empty");
        return new Partner(name, version);
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the Partner name.
     *
     * @return Partner name
     */
    public String getName() {
        return this.name;
    }
}

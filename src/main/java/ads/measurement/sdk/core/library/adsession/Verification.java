package ads.measurement.sdk.core.library.adsession;

import ads.measurement.library.vendor.omsdk.utils.Preconditions;

import java.net.URL;

/**
 * Immutable: either all three fields are set, or only the resource URL is.
 */
public final class Verification {

    private final URL resourceUrl;
    private final String verificationParameters;
    private final String vendorKey;

    /**
     * Private, so instances come only from the two factory methods, which run the checks.
     */
    private Verification(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    /**
     * Creates a new Verification from a vendor key, a resource URL and verification parameters.
     *
     * @param vendorKey              not null or the empty string
     * @param resourceUrl            not null
     * @param verificationParameters not null or the empty string
     * @return the {@link Verification} instance
     */
    public static Verification createWithParams(String vendorKey, URL resourceUrl,
                                                String verificationParameters) {
        // Both the vendor key and the parameters must be non-empty here; createWithResource is the
        // path without them.
        Preconditions.checkNotEmpty(vendorKey, "VendorKey is null or empty");
        Preconditions.checkNotNull(resourceUrl, "ResourceURL is null");
        Preconditions.checkNotEmpty(verificationParameters, "VerificationParameters is null or empty");
        return new Verification(vendorKey, resourceUrl, verificationParameters);
    }

    /**
     * Creates a new Verification from a resource URL only.
     *
     * @param resourceUrl not null
     * @return the {@link Verification} instance
     */
    public static Verification createWithResource(URL resourceUrl) {
        Preconditions.checkNotNull(resourceUrl, "ResourceURL is null");
        // The vendor key and parameters stay null, so their getters return null for these
        // instances.
        return new Verification(null, resourceUrl, null);
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    public String getVendorKey() {
        return vendorKey;
    }

}

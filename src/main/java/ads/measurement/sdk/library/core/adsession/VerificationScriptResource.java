/*
 * Read-only holder for a vendor key, script URL and parameter string, which AdSessionContext
 * stores under random ids for native sessions.
 */
package ads.measurement.sdk.library.core.adsession;

import java.net.URL;

public final class VerificationScriptResource {

    private String vendorKey;
    private URL verificationUrl;
    private String verificationParameters;

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getVerificationUrl() {
        return verificationUrl;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }
}

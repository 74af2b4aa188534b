package ads.measurement.sdk.core.library.adsession;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ads.measurement.library.vendor.omsdk.utils.Preconditions;

/**
 * AdSessionContext maintains a set of verification script resources and an optional custom reference data
 * AdSessionContext is immutable.
 */
public final class AdSessionContext {

    /**
     * List that hold a collection of verification resources, used in native ads only.
     */
    private final List<Verification> verificationScripts = new ArrayList<Verification>();

    /**
     * Verification resources keyed by a random UUID string, used in native ads only.
     */
    private final Map<String, Verification> verificationScriptsById = new HashMap<String, Verification>();

    /**
     * Partner definition.
     */
    private final Partner partner;

    /**
     * WebView hosting the web creative(displayed by HTML and Javascript adSessions).
     */
    private final WebView webView;

    /**
     * Content url.
     */
    private final String contentUrl;

    /**
     * Optional custom reference data.
     */
    private final String customReferenceData;

    /**
     * ImplementationType.
     */
    private final ImplementationType implementationType;

    /**
     * OM SDK JS script content, used in native ads only.
     */
    private final String scriptContent;

    /**
     * Copies the caller's list into this context's own list, so later changes to the caller's list
     * do not reach this context. A null list leaves both collections empty, which is the case for
     * HTML and JavaScript contexts.
     */
    private AdSessionContext(Partner partner, WebView webView, String script,
                             List<Verification> verificationResources, String contentUrl, String customReferenceData,
                             ImplementationType implementationType) {
        this.partner = partner;
        this.webView = webView;
        this.scriptContent = script;
        this.implementationType = implementationType;
        if (verificationResources != null) {
            this.verificationScripts.addAll(verificationResources);
            for (Verification verificationResource : verificationResources) {
                // Each entry gets a fresh random UUID key. A Verification that appears twice in
                // the list gets two keys, and the keys differ every time a context is built.
                this.verificationScriptsById.put(UUID.randomUUID().toString(), verificationResource);
            }
        }
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    /**
     * Creates an AdSessionContext for native.
     *
     * @param partner                 Partner of type Partner
     * @param script                  OM SDK JS script content
     * @param verificationScripts     List of verification script resources
     * @param contentUrl              Content url if passed by the Publisher
     * @param customReferenceData     Custom data if passed by the Publisher
     * @return                        AdSessionContext
     */
    public static AdSessionContext createNative(Partner partner, String script,
                                           List<Verification> verificationScripts,
                                           String contentUrl, String customReferenceData) {

        // Native needs a partner, the script and the verification list to be non-null. contentUrl
        // is not checked and may be null.
        Preconditions.checkNotNull(partner, "Partner is null");
        Preconditions.checkNotNull(script, "OM SDK JS script content is null");
        Preconditions.checkNotNull(verificationScripts, "VerificationScriptResources is null");

        // A null customReferenceData skips the check. The 256-character limit applies only to a
        // non-null value.
        if (null != customReferenceData)
            Preconditions.checkMaxLength(customReferenceData, 256,
                    "CustomReferenceData is greater than 256 characters");

        // Native contexts never carry a WebView, so getWebView() returns null for them.
        return new AdSessionContext(partner, null, script, verificationScripts, contentUrl,
                customReferenceData, ImplementationType.NATIVE);
    }

    /**
     * Creates an AdSessionContext for HTML.
     *
     * @param partner                         Partner of type Partner
     * @param webView                         WebView hosting the web creative
     * @param contentUrl                      Content url if passed by the Publisher (Optional)
     * @param customReferenceData             Custom data if passed by the Publisher (Optional)
     * @return                                 AdSessionContext
     */
    public static AdSessionContext createHtml(Partner partner, WebView webView, String contentUrl,
                                               String customReferenceData) {
        Preconditions.checkNotNull(partner, "Partner is null");
        Preconditions.checkNotNull(webView, "WebView is null");

        if (null != customReferenceData)
            Preconditions.checkMaxLength(customReferenceData, 256,
                    "CustomReferenceData is greater than 256 characters");

        // No script and no verifications are given, so getScriptContent() returns null and both
        // verification collections are empty.
        return new AdSessionContext(partner, webView, null, null, contentUrl, customReferenceData,
                ImplementationType.HTML);
    }

    /**
     * Creates an AdSessionContext for Javascript.
     *
     * @param partner                     Partner of type Partner
     * @param webView                     WebView hosting the web creative
     * @param contentUrl                  Content url if passed by the Publisher (Optional)
     * @param customReferenceData         Custom data if passed by the Publisher (Optional)
     * @return                            AdSessionContext
     */
    public static AdSessionContext createJavaScript(Partner partner, WebView webView,
                                                    String contentUrl, String customReferenceData) {
        Preconditions.checkNotNull(partner, "Partner is null");
        Preconditions.checkNotNull(webView, "WebView is null");

        if (null != customReferenceData)
            Preconditions.checkMaxLength(customReferenceData, 256,
                    "CustomReferenceData is greater than 256 characters");

        // Built like the HTML context and differs only in its ImplementationType.
        return new AdSessionContext(partner, webView, null, null, contentUrl, customReferenceData,
                ImplementationType.JAVASCRIPT);
    }

    /**
     * Returns WebView.
     *
     * @return WebView that hosts the web creative (if passed by the Publisher)
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns the Content url.
     *
     * @return The Content url if passed by the Publisher (Optional)
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Returns the ImplementationType.
     *
     * @return ImplementationType ENUM that indicates if Native, HTML or JS
     */
    public ImplementationType getImplementationType() {
        return implementationType;
    }

    /**
     * Returns the OM SDK JS script content.
     *
     * @return String JS source
     */
    public String getScriptContent() {
        return scriptContent;
    }

    /**
     * Returns the Partner.
     *
     * @return Partner
     */
    public Partner getPartner() {
        return partner;
    }

    /**
     * Returns the verification resources keyed by their generated id.
     *
     * @return unmodifiable Map of verification resources
     */
    public Map<String, Verification> getVerificationScriptsById() {
        // Returns a read-only view of the internal map, not a copy. The Verification objects
        // themselves are shared.
        return Collections.unmodifiableMap(verificationScriptsById);
    }

    /**
     * Returns the custom reference data provided by Publisher.
     *
     * @return Custom data provided by publisher (Optional)
     */
    public String getCustomReferenceData() {
        return customReferenceData;
    }

    /**
     * Read-only view of the internal list, kept in the caller's order and including duplicates.
     */
    public List<Verification> getVerificationScripts() {
        return Collections.unmodifiableList(verificationScripts);
    }
}

/*
 * Immutable description of where an ad runs: partner, WebView, custom id, environment type and
 * verification resources. The only factory shown, createHtmlContext, validates its inputs and
 * builds an HTML context with no custom id or resources. AdSessionImpl reads the environment to
 * pick a WebView-backed or native internal session, and hands the id-keyed resource map to native
 * sessions.
 */
package ads.measurement.sdk.library.core.adsession;

import android.webkit.WebView;

import measurement.sdk.library.core.internal.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AdSessionContext {

    private final Partner partner;
    private final WebView webView;
    private final String customId;
    private final ContextType environment;
    /**
     * Holds the same resources as obstructionsById, in their original order.
     */
    private final List<VerificationScriptResource> friendlyObstructions = new ArrayList<>();
    private final String contentData;
    private final String customReferenceData;
    /**
     * Each resource is keyed by a fresh random UUID, so the keys differ on every construction and
     * carry no meaning of their own.
     */
    private final Map<String, VerificationScriptResource> obstructionsById = new HashMap<>();

    private AdSessionContext(Partner partner, WebView webView, String customId,
                             List<VerificationScriptResource> resources, String contentData,
                             String customReferenceData, ContextType environment) {

        this.partner = partner;
        this.webView = webView;
        this.customId = customId;
        this.environment = environment;

        // A null resource list leaves both collections empty.
        if (resources != null) {
            friendlyObstructions.addAll(resources);
            for (VerificationScriptResource res : resources) {
                obstructionsById.put(UUID.randomUUID().toString(), res);
            }
        }

        this.contentData = contentData;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlContext(Partner partner, WebView webView, String contentData,
                                                     String customReferenceData) {

        Preconditions.checkNotNull(partner, "Partner is null");
        Preconditions.checkNotNull(webView, "WebView is null");

        // A null reference string skips the length check; a non-null one longer than 256
        // characters is rejected.
        if (customReferenceData != null) {
            Preconditions.checkMaxLength(customReferenceData, 256,
                    "CustomReferenceData is greater than 256 characters");
        }

        // With null resources, both resource collections stay empty for HTML contexts.
        return new AdSessionContext(partner, webView, null, null, contentData,
                customReferenceData, ContextType.HTML);
    }

    public String getContentData() {
        return contentData;
    }

    public ContextType getEnvironment() {
        return environment;
    }

    /**
     * Read-only view over the live map; callers cannot add or remove entries.
     */
    public Map<String, VerificationScriptResource> getObstructionsById() {
        return Collections.unmodifiableMap(obstructionsById);
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }

    public List<VerificationScriptResource> getFriendlyObstructions() {
        return Collections.unmodifiableList(friendlyObstructions);
    }

    public WebView getWebView() {
        return webView;
    }

    public Partner getPartner() {
        return partner;
    }

    public String getCustomId() {
        return customId;
    }
}

/*
 * Decides whether the app's cleartext-traffic setup breaks a diagnostic rule, and picks the
 * message to show. The constructor checks the manifest for a network security config entry and
 * reads the optional "cleartext_traffic" object from the JSON. It then sets present, description
 * and violated once, and the getters only read those final fields.
 */
package com.adsdk.impl.tools.diagnostics.checks;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.NetworkChecks;
import Ilil.Iu4e28iL.I1I.sdk.util.ManifestChecks;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CleartextTrafficConfig
{

    private final String description;
    private final boolean manifestEntry;
    private final boolean present;
    private final boolean violated;

    public CleartextTrafficConfig(JSONObject json, SdkContext sdkContext)
    {
        super();
        boolean allDomainsMatch = false;
        manifestEntry = ManifestChecks.from(sdkContext.getContext()).hasNetworkSecurityConfig();
        json = JsonUtils.getJsonObject(json, "cleartext_traffic", null);
        if (json != null)
        {
            present = true;
            description = JsonUtils.getString(json, "description", "");
            // When the section is present and cleartext is permitted by default, a violation is
            // reported; otherwise the result depends on the listed domains.
            if (!NetworkChecks.isCleartextPermittedByDefault())
            {
                List domains = JsonUtils.getList(json, "domains", new ArrayList());
                // Set only when the list is non-empty and every domain matches
                if (domains.size() > 0)
                {
                    Iterator iterator = domains.iterator();
                    // Stops at the first domain that matchesDomain rejects, leaving
                    // allDomainsMatch false: for ["a", "b"] where only "b" fails, the loop exits
                    // after "b" with false.
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            allDomainsMatch = true;
                            break;
                        }
                    } while (NetworkChecks.matchesDomain((String)iterator.next()));
                }
                violated = allDomainsMatch;
            } else
            {
                violated = true;
            }
        } else
        {
            present = false;
            description = "";
            // Without the section, a violation depends only on the platform default.
            violated = NetworkChecks.isCleartextPermittedByDefault();
        }
    }

    public String getMessage()
    {
        if (manifestEntry)
        {
            // Without the manifest entry, the JSON description is replaced by a fixed instruction
            // to add one.
            return description;
        } else
        {
            return "You must include an entry in your AndroidManifest.xml to point to your network_security_config.xml.\n\nFor more information, visit: https://developer.android.com/training/articles/security-config";
        }
    }

    public boolean isPresent()
    {
        return present;
    }

    public boolean isViolated()
    {
        // Evaluates to violated alone, because the bracketed term is true whenever violated is.
        return violated && (manifestEntry || violated);
    }
}

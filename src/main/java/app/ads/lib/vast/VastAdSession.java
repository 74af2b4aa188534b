/*
 * Holds the inputs and results of one VAST ad session. The constructor fixes the ad JSON, config,
 * zone and context, stamps the creation time and starts an empty ad list, which other code fills
 * through the public ads field or getAds. Duration and preferred video types are read again from
 * the ad JSON on each call.
 */
package app.ads.lib.vast;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import app.ads.lib.sdk.util.AdParams;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import app.ads.lib.sdk.util.StringUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.XmlNode;
import app.ads.lib.sdk.zone.AdZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

// State of one VAST ad session: the ad JSON, the config JSON, the targeted ad zone,
// the parsed ads and the time the session was created.
public class VastAdSession {
    private final JSONObject adJson;
    private final JSONObject configJson;
    private final long createdAt;
    private final SdkContext env;
    private final AdZone adZone;

    /**
     * Public and mutable; getAds and getAdCount read this same list, so additions made elsewhere
     * show up in both.
     */
    public List<XmlNode> ads;

    // Used when the ad JSON lists no preferred video types.
    private static final List<String> DEFAULT_VIDEO_TYPES = Arrays.asList("video/mp4", "video/webm", "video/3gpp", "video/x-matroska");

    public VastAdSession(JSONObject parsed, JSONObject config, AdZone zone, SdkContext e) {
        env = e;
        adJson = parsed;
        configJson = config;
        adZone = zone;
        ads = new ArrayList<>();
        // Wall-clock milliseconds taken at construction.
        createdAt = System.currentTimeMillis();
    }

    public JSONObject getAdJson() {
        return adJson;
    }

    public int getAdCount() {
        return ads.size();
    }

    /**
     * Returns the live list itself, so callers can change the session's ads through it.
     */
    public List<XmlNode> getAds() {
        return ads;
    }

    public AdZone getAdZone() {
        return adZone;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    public int getAdDuration() {
        return AdParams.getVastAdDuration(adJson);
    }

    /**
     * The comma-separated value is split on each call. When the split gives no entries, the shared
     * default list is returned; Arrays.asList makes it fixed-size, so callers must not add to or
     * remove from the result.
     */
    public List<String> getPreferredVideoTypes() {
        List<String> types = StringUtils.splitByComma(JsonUtils.optString(adJson, "vast_preferred_video_types", null));
        if (types.isEmpty()) {
            return DEFAULT_VIDEO_TYPES;
        }
        return types;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}

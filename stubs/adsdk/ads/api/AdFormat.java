package adsdk.ads.api;

/**
 * Stand-in for the ad SDK's ad format type (not served by any registry): the formats its callers
 * name, looked up by name.
 */
public enum AdFormat {
    BANNER, LEADERBOARD, MREC, NATIVE, NATIVE_VIDEO, FULLSCREEN, INTERSTITIAL, VIDEO, REWARDED, LARGE, STANDARD;

    public static AdFormat fromName(String name) {
        for (AdFormat format : values()) {
            if (format.name().equalsIgnoreCase(name)) {
                return format;
            }
        }
        return null;
    }
}

/*
 * Read-only view of an ad's configuration: string settings looked up by key, one lookup taking a
 * fallback value, plus app, session, placement, country, duration and payload details.
 */
package adsdk.ads.api;

public interface AdSettings
{
    String getSettingOrDefault(final String key, final String defaultValue);
    String getSetting(final String key);
    String getAppId();
    AdPayload getPayload();
    String getSessionId();
    String getUserAgent();
    String getTag();
    AdFormat getIdentity();
    String getPlacement();
    String getCountry();
    double getDuration();
}

/*
 * Identifies an SDK by platform, build number, name and version strings.
 */
package adsdk.ads.api;

public interface SdkInfo
{
    String getPlatformName();
    String getBuildNumber();
    String getName();
    String getSdkVersion();
}

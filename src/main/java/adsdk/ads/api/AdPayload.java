/*
 * Groups a zone's identity, timestamp and settings with its list of AdResponse entries.
 */
package adsdk.ads.api;

import java.util.List;

public interface AdPayload
{
    String getZoneId();
    String getName();
    long getTimestamp();
    AdSettings getState();
    List<AdResponse> getResponses();
}

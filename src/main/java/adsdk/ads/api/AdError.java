/*
 * Describes an ad failure by numeric code and message, linked to its payload.
 */
package adsdk.ads.api;

public interface AdError
{
    int getCode();
    String getMessage();

    @Deprecated
    String getLegacyDescription();

    AdPayload getAdResponse();
}

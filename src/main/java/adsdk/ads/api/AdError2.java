package adsdk.ads.api;

/**
 * An error with a numeric code, a message and the AdPayload it relates to.
 */
public interface AdError2
{
    int getCode();
    String getMessage();

    @Deprecated
    String getLegacyDescription();

    AdPayload getAdResponse();
}

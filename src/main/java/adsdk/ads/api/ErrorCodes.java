/*
 * Shared integer error codes: negative values mark SDK-side failures, and one entry is an HTTP
 * status.
 */
package adsdk.ads.api;

public interface ErrorCodes
{
    int ERROR_CODE_INVALID_VALUE  = -1;
    int ERROR_CODE_UNKNOWN        = -1000;
    int ERROR_CODE_NO_NETWORK     = -1009;
    int ERROR_CODE_TIMEOUT        = -1001;
    int ERROR_CODE_CANCELLED      = -23;
    int ERROR_CODE_ABORTED        = -24;
    int ERROR_CODE_NO_FILL        = -5001;
    int ERROR_CODE_AD_NOT_READY   = -5602;
    int ERROR_CODE_AD_NOT_PRELOADED      = -5601;
    /**
     * Positive, unlike the rest, because it holds the HTTP 204 No Content status.
     */
    int HTTP_NO_CONTENT                  = 204;
}

/*
 * Reasons passed to AdViewListener.onAdFailedToDisplay when an ad cannot display.
 */
package adsdk.ads.adview;

public enum AdViewError {
    UNSPECIFIED,
    WEBVIEW_NOT_FOUND
}

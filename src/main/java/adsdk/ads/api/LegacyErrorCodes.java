/*
 * Deprecated error-code constants; several share values with ErrorCodes, such as -1, -5001, -5601,
 * -23 and 204.
 */
package adsdk.ads.api;

@Deprecated
public class LegacyErrorCodes
{
    @Deprecated public static final int ERROR_UNKNOWN                       = -1;
    @Deprecated public static final int ERROR_INTERNAL                      = -5201;
    @Deprecated public static final int ERROR_NO_NETWORK_ZONE               = -5001;
    @Deprecated public static final int ERROR_NOT_PRELOADED                 = -5601;
    /**
     * ErrorCodes gives -5602 the name ERROR_CODE_AD_NOT_READY, so the same number carries a
     * different name there.
     */
    @Deprecated public static final int ERROR_INVALID_RESPONSE              = -5602;
    @Deprecated public static final int ERROR_CANCELLED                     = -23;
    @Deprecated public static final int NO_CONTENT                          = 204;
}

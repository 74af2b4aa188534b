package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's load error (play-services-ads is not on Maven Central).
 */
public class LoadAdError extends AdError {
    /**
     * The code AdMob gives when it has no ad to serve.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

}

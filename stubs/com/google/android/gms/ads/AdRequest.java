package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (play-services-ads is not on Maven Central); it carries nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

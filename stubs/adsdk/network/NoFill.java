package adsdk.network;

import adsdk.ads.api.AdError;
import adsdk.ads.api.AdPayload;

/**
 * Stand-in for the ad networks' answer when they have no ad: this build reaches no ad server, so
 * every request the stand-ins get ends here ("no fill", code 204).
 */
public class NoFill implements AdError {
    public static final int CODE = 204;

    @Override
    public int getCode() {
        return CODE;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    @Override
    public String getLegacyDescription() {
        return getMessage();
    }

    @Override
    public AdPayload getAdResponse() {
        return null;
    }
}

/*
 * Records one load attempt's state, SDK details, error, timestamp and extra Bundle data.
 */
package adsdk.ads.api;

import android.os.Bundle;

public interface AdResponse
{
    AdLoadState getLoadState();
    SdkInfo getSdk();
    AdError getError();
    long getTimestamp();
    Bundle getExtras();

    /**
     * AD_LOAD_NOT_ATTEMPTED keeps an untried load apart from a failed one.
     */
    enum AdLoadState
    {
        AD_LOAD_NOT_ATTEMPTED,

        AD_LOADED,

        FAILED_TO_LOAD
    }
}

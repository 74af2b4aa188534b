/*
 * Holds the outcome of one ad load: its state, the mediated network's info, an extras bundle, a
 * long value and an error. The constructor stores all five as given, with no checks. Each
 * AdResponse getter returns one of them unchanged, and toString prints the fields that fit the
 * state.
 */
package renbezo.core.impl.mediation;

import adsdk.ads.api.AdError;
import adsdk.ads.api.AdResponse;
import adsdk.ads.api.SdkInfo;

import android.os.Bundle;

public class AdLoadResponse implements AdResponse
{
	private final AdLoadState         adLoadState;
	private final SdkInfo  mediatedNetwork;
	/**
	 * Returned as is by getExtras; the constructor does not copy it.
	 */
	private final Bundle              credentials;
	private final long                latencyMillis;
	private final AdError error;
	
	public AdLoadResponse(final AdLoadState adLoadState, final Bundle credentials, final SdkInfo mediatedNetwork, final long latencyMillis, final AdError error)
	{
		this.adLoadState = adLoadState;
		this.mediatedNetwork = mediatedNetwork;
		this.credentials = credentials;
		this.latencyMillis = latencyMillis;
		this.error = error;
	}
	
	@Override
	public AdLoadState getLoadState()
	{
		return this.adLoadState;
	}
	
	@Override
	public Bundle getExtras()
	{
		return this.credentials;
	}
	
	@Override
	public SdkInfo getSdk()
	{
		return this.mediatedNetwork;
	}
	
	@Override
	public AdError getError()
	{
		return this.error;
	}

    /**
     * Returns the latency value passed to the constructor.
     */
    @Override
    public long getTimestamp() {
        return this.latencyMillis;
    }
	
	@Override
	public String toString()
	{
		// For AD_LOADED with a latency of 120, the text ends in ", latencyMillis=120]".
		final StringBuilder sb = new StringBuilder( "MaxResponseInfo{adLoadState=" + this.adLoadState + ", mediatedNetwork=" + this.mediatedNetwork + ", credentials=" + this.credentials );
		// Latency is printed only for AD_LOADED and FAILED_TO_LOAD, and the error only for
		// FAILED_TO_LOAD. Other states print neither. A null adLoadState makes this switch throw
		// NullPointerException.
		switch ( this.adLoadState )
		{
			case AD_LOADED:
				sb.append( ", latencyMillis=" + this.latencyMillis );
				break;
			case FAILED_TO_LOAD:
				sb.append( ", error=" + this.error );
				sb.append( ", latencyMillis=" + this.latencyMillis );
				break;
		}
		return sb.append( "]" ).toString();
	}
}

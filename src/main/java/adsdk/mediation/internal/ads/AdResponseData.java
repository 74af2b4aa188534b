/*
 * Holds the fields an adapter reads about an ad request, filled from an ad config at creation
 * time. The private constructor means instances come only from the three static factories.
 * fromSnapshot copies the fields shared by every base config. fromConfig and fromBaseWithParent
 * call fromSnapshot and then add their own fields. After that the getters only return the stored
 * values.
 */
package adsdk.mediation.internal.ads;

import adsdk.mediation.api.ParentAd;
import adsdk.mediation.api.adapter.parameters.AdResponseFields;
import adsdk.mediation.api.adapter.parameters.LocalExtrasProvider;
import adsdk.mediation.api.adapter.parameters.ScreenHost;
import android.os.Bundle;

import java.util.Map;

public class AdResponseData
    implements LocalExtrasProvider, ScreenHost, AdResponseFields
{

    private Map<String, Object> localExtras;
    private Bundle serverExtras;
    private long loadTime;
    private String adUnitId;
    private Bundle customParams;
    /**
     * The Boolean fields are boxed, so they keep whatever the config returns, including null if
     * the config returns null.
     */
    private Boolean interstitial;
    private String bidResponse;
    /**
     * This is set only by fromBaseWithParent and stays null for the other factories.
     */
    private ParentAd parent;
    /**
     * placement, bidResponse and loadTime are set only by fromConfig. Otherwise they stay null,
     * null and 0.
     */
    private String placement;
    private boolean testMode;
    private Boolean rewarded;
    private Boolean bidEnabled;

    private AdResponseData()
    {
    }

    /**
     * This builds on fromSnapshot, which is only possible because AdUnitConfig is a BaseAdConfig,
     * and then adds the three fields specific to an ad unit.
     */
    public static AdResponseData fromConfig(AdUnitConfig adUnitConfig)
    {
        AdResponseData aderesponsedata = fromSnapshot(adUnitConfig);
        aderesponsedata.placement = adUnitConfig.getPlacement();
        aderesponsedata.bidResponse = adUnitConfig.getBidResponse();
        aderesponsedata.loadTime = adUnitConfig.getLoadTime();
        return aderesponsedata;
    }

    /**
     * This copies the ad unit id, flags, extras, custom params and test mode. It leaves parent,
     * placement, bid response and load time unset.
     */
    public static AdResponseData fromSnapshot(BaseAdConfig baseAdConfig)
    {
        AdResponseData aderesponsedata = new AdResponseData();
        aderesponsedata.adUnitId = baseAdConfig.getAdUnitId();
        aderesponsedata.bidEnabled = baseAdConfig.isBidEnabled();
        aderesponsedata.rewarded = baseAdConfig.isRewarded();
        aderesponsedata.interstitial = baseAdConfig.isInterstitial();
        aderesponsedata.localExtras = baseAdConfig.getLocalExtras();
        aderesponsedata.serverExtras = baseAdConfig.getServerExtras();
        aderesponsedata.customParams = baseAdConfig.getCustomParams();
        aderesponsedata.testMode = baseAdConfig.isTesting();
        return aderesponsedata;
    }

    /**
     * This is the same as fromSnapshot, plus a link to the parent ad passed in.
     */
    public static AdResponseData fromBaseWithParent(DerivedAdConfig derivedAdConfig, ParentAd parentAd)
    {
        AdResponseData aderesponsedata = fromSnapshot(derivedAdConfig);
        aderesponsedata.parent = parentAd;
        return aderesponsedata;
    }

    @Override
    public ParentAd getParent()
    {
        return parent;
    }

    @Override
    public Map<String, Object> getLocalExtras()
    {
        return localExtras;
    }

    @Override
    public Bundle getServerExtras()
    {
        return serverExtras;
    }

    @Override
    public long getLoadTime()
    {
        return loadTime;
    }

    @Override
    public String getAdUnitId()
    {
        return adUnitId;
    }

    @Override
    public Bundle getCustomParams()
    {
        return customParams;
    }

    @Override
    public Boolean isInterstitial()
    {
        return interstitial;
    }

    @Override
    public String getBidResponse()
    {
        return bidResponse;
    }

    @Override
    public String getPlacement()
    {
        return placement;
    }

    @Override
    public boolean isTesting()
    {
        return testMode;
    }

    @Override
    public Boolean isRewarded()
    {
        return rewarded;
    }

    @Override
    public Boolean isBidEnabled()
    {
        return bidEnabled;
    }
}

/*
 * Keeps an unchanging record of one waterfall run. The record holds its ad unit config, name, test
 * name, latency and the list of network responses. The three-argument constructor takes the name
 * and test name from the config and passes them to the five-argument constructor, which stores all
 * values as given.
 */
package adsdk.mediation.internal.ads;

import adsdk.ads.api.AdSettings;
import adsdk.mediation.api.NetworkResponseInfo;
import adsdk.mediation.api.WaterfallInfo;

import java.util.List;

public class AdWaterfallInfo
    implements WaterfallInfo
{

    private final AdUnitConfig adUnit;
    private final List<NetworkResponseInfo> networkResponses;
    private final long latencyMillis;
    private final String name;
    private final String testName;

    public AdWaterfallInfo(AdUnitConfig adUnitConfig, long l, List<NetworkResponseInfo> list)
    {
        this(adUnitConfig, adUnitConfig.getWaterfallName(), adUnitConfig.getWaterfallTestName(), l, list);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public AdWaterfallInfo(AdUnitConfig adUnitConfig, String s, String s1, long l, List<NetworkResponseInfo> list)
    {
        adUnit = adUnitConfig;
        name = s;
        testName = s1;
        networkResponses = list;
        latencyMillis = l;
    }

    @Override
    public AdSettings getState()
    {
        // This returns the ad unit config through its AdSettings type.
        return adUnit;
    }

    @Override
    public long getTimestamp()
    {
        // Despite the method name, this returns the latency value given to the constructor.
        return latencyMillis;
    }

    @Override
    public String getTestName()
    {
        return testName;
    }

    @Override
    public List<NetworkResponseInfo> getResponses()
    {
        return networkResponses;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        // The fixed text prefix does not depend on the class name. The ad unit config is left out
        // of the output.
        return "MaxAdWaterfallInfo{name=" + name + ", testName=" + testName + ", networkResponses=" + networkResponses + ", latencyMillis=" + latencyMillis + "}";
    }
}

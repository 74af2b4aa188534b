/*
 * Adapts the base parser for native ads: each parsed JSON ad becomes a NativeAdTask sharing this
 * parser's tracker and host, and impression counts go to both the base parser and the tracker.
 */
package com.adsdk.mobile.core.nativead;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.Ilil.adzone.AdZone;
import com.adsdk.mobile.core.base.BaseAdParser;
import com.adsdk.impl.core.task.BaseTask;
import Ilil.Iu4e28iL.I1I.sdk.util.NetworkChecks;

import org.json.JSONObject;

public class NativeAdParser extends BaseAdParser {
    private final PurchaseListener tracker;

    public NativeAdParser(AdZone adZone, String slotName, PurchaseListener tracker, SdkContext sdkContext) {
        super(adZone, null, slotName, sdkContext);
        this.tracker = tracker;
    }

    @Override
    public BaseTask parseAd(JSONObject adContent) {
        return new NativeAdTask(adContent, tracker, host);
    }

    @Override
    public String getAdId() {
        return NetworkChecks.getAdId(host);
    }

    @Override
    public void setImpressions(final int impressions) {
        // The base parser is updated first, then the tracker gets the same count.
        super.setImpressions(impressions);
        tracker.setImpressions(impressions);
    }


    @Override
    public String getSlotName() {
        // Looked up through host, not taken from the slotName given to the constructor.
        return NetworkChecks.getSlotName(host);
    }
}

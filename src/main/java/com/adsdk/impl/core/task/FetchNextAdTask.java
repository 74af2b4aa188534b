/*
 * Fetches the next ad for a zone from the ad server, deriving the request URL and log tag from the
 * host. The JSON reply becomes an AdResponse tied to the load request that started the fetch.
 */
package com.adsdk.impl.core.task;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import lib.vendor.sdk.core.network.BaseAdTask;
import Ilil.Iu4e28iL.I1I.sdk.util.NetworkChecks;
import Ilil.Iu4e28iL.I1I.Ilil.adzone.AdZone;
import sdk.ads.request.AdLoadRequest;

import org.json.JSONObject;

public class FetchNextAdTask extends AdServerTask {

    private final AdLoadRequest adLoadRequest;

    public FetchNextAdTask(AdZone adZone, BaseAdTask baseAdTask, AdLoadRequest adLoadRequest, SdkContext sdkContext) {
        // Supplies "TaskFetchNextAd" as the string passed up to the superclass.
        this(adZone, baseAdTask, adLoadRequest, "TaskFetchNextAd", sdkContext);
    }

    public FetchNextAdTask(AdZone adZone, BaseAdTask baseAdTask, AdLoadRequest adLoadRequest, String str, SdkContext sdkContext) {
        super(adZone, baseAdTask, str, sdkContext);
        this.adLoadRequest = adLoadRequest;
    }

    @Override
    public BaseTask parseResponse(JSONObject jSONObject) {
        // Passes the zone, the task from getAdTask, the stored request and the host, so the
        // response stays linked to its originating request.
        return new AdResponse(jSONObject, this.adZone, getAdTask(), this.adLoadRequest, this.host);
    }

    @Override
    public String getRequestUrl() {
        return NetworkChecks.buildRequestUrl(this.host);
    }

    @Override
    public void onProgress(int i) {
        // The superclass call runs before the request is updated.
        super.onProgress(i);
        // Forward progress to the request that triggered this fetch.
        this.adLoadRequest.updateProgress(i);
    }

    @Override
    public String getLogTag() {
        return NetworkChecks.buildLogTag(this.host);
    }
}

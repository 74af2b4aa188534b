/*
 * Declares how an ad view is driven: callers supply its spec, listeners and load request, attach
 * it to a parent ViewGroup tied to an Android Lifecycle, then render an ad and show it.
 */
package adsdk.ads.adview;

import adsdk.ads.core.AdCore;
import adsdk.ads.core.AdLoadRequest;
import adsdk.ads.core.AdMetadata;
import adsdk.ads.core.AdSizeBase;
import adsdk.ads.core.AdViewRequest;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

public interface AdViewController {
    void setAdSpec(AdMetadata spec);
    void setAdListener(AdViewRequest listener);
    void renderAd(AdCore ad);
    void setLoadRequest(AdLoadRequest request);
    void setEventListener(AdSizeBase listener);
    /**
     * Takes the host Lifecycle alongside the parent, so an implementation can track the host's
     * lifecycle state.
     */
    void attachToContainer(AdCore container, ViewGroup parent, Lifecycle lifecycle);
    void show();
}

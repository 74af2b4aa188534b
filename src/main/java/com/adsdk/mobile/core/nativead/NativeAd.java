package com.adsdk.mobile.core.nativead;

import android.net.Uri;
import android.view.View;

import java.util.List;

/**
 * A loaded native ad.
 */

public interface NativeAd {

    public String getHeadline();

    public BillingResult getImages();

    String getBody();

    public String getTitle();

    Uri getIconUri();

    NativeMedia getMedia();

    public String getAdvertiserName();

    /**
     * @return The time, in milliseconds, when this ad is no longer valid.
     */
    public long getExpiryTime();

    /**
     * Registers the views that display this ad; they are passed as one list.
     */
    public void registerViews(List<View> views);

    /**
     * Releases the resources held by this ad.
     */
    public void release();
}

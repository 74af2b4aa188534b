/*
 * Stands in for an ad known only by its zone, passing identity, source, zone, size, type and JSON
 * on to a resolved ad. The resolved ad is the one given through setBackingAd; otherwise it is
 * looked up in the AdRegistry singleton by zone on every call and never stored. When nothing
 * resolves, getters fall back to the zone key or return zero, null, false or UNKNOWN. Creative id,
 * domain, verifications, load stats and precached status return fixed values whether or not an ad
 * resolves.
 */
package Ilil.Iu4e28iL.I1I.Ilil.adzone;

import ads.measurement.sdk.core.library.adsession.Verification;
import Ilil.Iu4e28iL.I1I.Ilil.adsession.AdLoadStats;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import lib.adsdk.ad.AdCore;
import lib.adsdk.ad.AdSize;
import lib.adsdk.ad.AdType;

import java.util.List;

import org.json.JSONObject;

public final class LazyAd extends Ad {
    private final AdZone adKey;
    /**
     * Stays null until setBackingAd is called, and while null every resolving getter repeats the
     * registry lookup.
     */
    private AdCore backingAd;

    public LazyAd(final AdZone adKey, final SdkContext sdkContext) {
        // The superclass gets empty JSON and an UNKNOWN source, because the real data comes from
        // the resolved ad.
        super(new JSONObject(), new JSONObject(), AdSource.UNKNOWN, sdkContext);
        this.adKey = adKey;
    }

    /**
     * Unlike getZoneId, this follows the resolved ad's zone. A predefined zone reports null.
     */
    private String zoneIdOrNull() {
        final AdZone adKey = this.getAdZone();
        String zoneId = null;
        if (adKey != null && !adKey.isPredefined()) {
            zoneId = adKey.getId();
        }
        return zoneId;
    }

    private AdCore fetchBackingAd() {
        // The lookup result is returned but not kept, so a later call can see a different ad.
        return (AdCore) AdRegistry.getInstance().findAd(this.adKey);
    }

    @Override
    public long getCreatedAtMillis() {
        final AdCore resolvedAd = this.getResolvedAd();
        // Only a resolved Ad carries a creation time, so any other AdCore, or none, yields 0.
        if (resolvedAd instanceof Ad) {
            return ((Ad)resolvedAd).getCreatedAtMillis();
        }
        return 0L;
    }

    @Override
    public long getAdIdNumber() {
        final AdCore resolvedAd = this.getResolvedAd();
        if (resolvedAd != null) {
            return resolvedAd.getAdIdNumber();
        }
        return 0L;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getZoneId() {
        String zoneId;
        // Reads adKey directly and ignores the resolved ad. A predefined zone reports null.
        if (this.adKey.isPredefined()) {
            zoneId = null;
        }
        else {
            zoneId = this.adKey.getId();
        }
        return zoneId;
    }

    public void setBackingAd(final AdCore backingAd) {
        this.backingAd = backingAd;
    }

    @Override
    public List<Verification> getVerifications() {
        return null;
    }

    @Override
    public AdZone getAdZone() {
        // The cast means the resolved ad must be an Ad, and the result falls back to adKey only
        // when nothing resolves.
        final Ad ad = (Ad)this.getResolvedAd();
        AdZone adZone;
        if (ad != null) {
            adZone = ad.getAdZone();
        }
        else {
            adZone = this.adKey;
        }
        return adZone;
    }

    @Override
    public String getAdDomain() {
        return null;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another LazyAd can be equal, and the comparison is handed to the resolved ad with
        // the other LazyAd as its argument.
        if (obj != null && LazyAd.class == obj.getClass()) {
            final AdCore resolvedAd = this.getResolvedAd();
            if (resolvedAd != null) {
                return resolvedAd.equals(obj);
            }
            return super.equals(obj);
        }
        return false;
    }

    @Override
    public AdSize getSize() {
        // Goes through getAdZone, so the size comes from the resolved ad's zone if there is one,
        // else from adKey.
        return this.getAdZone().getAdSize();
    }

    @Override
    public AdType getType() {
        return this.getAdZone().getAdType();
    }

    @Override
    public int hashCode() {
        // Mirrors equals by taking the resolved ad's hash, so equal objects hash alike while
        // resolution stays the same.
        final AdCore resolvedAd = this.getResolvedAd();
        if (resolvedAd != null) {
            return resolvedAd.hashCode();
        }
        return super.hashCode();
    }

    // Uses the explicitly set ad if there is one, otherwise looks it up for this zone.
    public AdCore getResolvedAd() {
        final AdCore adCore = this.backingAd;
        AdCore backingAd = adCore;
        if (adCore == null) {
            backingAd = this.fetchBackingAd();
        }
        return backingAd;
    }

    @Override
    public AdSource getSource() {
        final Ad ad = (Ad)this.getResolvedAd();
        AdSource source;
        if (ad != null) {
            source = ad.getSource();
        }
        else {
            source = AdSource.UNKNOWN;
        }
        return source;
    }

    public AdCore getBackingAd() {
        return this.backingAd;
    }

    @Override
    public boolean isVideoAd() {
        final AdCore resolvedAd = this.getResolvedAd();
        // Reports false whenever no ad resolves.
        return resolvedAd != null && resolvedAd.isVideoAd();
    }

    @Override
    public boolean isPrecached() {
        return false;
    }

    @Override
    public AdLoadStats getLoadStats() {
        return null;
    }

    @Override
    public JSONObject getAdJson() {
        final AdCore resolvedAd = this.getResolvedAd();
        JSONObject adJson;
        // A resolved AdCore that is not an Ad has no JSON to give, so null is returned.
        if (resolvedAd instanceof Ad) {
            adJson = ((Ad)resolvedAd).getAdJson();
        }
        else {
            adJson = null;
        }
        return adJson;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AppLovinAd{ #");
        sb.append(this.getAdIdNumber());
        sb.append(", adType=");
        sb.append(this.getType());
        sb.append(", adSize=");
        sb.append(this.getSize());
        sb.append(", zoneId='");
        // Unlike getZoneId, this follows the resolved ad's zone, and each getter above may run its
        // own registry lookup.
        sb.append(this.zoneIdOrNull());
        sb.append("'}");
        return sb.toString();
    }
}

/*
 * Registry of ad zones keyed by a trimmed, lower-cased id, so each id maps to one shared AdZone
 * instance. Factory methods build a candidate zone, and getOrCreate swaps it for any instance
 * already registered under a static lock. A zone given only a size and a type gets an id built
 * from the two labels. Size and type can later be replaced from server JSON, and getAdFormat maps
 * the size and type pair to a public ad format.
 */
package Ilil.Iu4e28iL.I1I.Ilil.adzone;

import lib.adsdk.ad.AdSize;
import lib.adsdk.ad.AdType;
import adsdk.ads.api.AdFormat;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AdZone
{
    /**
     * Maps each normalized id to its single AdZone; every read and write happens while holding
     * lock.
     */
    private static final Map<String, AdZone> zones = new HashMap<>();
    private static final Object lock = new Object();

    private final String id;
    /**
     * Size and type are not final because updateFromJson may replace them after registration and
     * the getters may fill them lazily.
     */
    private AdType adType;
    private AdSize adSize;

    private JSONObject zoneObject;

    private AdZone(final AdSize size, final AdType type, final String id)
    {
        // Either an id or both a type and a size is required; for example forId("") throws, while
        // forSizeAndType(BANNER, REGULAR) builds an id from the two labels, and an id " Home "
        // becomes "home".
        if ( TextUtils.isEmpty( id ) && ( type == null || size == null ) )
        {
            throw new IllegalArgumentException( "No zone identifier or type or size specified" );
        }

        this.adSize = size;
        this.adType = type;
        // Without an explicit id the zone is identified by its size and type
        this.id = ( StringUtils.hasText( id ) ? id.trim() : size.getLabel() + "_" + type.getLabel() ).toLowerCase( Locale.ENGLISH );
    }

    public static AdZone forId(String zoneId)
    {
        return getOrCreate( null, null, zoneId );
    }

    public static AdZone forSizeAndType(final AdSize size, final AdType type)
    {
        return getOrCreate( size, type, null );
    }

    public static Collection<AdZone> getPredefinedZones()
    {
        // Insertion order keeps the banner zone first and the native video zone last.
        Set<AdZone> predefinedZones = new LinkedHashSet<>( 6 );
        Collections.addAll( predefinedZones, getBannerZone(), getFullscreenZone(), getNativeZone(), getInterstitialZone(), getVideoZone(), getNativeVideoZone() );

        // A new set is built on each call, and the read-only view keeps callers from altering it.
        return Collections.unmodifiableSet( predefinedZones );
    }

    // Returns the cached zone with the same id, registering the new one if none exists yet
    public static AdZone getOrCreate(final AdSize size, final AdType type, final String id)
    {
        // The zone is built outside the lock only to compute its normalized id, and is discarded
        // if one is already registered, so the constructor's checks also run on plain lookups.
        AdZone zone = new AdZone( size, type, id );

        synchronized ( lock )
        {
            // The check and the insert share one lock, so two threads asking for the same id get
            // the same instance.
            if ( zones.containsKey( zone.id ) )
            {
                zone = zones.get( zone.id );
            }
            else
            {
                zones.put( zone.id, zone );
            }
        }

        return zone;
    }

    public static AdZone getNativeZone()
    {
        return forSizeAndType( AdSize.NATIVE, AdType.REGULAR );
    }

    public static void updateFromJson(final JSONObject zone)
    {
        // Input lacking either key is ignored. zone_id is trimmed and lower-cased before lookup,
        // matching the registry keys. An unknown id changes nothing and never
        // registers a new zone.
        if ( zone == null || !zone.has( "ad_size" ) || !zone.has( "ad_type" ) ) return;
        synchronized ( lock )
        {
            final String id = JsonUtils.getString( zone, "zone_id", "" ).trim().toLowerCase( Locale.ENGLISH );

            final AdZone adZone = zones.get( id );
            if ( adZone != null )
            {
                // Size and type are replaced while the id stays the same, so the zone stays under
                // its old key even if the new values no longer match that id.
                adZone.adSize = AdSize.fromString( JsonUtils.getString( zone, "ad_size", "" ) );
                adZone.adType = AdType.fromString( JsonUtils.getString( zone, "ad_type", "" ) );
            }
        }
    }

    public static AdZone getInterstitialZone()
    {
        return forSizeAndType( AdSize.INTERSTITIAL, AdType.REGULAR );
    }

    public static AdZone getVideoZone()
    {
        return forSizeAndType( AdSize.INTERSTITIAL, AdType.VIDEO );
    }

    public static AdZone getBannerZone()
    {
        return forSizeAndType( AdSize.BANNER, AdType.REGULAR );
    }

    public static AdZone getFullscreenZone()
    {
        return forSizeAndType( AdSize.FULLSCREEN, AdType.REGULAR );
    }

    public static AdZone getNativeVideoZone()
    {
        return forSizeAndType( AdSize.NATIVE_VIDEO, AdType.NATIVE );
    }

    /**
     * If the id is already registered, the existing zone is returned with its own size and type,
     * and these arguments are ignored.
     */
    public static AdZone getVideoZoneById(final String id)
    {
        return getOrCreate( AdSize.INTERSTITIAL, AdType.VIDEO, id );
    }

    public String getId()
    {
        return id;
    }

    public AdSize getAdSize()
    {
        // The size is filled lazily only when none is set and zoneObject holds ad_size; the parsed
        // value is then cached in the field.
        if ( adSize == null && JsonUtils.hasKey( zoneObject, "ad_size" ) )
        {
            adSize = AdSize.fromString( JsonUtils.getString( zoneObject, "ad_size", null ) );
        }
        return adSize;
    }

    public AdType getAdType()
    {
        if ( adType == null && JsonUtils.hasKey( zoneObject, "ad_type" ) )
        {
            adType = AdType.fromString( JsonUtils.getString( zoneObject, "ad_type", null ) );
        }

        return adType;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o ) return true;
        // An exact class match is used; the class is final, so no subclass can be involved.
        if ( o == null || AdZone.class != o.getClass() ) return false;

        AdZone adZone = (AdZone) o;

        // Ids are lower-cased in the constructor, so this case-insensitive check agrees with the
        // case-sensitive hashCode.
        return id.equalsIgnoreCase( adZone.id );
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    public AdFormat getAdFormat()
    {
        // Going through getAdSize means a lazily loaded size is used too.
        final AdSize sz = getAdSize();

        if ( sz == AdSize.BANNER ) return AdFormat.BANNER;
        if ( sz == AdSize.NATIVE ) return AdFormat.NATIVE;
        if ( sz == AdSize.FULLSCREEN ) return AdFormat.FULLSCREEN;
        if ( sz == AdSize.LEADERBOARD ) return AdFormat.LEADERBOARD;
        // The interstitial size is split by type; any type other than REGULAR, VIDEO or REWARDED,
        // null included, has no format.
        if ( sz == AdSize.INTERSTITIAL )
        {
            final AdType type = getAdType();

            if ( type == AdType.REGULAR ) return AdFormat.INTERSTITIAL;
            if ( type == AdType.VIDEO ) return AdFormat.VIDEO;
            if ( type == AdType.REWARDED ) return AdFormat.REWARDED;

            return null;
        }

        if ( sz == AdSize.NATIVE_VIDEO ) return AdFormat.NATIVE_VIDEO;

        // Any other size, including a null one, maps to no format.
        return null;
    }

    @Override
    public String toString()
    {
        return "AdZone{id=" + id + ", zoneObject=" + zoneObject + '}';
    }

    public boolean isPredefined()
    {
        // getPredefinedZones goes through getOrCreate, so this call also registers the six
        // predefined zones if they are missing, then matches by id.
        return getPredefinedZones().contains( this );
    }
}

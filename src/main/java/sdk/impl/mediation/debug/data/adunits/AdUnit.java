/*
 * Builds a debug view of one ad unit from a JSON object. It reads the identifier, display name and
 * ad format, then parses each waterfall entry against the shared mediation configuration map.
 * While parsing, it remembers the first waterfall that reports bidding, so getBestWaterfall can
 * prefer it over the first waterfall in order. Ad units sort by display name, ignoring case.
 */
package sdk.impl.mediation.debug.data.adunits;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import adsdk.ads.api.AdFormat;
import sdk.impl.mediation.debug.data.networks.MediationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The raw Comparable means compareTo casts its argument, so comparing against anything other than
 * an AdUnit throws ClassCastException.
 */
public class AdUnit implements Comparable
{
    private final List<Waterfall>       waterfalls;
    private final Waterfall             biddingWaterfall;
    private final String                identifier;
    private final String                displayName;
    private final AdFormat              format;

    public AdUnit(JSONObject adUnitObject, Map<String, MediationConfig> mediationConfigurations, SdkContext context)
    {
        identifier = JsonUtils.getString( adUnitObject, "name", "" );
        displayName = JsonUtils.getString( adUnitObject, "display_name", "" );

        // The format name falls back to null when the key is absent, and the resulting format may
        // then be null, which getFormatName reports as "Unknown".
        String formatName = JsonUtils.getString( adUnitObject, "format", null );
        format = AdFormat.fromName( formatName );

        // Setup waterfalls
        final JSONArray waterfallArray = JsonUtils.getJsonArray( adUnitObject, "waterfalls", new JSONArray() );
        Waterfall bidWaterfall = null;
        waterfalls = new ArrayList<>( waterfallArray.length() );
        for( int i = 0; i < waterfallArray.length(); i++ )
        {
            // Entries that are not JSON objects come back as null and are skipped, so the list can
            // be shorter than the array.
            final JSONObject waterfallObject = JsonUtils.getJsonObjectAt( waterfallArray, i, null );
            if ( waterfallObject != null )
            {
                final Waterfall waterfall = new Waterfall( waterfallObject, mediationConfigurations, context );
                waterfalls.add( waterfall );

                // Only the first bidding waterfall is kept: for [A non-bidding, B bidding, C
                // bidding] this picks B, while C stays in the list but is never chosen as best.
                if ( bidWaterfall == null && waterfall.isBidding() )
                {
                    bidWaterfall = waterfall;
                }
            }
        }
        // Set once after the loop because the field is final and the choice is known only after
        // every entry has been seen.
        biddingWaterfall = bidWaterfall;
    }

    private Waterfall getFirstWaterfall()
    {
        // Returns null when no waterfall was parsed.
        return waterfalls.isEmpty() ? null : waterfalls.get( 0 );
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public int compareName(final AdUnit other)
    {
        // Case-insensitive, so "Banner" and "banner" compare equal and keep no fixed order between
        // them when sorted.
        return displayName.compareToIgnoreCase( other.displayName );
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public AdFormat getFormat()
    {
        return format;
    }

    public String getFormatName()
    {
        return ( format != null ) ? format.getLabel() : "Unknown";
    }

    @Override
    public int compareTo(final Object other)
    {
        return compareName((AdUnit) other);
    }

    public String describe()
    {
        return "\n---------- " + displayName + " ----------\n"
               + "Identifier - " + identifier + "\n"
               + "Format     - " + getFormatName();
    }

    /**
     * With [A non-bidding, B bidding] this returns B; with only non-bidding [A, C] it returns A;
     * with no waterfalls it returns null.
     */
    public Waterfall getBestWaterfall()
    {
        // Prefer bidding waterfalls
        return ( biddingWaterfall != null ) ? biddingWaterfall : getFirstWaterfall();
    }
}

/*
 * Holds one mediation network's debug data, parsed from JSON and paired with the MediationConfig
 * passed in. It reads a name, a display name, an optional bidding placement and a list of regular
 * placements, each parsed by Placement with the same context. All fields are set once in the
 * constructor and returned directly by the getters.
 */
package sdk.impl.mediation.debug.data.adunits;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import sdk.impl.mediation.debug.data.networks.MediationConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationNetwork
{
    private final MediationConfig   config;
    private final String            name;
    private final String            displayName;
    private final Placement         biddingPlacement;
    private final List<Placement>   placements;

    public MediationNetwork(final JSONObject object, final MediationConfig config, final SdkContext context)
    {
        this.config = config;
        name = JsonUtils.getString( object, "name", "" );
        displayName = JsonUtils.getString( object, "display_name", "" );

        // When "bidder_placement" is missing, the bidding placement stays null, so callers should
        // check hasBiddingPlacement before using getBiddingPlacement.
        JSONObject biddingPlacementObject = JsonUtils.getJsonObject( object, "bidder_placement", null );
        if ( biddingPlacementObject != null )
        {
            biddingPlacement = new Placement( biddingPlacementObject, context );
        }
        else
        {
            biddingPlacement = null;
        }

        JSONArray placementsArray = JsonUtils.getJsonArray( object, "placements", new JSONArray() );
        placements = new ArrayList<>( placementsArray.length() );
        for ( int i = 0; i < placementsArray.length(); i++ )
        {
            // Array entries that are not JSON objects are skipped rather than stored as null.
            JSONObject placementObject = JsonUtils.getJsonObjectAt( placementsArray, i, null );
            if ( placementObject != null )
            {
                Placement placement = new Placement( placementObject, context );
                placements.add( placement );
            }
        }
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public MediationConfig getConfig()
    {
        return config;
    }

    public String getName()
    {
        return name;
    }

    public boolean hasBiddingPlacement()
    {
        return biddingPlacement != null;
    }

    public Placement getBiddingPlacement()
    {
        return biddingPlacement;
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in this network.
     */
    public List<Placement> getPlacements()
    {
        return placements;
    }
}

/*
 * Holds a placement's id and price read from JSON. The id falls back to an empty string, but the
 * price stays null when absent, so callers must handle a null price.
 */
package sdk.impl.mediation.debug.data.adunits;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;

import org.json.JSONObject;

public class Placement
{
    private final String id;
    private final String price;

    public Placement(final JSONObject object, final SdkContext context)
    {
        id = JsonUtils.getString( object, "id", "" );
        price = JsonUtils.getString( object, "price", null );
    }

    public String getId()
    {
        return id;
    }

    public String getPrice()
    {
        return price;
    }
}

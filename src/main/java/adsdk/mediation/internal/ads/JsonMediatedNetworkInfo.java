/*
 * Exposes a mediated network's details from a JSON object. Each getter looks up one key every time
 * it is called, passing an empty string as the fallback. The keys map to getters like this:
 * "version" to getPlatformName, "class" to getBuildNumber. toString labels those two as the
 * adapter version and the adapter class name.
 */
package adsdk.mediation.internal.ads;

import adsdk.ads.api.SdkInfo;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import org.json.JSONObject;

public class JsonMediatedNetworkInfo
    implements SdkInfo
{

    private final JSONObject json;

    public JsonMediatedNetworkInfo(JSONObject jsonobject)
    {
        json = jsonobject;
    }

    @Override
    public String getPlatformName()
    {
        return JsonUtils.getString(json, "version", "");
    }

    @Override
    public String getBuildNumber()
    {
        return JsonUtils.getString(json, "class", "");
    }

    @Override
    public String getName()
    {
        return JsonUtils.getString(json, "name", "");
    }

    @Override
    public String getSdkVersion()
    {
        return JsonUtils.getString(json, "sdk_version", "");
    }

    @Override
    public String toString()
    {
        return "MaxMediatedNetworkInfo{name=" + getName() + ", adapterClassName=" + getBuildNumber() + ", adapterVersion=" + getPlatformName() + ", sdkVersion=" + getSdkVersion() + "}";
    }
}

/*
 * Wraps one ad's JSON object, the full fetch response JSON and an SDK context, and exposes typed
 * lookups into each JSON with caller-supplied defaults. Reads on the ad object synchronize on
 * adLock and reads on the response synchronize on responseLock, so a lookup on one never waits on
 * the other. Subclasses supply the timeout. The AdSessionProvider methods are built on these
 * getters, for example the cl code falls back from ad to response.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

import Ilil.Iu4e28iL.I1I.Ilil.adsession.AdSessionProvider;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;

import android.graphics.Color;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractAd implements AdSessionProvider {
    private final long creationTimeMillis;
    public final JSONObject adObject;
    public final JSONObject response;
    public final SdkContext sdk;
    /**
     * Separate monitors guard adObject and response, so concurrent reads of the two JSON objects
     * do not contend with each other.
     */
    public final Object adLock;
    public final Object responseLock;

    /**
     * All three arguments are required, and a null throws IllegalArgumentException before any
     * field is set, so every getter can rely on non-null objects.
     */
    public AbstractAd(JSONObject adObject, JSONObject response, SdkContext sdk) {
        if (adObject == null) {
            throw new IllegalArgumentException("No ad object specified");
        }
        if (response == null) {
            throw new IllegalArgumentException("No response specified");
        }
        if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        }

        this.adLock = new Object();
        this.responseLock = new Object();
        this.adObject = adObject;
        this.response = response;
        this.sdk = sdk;
        // Wall-clock time of construction, taken only after validation passes and returned
        // unchanged by getCreationTimeMillis.
        this.creationTimeMillis = System.currentTimeMillis();
    }

    abstract public long getAdTimeoutMillis();

    public SdkContext getSdk() {
        return sdk;
    }

    /**
     * Each response getter passes the key and default to JsonUtils while holding responseLock, so
     * it never reads the response while another response getter holds that lock.
     */
    public String getResponseString(String key, String defaultValue) {
        synchronized (responseLock) {
            return JsonUtils.getString(response, key, defaultValue);
        }
    }

    public int getResponseInt(String key, int defaultValue) {
        synchronized (responseLock) {
            return JsonUtils.getInt(response, key, defaultValue);
        }
    }

    public long getResponseLong(String key, long defaultValue) {
        synchronized (responseLock) {
            return JsonUtils.getLong(response, key, defaultValue);
        }
    }

    public float getResponseFloat(String key, float defaultValue) {
        synchronized (responseLock) {
            return JsonUtils.getFloat(response, key, defaultValue);
        }
    }

    public boolean getResponseBoolean(String key, boolean defaultValue) {
        synchronized (responseLock) {
            return JsonUtils.getBoolean(response, key, defaultValue);
        }
    }

    public JSONObject getResponseJson(String key, JSONObject defaultValue) {
        synchronized (responseLock) {
            return JsonUtils.getJsonObject(this.response, key, defaultValue);
        }
    }

    /**
     * Reports presence only: under org.json a key mapped to JSONObject.NULL still counts as
     * present.
     */
    public boolean hasAdKey(String key) {
        synchronized (adLock) {
            return this.adObject.has(key);
        }
    }

    public String getAdString(String key, String defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getString(adObject, key, defaultValue);
        }
    }

    public int getAdInt(String key, int defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getInt(adObject, key, defaultValue);
        }
    }

    public long getAdLong(String key, long defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getLong(adObject, key, defaultValue);
        }
    }

    public float getAdFloat(String key, float defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getFloat(adObject, key, defaultValue);
        }
    }

    public boolean getAdBoolean(String key, Boolean defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getBoolean(this.adObject, key, defaultValue);
        }
    }

    public JSONObject getAdJson(String key, JSONObject defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getJsonObject(adObject, key, defaultValue);
        }
    }

    public List<Integer> getAdIntList(String key, List<Integer> defaultValue) {
        synchronized (adLock) {
            return JsonUtils.getIntegerList(adObject, key, defaultValue);
        }
    }

    /**
     * Reads the value as a string through getAdString, which takes adLock, and parses it only when
     * it has text. For example, "#FF0000" yields opaque red 0xFFFF0000. A missing or empty value
     * returns defaultValue, while malformed text makes Color.parseColor throw
     * IllegalArgumentException.
     */
    public int getAdColor(String key, int defaultValue) {
        final String stringValue = getAdString(key, null);
        return StringUtils.hasText(stringValue) ? Color.parseColor(stringValue) : defaultValue;
    }


    public long getCreationTimeMillis() {
        return creationTimeMillis;
    }

    @Override
    public String getClCode() {
        // The ad-level "clcode" wins, and the response-level value is used only when the ad one is
        // empty or missing. The result is "" if neither has text.
        String tempCode = getAdString("clcode", "");
        return StringUtils.hasText(tempCode) ? tempCode : getResponseString("clcode", "");
    }

    @Override
    public long getAdFetchLatencyMillis() {
        // Falls back to -1, so callers should read a negative result as unknown latency; the
        // response size below follows the same rule.
        return getResponseLong("ad_fetch_latency_millis", -1);
    }

    @Override
    public long getAdFetchResponseSize() {
        return getResponseLong("ad_fetch_response_size", -1);
    }

    @Override
    public String getSk1() {
        return getAdString("sk1", null /* defaultValue */);
    }

    @Override
    public String getSk2() {
        return getAdString("sk2", null /* defaultValue */);
    }

    @Override
    public String getPackageName() {
        // "NA" rather than null is the package fallback, unlike sk1 and sk2, which default to
        // null.
        return getAdString("pk", "NA");
    }

    @Override
    public String getDspName() {
        return getResponseString("dsp_name", "");
    }

}

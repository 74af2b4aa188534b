package app.thirdparty.measurement.sdk.library.adsession.media;

import measurement.sdk.library.core.internal.utils.DebugLog;
import ads.measurement.library.vendor.omsdk.utils.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built only through the two factories, so skipOffset is non-null exactly when skippable is true.
 */
public final class VastProperties {
    private final boolean skippable;
    private final Float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(final boolean skippable2, final Float skipOffset, final boolean autoPlay2, final Position position) {
        this.skippable = skippable2;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay2;
        this.position = position;
    }

    /**
     * Always marks the ad skippable; the float offset is boxed here, so it is never null.
     */
    public static VastProperties createWithSkipOffset(final float skipOffset2, final boolean autoPlay2, final Position position) {
        Preconditions.checkNotNull((Object)position, "Position is null");
        return new VastProperties(true, skipOffset2, autoPlay2, position);
    }

    public static VastProperties createNonSkippable(final boolean autoPlay2, final Position position) {
        Preconditions.checkNotNull((Object)position, "Position is null");
        return new VastProperties(false, null, autoPlay2, position);
    }

    public JSONObject toJson() {
        final JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("skippable", this.skippable);
            // Non-skippable ads leave the skipOffset key out entirely instead of writing a null
            // value.
            if (this.skippable) {
                jSONObject.put("skipOffset", (Object)this.skipOffset);
            }
            jSONObject.put("autoPlay", this.autoPlay);
            // Position is stored as the enum object itself; JSONObject turns it into a string only
            // when the JSON is written.
            jSONObject.put("position", (Object)this.position);
        }
        catch (JSONException ex) {
            DebugLog.error("VastProperties: JSON error", ex);
        }
        return jSONObject;
    }

    public Float getSkipOffset() {
        return this.skipOffset;
    }

    public Position getPosition() {
        return this.position;
    }

    public boolean isSkippable() {
        return this.skippable;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }
}

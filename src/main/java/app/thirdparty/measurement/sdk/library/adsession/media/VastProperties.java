/*
 * Holds fixed ad playback settings that can only be built through two factories: one for skippable
 * ads with an offset, and one for non-skippable ads with no offset. toJson turns these settings
 * into a JSON object and writes skipOffset only when the ad is skippable, so the factory used
 * decides which keys appear.
 */
package app.thirdparty.measurement.sdk.library.adsession.media;

import measurement.sdk.library.core.internal.utils.DebugLog;
import ads.measurement.library.vendor.omsdk.utils.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class VastProperties {
    private final boolean skippable;
    /**
     * Boxed so that it can be null, which it is exactly when skippable is false, since that is how
     * the factories set it.
     */
    private final Float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(final boolean skippable, final Float skipOffset, final boolean autoPlay, final Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /**
     * The float argument is autoboxed to Float, and position goes through a null check before the
     * object is built.
     */
    public static VastProperties createWithSkipOffset(final float skipOffset, final boolean autoPlay, final Position position) {
        Preconditions.checkNotNull(position, "Position is null");
        return new VastProperties(true, skipOffset, autoPlay, position);
    }

    public static VastProperties createNonSkippable(final boolean autoPlay, final Position position) {
        Preconditions.checkNotNull(position, "Position is null");
        return new VastProperties(false, null, autoPlay, position);
    }

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("skippable", this.skippable);
            // Non-skippable properties carry a null offset, so the key is left out instead of
            // being written.
            if (this.skippable) {
                json.put("skipOffset", this.skipOffset);
            }
            json.put("autoPlay", this.autoPlay);
            json.put("position", this.position);
        }
        catch (JSONException ex) {
            // A failed put is logged and the partly filled object is still returned, so the
            // exception never reaches the caller.
            DebugLog.error("VastProperties: JSON error", ex);
        }
        return json;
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

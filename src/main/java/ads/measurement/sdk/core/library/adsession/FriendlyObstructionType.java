package ads.measurement.sdk.core.library.adsession;

/**
 * Define the type of obstruction.
 */
public enum FriendlyObstructionType {
    /**
     * No custom string form, so toString() gives the constant name, e.g. "VIDEO_CONTROLS".
     */
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}

/*
 * Purpose given with each friendly obstruction and stored in its ViewRecord.
 */
package ads.measurement.sdk.library.core.adsession;

public enum ObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}

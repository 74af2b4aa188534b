/*
 * Holds one shared Boolean flag, preset to false.
 */
package ads.measurement.library.vendor.omsdk;

public final class DefaultFlags {
    public static final Boolean DISABLED = Boolean.FALSE;
}

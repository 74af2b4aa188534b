/*
 * Global log switch read by AdLog; it is false until set, which turns AdLog into no-ops.
 */
package ad.mediation;

public class DebugFlags {
    public static boolean enabled;
}

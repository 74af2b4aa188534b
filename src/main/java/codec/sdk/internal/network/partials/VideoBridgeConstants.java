/*
 * Holds two private string constants, a tag and a prefix.
 */
package codec.sdk.internal.network.partials;

public class VideoBridgeConstants {
    private static final String tag = "VideoBridge";
    private static final String prefix = "";
}

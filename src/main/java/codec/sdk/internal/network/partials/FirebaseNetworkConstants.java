/*
 * Holds two private string constants, a log tag and an empty value.
 */
package codec.sdk.internal.network.partials;

public class FirebaseNetworkConstants {
	private static final String FILES_TAG = "SafeDKFiles";

	private static final String EMPTY_VALUE = "";
}

/*
 * Holds the shared default value for a flag, which is false.
 */
package gardevik.sdk.library.core.impl;

public final class FlagDefaults {
    public static final Boolean DEFAULT_FLAG = false;
}

/*
 * Holds the version name as a compile-time constant string.
 */
package sdk.runtime.core;

public final class VersionInfo {
    public static final String VERSION_NAME = "3.9.11";
}

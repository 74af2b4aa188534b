/*
 * Fixed build constants: the release build type, debug off, and a library package name.
 */
package thirdparty.immersion.components.fragment;

public final class ImmersionConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.gyf.immersionbar.components";
}

/*
 * Constants marking a non-debug release build under the given application id.
 */
package com.pridelor.libbase.data;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.pridelor.libbase.data";

}

/*
 * Compile-time constants for the build: debug off, a release build type and this package name.
 */
package com.pridelor.libbase.qlog;

public final class QLogConfig {

    public static final boolean DEBUG_ENABLED = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.pridelor.libbase.qlog";
}

package com.pridelor.libbase.scafflibbase;

/**
 * Build constants of this library.
 */
public final class BuildConfig {
    /**The value for the DEBUG build constant.*/
    public final static boolean DEBUG = false;

    /**The value for the LIBRARY_PACKAGE_NAME build constant.*/
    public final static String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.scafflibbase";

    /**The value for the BUILD_TYPE build constant.*/
    public final static String BUILD_TYPE = "release";
}

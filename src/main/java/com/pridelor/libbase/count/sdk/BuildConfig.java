package com.pridelor.libbase.count.sdk;

/**
 * <p>配置文件:构建的配置</p>
 *
 */
public final class BuildConfig {

    /**
     * 是否debug模式
     */
    public static final boolean DEBUG = false;

    /**
     * 这个文件将在其中生成的包。
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.count.sdk";

    /**
     * Build type的名称。
     */
    public static final String BUILD_TYPE = "release";
}

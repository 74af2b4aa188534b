/*
 * Compile-time constants: a version code, debug and build-type flags, a package name, a jar name
 * and an empty-string value.
 */
package app.sdk.lib.core.identifier;

/**
 * sdk配置信息
 */
public final class SdkConfig {
    public static final int VERSION_CODE = 1;

    public static final boolean DEBUG = false;

    /**
     * 当前构建类型
     */
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.vivo.identifier";

    public static final String JAR_NAME = "1.0.0.1.jar";

    public static final String EMPTY_VALUE = "";
}

/*
 * Fixed count-module build constants: release build type, debugging off, package name.
 */
package app.modules.count.config;

public final class CountConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.pridelor.count.sdknative";
}

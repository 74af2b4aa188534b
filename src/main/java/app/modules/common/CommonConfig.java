/*
 * Fixed build constants for the common module: release build, debugging off.
 */
package app.modules.common;

public final class CommonConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.pridelor.common";
}

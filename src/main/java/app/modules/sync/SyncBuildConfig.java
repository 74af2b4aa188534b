/*
 * Fixed build constants for the sync module: release build, debugging off.
 */
package app.modules.sync;

public final class SyncBuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.pridelor.sync";
}

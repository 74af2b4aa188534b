// Stand-in for an obfuscated copy of a device/app utility library (not served): the installed version
// name of a package, and the Android release.
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionUtils {
  public static String getAppVersionName(Context context, String packageName) {
    try {
      String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
      return name == null ? "" : name;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static String getAndroidVersion() {
    return Build.VERSION.RELEASE;
  }
}

// Stand-in for a device utility library (not served): the device id and system build number that the
// store-statistics cache records.
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
  public static String getDeviceId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  public static String getBuildNumber() {
    return Build.DISPLAY;
  }
}

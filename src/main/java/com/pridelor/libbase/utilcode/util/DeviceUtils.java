// Stand-in for a device utility library (not served): a stable id for this install and a root check.
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.provider.Settings;
import com.pridelor.libbase.BaseApplication;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {
  public static UUID getUniqueDeviceId() {
    Context context = BaseApplication.getAppContext();
    String androidId = context == null ? null
        : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
  }

  public static boolean isDeviceRooted() {
    String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"};
    for (String dir : dirs) {
      if (new File(dir + "su").exists()) return true;
    }
    return false;
  }
}

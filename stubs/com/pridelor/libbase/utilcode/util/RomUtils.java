// Stand-in for an obfuscated copy of a device utility library (not served): whether the system is
// HarmonyOS, read from the system's build class when it has one.
package com.pridelor.libbase.utilcode.util;

public class RomUtils {
  public static boolean isHarmonyOs() {
    try {
      Class<?> c = Class.forName("com.huawei.system.BuildEx");
      Object brand = c.getMethod("getOsBrand").invoke(c);
      return "harmony".equalsIgnoreCase(String.valueOf(brand));
    } catch (Throwable e) {
      return false;
    }
  }
}

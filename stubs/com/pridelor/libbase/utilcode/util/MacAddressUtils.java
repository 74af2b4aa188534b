// Stand-in for a device utility library (not served): apps get no real MAC address from Android 6 on, so
// it is empty.
package com.pridelor.libbase.utilcode.util;

public class MacAddressUtils {
  public static String getMacAddress() {
    return "";
  }
}

// Stand-in for a time utility library (not served): a recorded time is valid when it is not in the future.
package com.pridelor.libbase.utilcode.util;

public class TimeUtils {
  public static boolean isTimeValid(long timeMillis) {
    return timeMillis > 0 && timeMillis <= System.currentTimeMillis();
  }
}

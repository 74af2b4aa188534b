// Stand-in for the analytics SDK's logger (a renamed Countly, not served): writes to logcat.
package com.pridelor.libbase.count.sdk;

import android.util.Log;

public class Logger {
  private static final String TAG = "CountSdk";

  public static void info(String msg) { Log.i(TAG, msg); }

  public static void warn(String msg) { Log.w(TAG, msg); }
}

// Stand-in for the vendor's log facade (copied under several packages, not served): writes to logcat.
package common.base.log;

import android.util.Log;

/**
 * Each method logs String.valueOf(msg), so null prints "null"; forms without a tag use AdLog.
 */
public class AdLog {
  private static final String TAG = "AdLog";

  public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
  public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
  public static void i(String msg) { i(TAG, msg); }
  public static void info(String msg) { i(TAG, msg); }
  public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
  public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
  public static void error(String msg) { error(TAG, msg); }
  public static void debug(String tag, String msg) { d(tag, msg); }
  public static void debug(String msg) { d(TAG, msg); }
  public static void warn(String msg) { warn(TAG, msg); }
  public static void log(String msg) { d(TAG, msg); }
  public static void log(String tag, String msg) { d(tag, msg); }
  public static void logWithTag(String tag, String msg) { d(tag, msg); }
}

// Stand-in for a device utility library (not served): the IMEI is not handed to apps from Android 10 on,
// so it is empty; the SIM state comes from TelephonyManager.
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import com.pridelor.libbase.BaseApplication;

public class PhoneUtils {
  public static String getImei() {
    return "";
  }

  public static boolean isSimCardReady() {
    Context context = BaseApplication.getAppContext();
    TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
  }
}

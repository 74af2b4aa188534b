// Stand-in for the OAID library (Android_CN_OAID, not served): the vendors' advertising-id services are
// not on this host, so every request reports that OAID is not supported.
package device.oaid.lib.helper;

import android.content.Context;

public class DeviceIdHelper {
  public static void getOaid(Context context, OaidGetter getter) {
    getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
  }
}

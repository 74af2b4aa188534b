/*
 * Callback that receives a result Bundle together with a requester string.
 */
package sdk.mobile.core.tracking;

import android.os.Bundle;

public interface  BundleListener {
  void onBundleReceived(String Requester, Bundle resultBundle);
}

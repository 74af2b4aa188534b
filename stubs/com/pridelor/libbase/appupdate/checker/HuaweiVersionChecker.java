// Stand-in for the Huawei app store's developer API (an outside service that can't be had here): the
// store's version of the app is unknown, -1, as when the query fails.
package com.pridelor.libbase.appupdate.checker;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;

public class HuaweiVersionChecker {
  public static int getMarketVersionCode(String packageName, CredentialConfig credential) {
    return -1;
  }
}

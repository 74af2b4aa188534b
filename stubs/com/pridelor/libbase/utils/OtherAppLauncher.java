// Stand-in for the vendor SDK's helper that sends the user to another app of the maker (the SDK
// isn't served): opens the app when it is installed, else its store page. The store-side app id
// isn't used by the plain market link.
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.Intent;

public class OtherAppLauncher {
    private static final OtherAppLauncher INSTANCE = new OtherAppLauncher();

    public static OtherAppLauncher getInstance() {
        return INSTANCE;
    }

    public boolean openMarket(Context context, String packageName, String appId) {
        return AppMarketUtils.openAppMarket(context, packageName, "");
    }

    public boolean openApp(Context context, String packageName, String appId) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return openMarket(context, packageName, appId);
        }
        context.startActivity(launch);
        return true;
    }
}

package com.pridelor.libbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in the store app (market://details), for this app or another package;
 * marketPackage, when given, picks the store app.
 */
public class AppMarketUtils {

    public static boolean openAppMarket(Context context, String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // A null or empty marketPackage leaves the intent unrestricted, so the system resolves any
        // app that handles market links.
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openAppMarket(Context context) {
        return openAppMarket(context, context.getPackageName(), "");
    }

    public static boolean openMarket(Context context) {
        return openAppMarket(context);
    }

    public static boolean launchMarket(Context context, String packageName, String marketPackage) {
        return openAppMarket(context, packageName, marketPackage);
    }

    public static boolean openDefaultMarket(Context context) {
        return openAppMarket(context);
    }
}

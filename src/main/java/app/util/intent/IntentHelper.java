/*
 * Static helpers for reaching other packages: opening a store listing with referrer parameters,
 * checking installation, finding and starting a package's launch activity, and opening a url.
 * Every launch goes through startActivitySafe, which writes a debug log line, ignores a null
 * intent and otherwise calls startActivity directly.
 */
package app.util.intent;

import ad.mediation.base.AdHelper;
import app.common.util.log.Logger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class IntentHelper {
    public static void openStoreListing(Context context, String packageName, String from) {
        try {
            // "%3D" and "%26" are the encoded "=" and "&", so both utm pairs stay inside the
            // single referrer value; e.g. source "app" and from "_menu" give utm_source=app_menu.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName+"&referrer=utm_source%3D"+ AdHelper.getSettings().getSource()+from+"%26utm_campaign%3D"+AdHelper.getSettings().getSource()+from));
            intent.setPackage("com.android.vending");
            // Only ActivityNotFoundException leads to the web fallback; other exceptions from this
            // call propagate to the caller.
            startActivitySafe(context, intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://qnet/store/apps/details?id="
                                + packageName));
                // Failures of the fallback are swallowed, so the method may end without opening
                // anything.
                startActivitySafe(context, intent);
            } catch (Exception e) {
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) return true;
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    static public Intent getLaunchIntent(final Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        // The info category is tried first; only when no activity matches is the launcher category
        // tried.
        intent.addCategory(Intent.CATEGORY_INFO);
        intent.setPackage(packageName);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() <= 0) {
            intent.removeCategory(Intent.CATEGORY_INFO);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            infos = pm.queryIntentActivities(intent, 0);
        }
        // Returns null when neither query finds an activity.
        if (infos == null || infos.size() <= 0) return null;
        final Intent res = new Intent(intent);
        // NEW_TASK lets the intent be started from a non-activity context; the first match is the
        // one used.
        res.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        res.setClassName(infos.get(0).activityInfo.packageName, infos.get(0).activityInfo.name);
        return res;
    }

    /** Try to launch a given package. This uses heuristics in order to select
     * the correct the activity to launch first */
    static public void openApp(Context context, final String packageName) {
        final Intent intent = getLaunchIntent(context, packageName);
        // A package with no launchable activity gives a null intent, which startActivitySafe
        // skips.
        startActivitySafe(context, intent);
    }

    public static void openUrl(Context context, String url) {
        startActivitySafe(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startActivitySafe(Context context, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written before this check, so it appears even when nothing is started.
        if (intent == null) return;
        context.startActivity(intent);
    }
}

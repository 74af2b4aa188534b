/*
 * Static entry points that let host code open the library's shared screens: the VIP banner, the
 * evaluate prompt, the feedback web page, the app market, and the about and settings screens. Only
 * mainBackPressedShowEvaluateDialog reads state. It checks EvaluateActivity.evaluateShown and the
 * EvaluateDialogCache flag to decide whether a back press should launch the evaluate screen
 * instead.
 */
package com.pridelor.libbase.scafflibbase.eventproxy;

import com.pridelor.libbase.utils.AppMarketUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.scafflibbase.ui.about.AboutActivity;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;
import com.pridelor.libbase.scafflibbase.ui.set.SetActivity;

public class AppCommonEntryProxy {

    /**
     * 添加vip视图
     */
    public static void addVip(ViewGroup parent) {
        // A new manager is created on every call, so each call attaches a banner to the given
        // parent.
        PayBannerManager payBannerManager = new PayBannerManager();
        payBannerManager.attachBanner(parent);
    }

    /**
     * Returns false when it launches EvaluateActivity, which tells the caller to stop its own back
     * handling, and true otherwise. evaluateShown is set in EvaluateActivity.onCreate and nothing
     * here clears it, so later calls return true.
     */
    public static boolean mainBackPressedShowEvaluateDialog(Context context) {
        if (!EvaluateActivity.evaluateShown && EvaluateDialogCache.getInstance().isShowDialog()) {
            context.startActivity(new Intent(context, EvaluateActivity.class));
            return false;
        }
        return true;
    }

    public static void toFeedbackActivity(Context launchContext) {
        BrowserActivity.start(BrowserActivity.FEEDBACK_URL2, launchContext);
    }

    /**
     * An Activity context and any other context both open the market through AppMarketUtils.
     */
    public static void toEvaluate(Context context) {
        if (context instanceof Activity) {
            AppMarketUtils.openMarket(context);
        } else {
            AppMarketUtils.openMarket(context);
        }
    }

    public static void toAboutActivity(Context context) {
        AboutActivity.start(context);
    }

    public static void toSetActivity(Context context) {
        SetActivity.start(context);
    }
}

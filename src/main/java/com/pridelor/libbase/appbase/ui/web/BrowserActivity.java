/*
 * Opens web pages in a browser screen built on a shared base browser activity. It adds fixed page
 * URLs, launch helpers, a custom page name for one known URL, and a jump to the payment flow. Each
 * launch helper builds an explicit intent to this class, puts the URL in the intent data and sets
 * the new-task flag, so it can be called from a non-activity context such as the application. The
 * URL constants are made by appending paths to values taken from ScreenChecker.
 */
package com.pridelor.libbase.appbase.ui.web;

import com.pridelor.libbase.utils.ScreenChecker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.bean.ToolbarStyle;
import com.pridelor.libbase.paylibrary.PayBannerManager;

public class BrowserActivity extends com.pridelor.libbase.ui.browser.BrowserActivity implements ShowAdTagInterface {

    private final static String FIX_URL_PREFIX = "http://imagefix.example/fix/";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String APP_URL = ScreenChecker.APP_URL;
    public static final String PRIVACY_URL = ScreenChecker.PRIVACY_URL;
    public static final String LIBRARY_URL = ScreenChecker.LIBRARY_URL;

    public static final String FEEDBACK_URL2 = ScreenChecker.BASE_URL + "/feedback/common";
    public static final String FAQ_URL = ScreenChecker.BASE_URL + "image/faq";
    public static final String PRODUCT_INTRO_URL = ScreenChecker.BASE_URL + "image/productIntro";
    public static final String ADD_ORDER_NO_URL = ScreenChecker.BASE_URL + "image/addOrderNo";
    public static final String TUTORIAL_URL = ScreenChecker.BASE_URL + "image/tutorial";
    public static final String APP_PERMISSION_URL = ScreenChecker.BASE_URL + "permissionInfo/app";
    public static final String DISCLAIMER_URL = ScreenChecker.BASE_URL + "image/disclaimer";
    public static final String FACE_PERMISSION_URL = ScreenChecker.BASE_URL + "/face/permissionInfo";
    public static final String FACE_DESCRIBE_URL = ScreenChecker.BASE_URL + "/face/appDescribe";
    public static final String PERSONAL_INFO_URL = ScreenChecker.BASE_URL + "/personal/information";
    public static final String THIRD_PARTY_INFO_URL = ScreenChecker.BASE_URL + "/tripartite/information";
    public static final String SOUND_TRANSFORMER_PATH = ScreenChecker.BASE_URL + "sound_transformer_category";

    /**
     * Launches the same way as start, but also passes the toolbar style under the "toolbarStyle"
     * extra.
     */
    public static void startWithToolbarStyle(String url, Context context, ToolbarStyle toolbarStyle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.putExtra("toolbarStyle", toolbarStyle);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. Uri.parse does not
     * validate its input, so a malformed URL still launches.
     */
    public static void start(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 是新建浏览器页面
     */
    public static void startUrl(Context context, String url) {
        // Builds the same intent as start, with the arguments in the other order.
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar style is set again after the user comes back
        // from another screen.
        setStatusBarDark();
    }

    @Override
    public String getPageName() {
        String url = getUrl();
        // compare the URL without its query string
        String[] split = url.split("\\?");
        if (split.length > 0) {
            String path = split[0];
            // Only the sound transformer page gets its own name. For example,
            // SOUND_TRANSFORMER_PATH + "?id=1" splits to the bare path and matches, while any
            // other URL falls through to the base class name.
            if (SOUND_TRANSFORMER_PATH.equals(path)) {
                return "语音变声教程网页页面";
            }
        }
        return super.getPageName();
    }

    @Override
    public String getLogSubTag() {
        return "BrowserActivity";
    }

    @Override
    public void openVipPage() {
        super.openVipPage();
        // The base class handling runs first, then the payment flow is opened from this activity.
        new PayBannerManager().jumpToPay(this);
    }
}

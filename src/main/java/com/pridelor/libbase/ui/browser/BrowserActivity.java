/*
 * Hosts one web page in AgentWeb under a toolbar, taking the address from the launch intent and
 * styling the toolbar from an optional ToolbarStyle extra. onCreate resolves the URL, builds the
 * WebLayout and AgentWeb, then applies colors. The page client's onPageFinished calls
 * injectLocalStorage, which writes device and app values into the page's localStorage, but only
 * for pages on the host of HOME_URL, SERVICE_URL or FEEDBACK_URL. In non-release builds a JsBridge
 * lets page scripts go back, read user info and open app markets. The scroll listener, onCreate
 * and onBackPressed share the scroll counters and startTime, which together produce a
 * time-and-scroll report when the user backs out.
 */
package com.pridelor.libbase.ui.browser;

import com.pridelor.libbase.utils.AppMarketUtils;

import com.pridelor.libbase.utils.ScreenChecker;
import com.pridelor.libbase.utils.LibBaseSettings;
import common.language.core.LocaleHelper;
import common.ui.statusbar.StatusBarHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebCustomUIController;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.PrivacyPageTracker;
import com.pridelor.libbase.bean.ToolbarStyle;
import com.pridelor.libbase.error.BrowserUrlIsNullException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import qcom.common.util.DeviceUuidFactory;
import com.pridelor.libbase.utils.AppVersionUtils;

import common.base.log.AdLog;

import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class BrowserActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private static final String TAG = BrowserActivity.class.getSimpleName();
    /**
     * Fallback address kept when no intent source yields a parsable URL; each successful source in
     * onCreate overwrites it.
     */
    private String url = "http://default.example/fix/";
    /**
     * Read from the "toolbarStyle" extra that startWithToolbarStyle sets; null selects the white
     * default toolbar.
     */
    private ToolbarStyle toolbarStyle;

    public AgentWeb agentWeb;
    private LinearLayout container;
    public WebLayout webLayout;
    /**
     * Sum of absolute scroll changes since the web view was set up; lastScrollY holds the previous
     * offset so each event adds only its own delta.
     */
    private int totalScrollY = 0;
    private int lastScrollY = 0;

    public static final String HOME_URL = ScreenChecker.HOME_URL;
    public static final String SERVICE_URL = ScreenChecker.SERVICE_URL;
    public static final String FEEDBACK_URL = ScreenChecker.FEEDBACK_BASE_URL + "/feedback/common";

    /**
     * Only onPageFinished adds behavior: it triggers localStorage injection after every page load,
     * including later navigations. onPageStarted only logs, and shouldOverrideUrlLoading defers to
     * AgentWeb.
     */
    private final com.just.agentweb.WebViewClient pageClient = new com.just.agentweb.WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BrowserActivity.onPageLoaded(BrowserActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            QLog.info("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };
    /**
     * Key names shared by the getUserInfo JSON and the localStorage writes, so changing one field
     * changes both outputs.
     */
    public String keyPackageName = "packageName";
    public String keyUuid = "uuid";
    public String keyAppVersionCode = "appVersionCode";
    public String keySystemVer = "systemVer";
    public String keyDeviceBrand = "deviceBrand";
    public String keyDeviceModel = "deviceModel";
    public String keyChannel = "channel";
    public String keyOpenId = "openId";


    /**
     * Static accessors let the anonymous scroll listener read and update the scroll counters; the
     * setters return the value they store.
     */
    public static int getTotalScrollY(BrowserActivity activity) {
        return activity.totalScrollY;
    }

    public static int setLastScrollY(BrowserActivity browserActivity, int scrollY) {
        browserActivity.lastScrollY = scrollY;
        return scrollY;
    }

    public static int getLastScrollY(BrowserActivity activity) {
        return activity.lastScrollY;
    }

    public static int addTotalScrollY(BrowserActivity browserActivity, int scrolled) {
        int total = browserActivity.totalScrollY + scrolled;
        browserActivity.totalScrollY = total;
        return total;
    }

    public static String getTag() {
        return TAG;
    }

    private final void parseDataUrl(Intent intent) {
        QLog.infoDefault("getIntentData ");
        if (intent != null) {
            try {
                Uri data = intent.getData();
                if (data == null) {
                    AdLog.warn("getData null");
                    return;
                }
                String queryParameter = data.getQueryParameter("url");
                boolean urlEmpty = queryParameter == null || queryParameter.length() == 0;
                if (!urlEmpty && queryParameter != null) {
                    if (!queryParameter.contains("http") && !queryParameter.contains("https")) {
                        queryParameter = "https://" + queryParameter;
                    }
                    url = new URL(queryParameter).toString();
                }
            } catch (Exception e) {
                AdLog.warn("Exception," + e);
            }
        }
    }

    public static boolean joinQqGroup(BrowserActivity browserActivity) {
        return browserActivity.openQqGroup();
    }

    /**
     * Uses the app-chosen locale's language when one is set, otherwise the system locale's.
     */
    private final String currentLanguage() {
        return !LocaleHelper.isAppLanguageSet() ? LocaleHelper.getSystemLocale().getLanguage() : LocaleHelper.getAppLocale().getLanguage();
    }

    /**
     * Requires container to be assigned, since AgentWeb attaches its view there at full width and
     * height. The androidInstance interface is added to the WebLayout's WebView before loading
     * starts, and only when ScreenChecker.isReleaseBuild() returns false.
     */
    public void setupAgentWeb(WebLayout webLayout) {
        if (!ScreenChecker.isReleaseBuild()) {
            WebView webView = webLayout.getWebView();
            webView.addJavascriptInterface(new JsBridge(), "androidInstance");
        }
        // Wires the title-forwarding chrome client and pageClient, shows agentweb_error_page when
        // the main frame fails, asks before opening other pages, and starts loading getUrl() at
        // once.
        this.agentWeb = AgentWeb.with(this).setAgentWebParent(this.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator().setWebChromeClient(this.chromeClient).setWebViewClient(this.pageClient).setAgentWebUIController(new AgentWebCustomUIController()).setMainFrameErrorView(R.layout.agentweb_error_page, -1).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setWebLayout(webLayout).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb().ready().go(getUrl());
        WebView webView = webLayout.getWebView();
        if (webView != null) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Adds the absolute change from the previous offset, so scrolling down and
                    // back up both count: offsets 0, 300, 100 give deltas 300 and 200 and a total
                    // of 500.
                    int scrolled = Math.abs(scrollY - BrowserActivity.getLastScrollY(BrowserActivity.this));
                    BrowserActivity.addTotalScrollY(BrowserActivity.this, scrolled);
                    BrowserActivity.setLastScrollY(BrowserActivity.this, scrollY);
                    Log.d(BrowserActivity.TAG, "totalScrollY : " + BrowserActivity.getTotalScrollY(BrowserActivity.this));
                }
            });
        }
    }

    /**
     * Builds an intent whose only content is the join_qq_link string as data. Returns false when
     * startActivity throws, for example when no activity can handle it, so callers need no catch
     * of their own.
     */
    private final boolean openQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(getResources().getString(R.string.join_qq_link)));
        try {
            startActivity(intent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    private final void parseIntent() throws IllegalArgumentException {
        AdLog.debug("parseIntent");
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("title")) {
                intent.getStringExtra("title");
            }
            if (intent.hasExtra("url")) {
                try {
                    String stringExtra = intent.getStringExtra("url");
                    boolean urlEmpty = stringExtra == null || stringExtra.length() == 0;
                    if (!urlEmpty && stringExtra != null) {
                        if (!stringExtra.startsWith("http") && !stringExtra.startsWith("https")) {
                            stringExtra = "https://" + stringExtra;
                        }
                        url = new URL(stringExtra).toString();
                    }
                    AdLog.debug("param url:" + stringExtra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Page scripts reach these methods as androidInstance.name(). They run on a WebView background
     * thread, not the UI thread. The private constructor means only setupAgentWeb creates an
     * instance.
     */
    public final class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public void onBack() {
            BrowserActivity.this.finish();
        }

        @JavascriptInterface
        public void onVipPage() {
            BrowserActivity.this.openVipPage();
        }

        @JavascriptInterface
        public void onQQGroup() {
            BrowserActivity.joinQqGroup(BrowserActivity.this);
        }

        @JavascriptInterface
        public String getUserInfo() {
            HashMap hashMap = new HashMap();
            hashMap.put(BrowserActivity.this.keyChannel, ((BaseApplication) BrowserActivity.this.getApplication()).getAppDeviceId());
            hashMap.put(BrowserActivity.this.keyUuid, !LibBaseSettings.getInstance().isEnabled() ? new DeviceUuidFactory(BrowserActivity.this).getUuidString() : "NotEnable");
            hashMap.put(BrowserActivity.this.keyAppVersionCode, String.valueOf(AppVersionUtils.getVersionCode(BrowserActivity.this)));
            hashMap.put(BrowserActivity.this.keySystemVer, Build.VERSION.RELEASE);
            hashMap.put(BrowserActivity.this.keyDeviceBrand, Build.BRAND);
            hashMap.put(BrowserActivity.this.keyDeviceModel, Build.MODEL);
            hashMap.put(BrowserActivity.this.keyPackageName, AppVersionUtils.getPackageName(BrowserActivity.this));
            try {
                hashMap.put(BrowserActivity.this.keyOpenId, "");
            } catch (Exception e) {
                CrashReporter.reportCaughtException(e);
            }

            hashMap.put("qnetSdkCode", "0");
            JSONObject jsonObject = new JSONObject(hashMap);
            QLog.debug(TAG, "UserInfo.jsonObject : " + jsonObject.toString());
            if (TextUtils.isEmpty((String) hashMap.get(BrowserActivity.this.keyUuid))) {
                CrashReporter.reportCaughtException(new Exception("客户端 uuidValue is null"));
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void skipAppMarket(String pkgName) {
            if (!TextUtils.isEmpty(pkgName)) {
                AppMarketUtils.launchMarket(BrowserActivity.this, pkgName, "");
            } else {
                AppMarketUtils.openDefaultMarket(BrowserActivity
                        .this);
            }
        }
    }

    /**
     * The address travels as intent data, which parseDataUrl and the data block in onCreate read
     * back. FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
     * activity.
     */
    public static void startUrl(Context context, String url) {

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Behaves the same as startUrl, with the arguments in the other order.
     */
    public static void start(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Also stores the Serializable ToolbarStyle under "toolbarStyle", which onCreate reads to
     * choose colors, status bar mode and back icon.
     */
    public static void startWithToolbarStyle(String url, Context context, ToolbarStyle toolbarStyle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle", toolbarStyle);
        context.startActivity(intent);
    }

    public void openVipPage() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.info("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the time elapsed since onCreate's startTime together with the accumulated scroll
     * distance. When LibBaseSettings is enabled the values go to setScrollData, otherwise to
     * reportAboutPage.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (LibBaseSettings.getInstance().isEnabled()) {
            PrivacyPageTracker.getInstance().setScrollData(System.currentTimeMillis() - this.startTime, this.totalScrollY);
        } else {
            PrivacyPageTracker.getInstance().reportAboutPage(System.currentTimeMillis() - this.startTime, this.totalScrollY);
        }

    }

    private void applyDefaultStyle() {
        setStatusBarDark();
    }

    private long startTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Recorded before any other setup so onBackPressed measures the whole visit.
        startTime = System.currentTimeMillis();
        StatusBarHelper.with(this).applyLightFlags();
        setStatusBarDark();
        initToolbar();
        Resources resources = getResources();
        setNavigationIcon(ResourcesCompat.getDrawable(resources, R.mipmap.ic_back_black, (Resources.Theme) null));
        // Any failure in this block, including a missing toolbarStyle color resource, is caught
        // and reported as BrowserUrlIsNullException carrying the current url.
        try {
            // Three sources run in order, and each one that parses overwrites url: first the "url"
            // extra, then the "url" query parameter, then the whole data string.
            parseIntent();
            parseDataUrl(getIntent());
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    Uri data = intent.getData();
                    Objects.requireNonNull(data);
                    String dataString = data.toString();
                    if (!TextUtils.isEmpty(dataString)) {
                        if (!dataString.contains("http") && !dataString.contains("https")) {
                            dataString = "https://" + dataString;
                        }
                        this.url = new URL(dataString).toString();
                    }
                } catch (Exception unused) {
                }
            }
            if (url != null) {
                this.toolbarStyle = (ToolbarStyle) intent.getSerializableExtra("toolbarStyle");
            }
            // Must be found before setupAgentWeb, which attaches the web view to it.
            this.container = (LinearLayout) findViewById(R.id.container);
            long thisTimeMillis = System.currentTimeMillis();
            WebLayout webLayout = new WebLayout(this);
            this.webLayout = webLayout;
            setupAgentWeb(webLayout);
            QLog.info("Info", "init used time:" + (System.currentTimeMillis() - thisTimeMillis));
            // Dark styles keep the black back icon set earlier. Light styles switch to the white
            // icon and a light status bar.
            if (this.toolbarStyle != null) {
                setToolbarAndLayoutBackgroundColor(getResources().getColor(this.toolbarStyle.getBackgroundColorResId()));
                setToolbarTitleColor(getResources().getColor(this.toolbarStyle.getTitleTextColorResId()));
                setDividerColor(getResources().getColor(this.toolbarStyle.getBottomLineColor()));
                if (this.toolbarStyle.isDark()) {
                    setStatusBarDark();
                } else {
                    setStatusBarLight();
                    Resources resources2 = getResources();
                    setNavigationIcon(ResourcesCompat.getDrawable(resources2, R.mipmap.ic_back_white, (Resources.Theme) null));
                }
            } else {
                // Without a style, the toolbar is white with dark title text and no divider.
                setToolbarAndLayoutBackgroundColor(getResources().getColor(R.color.white));
                setToolbarTitleColor(getResources().getColor(R.color.color_ff1a1a1a));
                hideDivider();
                applyDefaultStyle();
            }
        } catch (Exception e) {

            QLog.debug(TAG, "error : " + e.getMessage());
            CrashReporter.reportCaughtException(new BrowserUrlIsNullException("intent.url = " + url));
        }
    }

    @Override
    public void onPause() {
        // agentWeb stays null when onCreate failed before setupAgentWeb, so every lifecycle
        // forward checks it first.
        AgentWeb agentWeb2 = this.agentWeb;
        if (agentWeb2 != null) {
            agentWeb2.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Sets the dark status bar on each resume, then forwards the resume to AgentWeb's web
        // lifecycle.
        setStatusBarDark();
        AgentWeb agentWeb2 = this.agentWeb;
        if (agentWeb2 != null) {
            agentWeb2.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The activity is torn down first, then AgentWeb's web lifecycle is destroyed.
        super.onDestroy();
        AgentWeb agentWeb2 = this.agentWeb;
        if (agentWeb2 != null) {
            agentWeb2.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AgentWeb agentWeb2 = this.agentWeb;
        // A key event that AgentWeb reports as handled skips the activity's default key handling.
        if (agentWeb2 == null || !agentWeb2.handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public static void onPageLoaded(BrowserActivity activity) {
        activity.injectLocalStorage();
    }

    /**
     * Collects the same values as getUserInfo, then writes eight keys into the page's
     * localStorage, one evaluateJavascript call each. The empty-uuid report happens before the
     * host check, so it fires even for pages that receive nothing.
     */
    private final void injectLocalStorage() {
            String packageName = AppVersionUtils.getPackageName(this);
            Application application = getApplication();
            String deviceId = ((BaseApplication) application).getAppDeviceId();
            String deviceUuidString = "NotEnable";
            if (!LibBaseSettings.getInstance().isEnabled()) {
                deviceUuidString = new DeviceUuidFactory(this).getUuidString();
            }
            String appVersionCode = String.valueOf(AppVersionUtils.getVersionCode(this));
            String systemVer = Build.VERSION.RELEASE;
            String deviceBrand = Build.BRAND;
            String deviceModel = Build.MODEL;
            if (TextUtils.isEmpty(deviceUuidString)) {
                QLog.debug(TAG, "uuidValue is null");
                CrashReporter.reportCaughtException(new Exception("客户端 uuidValue is null"));
            }
            try {
                // Checks the WebView's current address, so after navigating to another host the
                // page gets nothing written.
                if (!isTrustedPage(this.webLayout.getWebView().getUrl())) {
                    return;
                }
                // Values are passed as quoted JS string literals
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyPackageName + "'," + JSONObject.quote(String.valueOf(packageName)) + ");", null);
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyAppVersionCode + "'," + JSONObject.quote(String.valueOf(appVersionCode)) + ");", null);
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keySystemVer + "'," + JSONObject.quote(String.valueOf(systemVer)) + ");", null);
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyDeviceBrand + "'," + JSONObject.quote(String.valueOf(deviceBrand)) + ");", null);
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyDeviceModel + "'," + JSONObject.quote(String.valueOf(deviceModel)) + ");", null);
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyUuid + "'," + JSONObject.quote(String.valueOf(deviceUuidString)) + ");", null);
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyChannel + "'," + JSONObject.quote(String.valueOf(deviceId)) + ");", null);

                // openId is read from UserInfoManager at each page load; String.valueOf turns a
                // null into the text "null".
                this.webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + this.keyOpenId + "'," + JSONObject.quote(String.valueOf(UserInfoManager.getInstance().getOpenId())) + ");", null);
            } catch (Exception e) {
                CrashReporter.reportCaughtException(e);
            }
    }

    /**
     * Compares hosts only, ignoring case, so any scheme, path or port on a listed host matches,
     * while a subdomain does not. A null page URL or one without a host returns false, and null
     * list entries are skipped.
     */
    private boolean isTrustedPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        for (String trusted : new String[]{HOME_URL, SERVICE_URL, FEEDBACK_URL}) {
            if (trusted != null && host.equalsIgnoreCase(Uri.parse(trusted).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes url through ScreenChecker.resolveUrl on each call and logs the result; setupAgentWeb
     * uses it for the first load.
     */
    public String getUrl() {
        String resolveUrl = ScreenChecker.resolveUrl(this, url);
        QLog.debug(TAG, "getUrl:" + resolveUrl);
        return resolveUrl;
    }


    @Override
    public String getPageName() {
        return "浏览器页面";
    }

    /**
     * Forwards each received page title to the toolbar through updateTitle.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(BrowserActivity.this, title);
        }
    };

    public static void updateTitle(BrowserActivity activity, CharSequence title) {
        activity.setToolbarTitle(title);
    }
}

/*
 * Hosts an X5WebView in an activity and decides which page it loads. initViews reads the launching
 * intent in three steps, each later match overwriting url: the url extra, a url query parameter on
 * the intent data (with appLanguage appended), and the whole data URI when it has no such
 * parameter. It then builds the web view, wires the progress bar and file chooser, and loads url,
 * or DEFAULT_URL when url is null. Upload requests from the page wait in one of two callback
 * fields until onActivityResult answers them. onNewIntent repeats the first two reads and reloads.
 */
package qcom.common.web;

import app.core2.SdkEntry;
import app.core.base.NamedLayoutActivity;
import common.base.log.AdLog;
import com.pridelor.libbase.utils.AppMarketUtils;
import com.pridelor.libbase.utils.ProcessUtil;
import common.ui.statusbar.StatusBarHelper;
import com.pridelor.libbase.utils.ToastUtils;
import app.net.http.util.UrlUtil;
import common.language.core.MultiLanguages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BrowserActivity extends NamedLayoutActivity {


    public static final String URL_EXTRA = "url";
    public static final String TITLE_EXTRA = "title";
    private static final String DEFAULT_URL = "http://webapp.example/fix/";
    private static final String TAG = BrowserActivity.class.getSimpleName();
    private FrameLayout container;
    /**
     * Created in initViews rather than inflated. It is null before that and after onDestroy, which
     * is why onKeyDown and onNewIntent check it.
     */
    private X5WebView webView;
    /**
     * Set only through toWebUrl, so when it is set its scheme is http or https; null makes loadUrl
     * use DEFAULT_URL.
     */
    private URL url;
    private ProgressBar progressBar = null;
    /**
     * The openFileChooser overloads fill this field and onShowFileChooser fills filePathCallback.
     * onActivityResult answers whichever is set and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    private void initProgressBar() {
        // Resource IDs are looked up by name through the base class, so the layout must already be
        // inflated; initViews calls this after the container lookup.
        progressBar = findViewById(getIdResId("qnet_common_progressBar"));
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(getDrawableResId("qnet_common_color_progressbar")));
    }

    private void parseIntent() throws IllegalArgumentException {
        AdLog.debug("parseIntent");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(TITLE_EXTRA)) {

            intent.getStringExtra(TITLE_EXTRA);
        }
        if (intent.hasExtra(URL_EXTRA)) {
            try {
                String _url = intent.getStringExtra(URL_EXTRA);
                if (!TextUtils.isEmpty(_url)) {
                    if (!_url.contains("http") &&
                            !_url.contains("https")) {
                        _url = "https://" + _url;
                    }
                    this.url = toWebUrl(_url);
                }
                AdLog.debug("param url:" + _url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static URL toWebUrl(String spec) throws MalformedURLException {
        URL parsed = new URL(spec);
        String protocol = parsed.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new MalformedURLException("Unsupported protocol: " + protocol);
        }
        return parsed;
    }

    private void loadUrl() {
        if (url == null) {
            webView.loadUrl(DEFAULT_URL);
        } else {
            webView.loadUrl(url.toString());
        }
    }

    /**
     * Takes the page from the url query parameter of the intent data and then calls
     * appendLanguageParam. If there is no data, no parameter, or an unparsable value, the error is
     * logged and url keeps its previous value.
     */
    private void getIntentData(Intent intent) {
        AdLog.info("getIntentData ");
        if (intent != null) {
            try {

                Uri data = intent.getData();
                if (data == null) {
                    AdLog.error("getData null");
                    return;
                }
                String _url = data.getQueryParameter(URL_EXTRA);
                if (!TextUtils.isEmpty(_url)) {
                    if (!_url.contains("http") && !_url.contains("https")) {
                        _url = "https://" + _url;
                    }
                    this.url = toWebUrl(_url);
                    appendLanguageParam();
                }
            } catch (Exception e) {

                AdLog.error("Exception," + e);

            }
        }
    }


    public void showVipPage() {

    }

    /**
     * Uses the language the app has chosen, unless the app follows the system language; in that
     * case it uses the system locale's language code.
     */
    private String getCurrentLanguage() {
        final String language;
        if (!MultiLanguages.isSystemLanguage()) {
            language = MultiLanguages.getAppLanguage().getLanguage();
        } else {
            language = MultiLanguages.getSystemLocale().getLanguage();
        }
        return language;
    }


    @Override
    public String getLayoutName() {
        return "qnet_common_activity_browse";
    }

    @Override
    public void initViews() {
        StatusBarHelper.with(this).setDarkMode(true).init();
        parseIntent();
        getIntentData(getIntent());
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Uses the whole data URI as the page only when it carries no url query parameter.
                // If getData is null, requireNonNull throws and the empty catch leaves url as the
                // two earlier steps set it.
                String _url = Objects.requireNonNull(intent.getData()).toString();
                if (!TextUtils.isEmpty(_url) && TextUtils.isEmpty(intent.getData().getQueryParameter(URL_EXTRA))) {
                    if (!_url.contains("http") && !_url.contains("https")) {
                        _url = "https://" + _url;
                    }
                    this.url = toWebUrl(_url);
                }
            } catch (Exception e) {


            }


        }
        container = findViewById(getIdResId("qnet_common_container"));


        long startTime = System.currentTimeMillis();
        AdLog.debug("X5WebView start");
        webView = new X5WebView(this, null);
        long endTime = System.currentTimeMillis();
        AdLog.debug("X5WebView end");
        AdLog.debug("X5WebView time:" + (endTime - startTime));
        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The bar must be found before loadUrl below starts the progress callbacks, which use it.
        initProgressBar();
        // This replaces the AssetWebViewClient that the X5WebView constructor installed. As a
        // result, /assets/ and /res/ requests are no longer intercepted here, and link clicks get
        // WebViewClient's default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        final WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int i) {
                // Progress 100 hides the bar. Any other value shows it and sets the progress on
                // the 0–100 scale set in initProgressBar.
                if (i == 100) {


                    progressBar.setVisibility(View.GONE);
                } else {

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }

            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i(TAG, "openFileChooser 4:" + filePathCallback.toString());
                BrowserActivity.this.filePathCallback = filePathCallback;
                startFileChooser();
                // Returning true tells the WebView that filePathCallback will receive the result
                // later.
                return true;
            }

            // These overloads carry no @Override. Each one stores the single-Uri callback and
            // opens the same chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i(TAG, "openFileChooser 3");
                uploadMessage = uploadMsg;
                startFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.i(TAG, "openFileChooser 2");
                uploadMessage = uploadMsg;
                startFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.i(TAG, "openFileChooser 1");
                uploadMessage = uploadMsg;
                startFileChooser();

            }
        };
        webView.setWebChromeClient(webChromeClient);
        loadUrl();

    }

    /**
     * Rebuilds url with an appLanguage parameter set to the current language code. Any exception,
     * including a null url, is caught and printed, leaving url unchanged.
     */
    public void appendLanguageParam() {
        try {
            String url = this.url.toString();
            final Map<String, String> params = new HashMap<>();
            final String defLanguage = getCurrentLanguage();
            params.put("appLanguage", defLanguage);
            this.url = new URL(UrlUtil.appendParams(url, params));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a system chooser for any openable content under request code 0, the code that
     * onActivityResult matches.
     */
    private void startFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*"); //设置类型，*/*表示所有类型
        startActivityForResult(Intent.createChooser(intent, "test"), 0); //开启activity返回结果，进行回调
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 根据requestCode和resultCode判断结果
        // RESULT_OK = -1 ;   RESULT_CANCELED = 0;
        if (resultCode == Activity.RESULT_OK) {
            // On success, each pending callback receives the returned data URI, or null when no
            // intent came back. filePathCallback gets it wrapped in a one-element array. Both
            // fields are nulled so the same callback is never answered twice.
            switch (requestCode) {
                case 0:
                    if (uploadMessage != null) {
                        Uri result = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    if (filePathCallback != null) {
                        Uri result = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();
                        filePathCallback.onReceiveValue(new Uri[]{result});
                        filePathCallback = null;
                    }

                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel answers each pending callback with null and clears it. Result codes other
            // than OK and CANCELED leave the callbacks pending.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; the SDK-wide listener is notified afterwards, and only
        // if one is registered.
        SdkEntry.BackPressListener backPressListener = SdkEntry.getInstance().getBackPressListener();
        if (backPressListener != null) {
            backPressListener.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Teardown order: detach from the container, stop loading, clear both clients, then
            // destroy. The finally block makes super.onDestroy run even if a step throws.
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.destroy();
                webView = null;
            }


        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();

        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is KEYCODE_BACK. When the page has history, back navigates inside the web
        // view; on SDK 16 and above the event is consumed, while below that it also reaches super.
        if ((paramInt == 4) && (webView != null) && (webView.canGoBack())) {
            webView.goBack();
            if (Integer.parseInt(Build.VERSION.SDK) >= 16)
                return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }


    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Reloads only when the new intent has data and the view exists. Note that parseIntent
        // reads getIntent(), while getIntentData reads the new intent.
        if (paramIntent != null && webView != null && paramIntent.getData() != null) {
            parseIntent();
            getIntentData(paramIntent);
            loadUrl();
        }
    }

    //下面是js调用本地方法
    public final class JsInterface {

        private JsInterface() {
        }

        @JavascriptInterface
        public void onVipPage() {
            BrowserActivity.this.showVipPage();
        }

        @JavascriptInterface
        public void skipAppMarket(String packageName) {
            // An empty package name opens the market in general; otherwise the market page for
            // that package is opened.
            if (TextUtils.isEmpty(packageName)) {
                AppMarketUtils.openMarket(BrowserActivity.this);
            } else {
                AppMarketUtils.openAppMarket(BrowserActivity.this, packageName, "");
            }
        }

        /**
         * 调起淘宝app
         */
        @JavascriptInterface
        public void onSkipTaobao(String taobaoUrl) {
            // Opens the given URL in the app with this package name only if it is installed;
            // otherwise a toast is shown.
            boolean isTaobaoAppInstalled = ProcessUtil.isAppInstalled(BrowserActivity.this, "com.taobao.taobao");
            if (isTaobaoAppInstalled) {
                ProcessUtil.openInApp(BrowserActivity.this, taobaoUrl);
            } else {
                ToastUtils.show(BrowserActivity.this, "尚未安装此应用！");
            }
        }


        @JavascriptInterface
        public void onBack() {
            // Lets the page close the activity directly, skipping the back-press listener.
            BrowserActivity.this.finish();

        }

    }

}

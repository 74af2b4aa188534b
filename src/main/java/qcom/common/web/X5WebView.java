/*
 * A WebView subclass that configures itself when constructed. It installs an AssetWebViewClient
 * that serves /assets/ and /res/ paths from the app's assets and resources. It enables JavaScript,
 * DOM storage and caching, choosing the cache mode from connectivity at that moment. It also
 * aligns the context's resource locale with the app language from LanguageManager.
 * AssetWebViewClient keeps every link inside the same view, logs load errors, and asks the user
 * about SSL errors when ScreenChecker.check passes.
 */
package qcom.common.web;

import common.language.core.LanguageManager;
import common.language.core.LocaleUtil;
import common.base.log.AdLog;

import com.pridelor.libbase.qlog.QLog;

import com.pridelor.libbase.utils.ScreenChecker;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import java.io.Serializable;
import java.util.Locale;

public class X5WebView extends WebView implements Serializable {
    /**
     * Delegates to the two-argument constructor, so both entry points get identical setup.
     */
    public X5WebView(Context context) {
        this(context, null);
    }

    public TextView title;


    private void configureSettings() {


        // 允许在WebView中运行JavaScript代码
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowFileAccess(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 设置WebView使用广泛的视口
        settings.setUseWideViewPort(true);
        // 设置WebView支持多窗口
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        // 设置WebView启用AppCache
        settings.setAppCacheEnabled(true);
        // 设置WebView启用数据库
        settings.setDatabaseEnabled(true);
        // 设置WebView启用DomStorage
        settings.setDomStorageEnabled(true);
        // 设置WebView启用Geolocation
        settings.setGeolocationEnabled(true);
        // 设置WebView最大的缓存空间
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置WebView启用插件支持
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The cache mode is fixed once, at construction. With a connection, resources load
        // normally; without one, cached copies are used even when expired, and the network is
        // tried only on a cache miss.
        if (isNetworkAvailable(this.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

    }

    /**
     * Returns true as soon as any reported network is CONNECTED. A missing service, an empty list
     * or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager e = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (e == null) {
                return false;
            } else {
                NetworkInfo[] info = e.getAllNetworkInfo();
                if (info.length > 0) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }

                return false;
            }
        } catch (Exception ex) {
            AdLog.error(ex.getMessage());
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(85621);
        // Requests for /assets/ and /res/ on the loader's default domain are answered from the
        // APK's assets and resources.
        WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(context))
                .build();

        // A later setWebViewClient call replaces this client.
        setWebViewClient(new AssetWebViewClient(assetLoader));
        configureSettings();
        this.setClickable(true);

        updateAppLanguage(context);
    }

    public Locale getAppLanguage(Context context) {
        return LanguageManager.getAppLocale((Application) context.getApplicationContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void updateAppLanguage(Context app) {
        updateAppLanguage(app, app.getResources());
    }

    /**
     * Compares the resources' current locale with the app locale and writes the locale only when
     * they differ, so a matching configuration is left untouched.
     */
    public void updateAppLanguage(Context app, Resources resources) {
        if (LocaleUtil.getLocale(resources.getConfiguration()).equals(getAppLanguage(app))) {
            return;
        }
        LocaleUtil.setLocale(resources, getAppLanguage(app));

    }

    /**
     * 加载本地静态文件
     */
    public static class AssetWebViewClient extends WebViewClientCompat {
        private final WebViewAssetLoader assetLoader;

        public AssetWebViewClient(WebViewAssetLoader assetLoader) {
            this.assetLoader = assetLoader;
        }

        @RequiresApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The loader returns a response for matching paths and null for all others, which lets
            // the WebView fetch those normally.
            return assetLoader.shouldInterceptRequest(request.getUrl());
        }

        @SuppressWarnings("deprecation") // for API < 21
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Handle the WebView error
            QLog.errorDefault("onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // When ScreenChecker.check is true, a dialog lets the user choose: Continue calls
            // proceed and Cancel calls cancel. Otherwise the default WebViewClient handling
            // applies.
            if (ScreenChecker.check()) {
                new AlertDialog.Builder(view.getContext())
                        .setMessage("SSL authentication failed. Do you want to continue accessing?")
                        .setPositiveButton("Continue", (dialog, which) -> handler.proceed())
                        .setNegativeButton("Cancel", (dialog, which) -> handler.cancel())
                        .create()
                        .show();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }


}

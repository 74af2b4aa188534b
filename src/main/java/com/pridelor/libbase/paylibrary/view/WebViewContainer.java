/*
 * Hosts the pay pages: inflates a layout with a close button, a header and a reset-pay text, then
 * places an X5WebView inside the LinearLayout named "qnet_iv_bg". loadPage takes the open or
 * success web view shared through PaySdk, sets its cache mode from network state, moves it into
 * this container and loads either the given URL or a bundled asset page. onDetachedFromWindow
 * releases the shared view so another container can take it. Views are looked up from the inflated
 * layout, so loadPage relies on the constructor having run initView first.
 */
package com.pridelor.libbase.paylibrary.view;

import common.base.log.AdLog;
import com.pridelor.libbase.utils.ResourceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.ui.callback.OnResetPayListener;

import qcom.common.web.X5WebView;

public class WebViewContainer extends FrameLayout {
    /**
     * Tag passed to AdLog by the web client callbacks in attachWebView.
     */
    private static final String TAG = WebViewContainer.class.getName();
    /**
     * Holds the container's own view from initView until loadPage swaps in the PaySdk-shared one;
     * refresh and detach act on whichever is current.
     */
    private X5WebView webView;

    public static String getLogTag() {
        return TAG;
    }

    public WebViewContainer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * isOpenPage picks the open page or the success page. Each kind reuses one web view held by
     * PaySdk, created on first use with the application context and shared across containers.
     */
    public void loadPage(String h5PageUrl, boolean isOpenPage) {
        // The open asset page is the default; the success branch replaces it. It is loaded only
        // when the asset flag resource is true.
        String url = "file:///android_asset/html/pay_open.html";
        if (isOpenPage) {
            // The reset-pay text is only ever made visible here, never hidden, and only while
            // PaySdk reports active.
            TextView textView = findViewById(com.pridelor.libbase.paylibrary.R.id.tv_qnet_reset_pay);
            if (PaySdk.getInstance().isActive()) {
                textView.setVisibility(VISIBLE);
            }
            webView = PaySdk.getInstance().getMainWebView();
            if (webView == null) {
                // The application context is used because the shared view outlives this page;
                // holding it this way does not keep the activity alive.
                webView = new X5WebView(getContext().getApplicationContext());
                PaySdk.getInstance().setMainWebView(webView);
            }
        } else {
            url = "file:///android_asset/html/pay_success.html";
            webView = PaySdk.getInstance().getSubWebView();
            if (webView == null) {
                webView = new X5WebView(getContext().getApplicationContext());
                PaySdk.getInstance().setSubWebView(webView);
            }
        }

        WebSettings webSettings = webView.getSettings();
        // With a network, the normal cache rules apply. Offline, cached content is used even if
        // stale, and the network is tried only when nothing is cached.
        if (X5WebView.isNetworkAvailable(getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The view is attached and given its logging client before any load starts.
        attachWebView(getContext());
        // When the boolean resource is false, the caller's h5PageUrl is loaded and the asset URL
        // is ignored. When it is true, h5PageUrl is ignored.
        boolean isAssetHtml = getResources().getBoolean(R.bool.is_assert_html);
        AdLog.log("isAssetHtml:" + isAssetHtml);
        if (!isAssetHtml) {
            AdLog.log("loadUrl");
            webView.loadUrl(h5PageUrl);
        } else {
            AdLog.log("assertUrl");
            webView.loadUrl(url);
        }
    }

    private void initView(Context context) {
        webView = new X5WebView(getContext());
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById on this container finds them.
        LayoutInflater.from(context).inflate(com.pridelor.libbase.paylibrary.R.layout.qnet_layout_web_container, this, true);

        findViewById(com.pridelor.libbase.paylibrary.R.id.iv_qnet_pay_vip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing works only when the inflating context is an Activity; any other context
                // makes the button do nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        TextView textView = findViewById(com.pridelor.libbase.paylibrary.R.id.tv_qnet_reset_pay);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after construction still takes
                // effect; with no listener the click is ignored.
                OnResetPayListener listener = getOnResetPayListener();
                if (listener != null) {
                    listener.onResetPay();
                }
            }
        });
    }

    private OnResetPayListener onResetPayListener;

    public OnResetPayListener getOnResetPayListener() {
        return onResetPayListener;
    }

    public void setOnResetPayListener(OnResetPayListener onResetPayListener) {
        this.onResetPayListener = onResetPayListener;
    }

    /** Loads the current page again. */
    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void hideHeader() {
        findViewById(com.pridelor.libbase.paylibrary.R.id.iv_qnet_pay_header).setVisibility(GONE);
    }

    public void showHeader() {
        findViewById(com.pridelor.libbase.paylibrary.R.id.iv_qnet_pay_header).setVisibility(VISIBLE);
    }

    public void setLoginText(String text) {
        TextView textView = findViewById(com.pridelor.libbase.paylibrary.R.id.tv_qnet_reset_pay);
        textView.setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // PaySdk keeps the shared web view after this page closes, so it leaves this container
        // and drops its client here; the next loadPage attaches it again. A web view that a later
        // pay page has taken stays with that page.
        ViewGroup holder = findViewById(ResourceUtils.getViewId(getContext(), "qnet_iv_bg"));
        // A later page's attachWebView moves the view out of this holder; the parent check then
        // fails and that page keeps it.
        if (webView.getParent() == holder) {
            holder.removeView(webView);
            webView.setWebViewClient(new WebViewClient());
        }
    }

    private void attachWebView(Context context) {
        // The container is found by resource name through ResourceUtils rather than by a generated
        // ID.
        LinearLayout linearLayout = findViewById(ResourceUtils.getViewId(context, "qnet_iv_bg"));
        // Clears anything left in the holder, so only the web view added below remains.
        linearLayout.removeAllViews();
        // A fresh client bound to this container replaces the previous one; onDetachedFromWindow
        // swaps in a plain client again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AdLog.logWithTag(getLogTag(), "onPageFinished");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AdLog.logWithTag(getLogTag(), "onReceivedError");
            }
        });
        // A view can have only one parent and addView throws if it already has one, so the shared
        // view is first removed from wherever it was.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        // The web view fills the holder in both directions.
        linearLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

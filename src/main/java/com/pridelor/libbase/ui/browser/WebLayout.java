/*
 * Builds the view pair once, in the constructor, and returns the same FrameLayout and WebView
 * instances on every IWebLayout call. The WebView is created with the activity as its context.
 */
package com.pridelor.libbase.ui.browser;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * The browser page's web layout: a WebView filling a frame.
 */
public class WebLayout implements IWebLayout<WebView, FrameLayout> {
    private final FrameLayout layout;
    private final WebView webView;

    public WebLayout(Activity activity) {
        layout = new FrameLayout(activity);
        webView = new WebView(activity);
        // MATCH_PARENT in both directions makes the WebView fill the frame.
        layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public FrameLayout getLayout() {
        return layout;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}

// Stand-in for AgentWeb (not served): puts the page's web layout into its parent, sets the clients and
// loads the address in the platform WebView; the error view shows when the main frame fails.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class AgentWeb {
  public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

  private final WebView webView;
  private final WebLifeCycle lifeCycle;

  private AgentWeb(WebView webView) {
    this.webView = webView;
    this.lifeCycle = new WebLifeCycle(webView);
  }

  public static AgentWebBuilder with(Activity activity) {
    return new AgentWebBuilder(activity);
  }

  public WebView getWebView() {
    return webView;
  }

  public WebLifeCycle getWebLifeCycle() {
    return lifeCycle;
  }

  public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  public AgentWeb ready() {
    return this;
  }

  public AgentWeb go(String url) {
    if (url != null) webView.loadUrl(url);
    return this;
  }

  public static class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
      this.webView = webView;
    }

    public void onPause() { webView.onPause(); }
    public void onResume() { webView.onResume(); }
    public void onDestroy() {
      if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
    }
  }

  public static class AgentWebBuilder {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private android.webkit.WebChromeClient chromeClient;
    private android.webkit.WebViewClient viewClient;
    private IWebLayout<?, ?> webLayout;
    private int errorLayout;

    AgentWebBuilder(Activity activity) {
      this.activity = activity;
    }

    public AgentWebBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
      this.parent = parent;
      this.params = params;
      return this;
    }

    /**
     * closeIndicator, the UI controller, the security type, the ways of opening other pages and
     * interceptUnkownUrl change nothing in this stub, which has no progress indicator and leaves
     * dialogs and other schemes to the platform WebView; AgentWeb acts on each.
     */
    public AgentWebBuilder closeIndicator() { return this; }
    public AgentWebBuilder setWebChromeClient(android.webkit.WebChromeClient client) { chromeClient = client; return this; }
    public AgentWebBuilder setWebViewClient(android.webkit.WebViewClient client) { viewClient = client; return this; }
    public AgentWebBuilder setAgentWebUIController(AgentWebCustomUIController controller) { return this; }
    /**
     * clickViewId is ignored, so a tap on the error view reloads nothing, unlike AgentWeb.
     */
    public AgentWebBuilder setMainFrameErrorView(int layoutRes, int clickViewId) { errorLayout = layoutRes; return this; }
    public AgentWebBuilder setSecurityType(SecurityType type) { return this; }
    public AgentWebBuilder setWebLayout(IWebLayout<?, ?> layout) { webLayout = layout; return this; }
    public AgentWebBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }
    public AgentWebBuilder interceptUnkownUrl() { return this; }

    public AgentWeb createAgentWeb() {
      WebView webView = webLayout != null ? webLayout.getWebView() : new WebView(activity);
      View content = webLayout != null && webLayout.getLayout() != null ? webLayout.getLayout() : webView;
      if (parent != null && content.getParent() == null) parent.addView(content, params);
      webView.getSettings().setJavaScriptEnabled(true);
      if (chromeClient != null) webView.setWebChromeClient(chromeClient);
      final android.webkit.WebViewClient client = viewClient != null ? viewClient : new android.webkit.WebViewClient();
      webView.setWebViewClient(new android.webkit.WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
          client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          client.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          if (request.isForMainFrame() && errorLayout != 0 && parent != null) {
            parent.removeAllViews();
            LayoutInflater.from(activity).inflate(errorLayout, parent, true);
          }
        }
      });
      return new AgentWeb(webView);
    }
  }
}

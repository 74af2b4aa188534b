// Stand-in for AgentWeb (not served): the page's own layout around its WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
  V getLayout();

  T getWebView();
}

/*
 * Shows the privacy-policy tab as a web page. onCreateView configures a WebView, picks a URL from
 * the host activity's package name and loads it. onDestroyView destroys that WebView when the view
 * is torn down.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

/**
 * 隐私政策
 */
public class PrivacyPolicyFragment extends Fragment {

    private WebView webView;

    public static PrivacyPolicyFragment newInstance() {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.qad_fragment_privacy_policy_details, container, false);
        // 获取 WebView
        webView = layout.findViewById(R.id.webview_privacy_policy);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the policy pages. Setting a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        settings.setJavaScriptEnabled(true);
        // 设置 WebViewClient 和 WebChromeClient
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        OtherAdPrivacyActivity activity = ((OtherAdPrivacyActivity) getActivity());
        String targetPackageName = activity.getTargetPackageName();
        String url = null;
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(targetPackageName)) {
            url = "https://m.pinduoduo.net/private_policy.html";
        } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE_NAME.equals(targetPackageName)) {
            url = "https://privacy.e.qq.com/app?appid=YOUR_APP_ID";
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(targetPackageName)) {
            url = "https://app.m.kuaishou.com/public/index.html#/protocol/privacy";
        }
        // An unknown package name leaves url null, so the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Destroying here rather than in onDestroy releases the WebView whenever the pager drops
        // this page's view. onCreateView then builds and loads a fresh one.
        super.onDestroyView();
        // 销毁 WebView
        if (webView != null) {
            webView.destroy();
        }
    }
}

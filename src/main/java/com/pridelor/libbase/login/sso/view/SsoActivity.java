/*
 * Activity with no layout that takes each Intent it receives, on create or through a later
 * onNewIntent. It looks up the WeChat handler in SsoLoginManager and lets that handler's API parse
 * the Intent with its event handler. It finishes right after, whether or not a handler was found.
 */
package com.pridelor.libbase.login.sso.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.login.sso.handler.BaseSsoHandler;
import com.pridelor.libbase.login.sso.handler.WxLoginHandler;

/**
 * The screen WeChat returns to after a sign-in: it hands WeChat's answer to the WeChat handler and
 * closes.
 */
public class SsoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return this newest Intent instead of the one that first launched the
        // activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        BaseSsoHandler handler = SsoLoginManager.getInstance().getHandler(SsoType.WEIXIN);
        // instanceof also rejects null, so when no WeChat handler is registered or its API is
        // null, the Intent is dropped unread.
        if (handler instanceof WxLoginHandler && ((WxLoginHandler) handler).getApi() != null) {
            WxLoginHandler wxHandler = (WxLoginHandler) handler;
            wxHandler.getApi().handleIntent(intent, wxHandler.getEventHandler());
        }
        // Called on every path, so the screen never stays in front of the app.
        finish();
    }
}

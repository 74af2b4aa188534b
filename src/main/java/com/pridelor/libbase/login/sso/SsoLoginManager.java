/*
 * Singleton entry point for QQ and WEIXIN login. init stores the context and creates one handler
 * per platform. login checks setup, configuration and listener, then hands the activity, the
 * SsoConfig entry and the listener to that platform's handler. tryAuthorize reuses the same
 * handlers to ask whether a platform can be used. onActivityResult forwards activity results to
 * the QQ handler.
 */
package com.pridelor.libbase.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.login.sso.handler.BaseSsoHandler;
import com.pridelor.libbase.login.sso.handler.QqLoginHandler;
import com.pridelor.libbase.login.sso.handler.WxLoginHandler;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

public class SsoLoginManager {
    private static final String logTag = "QNetSSOLoginTAG";
    private HashMap<SsoType, BaseSsoHandler> handlers = new HashMap<>();
    private Context context;

    private SsoLoginManager() {

    }

    public static SsoLoginManager getInstance() {
        return SsoLoginManager.InstanceHolder.getInstance();
    }

    /**
     * Only a call made while the field is still null takes effect, so later calls, even with
     * another context, keep the original context. Passing null leaves the manager uninitialised,
     * so login keeps throwing.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            this.handlers.put(SsoType.WEIXIN, new WxLoginHandler());
            this.handlers.put(SsoType.QQ, new QqLoginHandler());
        }
    }

    public BaseSsoHandler getHandler(SsoType key) {
        return handlers.get(key);
    }

    /**
     * The uninitialised check throws, while a missing appId or appKey or a null listener only logs
     * and returns without any callback. onStart fires before the handler is initialised and given
     * the listener.
     */
    public void login(SsoType ssotype, Activity activity, SsoLoginListener loginListener) {
        if (this.context == null) {
            throw new RuntimeException("QNetSSOLogin 未初始化");
        }
        BaseSsoHandler handler = handlers.get(ssotype);
        SsoConfig.SsoPlatformInfo configInfo = SsoConfig.platformConfigs.get(ssotype);
        if (!configInfo.isValid()) {
            QLog.debug(logTag, ssotype.name() + "未配置appid或者appkey");
            return;
        }
        if (loginListener == null) {
            QLog.debug(logTag, "listener = null");
            return;
        }
        QLog.debug(logTag, "login type : " + ssotype);
        loginListener.onStart(ssotype);

        handler.init(activity, configInfo);
        handler.setCallback(loginListener);

    }

    /**
     * Returns false for a type with no handler, which is every type before init; otherwise the
     * handler is initialised with the activity and platform config before isAvailable is asked.
     */
    public boolean tryAuthorize(Activity activity, SsoType ssotype) {
        BaseSsoHandler handler = handlers.get(ssotype);
        if (handler == null) {
            return false;
        }
        handler.init(activity, SsoConfig.getPlatformConfig(ssotype));
        return handler.isAvailable();
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Only the QQ handler receives results; before init the map is empty and the call does
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseSsoHandler handler = handlers.get(SsoType.QQ);
        if (null != handler) {
            ((QqLoginHandler) handler).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class InstanceHolder {
        private static final SsoLoginManager instance = new SsoLoginManager();

        private InstanceHolder() {
        }

        public static SsoLoginManager getInstance() {
            return instance;
        }
    }
}

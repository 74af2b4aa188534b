/*
 * Receives the stages of one login for a platform; SsoLoginManager.login calls onStart before
 * passing the listener to the handler.
 */
package com.pridelor.libbase.login.sso;

import com.pridelor.libbase.login.sso.bean.SsoType;

import java.util.Map;

public interface SsoLoginListener {
    void onSuccess(SsoType type, Map<String, String> data);

    void onError(SsoType type, Throwable error);

    void onCancel(SsoType type);

    void onStart(SsoType type);
}

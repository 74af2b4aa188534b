package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LoginType;

import java.util.Map;

/**
 * The steps of one third-party sign-in; onFinish ends a sign-in that only checked the user id.
 */
public interface LoginCallback {
    void onStart(LoginType loginType);

    void onComplete(LoginType loginType, int code, Map<String, String> userData);

    void onError(LoginType loginType, int code, Throwable throwable);

    void onCancel(LoginType loginType, int code);

    void onFinish();
}

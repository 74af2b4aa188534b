/*
 * LoginTokenListener whose success, error and token callbacks all do nothing, for callers that
 * need a listener but ignore the results.
 */
package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.LoginManager;

/**
 * 类名称：NoOpLoginCallback
 */
public class NoOpLoginCallback implements LoginManager.LoginTokenListener {

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onTokenReceived(String token) {

    }
}

/*
 * Runs QQ login. init creates the SDK instance from the config app id, and setCallback stores the
 * listener and launches login from the held activity. When auth completes, the token, expiry and
 * openid are read from the JSON result. A worker thread then fetches the unionid, loads the token
 * into the SDK and requests the user profile. Every outcome reaches the listener on the main
 * thread through notifySuccess, notifyCancel or dispatchError. Each of these clears callback, so
 * the listener hears at most one result. The host activity must forward onActivityResult so the
 * SDK can hand its result to the stored listener.
 */
package com.pridelor.libbase.login.sso.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ 登录处理器
 */
public class QqLoginHandler extends BaseSsoHandler {
	private static final String TAG = "QQHandlerTAG";

	private Tencent tencent;
	/**
	 * Kept so onActivityResult can pass the SDK result to the same listener that started login. It
	 * is null until setCallback runs with an SDK instance.
	 */
	private IUiListener listener;

	@Override
	public void init(Context context, SsoConfig.SsoPlatformInfo config) {
		super.init(context, config);
		Tencent.setIsPermissionGranted(true);
		tencent = Tencent.createInstance(config.getAppId(), context);
	}

	@Override
	public void setCallback(SsoLoginListener callback) {
		super.setCallback(callback);

		if (tencent != null) {
			// Created before the activity check, so it exists even when login is refused.
			listener = createAuthListener();
			// Login needs a live activity. A collected or finishing one is reported as an error
			// instead of launching.
			if (activityRef.get() == null || activityRef.get().isFinishing()) {
				reportError("Activity isFinishing");
				return;
			}

			QLog.error(TAG, "调起qq授权");
			// The "all" scope is passed as the permission set for this login.
			tencent.login(activityRef.get(), "all", listener);

		} else {
			reportError("tencent 初始化异常");
		}
	}

	private IUiListener createAuthListener() {
		return new IUiListener() {
			@Override
			public void onWarning(int code) {
				QLog.debug(TAG, "onWarning : " + code);
			}

			@Override
			public void onError(UiError arg0) {
				reportError("onError code :" + arg0.errorCode + "msg :" + arg0.errorMessage);
			}

			@Override
			public void onComplete(Object values) {
				QLog.error(TAG, "授权成功 onComplete : " + values);
				// The auth result is JSON and is flattened to string values. Any missing key reads
				// as null.
				Map<String, String> valuesMap = AuthUtils.jsonToMap(values.toString().trim());
				final String token = valuesMap.get("access_token");
				final String expires = valuesMap.get("expires_in");
				final String openId = valuesMap.get("openid");
				// handleTokenResponse makes a blocking HTTP request, so it runs through
				// ThreadUtils.execute rather than on the calling thread.
				ThreadUtils.execute(() -> handleTokenResponse(valuesMap, token, expires, openId));
			}

			@Override
			public void onCancel() {
				QLog.debug(TAG, "onCancel");
				cancelLogin();
			}

			private void handleTokenResponse(Map<String, String> valuesMap, final String token,
					final String expires, final String openId) {
				QLog.error(TAG, "开始请求token");

				// 请求 unionid
				String urlStr = "https://graph.qq.com/oauth2.0/me?access_token=" +
						valuesMap.get("access_token") + "&unionid=1";

				String json = AuthUtils.fetchUrl(urlStr);
				if (!TextUtils.isEmpty(json)) {
					try {
						// 去掉 callback( ... ); 包装后再解析
						JSONObject result = new JSONObject(json.replace("callback", "")
								.replace("(", "")
								.replace(")", "")
								.replace(";", ""));

						// optString gives "" when unionid is absent, so unionId is never null.
						// With a body like callback( {"openid":"a","unionid":"b"} ); the removals
						// leave the bare object, which parses to unionid "b".
						final String unionId = result.optString("unionid");

						// An error description is only logged. The decision below depends on the
						// token fields from the auth result, not on this response.
						String errDesc = result.optString("error_description");
						if (!TextUtils.isEmpty(errDesc)) {
							QLog.error(TAG, "access_token error : " + errDesc);
						}

						if (tencent != null
								&& !TextUtils.isEmpty(token)
								&& !TextUtils.isEmpty(expires)
								&& !TextUtils.isEmpty(openId)) {
							QLog.error(TAG, "开始获取用户信息");
							tencent.setAccessToken(token, expires);
							tencent.setOpenId(openId);
							requestUserInfo(openId, unionId);
						} else {
							reportError("token || expires || openId 为空");
						}
					} catch (JSONException e) {
						reportError("get access_token error: " + e.getMessage());
					}
				}else {
					reportError("请求token 返回空");
				}
			}
		};
	}

	/**
	 * 获取用户信息
	 */
	private void requestUserInfo(final String openId, final String unionId) {
		// Built from the manager's context and the token just set on the SDK instance, which is
		// why setAccessToken and setOpenId must run first.
		UserInfo userInfo = new UserInfo(SsoLoginManager.getInstance().getContext(), tencent.getQQToken());
		userInfo.getUserInfo(new IUiListener() {

			@Override
			public void onWarning(int code) {
				QLog.debug(TAG, "fetchUserInfo onWarning : " + code);
			}

			@Override
			public void onError(UiError arg0) {
				reportError("onError code :" + arg0.errorCode + "msg :" + arg0.errorMessage);
			}

			@Override
			public void onComplete(Object values) {
				Map<String, String> infoMap = AuthUtils.jsonToMap(values.toString().trim());
				// An empty profile map is reported as an error instead of a success with no
				// fields.
				if (!infoMap.isEmpty()) {
					QLog.error(TAG, "fetchUserInfo success");

					HashMap<String, String> info = new HashMap<>();
					info.put("openid", openId);
					info.put("unionid", unionId);
					info.put("name", infoMap.get("nickname"));
					info.put("iconurl", infoMap.get("figureurl_qq_2"));
					// The QQ gender string goes through toGender; for example "男" stays "男" and
					// "f" becomes 女.
					info.put("gender", toGender(infoMap.get("gender")));
					ThreadUtils.runOnMainThread(() -> notifySuccess(info));
				} else {
					reportError("fetchUserInfo = null");
				}
			}

			@Override
			public void onCancel() {
				QLog.debug(TAG, "fetchUserInfo onCancel ");
				cancelLogin();
			}

			private void notifySuccess(HashMap<String, String> info) {
				// Clearing callback after delivery makes later SDK events no-ops.
				if (callback != null) {
					callback.onSuccess(SsoType.QQ, info);
					callback = null;
				}
			}
		});

	}

	@Override
	public boolean isAvailable() {
		// Requires the SDK instance and its report that the held activity's device supports SSO
		// login.
		return tencent != null && tencent.isSupportSSOLogin(activityRef.get());
	}

	/**
	 * 取消登录
	 */
	public void cancelLogin() {
		// Both the auth and the profile listeners cancel through here, so the cancel always
		// reaches the listener on the main thread.
		ThreadUtils.runOnMainThread(() -> notifyCancel());
	}

	/**
	 * Does nothing until setCallback has created the listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (listener != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		}
	}

	/**
	 * Logs immediately and posts delivery to the main thread, so it can be called from the worker
	 * thread.
	 */
	public void reportError(String errorStr) {
		QLog.error(TAG, errorStr);
		ThreadUtils.runOnMainThread(() -> dispatchError(errorStr));
	}

	/**
	 * Sends only the first error; clearing callback drops every later one.
	 */
	private void dispatchError(String errorStr) {
		if (callback != null) {
			callback.onError(SsoType.QQ, new Throwable(errorStr));
			callback = null;
		}
	}

	private void notifyCancel() {
		if (callback != null) {
			callback.onCancel(SsoType.QQ);
			callback = null;
		}
	}

}

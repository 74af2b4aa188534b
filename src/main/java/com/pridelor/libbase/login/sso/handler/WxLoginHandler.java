/*
 * Runs WeChat login. init creates and registers the API with the config app id. setCallback sends
 * an auth request with SCOPE and a fresh random state. Responses reach onAuthResponse through the
 * event handler, which checks the result code and state. On success, the returned code is
 * exchanged for an access token over HTTP on a worker thread. The userinfo endpoint is then
 * fetched and parsed into openid, name, iconurl, gender and unionid. Results are posted to the
 * main thread. Every notify method clears callback after use, so the listener gets a single
 * outcome.
 */
package com.pridelor.libbase.login.sso.handler;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 微信 登录处理器
 */
public class WxLoginHandler extends BaseSsoHandler {
	private static final String TAG = "WXHandlerTAG";

	private IWXAPI api;
	/**
	 * Holds the state of the outstanding request. It is set to null after a matching success, so a
	 * repeated response fails the check.
	 */
	private String authState;
	/**
	 * onReq is ignored. Only auth responses are expected here, and each response is cast to
	 * SendAuth.Resp.
	 */
	private IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
		@Override
		public void onReq(BaseReq baseReq) {
		}

		@Override
		public void onResp(BaseResp baseResp) {
			onAuthResponse((SendAuth.Resp) baseResp);
		}
	};


	@Override
	public void init(Context context, SsoConfig.SsoPlatformInfo config) {
		super.init(context, config);
		// Uses the manager's context rather than the one passed in. The third argument turns on
		// signature checking.
		api = WXAPIFactory.createWXAPI(SsoLoginManager.getInstance().getContext(), config.getAppId(), true);
		api.registerApp(config.getAppId());
	}

	@Override
	public void setCallback(SsoLoginListener callback) {
		super.setCallback(callback);
		// send oauth request
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = SCOPE;
		// A new UUID per request, compared against the state echoed back in onAuthResponse.
		authState = UUID.randomUUID().toString();
		req.state = authState;
		QLog.debug(TAG, "调起微信授权");
		api.sendReq(req);
	}

	@Override
	public boolean isAvailable() {
		return api != null && api.isWXAppInstalled();
	}

	public IWXAPI getApi() {
		return api;
	}

	/**
	 * Exposed so whatever receives WeChat responses can route them into onAuthResponse.
	 */
	public IWXAPIEventHandler getEventHandler() {
		return eventHandler;
	}

	public void onAuthResponse(SendAuth.Resp authResp) {
		if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
			// A null state means no request is pending or it has already been consumed. Either
			// that or a mismatch ends the flow with an error, before any token exchange.
			if (authState == null || !authState.equals(authResp.state)) {
				QLog.error(TAG, "微信授权 state 不匹配");
				if (callback != null) {
					callback.onError(SsoType.WEIXIN, new Throwable("weixin auth state mismatch"));
					callback = null;
				}
				return;
			}
			authState = null;
			// 授权成功
			QLog.debug(TAG, "微信授权成功");
			requestAccessToken(authResp.code);
		} else if (authResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			QLog.debug(TAG, "微信授权取消");
			// 取消授权
			if (callback != null) {
				callback.onCancel(SsoType.WEIXIN);
				callback = null;
			}
		} else if (authResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
			QLog.debug(TAG, "微信授权拒绝");
			// 拒绝授权
			if (callback != null) {
				callback.onCancel(SsoType.WEIXIN);
				callback = null;
			}
		} else {
			// 授权失败
			CharSequence errorStr = TextUtils.concat(
					"weixin auth error (", String.valueOf(authResp.errCode), "):", authResp.errStr);
			// For errCode -1 with errStr "x", errorStr reads "weixin auth error (-1):x".
			QLog.error(TAG, "微信授权失败 : " + errorStr);
			
			if (callback != null) {
				callback.onError(SsoType.WEIXIN, new Throwable(errorStr.toString()));
				callback = null;
			}
		}
	}

	/**
	 * 通过code获取access_token
	 *
	 * @param code 授权返回的code
	 */
	private void requestAccessToken(String code) {
		QLog.debug(TAG, "getAuthWithCode 开始获取token");
		StringBuilder accessUrl = new StringBuilder();
		accessUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
		accessUrl.append("appid=").append(config.getAppId());
		// The app key from the config is sent as the secret parameter alongside appid, code and
		// grant_type.
		accessUrl.append("&secret=").append(config.getAppKey());
		accessUrl.append("&code=").append(code);
		accessUrl.append("&grant_type=authorization_code");

		// The token request blocks on the network, so it runs on a worker thread.
		ThreadUtils.execute(() -> handleAccessToken(accessUrl));
	}

	private void handleAccessToken(StringBuilder accessUrl) {
		String tokenResult = AuthUtils.fetchUrl(accessUrl.toString());

		Map<String, String> authResutlMap = AuthUtils.jsonToMap(tokenResult);
		// An empty map, for example from an empty or unparseable body, ends in
		// reportAuthResultNull.
		if (authResutlMap.size() > 0) {
			// The presence of errcode marks a failure. errcode 1 with errmsg "x" gives "weixin
			// access_token error (1):x".
			if (authResutlMap.get(ERR_CODE_KEY) != null) {
				CharSequence errorStr = TextUtils.concat(
						"weixin access_token error (",
						String.valueOf(authResutlMap.get(ERR_CODE_KEY)),
						"):",
						authResutlMap.get(ERR_MSG_KEY));

				QLog.error(TAG, "get access_token error :" + errorStr);

				// 授权失败
				ThreadUtils.runOnMainThread(() -> notifyAuthError(errorStr));

			} else {
				QLog.debug(TAG, "get access_token success");
				// Still on the worker thread; requestUserInfo schedules the profile fetch as a
				// further task.
				requestUserInfo(authResutlMap);
			}
		} else {
			QLog.error(TAG, "authResutlMap = null");
			ThreadUtils.runOnMainThread(() -> reportAuthResultNull());
		}
	}

	/**
	 * 拿用户信息
	 */
	private void requestUserInfo(final Map<String, String> authResultMap) {
		QLog.debug(TAG, "getUserInfo");
		final String accessToken = authResultMap.get("access_token");
		final String openId = authResultMap.get("openid");

		StringBuilder userInfoUrl = new StringBuilder();
		userInfoUrl.append("https://api.weixin.qq.com/sns/userinfo?");
		userInfoUrl.append("access_token=").append(accessToken);
		userInfoUrl.append("&openid=").append(openId);
		// zh_CN asks the endpoint for Chinese-language profile fields.
		userInfoUrl.append("&lang=").append("zh_CN");

		ThreadUtils.execute(() -> handleUserInfo(userInfoUrl));
	}

	private void handleUserInfo(StringBuilder userInfoUrl) {
		String userInfoResult = AuthUtils.fetchUrl(userInfoUrl.toString());
		QLog.debug(TAG, "getUserInfo result : " + userInfoResult);
		// A body starting with "##" is handled the same as an empty body.
		if (TextUtils.isEmpty(userInfoResult) || userInfoResult.startsWith("##")) {
			ThreadUtils.runOnMainThread(() -> reportAccessTokenNull());
		} else {
			Map<String, String> parseUserInfo = parseUserInfo(userInfoResult);
			if (parseUserInfo.size() > 0) {
				// parseUserInfo keeps only errcode and errmsg for error bodies, so this key
				// separates the two cases.
				if (parseUserInfo.containsKey(ERR_CODE_KEY)) {
					CharSequence errorStr = TextUtils.concat(
							"weixin userinfo error (",
							String.valueOf(parseUserInfo.get(ERR_CODE_KEY)),
							"):",
							parseUserInfo.get(ERR_MSG_KEY));

					QLog.error(TAG, "get userinfo error : " + errorStr);

					// 请求用户个人信息失败
					ThreadUtils.runOnMainThread(() -> notifyUserInfoError(errorStr));
				} else {
					QLog.debug(TAG, "get userinfo success");
					// 请求用户个人信息成功
					ThreadUtils.runOnMainThread(() -> notifyUserInfo(parseUserInfo));
				}
			} else {
				QLog.error(TAG, "parseUserInfo = null");
				ThreadUtils.runOnMainThread(() -> notifyParseError());
			}
		}
	}

	/**
	 * 解析用户信息
	 */
	private Map<String, String> parseUserInfo(String result) {
		Map<String, String> resultMap = new HashMap<>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Error bodies produce just errcode and errmsg. Otherwise five fields are mapped, and
			// sex goes through toGender: a numeric sex of 1 reads as "1" through optString and
			// becomes 男.
			if (jsonObject.has(ERR_CODE_KEY)) {
				resultMap.put(ERR_CODE_KEY, jsonObject.optString(ERR_CODE_KEY));
				resultMap.put(ERR_MSG_KEY, jsonObject.optString(ERR_MSG_KEY));
			} else {
				resultMap.put("openid", jsonObject.optString("openid"));
				resultMap.put("name", jsonObject.optString(NICKNAME_KEY));
				resultMap.put("iconurl", jsonObject.optString(HEAD_IMG_URL_KEY));
				resultMap.put("gender", toGender(jsonObject.optString("sex")));
				resultMap.put("unionid", jsonObject.optString("unionid"));
			}
		} catch (Throwable t) {
			QLog.error(TAG, "parseUserInfo error : " + t.getMessage());
			// A JSON parse failure returns an empty map, which the caller reports through
			// notifyParseError.
			return Collections.emptyMap();
		}
		return resultMap;
	}

	/**
	 * This and the notify and report methods below run on the main thread. Each one delivers once
	 * and then clears callback.
	 */
	private void notifyUserInfo(Map<String, String> parseUserInfo) {
		if (callback != null) {
			callback.onSuccess(SsoType.WEIXIN, parseUserInfo);
			callback = null;
		}
	}

	private void notifyUserInfoError(CharSequence errorStr) {
		if (callback != null) {
			callback.onError(SsoType.WEIXIN, new Throwable(errorStr.toString()));
			callback = null;
		}
	}

	private void notifyParseError() {
		if (callback != null) {
			callback.onError(SsoType.WEIXIN, new Throwable("parseUserInfo = null"));
			callback = null;
		}
	}

	private void notifyAuthError(CharSequence errorStr) {
		if (callback != null) {
			callback.onError(SsoType.WEIXIN, new Throwable(errorStr.toString()));
			callback = null;
		}
	}

	private void reportAccessTokenNull() {
		if (callback != null) {
			callback.onError(SsoType.WEIXIN, new Throwable("get access_token result = null"));
			callback = null;
		}
	}

	private void reportAuthResultNull() {
		if (callback != null) {
			callback.onError(SsoType.WEIXIN, new Throwable("authResutlMap = null"));
			callback = null;
		}
	}
}

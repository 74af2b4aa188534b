// Stand-in for the QQ open SDK (not served): there is no QQ app here, so sign-in reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.tencent.connect.auth.QQToken;

/**
 * Login always fails with ERROR_NO_QQ, both to the listener and as the return value;
 * onActivityResultData never calls its listener.
 */
public class Tencent {
  public static final int ERROR_NO_QQ = -6;
  private final QQToken token = new QQToken();

  public static void setIsPermissionGranted(boolean granted) {
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent();
  }

  public int login(Activity activity, String scope, IUiListener listener) {
    if (listener != null) listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
    return ERROR_NO_QQ;
  }

  public void setAccessToken(String accessToken, String expiresIn) {
    token.accessToken = accessToken;
  }

  public void setOpenId(String openId) {
    token.openId = openId;
  }

  public QQToken getQQToken() {
    return token;
  }

  public boolean isSupportSSOLogin(Activity activity) {
    return false;
  }

  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    return false;
  }
}

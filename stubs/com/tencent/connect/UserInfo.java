// Stand-in for the QQ open SDK (not served): no QQ service is reachable, so the request reports an error.
package com.tencent.connect;

import android.content.Context;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
  public UserInfo(Context context, QQToken token) {
  }

  public void getUserInfo(IUiListener listener) {
    if (listener != null) listener.onError(new UiError(-1, "QQ service is not available", null));
  }
}

// Stand-in for the WeChat OpenSDK (not served): there is no WeChat app here, so the link reports it
// missing and sends nothing.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      @Override public boolean registerApp(String id) { return false; }
      @Override public boolean isWXAppInstalled() { return false; }
      @Override public boolean sendReq(BaseReq req) { return false; }
      @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
    };
  }
}

// Stand-in for WeChat Pay (the WeChat SDK and a merchant account can't be had here): no payment is made;
// every request ends in an error, so the order stays unpaid.
package com.pridelor.libbase.paylibrary.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QWxPay {
  public static final int ERROR_UNAVAILABLE = -1;
  private static QWxPay instance;

  public interface WxPayListener {
    void onPaySuccess();

    void onPayError(int code, String error);

    void onPayCancel(String info);
  }

  private QWxPay(Context context) {
  }

  public static synchronized QWxPay getInstance(Context context) {
    if (instance == null) instance = new QWxPay(context);
    return instance;
  }

  public void toWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
      String sign, WxPayListener listener) {
    if (listener != null) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onPayError(ERROR_UNAVAILABLE, "WeChat Pay is not available"));
    }
  }
}

// Stand-in for the Alipay SDK (the SDK and a merchant account can't be had here): no payment is made;
// every order ends in an error, so it stays unpaid.
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayClient {
  public static final int ERROR_UNAVAILABLE = 4000;

  private AlipayClient(Activity activity) {
  }

  public static AlipayClient getInstance(Activity activity) {
    return new AlipayClient(activity);
  }

  public void pay(String orderInfo, AlipayPayer.PayCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onPayError(ERROR_UNAVAILABLE, "Alipay is not available"));
  }
}

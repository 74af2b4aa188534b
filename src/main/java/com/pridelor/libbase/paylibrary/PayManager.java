/*
 * Loads pay-related data from the backend, writes it into the shared PayDataCache and notifies
 * callers through PayCallback. initPayData chains three GET requests in order, member config then
 * goPay then banner, each started from the success callback of the one before, so a failure stops
 * the chain there. The separate load methods fetch one resource each, and goPay requests made
 * through requestGoPay retry on error a limited number of times. reportPayError and
 * loadUserComments are standalone requests that do not write to the cache.
 */
package com.pridelor.libbase.paylibrary;

import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.ApiClient;
import network.http.client.exception.ApiException;
import common.base.log.AdLog;
import com.pridelor.libbase.qlog.QLog;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.EmptyData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import java.util.ArrayList;

import qcom.common.QApiResult;

public class PayManager {
  private PayCallback callback;

  /**
   * Only onSuccess3 must be implemented; onFailure has an empty default so callers interested only
   * in success can ignore errors.
   */
  public interface PayCallback {
    void onSuccess3();

    default void onFailure() {
    }
  }

  /**
   * Notifies the callback passed in here: onSuccess3 fires only after a non-null goPay response,
   * and nothing is called on it when the config or goPay request fails.
   */
  public void initPayData(final PayCallback callback) {
    AdLog.log("获取payConfig");
    ApiClient.get("app/member/info")
        .readTimeout(3000L)
        .writeTimeout(3000L)
        .connectTimeout(3000L)
        .execute(new ApiCallback<QApiResult<PayConfigData>, PayConfigData>(new ApiObserver<PayConfigData>() {
          @Override
          public void onSuccess(PayConfigData data) {
            AdLog.log("获取payConfig成功");
            AdLog.log("payConfigData:" + data.toString());
            // Cached before goPay is requested, so isOpen and isMustPay reflect the new config
            // even if the later requests fail.
            PayDataCache.getInstance().setPayConfig(data);
            AdLog.log("获取payGoPay");
            ApiClient.get("pay/goPay")
                .readTimeout(3000L)
                .writeTimeout(3000L)
                .connectTimeout(3000L)
                .params("productType", "1")
                .execute(new ApiCallback<QApiResult<GoPayData>, GoPayData>(new ApiObserver<GoPayData>() {
                  @Override
                  public void onSuccess(GoPayData goPayData) {
                    AdLog.log("获取payGoPay成功");
                    AdLog.log("goPayData:" + new Gson().toJson(goPayData));
                    if (goPayData != null) {
                      // The whole response is cached first; the string entries below are derived
                      // from it for simple key lookups.
                      PayDataCache.getInstance().setGoPayData(goPayData);
                      GoPayData.Order preOrder = goPayData.getPreOrder();
                      GoPayData.Order order = goPayData.getOrder();
                      // A real order wins over a pre-order: with both present HAS_PAY becomes "1"
                      // and ORDER_NUM takes the order's number; with only a pre-order HAS_PAY is
                      // "0"; with neither, both keys keep their earlier values.
                      if (order != null) {
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_HAS_PAY, PayDataCache.VALUE_YES);
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_ORDER_NUM, order.getOrderNum());
                      } else if (preOrder != null) {
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_HAS_PAY, "0");
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_ORDER_NUM, preOrder.getOrderNum());
                      }
                      // Because putValue skips empty values, a product missing for example its
                      // WeChat price leaves any previously cached price under that key.
                      if (goPayData.getProduct() != null) {
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_ALI_PRICE, goPayData.getProduct().getAliPrice());
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_WX_PRICE, goPayData.getProduct().getWxPrice());
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_BUY_INFO, goPayData.getProduct().getBuyInfo());
                        PayDataCache.getInstance().putValue(PayDataCache.KEY_PAY_NAME, goPayData.getProduct().getName());
                      }
                      // Called before the banner request starts, so the caller does not wait on
                      // the banner.
                      if (callback != null) callback.onSuccess3();
                    }
                    AdLog.log("获取Banner");
                    // Requested whether or not goPayData was null; unlike loadBanner, this path
                    // caches the banner without checking adLink and imageUrl.
                    ApiClient.get("vip/getBannerInfo")
                        .readTimeout(3000L)
                        .writeTimeout(3000L)
                        .connectTimeout(3000L)
                        .params("pos", "banner_04")
                        .execute(new ApiCallback<QApiResult<BannerData>, BannerData>(new ApiObserver<BannerData>() {
                          @Override
                          public void onSuccess(BannerData data) {
                            AdLog.log("获取Banner成功");
                            AdLog.log("bannerData:" + data.toString());
                            PayDataCache.getInstance().setBannerData(data);
                          }

                          @Override
                          public void onError(ApiException e) {
                            AdLog.log("获取Banner失败");
                            e.printStackTrace();
                          }
                        }) {
                        });
                  }

                  @Override
                  public void onError(ApiException e) {
                    AdLog.log("获取payGoPay失败");
                    e.printStackTrace();
                  }
                }) {
                });
          }

          @Override
          public void onError(ApiException e) {
            AdLog.log("获取payConfig失败");
            e.printStackTrace();
          }
        }) {
        });
  }

  public void setCallback(PayCallback callback) {
    this.callback = callback;
  }

  /**
   * 上报支付错误信息
   *
   * @param code 错误码
   * @param msg  错误信息
   */
  public void reportPayError(String code, String msg) {
    // For example code "E1" and msg "timeout" give "支付错误：code:E1;message:timeout" as the feedback
    // content.
    String s = "支付错误：" + "code:" + code + ";" + "message:" + msg;
    // Very short timeouts and retryCount(0) mean a report that cannot be sent quickly is only
    // logged and dropped; the caller gets no result either way.
    ApiClient.post("feedback/save")
        .connectTimeout(100L)
        .readTimeout(100L)
        .writeTimeout(100L)
        .retryCount(0)
        .params("content", s)
        .params("tel", "10000000000")
        .send(new ApiCallback<QApiResult<EmptyData>, EmptyData>(new ApiObserver<EmptyData>() {
          @Override
          public void onSuccess(EmptyData emptyData) {
            AdLog.log("支付错误反馈成功");
          }

          @Override
          public void onError(ApiException apiException) {
            AdLog.log("支付错误反馈失败");
            apiException.printStackTrace();
          }
        }) {
        });
  }

  /**
   * 获取用户评论
   */
  public void loadUserComments(final ApiObserver<ArrayList<UserCommentsData>> listener) {
    // Results pass through unchanged; a null listener is allowed, in which case the outcome is
    // only logged.
    ApiClient.get("/vip/userComments")
        .execute(new ApiCallback<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>
            (new ApiObserver<ArrayList<UserCommentsData>>() {

              @Override
              public void onSuccess(final ArrayList<UserCommentsData> list) {
                QLog.debugDefault("loadUserComments onSuccess : " + list.toString());
                if (listener != null) listener.onSuccess(list);
              }

              @Override
              public void onError(final ApiException apiException) {
                AdLog.log("loadUserComments onError : " + apiException.getMessage());
                if (listener != null) listener.onError(apiException);
                apiException.printStackTrace();
              }
            }) {
        });
  }

  public void loadBanner() {
    AdLog.log("获取Banner");
    ApiClient.get("vip/getBannerInfo")
        .readTimeout(3000L)
        .writeTimeout(3000L)
        .connectTimeout(3000L)
        .params("pos", "banner_04")
        .execute(new ApiCallback<QApiResult<BannerData>, BannerData>(new ApiObserver<BannerData>() {
          @Override
          public void onSuccess(BannerData data) {
            AdLog.log("获取Banner成功");
            AdLog.log("bannerData:" + data);
            // Cached only when both adLink and imageUrl are non-empty, so an incomplete banner
            // leaves any earlier cached banner in place.
            if (data != null) {
              String adLink = data.adLink;
              String imageUrl = data.imageUrl;
              if (!TextUtils.isEmpty(adLink) && !TextUtils.isEmpty(imageUrl)) {
                PayDataCache.getInstance().setBannerData(data);
              }
            }
          }

          @Override
          public void onError(ApiException e) {
            AdLog.log("获取Banner失败");
            e.printStackTrace();
          }
        }) {
        });
  }

  /**
   * Loads goPay with the same retries as the callback form but notifies no one.
   */
  public void loadGoPay() {
    loadGoPayWithCallback(null);
  }

  public void loadGoPayWithCallback(final PayCallback callback) {
    AdLog.log("获取payGoPay");
    // Starts with a retry budget of 2, so one call makes up to three goPay requests in total.
    PayManager.this.requestGoPay(callback, 2);
  }

  public void loadPayConfigWithCallback(final PayCallback callback) {
    AdLog.log("获取payConfig");
    ApiClient.get("app/member/info")
        .readTimeout(3000L)
        .writeTimeout(3000L)
        .connectTimeout(3000L)
        .execute(new ApiCallback<QApiResult<PayConfigData>, PayConfigData>(new ApiObserver<PayConfigData>() {
          @Override
          public void onSuccess(PayConfigData data) {
            AdLog.log("获取payConfig成功");
            AdLog.log("payConfigData:" + data.toString());
            PayDataCache.getInstance().setPayConfig(data);
            // Fired after the config is cached, so the callback can read it straight from
            // PayDataCache.
            if (callback != null) callback.onSuccess3();
          }

          @Override
          public void onError(ApiException e) {
            AdLog.log("获取payConfig失败");
            e.printStackTrace();
            // Unlike initPayData, this path reports a failed config request through onFailure.
            if (callback != null) callback.onFailure();
          }
        }) {
        });
  }

  public void loadPayConfig() {
    loadPayConfigWithCallback(null);
  }

  /**
   * retryCount is the number of further attempts left after this one; each failure lowers it by
   * one and reissues the request through retryGoPay, with no delay between attempts.
   */
  private void requestGoPay(final PayCallback callback, int retryCount) {
    ApiClient.get("pay/goPay")
        .readTimeout(3000L)
        .writeTimeout(3000L)
        .connectTimeout(3000L)
        .params("productType", "1")
        .execute(new ApiCallback<QApiResult<GoPayData>, GoPayData>(new ApiObserver<GoPayData>() {
          @Override
          public void onSuccess(GoPayData goPayData) {
            AdLog.log("获取payGoPay成功");
            AdLog.log("goPayData:" + new Gson().toJson(goPayData));
            // Same caching as in initPayData: real order over pre-order for HAS_PAY and ORDER_NUM,
            // then the product's prices, buy info and name.
            if (goPayData != null) {
              PayDataCache.getInstance().setGoPayData(goPayData);
              GoPayData.Order preOrder = goPayData.getPreOrder();
              GoPayData.Order order = goPayData.getOrder();
              if (order != null) {
                PayDataCache.getInstance().putValue(PayDataCache.KEY_HAS_PAY, PayDataCache.VALUE_YES);
                PayDataCache.getInstance().putValue(PayDataCache.KEY_ORDER_NUM, order.getOrderNum());
              } else if (preOrder != null) {
                PayDataCache.getInstance().putValue(PayDataCache.KEY_HAS_PAY, "0");
                PayDataCache.getInstance().putValue(PayDataCache.KEY_ORDER_NUM, preOrder.getOrderNum());
              }
              if (goPayData.getProduct() != null) {
                PayDataCache.getInstance().putValue(PayDataCache.KEY_ALI_PRICE, goPayData.getProduct().getAliPrice());
                PayDataCache.getInstance().putValue(PayDataCache.KEY_WX_PRICE, goPayData.getProduct().getWxPrice());
                PayDataCache.getInstance().putValue(PayDataCache.KEY_BUY_INFO, goPayData.getProduct().getBuyInfo());
                PayDataCache.getInstance().putValue(PayDataCache.KEY_PAY_NAME, goPayData.getProduct().getName());
              }
            }
            // Outside the null check, so onSuccess3 fires even when the response body was null and
            // nothing was cached.
            if (callback != null) callback.onSuccess3();
          }

          @Override
          public void onError(ApiException e) {
            AdLog.log("获取payGoPay失败 : code :" + e.getCode() + " msg:" + e.getMessage());
            // Trace from loadGoPayWithCallback: the first error with code 500 retries with 1, a
            // second retries with 0, and a third reaches the else branch; a 601 or 602 error goes
            // straight there whatever budget remains.
            e.printStackTrace();
            // 601 / 602 are not retried
            if (retryCount > 0 && e.getCode() != 601 && e.getCode() != 602)
              retryGoPay(PayManager.this, callback, retryCount - 1);
            else {
              // Only the last attempt of a chain reaches here, so the callback gets onFailure at
              // most once per load.
              if (callback != null) callback.onFailure();
            }
          }
        }) {
        });
  }

  /**
   * Reissues the private goPay request on the given manager; a retryCount of 0 gives one attempt
   * with no further retries.
   */
  public static void retryGoPay(PayManager payManager, PayCallback callback, int retryCount) {
    payManager.requestGoPay(callback, retryCount);
  }
}

/*
 * Holds pay state in process-wide memory behind a single instance. The pay config, the goPay
 * response and the banner each sit in their own map under one fixed key, and a string map carries
 * loose values such as order number and prices. Network code fills it through the setters and
 * putValue, and readers derive flags like isPaid and getOrder from whatever was stored last. Each
 * getter returns null or a default until the matching setter has run.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PayDataCache {
  /**
   * Keys for the string map; HAS_PAY holds VALUE_YES when a real order exists or "0" when only a
   * pre-order was returned.
   */
  public static final String KEY_HAS_PAY = "HAS_PAY";
  public static final String KEY_ORDER_NUM = "ORDER_NUM";
  public static final String KEY_ALI_PRICE = "ALI_PRICE";
  public static final String KEY_WX_PRICE = "WX_PRICE";
  public static final String KEY_BUY_INFO = "BUY_INFO ";
  public static final String KEY_PAY_NAME = "KEY_PAY_NAME";
  public static final String VALUE_YES = "1";


  /**
   * ConcurrentHashMap lets network callbacks write while other threads read without explicit
   * locking; each object map below only ever uses its one declared key, so it acts as a single
   * slot.
   */
  private final ConcurrentHashMap<String, String> extras;
  private final ConcurrentHashMap<String, PayConfigData> payConfigs;
  private final ConcurrentHashMap<String, GoPayData> goPayDatas;
  private final ConcurrentHashMap<String, BannerData> banners;
  public static final String KEY_GO_PAY_DATA = "key_go_pay_data";
  public static final String KEY_PAY_CONFIG = "key_pay_config";
  public static final String KEY_BANNER_DATA = "key_banner_data";

  /**
   * Missing keys come back as "" rather than null, so callers can use the result without a null
   * check.
   */
  public String getValue(String key) {
    String data = extras.get(key);
    if (TextUtils.isEmpty(data)) return "";
    return data;
  }

  /**
   * Empties the string, config and goPay maps; the banner map is not touched, so getBannerData
   * still returns the last banner after this call.
   */
  public void clear() {
    extras.clear();
    payConfigs.clear();
    goPayDatas.clear();
  }

  private PayDataCache() {
    extras = new ConcurrentHashMap<>();
    payConfigs = new ConcurrentHashMap<>();
    banners = new ConcurrentHashMap<>();
    goPayDatas = new ConcurrentHashMap<>();
  }


  /**
   * The JVM initialises the holder class only on the first getInstance call, which creates the one
   * instance lazily and exactly once.
   */
  public static class SingletonHolder {
    private static final PayDataCache INSTANCE = new PayDataCache();

    private SingletonHolder() {
    }

    public static PayDataCache getInstance() {
      return INSTANCE;
    }
  }

  public static PayDataCache getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * 是否开启支付
   */
  public boolean isOpen() {
    // With no config stored yet, pay is treated as closed.
    PayConfigData payConfig = getPayConfig();
    if (payConfig != null) {
      return payConfig.isOpen();
    }
    return false;
  }

  /**
   * 是否必须支付，没有配置时默认为 true
   */
  public boolean isMustPay() {
    PayConfigData payConfig = getPayConfig();
    if (payConfig != null) {
      return payConfig.isMustPay();
    }
    return true;
  }

  /**
   * 获取支付配置信息
   */
  public PayConfigData getPayConfig() {
    return payConfigs.get(KEY_PAY_CONFIG);
  }

  /**
   * 设置支付配置信息
   */
  public void setPayConfig(PayConfigData payConfigData) {
    payConfigs.put(KEY_PAY_CONFIG, payConfigData);
  }

  /**
   * banner 广告位
   */
  public BannerData getBannerData() {
    return banners.get(KEY_BANNER_DATA);
  }

  /**
   * banner 广告位
   */
  public void setBannerData(BannerData bannerData) {
    banners.put(KEY_BANNER_DATA, bannerData);
  }

  /**
   * 设置 goPay 数据
   */
  public void setGoPayData(GoPayData goPayData) {
    goPayDatas.put(KEY_GO_PAY_DATA, goPayData);
  }

  /**
   * 获取 goPay 数据
   */
  public GoPayData getGoPayData() {
    return goPayDatas.get(KEY_GO_PAY_DATA);
  }

  /**
   * 是否已经支付
   */
  public boolean isPaid() {
    GoPayData goPayData = getGoPayData();
    if (goPayData != null) {
      return goPayData.isPay();
    }
    return false;
  }

  /**
   * 获取多vip 类型数据
   */
  public List<GoPayData.VipTypeInfo> getVipTypeInfoList() {
    // Returns null, not an empty list, when goPay data or its product is missing.
    GoPayData goPayData = getGoPayData();
    if (goPayData != null) {
      GoPayData.Product product = goPayData.getProduct();
      if (product != null) {
        return product.getVipTypeInfo();
      }
    }
    return null;
  }

  /**
   * 获取订单，没有订单时返回预订单
   */
  public GoPayData.Order getOrder() {
    GoPayData goPayData = getGoPayData();
    if (goPayData != null) {
      GoPayData.Order order = goPayData.getOrder();
      if (order == null) {
        order = goPayData.getPreOrder();
      }
      return order;
    }
    return null;
  }

  public void putValue(String key, String data) {
    // Null or empty keys and values are dropped, so a later response lacking a field leaves the
    // earlier value for that key in place instead of removing it.
    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
      extras.put(key, data);
    }
  }
}

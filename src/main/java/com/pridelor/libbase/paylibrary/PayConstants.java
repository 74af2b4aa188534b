/*
 * Maps the string codes used for pay analytics to display labels. Field-name keys sit beside
 * channel codes "201" and "202" and event codes "101" to "108", and the two static helpers turn a
 * channel or event code into its Chinese label.
 */
package com.pridelor.libbase.paylibrary;

public interface PayConstants {
  String ORDER_NUM = "orderNum";
  String EVENT_TYPE = "eventType";
  String PAY_CHANNEL = "payChannel";
  String VIP_TYPE_NUM = "vipTypeNum";
  String FAILURE_REASON = "failureReason";
  String CHANNEL_ALIPAY = "202";
  String CHANNEL_WECHAT = "201";
  String EVENT_SHOW_PAY_PAGE = "101";
  String EVENT_CLICK_PAY = "102";
  String EVENT_PAY_SUCCESS = "103";
  String EVENT_CANCEL_PAY = "104";
  String EVENT_PAY_FAILED = "105";
  String EVENT_OPEN_VIP = "106";
  String EVENT_AUTO_ALIPAY_JUMP = "107";
  String EVENT_QUERY_FAILED = "108";

  /**
   * Each test is constant.equals(eventType), so a null or unknown code never throws and falls
   * through to the empty string; for example "103" yields the pay-success label and "109" yields
   * "".
   */
  static String getEventName(String eventType) {
    String eventName = "";
    if (PayConstants.EVENT_SHOW_PAY_PAGE.equals(eventType)) {
      eventName = "展示支付页面";
    } else if (PayConstants.EVENT_CLICK_PAY.equals(eventType)) {
      eventName = "点击支付";
    } else if (PayConstants.EVENT_PAY_SUCCESS.equals(eventType)) {
      eventName = "支付成功";
    } else if (PayConstants.EVENT_CANCEL_PAY.equals(eventType)) {
      eventName = "取消支付";
    } else if (PayConstants.EVENT_PAY_FAILED.equals(eventType)) {
      eventName = "支付失败";
    } else if (PayConstants.EVENT_OPEN_VIP.equals(eventType)) {
      eventName = "点击开通";
    } else if (PayConstants.EVENT_AUTO_ALIPAY_JUMP.equals(eventType)) {
      eventName = "未安装微信或版本过低自动跳转支付宝";
    } else if (PayConstants.EVENT_QUERY_FAILED.equals(eventType)) {
      eventName = "查询支付状态失败";
    }
    return eventName;
  }

  /**
   * Only "201" (WeChat) and "202" (Alipay) are recognised; null or any other code returns "".
   */
  static String getChannelName(String payChannel) {
    String channelName = "";
    if (PayConstants.CHANNEL_WECHAT.equals(payChannel)) {
      channelName = "微信";
    } else if (PayConstants.CHANNEL_ALIPAY.equals(payChannel)) {
      channelName = "支付宝";
    }
    return channelName;
  }
}

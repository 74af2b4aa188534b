/*
 * Holds the relative request paths for paying, creating the two order types, event and pay
 * reports, app config, banner info, feedback, pay status, member info and user comments. Interface
 * fields are implicitly public static final, so callers read them as ApiPaths.goPayPath. None of
 * the strings carry a host or scheme.
 */
package com.pridelor.libbase.paylibrary.net;

public interface ApiPaths {

    /**
     * 支付
     */
    String goPayPath = "pay/goPay";

    /**
     * 上报事件
     */
    String eventReportPath = "pay/eventReport";

    /**
     * 应用配置接口
     */
    String appConfigPath = "app/config";

    /**
     * 支付上报
     */
    String payReportPath = "pay/payReport";

    /**
     * 创建阿里支付订单
     */
    String goAliPayPath = "pay/goAliPay";

    /**
     * 创建微信支付订单
     */
    String goWxPayPath = "pay/goWxPay";

    /**
     * 配置banner
     */
    String bannerInfoPath = "vip/getBannerInfo";

    /**
     * 提交反馈意见
     */
    String feedbackSavePath = "feedback/save";

    /**
     * 查询支付状态
     */
    String payStatusPath = "pay/getPayStatus";

    /**
     * 会员信息
     */
    String memberInfoPath = "app/member/info";

    /**
     * 会员评论
     */
    String userCommentsPath = "/vip/userComments";

}

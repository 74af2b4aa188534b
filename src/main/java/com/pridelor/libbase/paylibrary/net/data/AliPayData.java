package com.pridelor.libbase.paylibrary.net.data;

/**
 * The signed Alipay order string the server prepared for an order (pay/goAliPay).
 */
public class AliPayData {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}

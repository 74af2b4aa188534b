/*
 * Six string fields, timestamp included, returned as given with nothing checked or altered. They
 * form one set, because in WeChat Pay's scheme sign covers the other fields, so values from two
 * responses cannot be mixed.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * The WeChat Pay request the server prepared for an order (pay/goWxPay).
 */
public class WxPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

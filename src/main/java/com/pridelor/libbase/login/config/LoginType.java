/*
 * Lists the kinds of login, one constant for each way of signing in.
 */
package com.pridelor.libbase.login.config;

/**
 * 类名称：LoginType
 * 类描述：第三方登录类型
 */
public enum LoginType {
    QQ,
    WEIXIN,
    DEVICE
}

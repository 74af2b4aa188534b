package com.pridelor.libbase.login.sso.bean;

/**
 * The third-party sign-in platforms; MORE is any other way of signing in.
 */
public enum SsoType {
    WEIXIN,
    QQ,
    MORE
}

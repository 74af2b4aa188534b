/*
 * Plain int constants naming login states, numbered from 0 (idle) to 4 (error).
 */
package com.pridelor.libbase.login;

/**
 * 登录状态常量。
 */
public class LoginStatus {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOGGING_IN = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_CANCELLED = 3;
    public static final int STATUS_ERROR = 4;
}

/*
 * Shared login constants: integer codes named only by their values, bundle or JSON keys, a
 * timeout, a default flag and two verification endpoint strings. The static final int and String
 * fields set from literals are compile-time constants, copied into the code that uses them.
 * TIMEOUT_MS, VERIFY_URL and CONSISTENCY_URL are static but not final, so any code can reassign
 * them at runtime and every later reader sees the new value.
 */
package com.pridelor.libbase.login;

public class LoginConstants {

    public static final int CODE_15000 = 15000;
    public static final int CODE_9000 = 9000;

    public static final int CODE_0 = 0;

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6004 = 6004;

    public static final int CODE_7 = 7;
    public static final int CODE_7002 = 7002;

    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;

    public static final int CODE_2000 = 2000;

    public static final int CODE_3001 = 3001;
    public static final int CODE_2998 = 2998;

    public static final int CODE_3003 = 3003;
    public static final int CODE_3004 = 3004;

    public static final String KEY_NUM = "num";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    /**
     * 30000 ms is 30 seconds.
     */
    public static long TIMEOUT_MS = 30000L;

    /**
     * A boxed Boolean rather than a primitive, so it is not a compile-time constant; unboxing
     * gives false.
     */
    public static final Boolean DEFAULT_FLAG = false;

    public static String VERIFY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/verify/android";
    public static String CONSISTENCY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/consistency/android";


}

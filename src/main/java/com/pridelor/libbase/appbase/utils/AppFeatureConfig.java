package com.pridelor.libbase.appbase.utils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;

/**
 * The build's pay-page switches (R.bool): whether signing in is asked for before paying, and
 * whether the pay page carries the sign-in entrance.
 */
public class AppFeatureConfig {

    public static boolean isLoginBeforePay() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.is_login_before_pay);
    }

    public static boolean isPayLoginEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.is_pay_login_enabled);
    }
}

package com.pridelor.libbase.appbase.utils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;

/**
 * The build's sign-in switches (R.bool): whether sign-in is offered at all, and whether the tab
 * pages send a signed-out user to the sign-in page.
 */
public class LoginConfig {

    public static boolean isLoginEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.login_function_switch);
    }

    public static boolean isLoginRequired() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.is_login_required);
    }
}

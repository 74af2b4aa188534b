package com.pridelor.libbase.appbase.utils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;

/**
 * The build's ad limit (R.bool.ad_limit_enabled): when it is on, no splash ads are shown.
 */
public class AdLimitUtils {

    public static boolean isLimitEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.ad_limit_enabled);
    }

    public static boolean isLimitActive() {
        return isLimitEnabled();
    }
}

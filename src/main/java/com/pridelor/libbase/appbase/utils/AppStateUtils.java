package com.pridelor.libbase.appbase.utils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.ChannelUtils;

/**
 * Whether this build is the one under store review: newer than the store's released version, on
 * a channel whose review hides the VIP entrance.
 */
public class AppStateUtils {

    public static boolean isReviewVersion() {
        int released = VersionCheckManager.getReleaseVersionCode();
        return released > 0 && AppVersionUtils.getVersionCode(BaseApplication.getAppContext()) > released;
    }

    public static boolean isReviewChannel() {
        return ChannelUtils.isRestrictedChannel(BaseApplication.getAppContext());
    }
}

package com.pridelor.libbase.appbase;

import com.pridelor.libbase.utils.AttachmentUriHelper;

/**
 * How long the app must have been in the background before the splash shows again: the interval
 * from the app config, in seconds.
 */
public class SplashConfig {
    private static final SplashConfig INSTANCE = new SplashConfig();

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public long getSplashIntervalSeconds() {
        return AttachmentUriHelper.getInstance().getConfig();
    }
}

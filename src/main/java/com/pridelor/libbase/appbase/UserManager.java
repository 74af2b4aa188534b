package com.pridelor.libbase.appbase;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.utils.LibBaseSettings;
import com.tencent.mmkv.MMKV;

/**
 * The user's ad and VIP-page history: when the last splash ad and VIP page were shown, how many
 * VIP pages today, and the splash intervals that apply.
 */
public class UserManager {
    private static final String KEY_LAST_SHOW_VIP_TIME = "last_show_vip_time";
    private static final String KEY_SHOW_VIP_COUNT = "show_vip_count";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isGuest() {
        return !UserInfoManager.getInstance().isLogin();
    }

    public long getLastShowVipTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_LAST_SHOW_VIP_TIME, 0L);
    }

    public void setLastShowVipTime(long time) {
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_VIP_TIME, time);
    }

    public int getShowVipCount() {
        return MMKV.defaultMMKV().decodeInt(KEY_SHOW_VIP_COUNT, 0);
    }

    public void setShowVipCount(int count) {
        MMKV.defaultMMKV().encode(KEY_SHOW_VIP_COUNT, count);
    }

    /** Kept where the splash checks read it. */
    public void setLastAdShowTime(long time) {
        LibBaseSettings.getInstance().setLastShowTime(time);
    }

    /** Seconds between splash ads on secondary pages. */
    public int getSplashDelay() {
        return LibBaseSettings.getInstance().getTwoStageInterval();
    }

    /** Seconds in the background before the splash shows again. */
    public int getSplashInterval() {
        return LibBaseSettings.getInstance().getIntervals();
    }
}

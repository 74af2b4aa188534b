/*
 * Stores, in MMKV, the wall-clock time at which the privacy terms were agreed, and answers whether
 * that agreement still counts. isAgreed reads the stored time, logs it and passes it to
 * TimeUtils.isTimeValid.
 */
package com.pridelor.libbase.cache;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;

public class PrivacyAgreeCache {

    public static PrivacyAgreeCache getInstance() {
        return PrivacyAgreeCacheHolder.getInstance();
    }

    public static class PrivacyAgreeCacheHolder {
        private static final PrivacyAgreeCache instance = new PrivacyAgreeCache();

        private PrivacyAgreeCacheHolder() {
        }

        public static PrivacyAgreeCache getInstance() {
            return instance;
        }

    }

    private static final String agreedTimeKey = "privacy_agreed_time";

    private static final String TAG = "PrivacyAgreeCacheTAG";

    public boolean isAgreed() {
        long time = getAgreedTime();
        QLog.debug(TAG, "agreedTime : " + time);
        // A stored 0, the default when nothing was saved, means there was no agreement, and
        // TimeUtils is not consulted.
        if (time == 0) {
            return false;
        }
        return TimeUtils.isTimeValid(time);
    }



    public  long getAgreedTime() {
        return MMKV.defaultMMKV().decodeLong(agreedTimeKey, 0L);
    }

    public  void saveAgreedTime() {
        // Overwrites the earlier time on every call, so agreeing again restarts from the current
        // moment.
        MMKV.defaultMMKV().encode(agreedTimeKey, System.currentTimeMillis());
    }
}

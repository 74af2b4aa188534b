/*
 * Supplies a device OAID to a waiting callback and returns a stored value at once when one exists.
 * Without one, it races a 500 ms timer against DeviceIdHelper.getOaid. completeCallback and
 * failCallback clear the pending callback under the class lock, so only the first result is
 * delivered. When the timer wins, the caller gets DEFAULT_OAID, and a retry lookup runs only to
 * store the real value for later requests and track how long that took.
 */
package com.pridelor.libbase.utils;

import device.oaid.lib.helper.DeviceIdHelper;
import device.oaid.lib.helper.OaidGetter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.GetOaidException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class OaidHelper  {
    private static final String TAG = "OaidUtilTAG";

    private static final String KEY_OAID = "QNET_OAID";
    private static final String DEFAULT_OAID = "111111111111";
    /**
     * The one pending callback shared by all requests; it is set and cleared only while the class
     * lock is held.
     */
    private static OaidCallback callback;

    public interface OaidCallback {
        void onOAIDGetComplete(String oaid);

        void onOAIDGetError(Throwable th);
    }

    public static void saveOaid(String oaid) {
        cacheOaid(oaid);
    }

    public static boolean tryComplete(String oaid) {
        return completeCallback(oaid);
    }

    public static boolean tryFail(Throwable throwable) {
        return failCallback(throwable);
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        synchronized (OaidHelper.class) {
            // A request made while another is pending has its callback chained after the earlier
            // one, and no second lookup starts. Inside the wrapper, callback names the method
            // parameter, which shadows this field.
            if (OaidHelper.callback != null) {
                OaidCallback pending = OaidHelper.callback;
                OaidHelper.callback = new OaidCallback() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        pending.onOAIDGetComplete(oaid);
                        callback.onOAIDGetComplete(oaid);
                    }

                    @Override
                    public void onOAIDGetError(Throwable th) {
                        pending.onOAIDGetError(th);
                        callback.onOAIDGetError(th);
                    }
                };
                return;
            }
            OaidHelper.callback = callback;
        }

        String cachedOaid = getCachedOaid();
        // getCachedOaid returns DEFAULT_OAID when nothing is stored, so any other value counts as
        // a stored OAID.
        if (!DEFAULT_OAID.equals(cachedOaid)) {
            completeCallback(cachedOaid);
            return;
        }
        // If the callback is still pending after 500 ms, it is completed with DEFAULT_OAID and a
        // retry starts. An interrupted sleep just ends the wait early.
        new Thread(()->{
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(completeCallback(DEFAULT_OAID)){
                retryRequestOaid(context);
                QLog.debug(TAG,"getOaid 超时");
                CrashReporter.reportCaughtException(new GetOaidException("获取oaid超时"));
            }
        }).start();

        DeviceIdHelper.getOaid(context, new OaidGetter() {
            @Override
            public void onOAIDGetError(Exception e) {
                QLog.debug(TAG, "onOAIDGetError : " + e.getMessage());
                tryComplete(DEFAULT_OAID);
                tryFail(new GetOaidException("获取oaid失败 : " + e.getMessage()));
            }

            @Override
            public void onOAIDGetComplete(String oaid) {
                QLog.debug(TAG, "onOAIDGetComplete : " + oaid);
                //处理成功得到oaid的逻辑，如缓存到本地
                if (TextUtils.isEmpty(oaid)) {
                    tryComplete(DEFAULT_OAID);
                    tryFail(new GetOaidException("获取oaid失败 : " + oaid));
                } else {
                    saveOaid(oaid);
                    tryComplete(oaid);
                }
            }
        });

    }


    /**
     * 获取本地存储的OAID
     */
    public static String getCachedOaid() {
        return MMKV.defaultMMKV().decodeString(KEY_OAID, DEFAULT_OAID);
    }


    private synchronized static boolean failCallback(Throwable throwable) {
        if (null != callback) {
            callback.onOAIDGetError(throwable);
            callback = null;
            return true;
        }
        return false;
    }

    /**
     * A successful retry only stores the OAID and tracks the elapsed milliseconds; it delivers
     * nothing to a callback.
     */
    public static void  retryRequestOaid(Context context){
        QLog.debug(TAG,"retryGetOaid");
        long rt = System.currentTimeMillis();
        DeviceIdHelper.getOaid(context, new OaidGetter() {
            @Override
            public void onOAIDGetError(Exception e) {
                QLog.debug(TAG, "onOAIDGetError : " + e.getMessage());
                tryFail(new GetOaidException("获取oaid失败 : " + e.getMessage()));
            }

            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.d(TAG,"retryGetOaid onOAIDGetComplete : " + oaid);
                //处理成功得到oaid的逻辑，如缓存到本地
                if (!TextUtils.isEmpty(oaid)) {
                    saveOaid(oaid);
                    HashMap<String ,Object> map = new HashMap<>();
                    map.put("time",String.valueOf(System.currentTimeMillis() - rt));
                    DataSdk.trackEvent(context,"exception_retry_get_oaid_success",map );

                }
            }
        });
    }

    /**
     * Returns true only for the first result after a callback is set; later results find null and
     * are dropped. The callback runs while the class lock is held.
     */
    private synchronized static boolean completeCallback(String oaid) {
        if (null != callback) {
            callback.onOAIDGetComplete(oaid);
            callback = null;
            return true;
        }
        return false;
    }

    private static void cacheOaid(String oaid) {
        MMKV.defaultMMKV().encode(KEY_OAID, oaid);
    }

}

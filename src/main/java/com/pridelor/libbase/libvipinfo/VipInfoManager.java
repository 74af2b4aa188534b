/*
 * Singleton through which the app reads, writes and refreshes VIP state. Reads and writes go to
 * VipInfoCache. fetchVipInfo calls the VIP endpoint through ApiClient; a non-null result is
 * cached, handed to the optional observer and posted to a LiveData. A static forceVip flag is
 * shared by every caller and checked inside VipInfoCache.getVipInfo, so while it is set every read
 * reports VIP whatever is stored.
 */
package com.pridelor.libbase.libvipinfo;

import network.http.client.ApiClient;
import network.http.client.callback.ApiObserver;
import network.http.client.callback.ApiCallback;
import network.http.client.exception.ApiException;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.ApiPaths;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

/**
 * VIP信息管理类
 */
public class VipInfoManager {
    private static final String TAG = "ILil";
    // 标志位：是否强制为VIP用户
    private static boolean forceVip = false;

    // VIP信息LiveData
    private MutableLiveData<VipInfoEntity> vipInfoLiveData;
    
    // 应用Context
    private static Context appContext;

    /**
     * 内部类静态持有单例对象
     */
    public static class VipInfoManagerHolder {
        /**
         * Built once, when the holder class is first initialized on the first getInstance call.
         */
        private static final VipInfoManager instance = new VipInfoManager();

        private VipInfoManagerHolder() {}

        public static VipInfoManager getInstance() {
            return instance;
        }
    }

    /**
     * 私有构造函数，防止外部实例化
     */
    private VipInfoManager() {
        vipInfoLiveData = new MutableLiveData<>();
    }

    /**
     * 获取单例实例
     *
     * @return VipInfoManager实例
     *         这个实例是一个静态单例，每次调用都是同一个对象
     * @see VipInfoManagerHolder#getInstance() 获取单例实例
     */
    public static VipInfoManager getInstance() {
        return VipInfoManager.VipInfoManagerHolder.getInstance();
    }

    /**
     * 获取应用Context
     *
     * @return 应用Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 保存VIP信息
     */
    public void saveVipInfo(VipInfoEntity vipInfo) {
        // Null is dropped here, while cacheVipInfo passes its argument straight to the cache.
        if (vipInfo != null) {
            VipInfoCache.saveVipInfo(vipInfo);
        }
    }

    /**
     * 获取VIP信息的LiveData
     * 
     * @return VIP信息的LiveData
     */
    public MutableLiveData<VipInfoEntity> getVipInfoLiveData() {
        return vipInfoLiveData;
    }

    /**
     * 获取VIP信息
     */
    public VipInfoEntity getVipInfo() {
        VipInfoEntity vipInfo = VipInfoCache.getVipInfo();
        if (vipInfo == null) {
            vipInfo = new VipInfoEntity();
        }
        return vipInfo;
    }

    /**
     * 刷新VIP信息
     * 通过网络请求获取最新的VIP信息并更新本地缓存
     *
     * @param observer 监听VIP信息刷新的监听器，可为null
     */
    public void fetchVipInfo(ApiObserver<VipInfoEntity> observer) {
        // The trailing empty braces make an anonymous subclass of ApiCallback. Its type arguments
        // name the QApiResult wrapper and the VipInfoEntity payload.
        ApiClient.request(ApiPaths.VIP_INFO_PATH).execute(new ApiCallback<QApiResult<VipInfoEntity>, VipInfoEntity>(new ApiObserver<VipInfoEntity>() {
            @Override
            public void onSuccess(VipInfoEntity vipInfo) {
                // A null body is not cached and the LiveData is not updated; the observer is
                // still told so a waiting caller completes.
                if (vipInfo != null) {
                    QLog.debug(TAG, "refreshVipInfo onSuccess : " + vipInfo.toString());
                    // Cached before the observer and the LiveData are told, so a getVipInfo call
                    // made from either already sees the new data.
                    cacheVipInfo(vipInfo);
                    if (observer != null) {
                        observer.onSuccess(vipInfo);
                    }
                    // 同时通知LiveData的观察者
                    vipInfoLiveData.postValue(vipInfo);
                } else if (observer != null) {
                    observer.onSuccess(null);
                }
            }

            @Override
            public void onError(ApiException e) {
                // An error leaves the cache and the LiveData untouched, so readers keep the last
                // stored info.
                QLog.debug(TAG, "refreshVipInfo onError : " + e.getMessage());
                if (observer != null) {
                    observer.onError(e);
                }
            }
        }) {
        });
    }

    /**
     * 设置是否vip
     *
     * @param isVip 是否vip
     */
    public void setVip(boolean isVip) {
        // Goes through getVipInfo, so with nothing stored a default entity is saved with only
        // isVip set. Any forced value is overwritten by the argument before saving.
        VipInfoEntity vipInfo = getVipInfo();
        vipInfo.isVip = isVip;
        VipInfoCache.saveVipInfo(vipInfo);
    }

    /**
     * 缓存VIP信息
     * 将VIP信息保存到本地缓存中
     *
     * @param vipInfo VIP信息实体
     */
    public void cacheVipInfo(VipInfoEntity vipInfo) {
        VipInfoCache.saveVipInfo(vipInfo);
    }

    /**
     * 刷新VIP信息
     * 通过网络请求获取最新的VIP信息并更新本地缓存
     */
    public void refreshVipInfo() {
        // Fire-and-forget: the result reaches only the cache and the LiveData.
        fetchVipInfo(null);
    }
    
    /**
     * 获取是否强制为VIP用户的标志位
     * 
     * @return true表示强制为VIP用户，false表示按照实际情况判断
     */
    public boolean isForceVip() {
        return forceVip;
    }
    
    /**
     * 设置是否强制为VIP用户
     * 
     * @param force true表示强制为VIP用户，false表示按照实际情况判断
     */
    public void setForceVip(boolean force) {
        // Affects later reads only. Nothing is posted to the LiveData and the stored data is not
        // changed.
        forceVip = force;
    }
}

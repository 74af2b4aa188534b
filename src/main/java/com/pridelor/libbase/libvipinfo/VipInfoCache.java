/*
 * Stores one VipInfoEntity under a single key in the default MMKV instance and reads it back. A
 * read with nothing stored returns a new default entity, and a read while VipInfoManager's force
 * flag is set reports isVip as true.
 */
package com.pridelor.libbase.libvipinfo;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

/**
 * VipInfo 缓存
 */
public class VipInfoCache {
    private static final String KEY = "VipInfo";

    public static VipInfoEntity getVipInfo() {
        MMKV mmkv = MMKV.defaultMMKV();
        VipInfoEntity vipInfoEntity = mmkv.decodeParcelable(KEY, VipInfoEntity.class);
        if (vipInfoEntity == null) {
            vipInfoEntity = new VipInfoEntity();
        }
        
        // 检查是否强制为VIP用户
        if (VipInfoManager.getInstance().isForceVip()) {
            // The override changes only the returned object. The stored copy keeps its real value
            // unless a caller saves this object back.
            vipInfoEntity.isVip = true;
        }
        
        return vipInfoEntity;
    }
    
    /**
     * 保存VIP信息到本地缓存
     * 
     * @param vipInfoEntity VIP信息实体
     */
    public static void saveVipInfo(VipInfoEntity vipInfoEntity) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(KEY, vipInfoEntity);
    }

}

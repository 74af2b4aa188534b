/*
 * Forwards bridge events to a RewardVideoAdListener. dispatch builds a ValueSet from the
 * SparseArray and switches on the event id. 124101 reports an error, 124102 delivers a loaded ad,
 * 124103 delivers a cached ad, and 124104 calls the cached callback with no ad. Each ad is a
 * single object from key 0, passed through pf.z and wrapped in v.
 */
package com.bytedance.sdk.openadsdk.tb.adlistener;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.ls.z.z.pf;
import com.bytedance.sdk.openadsdk.ls.z.z.v;

import java.util.function.Function;

public class RewardVideoAdHandler implements Function {
    
    private final TTAdNative.RewardVideoAdListener listener;
    
    public RewardVideoAdHandler(TTAdNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Object apply(Object input) {
        // Unchecked cast, so a non-SparseArray argument throws before dispatch runs.
        return dispatch((SparseArray<Object>) input);
    }
    
    public Object dispatch(SparseArray<Object> args) {
        if (listener == null) {
            return null;
        }
        
        ValueSet set = BridgeValueSetBuilder.wrap(args).build();
        // If the builder yields null, no listener method runs and null is returned.
        if (set == null) {
            return null;
        }
        
        // the event id is stored under key -99999987
        int type = set.intValue(-99999987);
        
        switch (type) {
            case 124101:
                int errorCode = set.intValue(0);
                String message = set.stringValue(1);
                listener.onError(errorCode, message);
                break;
                
            case 124102:
                // Key 0 is read as a plain Object and converted by pf.z before being wrapped in v.
                Object rewardVideoAdRaw = set.objectValue(0, Object.class);
                v rewardVideoAd1 = new v(pf.z(rewardVideoAdRaw));
                listener.onRewardVideoAdLoad(rewardVideoAd1);
                break;
                
            case 124103:
                // Same conversion as the load case, sent to the one-argument onRewardVideoCached
                // overload.
                Object cachedAdRaw = set.objectValue(0, Object.class);
                v rewardVideoAd2 = new v(pf.z(cachedAdRaw));
                listener.onRewardVideoCached(rewardVideoAd2);
                break;
                
            case 124104:
                // 124104 has no payload and calls the no-argument overload.
                listener.onRewardVideoCached();
                break;
        }
        
        // Unmatched ids are ignored, and the method always returns null.
        return null;
    }
}

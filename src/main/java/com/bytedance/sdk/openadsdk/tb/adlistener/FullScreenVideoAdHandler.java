/*
 * Routes bridge calls to a FullScreenVideoAdListener. dispatch builds a ValueSet from the
 * SparseArray and switches on the event id over four cases. These are 132101 for an error, 132102
 * for a loaded ad, 132103 for a cached ad, and 132104 for a cached notice with no ad. Each ad is a
 * single Function read from key 0 and wrapped in uy, not a list as in the feed handlers.
 */
package com.bytedance.sdk.openadsdk.tb.adlistener;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.ls.z.z.uy;

import java.util.function.Function;

public class FullScreenVideoAdHandler implements Function {
    
    private final TTAdNative.FullScreenVideoAdListener listener;
    
    public FullScreenVideoAdHandler(TTAdNative.FullScreenVideoAdListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Object apply(Object input) {
        // The input must be a SparseArray, since the cast is unchecked.
        return dispatch((SparseArray<Object>) input);
    }
    
    public Object dispatch(SparseArray<Object> args) {
        if (listener == null) {
            return null;
        }
        
        ValueSet set = BridgeValueSetBuilder.wrap(args).build();
        // the event id is stored under key -99999987
        int type = set.intValue(-99999987);
        
        switch (type) {
            case 132101:
                int errorCode = set.intValue(0);
                String message = set.stringValue(1);
                listener.onError(errorCode, message);
                break;
                
            case 132102:
                // Key 0 is read as a Function and wrapped in one uy for onFullScreenVideoAdLoad.
                Function adLoadCallback = set.objectValue(0, Function.class);
                uy fullScreenAd = new uy(adLoadCallback);
                listener.onFullScreenVideoAdLoad(fullScreenAd);
                break;
                
            case 132103:
                // Same wrapping as the load case, but delivered to the one-argument
                // onFullScreenVideoCached overload.
                Function cachedCallback = set.objectValue(0, Function.class);
                uy cachedAd = new uy(cachedCallback);
                listener.onFullScreenVideoCached(cachedAd);
                break;
                
            case 132104:
                // 132104 carries no payload and so calls the no-argument overload.
                listener.onFullScreenVideoCached();
                break;
        }
        
        // Other ids fall through the switch, and null is returned in every case.
        return null;
    }
}

/*
 * Feeds bridge events into a NativeExpressAdListener. apply casts its argument to a SparseArray,
 * and dispatch builds a ValueSet and reads the event id from it. Id 153101 reports an error. Id
 * 153102 converts each raw list element through pf.z, wraps it in i and hands the resulting
 * TTNativeExpressAd list to onNativeExpressAdLoad. A null listener short-circuits to null.
 */
package com.bytedance.sdk.openadsdk.tb.adlistener;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.ls.z.z.i;
import com.bytedance.sdk.openadsdk.ls.z.z.pf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class NativeExpressAdHandler implements Function {
    
    private final TTAdNative.NativeExpressAdListener listener;
    
    public NativeExpressAdHandler(TTAdNative.NativeExpressAdListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Object apply(Object input) {
        // The input must be a SparseArray, because this cast is not checked.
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
            // The error payload is the int under key 0 and the string under key 1.
            case 153101:
                int errorCode = set.intValue(0);
                String message = set.stringValue(1);
                listener.onError(errorCode, message);
                break;
                
            case 153102:
                // The raw, untyped list is needed because elements are converted by pf.z instead
                // of cast.
                List nativeExpressAdRawList = set.objectValue(0, List.class);
                // An absent list is treated as empty, so the load callback still runs with no ads.
                if (nativeExpressAdRawList == null) {
                    nativeExpressAdRawList = new ArrayList<>(0);
                }
                
                List<TTNativeExpressAd> nativeExpressAdList = new ArrayList<>();
                for (Object nativeExpressAdRaw : nativeExpressAdRawList) {
                    // Each element is passed through pf.z and wrapped in i, keeping the source
                    // order and count.
                    nativeExpressAdList.add(new i(pf.z(nativeExpressAdRaw)));
                }
                
                listener.onNativeExpressAdLoad(nativeExpressAdList);
                break;
        }
        
        // Any unmatched id is ignored, and dispatch returns null on every path.
        return null;
    }
}

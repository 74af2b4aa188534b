/*
 * Delivers native ad results from the bridge to a NativeAdListener. dispatch converts the
 * SparseArray into a ValueSet and reads the event id. It either forwards an error or builds a
 * TTNativeAd list by passing each raw element through pf.z and wrapping the result in wp. When no
 * listener was given, nothing is read and null is returned.
 */
package com.bytedance.sdk.openadsdk.tb.adlistener;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.ls.z.z.pf;
import com.bytedance.sdk.openadsdk.ls.z.z.wp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class NativeAdListenerHandler implements Function {
    
    private final TTAdNative.NativeAdListener listener;
    
    public NativeAdListenerHandler(TTAdNative.NativeAdListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Object apply(Object input) {
        // Unchecked cast, so a non-SparseArray input throws ClassCastException.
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
            case 143101:
                int errorCode = set.intValue(0);
                String message = set.stringValue(1);
                listener.onError(errorCode, message);
                break;
                
            case 143102:
                // The list is read untyped because its elements go through pf.z rather than being
                // cast to Function as in the feed handlers.
                List nativeAdRawList = set.objectValue(0, List.class);
                // A null list is replaced by an empty one, so onNativeAdLoad receives zero ads
                // rather than nothing.
                if (nativeAdRawList == null) {
                    nativeAdRawList = new ArrayList<>(0);
                }
                
                List<TTNativeAd> nativeAdList = new ArrayList<>();
                for (Object nativeAdRaw : nativeAdRawList) {
                    // One wp per element, in order, so the output list has the same size as the
                    // raw list.
                    nativeAdList.add(new wp(pf.z(nativeAdRaw)));
                }
                
                listener.onNativeAdLoad(nativeAdList);
                break;
        }
        
        // Event ids other than 143101 and 143102 are ignored, and the result is always null.
        return null;
    }
}

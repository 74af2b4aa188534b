/*
 * Turns bridge calls into FeedAdListener callbacks. A SparseArray arrives through apply and is
 * built into a ValueSet, and the event id chooses between reporting an error and delivering a list
 * of feed ads. A null listener makes dispatch return null without reading the arguments.
 */
package com.bytedance.sdk.openadsdk.tb.adlistener;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.ls.z.z.fo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class FeedAdHandler implements Function {
    
    private final TTAdNative.FeedAdListener listener;
    
    public FeedAdHandler(TTAdNative.FeedAdListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Object apply(Object input) {
        // Unchecked cast: anything other than a SparseArray throws here before dispatch runs.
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
            // Error code and message are read from keys 0 and 1 and passed straight to onError.
            case 164101:
                int errorCode = set.intValue(0);
                String message = set.stringValue(1);
                listener.onError(errorCode, message);
                break;
                
            case 164102:
                List<Function> feedAdFunctions = set.objectValue(0, List.class);
                // With no list under key 0, the listener is still called, with an empty list.
                if (feedAdFunctions == null) {
                    feedAdFunctions = new ArrayList<>(0);
                }
                
                List<TTFeedAd> feedAdList = new ArrayList<>();
                // Each raw Function becomes one fo, added as a TTFeedAd in the incoming order.
                for (Function adFunc : feedAdFunctions) {
                    fo feedAd = new fo(adFunc);
                    feedAdList.add(feedAd);
                }
                
                listener.onFeedAdLoad(feedAdList);
                break;
        }
        
        // Unknown event ids do nothing, and the return value is always null.
        return null;
    }
}

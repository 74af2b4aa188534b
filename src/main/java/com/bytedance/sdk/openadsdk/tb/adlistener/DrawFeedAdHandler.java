/*
 * Adapts a draw-feed load listener to a Function-based bridge. apply receives a SparseArray of
 * arguments, and dispatch wraps it in a ValueSet, reads the event id and calls either onError or
 * onDrawFeedAdLoad on the listener. The listener is fixed at construction, and a null listener
 * turns every call into a no-op that returns null.
 */
package com.bytedance.sdk.openadsdk.tb.adlistener;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.ls.z.z.gz;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class DrawFeedAdHandler implements Function {
    
    private final TTAdNative.DrawFeedAdListener listener;
    
    public DrawFeedAdHandler(TTAdNative.DrawFeedAdListener listener) {
        this.listener = listener;
    }
    
    @Override
    public Object apply(Object input) {
        // The cast is unchecked, so input must be a SparseArray, or this line throws
        // ClassCastException.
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
            // For the error event, key 0 holds the error code and key 1 the message, and both go
            // unchanged to onError.
            case 172101:
                int errorCode = set.intValue(0);
                String message = set.stringValue(1);
                listener.onError(errorCode, message);
                break;
                
            case 172102:
                List<Function> drawFeedAdFunctions = set.objectValue(0, List.class);
                // A missing list becomes an empty one, so onDrawFeedAdLoad still fires with zero
                // ads instead of the loop failing on null.
                if (drawFeedAdFunctions == null) {
                    drawFeedAdFunctions = new ArrayList<>(0);
                }
                
                List<TTDrawFeedAd> drawFeedAdList = new ArrayList<>();
                // Each Function is wrapped in a gz, giving one TTDrawFeedAd per element in the
                // source list's order.
                for (Function drawFeedAdFunc : drawFeedAdFunctions) {
                    gz drawFeedAd = new gz(drawFeedAdFunc);
                    drawFeedAdList.add(drawFeedAd);
                }
                
                listener.onDrawFeedAdLoad(drawFeedAdList);
                break;
        }
        
        // An event id matching no case is ignored, and every path returns null.
        return null;
    }
}

/*
 * Turns bridge events into calls on a draw-video listener. apply casts its argument and passes it
 * to dispatch, which reads the event id and calls onClick for 171101 or onClickRetry for 171102.
 */
package com.bytedance.sdk.openadsdk.draw.video.adapter;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.function.Function;

// Unpacks bridge events and forwards them to the listener.
public class DrawVideoListenerAdapter implements Function {

    private final TTDrawFeedAd.DrawVideoListener listener;

    public DrawVideoListenerAdapter(TTDrawFeedAd.DrawVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(Object obj) {
        // The cast is unchecked, so an argument that is not a SparseArray fails here with a
        // ClassCastException before the listener is touched.
        @SuppressWarnings("unchecked")
        SparseArray<Object> valueSet = (SparseArray<Object>) obj;
        return dispatch(valueSet);
    }

    public Object dispatch(SparseArray<Object> valueSet) {
        // With no listener the event is not even decoded, and the result is null as on every other
        // path.
        if (listener == null) {
            return null;
        }
        ValueSet $ = ValueSetBuilder.from(valueSet).build();
        // Any id other than the two cases falls through silently, with no callback.
        switch ($.intValue(-99999987)) {
            case 171101:
                listener.onClick();
                break;
            case 171102:
                listener.onClickRetry();
                break;
        }
        return null;
    }
}

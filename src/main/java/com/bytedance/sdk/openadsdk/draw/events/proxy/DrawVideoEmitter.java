package com.bytedance.sdk.openadsdk.draw.events.proxy;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import java.util.function.Function;

// Packs each event into a SparseArray keyed by event id (-99999987) and return type (-99999985).
public class DrawVideoEmitter {

    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so the notify methods call apply
     * without a null check.
     */
    public DrawVideoEmitter(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = ValueSetBuilder.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    public void notifyClick() {
        SparseArray<Object> array = new SparseArray<>(2);
        // Id 171101 must match the onClick case in DrawVideoListenerAdapter, and 171102 must match
        // onClickRetry.
        array.put(-99999987, 171101);
        array.put(-99999985, Void.class);
        handler.apply(array);
    }

    public void notifyClickRetry() {
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(-99999987, 171102);
        array.put(-99999985, Void.class);
        handler.apply(array);
    }
}

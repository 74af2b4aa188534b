/*
 * Sends item events to a single handler. Each method builds a new SparseArray with any payload at
 * keys 0 and 1, adds the event id and the Void.class return type, and calls apply once. The ids
 * are 124101 for error, 124102 for result, 124103 for detail and 124104 for cancel.
 */
package com.bytedance.sdk.openadsdk.feedback.events;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.api.data.model.ItemDetail;

import java.util.function.Function;

// Packs each event into a SparseArray keyed by event id (-99999987) and return type (-99999985).
public class ItemEmitter {

    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so the send methods need no null check.
     */
    public ItemEmitter(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = ValueSetBuilder.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    public void sendDetail(ItemDetail detail) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        // sendDetail and sendResult both put an ItemDetail at key 0, so a receiver distinguishes
        // them only by the event id.
        valueSet.put(0, detail);
        valueSet.put(-99999987, 124103);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendError(int code, String msg) {
        SparseArray<Object> valueSet = new SparseArray<>(4);
        // The numeric code goes at key 0 and the message at key 1. A receiver reads them
        // positionally, so swapping these puts would swap the meaning.
        valueSet.put(0, code);
        valueSet.put(1, msg);
        valueSet.put(-99999987, 124101);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendResult(ItemDetail result) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        valueSet.put(0, result);
        valueSet.put(-99999987, 124102);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendCancel() {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        // The cancel event carries no payload, only the id and the return type.
        valueSet.put(-99999987, 124104);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }
}

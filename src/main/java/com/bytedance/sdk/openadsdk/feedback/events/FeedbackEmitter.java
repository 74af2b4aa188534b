/*
 * Sends feedback events to a single handler. Each send method builds a new SparseArray with its
 * payload at keys 0 and up, adds the event id and the Void.class return type, and calls apply
 * exactly once. The ids are 132101 for error, 132102 for result, 132103 for detail and 132104 for
 * cancel.
 */
package com.bytedance.sdk.openadsdk.feedback.events;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.api.data.model.FeedbackItem;

import java.util.function.Function;

// Packs each event into a SparseArray keyed by event id (-99999987) and return type (-99999985).
public class FeedbackEmitter {

    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so the send methods need no null check.
     */
    public FeedbackEmitter(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = ValueSetBuilder.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    public void sendDetail(FeedbackItem detail) {
        // A capacity of 3 holds one payload, the id and the return type. sendError uses 4 because
        // of its extra message, and sendCancel uses 2 because it has no payload.
        SparseArray<Object> valueSet = new SparseArray<>(3);
        valueSet.put(0, detail);
        valueSet.put(-99999987, 132103);
        valueSet.put(-99999985, Void.class);
        // The handler's return value is dropped, so the caller cannot learn whether the event was
        // consumed.
        handler.apply(valueSet);
    }

    public void sendError(int code, String msg) {
        SparseArray<Object> valueSet = new SparseArray<>(4);
        // The code goes at key 0 and the message at key 1, and a receiver must read them by that
        // slot order.
        valueSet.put(0, code);
        valueSet.put(1, msg);
        valueSet.put(-99999987, 132101);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendResult(FeedbackItem result) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        // sendResult and sendDetail both carry a FeedbackItem at key 0, so a receiver can tell
        // them apart only by the event id.
        valueSet.put(0, result);
        valueSet.put(-99999987, 132102);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendCancel() {
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 132104);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }
}

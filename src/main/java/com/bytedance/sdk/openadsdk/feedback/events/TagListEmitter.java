package com.bytedance.sdk.openadsdk.feedback.events;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.api.data.model.TagItem;

import java.util.List;
import java.util.function.Function;

// Packs each event into a SparseArray keyed by event id (-99999987) and return type (-99999985).
public class TagListEmitter {

    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so the send methods need no null check.
     */
    public TagListEmitter(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = ValueSetBuilder.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    public void sendError(int code, String msg) {
        // The code goes in slot 0 and the message in slot 1. The capacity of 4 is these two plus
        // the header keys.
        SparseArray<Object> valueSet = new SparseArray<>(4);
        valueSet.put(0, code);
        valueSet.put(1, msg);
        valueSet.put(-99999987, 143101);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void sendList(List<TagItem> list) {
        SparseArray<Object> valueSet = new SparseArray<>(3);
        // The list is stored by reference in slot 0, and the capacity of 3 is that slot plus the
        // header keys.
        valueSet.put(0, list);
        valueSet.put(-99999987, 143102);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }
}

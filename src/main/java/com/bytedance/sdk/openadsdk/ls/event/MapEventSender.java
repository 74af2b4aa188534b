/*
 * Sends call type 100101 with an int at key 0 and a Map at key 1 to a Function handler, or to
 * ValueSetBuilder.DEFAULT_FUNCTION when the handler is null.
 */
package com.bytedance.sdk.openadsdk.ls.event;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

public class MapEventSender {
    private final Function<SparseArray<Object>, Object> handler;
    public MapEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_FUNCTION;
    }

    public void sendMapCommand(int what, Map args) {
        SparseArray<Object> mappedArgs = new SparseArray<>(4);
        mappedArgs.put(0, what);
        // The map is stored by reference. When the handler is a BridgeFunction, toValueSet passes
        // it through unwrapMapValues, which copies it before converting its values.
        mappedArgs.put(1, args);
        mappedArgs.put(-99999987, 100101);
        mappedArgs.put(-99999985, Void.class);

        handler.apply(mappedArgs);
    }
}

/*
 * Sends one argument-less request, call type 223101 with Void.class expected, to a handler given
 * as an untyped Object. A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION.
 */
package com.bytedance.sdk.openadsdk.ls.event;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import java.util.function.Function;

public class CommandSender {
    private final Function<SparseArray<Object>, Object> handler;

    public CommandSender(Object handler) {
        // A non-null handler that is not a Function fails the cast here, at construction, rather
        // than at sendCommand.
        this.handler = handler != null ? (Function<SparseArray<Object>, Object>) handler : ValueSetBuilder.DEFAULT_FUNCTION;
    }

    public void sendCommand() {
        SparseArray<Object> args = new SparseArray<>(2);
        args.put(-99999987, 223101);
        args.put(-99999985, Void.class);

        handler.apply(args);
    }
}

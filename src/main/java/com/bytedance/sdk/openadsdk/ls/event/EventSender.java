/*
 * Turns each event into a SparseArray request for a Function handler. Positional arguments go
 * under keys 0 upward, the call type under -99999987, and Void.class under -99999985 as the
 * expected return. Each method applies the handler once, synchronously, and ignores its reply. A
 * null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so every send has a target.
 */
package com.bytedance.sdk.openadsdk.ls.event;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import java.util.function.Function;

public class EventSender {
    private final Function<SparseArray<Object>, Object> handler;
    public EventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : ValueSetBuilder.DEFAULT_FUNCTION;
    }

    /**
     * Start, stop and pause use the same four-argument layout and differ only in call type:
     * 221104, 221103 and 221102. The capacity of 6 covers the four positional keys plus the two
     * control keys.
     */
    public void sendStartEvent(long nativeVideoPtr, long codecContextCtx, String vid, String cacheDir) {
        SparseArray<Object> args = new SparseArray<>(6);
        args.put(0, nativeVideoPtr);
        args.put(1, codecContextCtx);
        args.put(2, vid);
        args.put(3, cacheDir);
        args.put(-99999987, 221104);
        args.put(-99999985, Void.class);
        handler.apply(args);
    }

    public void sendStopEvent(long nativeVideoPtr, long codecContextCtx, String vid, String cacheDir) {
        SparseArray<Object> args = new SparseArray<>(6);
        args.put(0, nativeVideoPtr);
        args.put(1, codecContextCtx);
        args.put(2, vid);
        args.put(3, cacheDir);
        args.put(-99999987, 221103);
        args.put(-99999985, Void.class);
        handler.apply(args);
    }

    /**
     * Carries only the two control keys, so a handler reading keys 0 to 3 gets nothing for this
     * call type.
     */
    public void sendResetEvent() {
        SparseArray<Object> args = new SparseArray<>(2);
        args.put(-99999987, 221101);
        args.put(-99999985, Void.class);
        handler.apply(args);
    }

    public void sendPauseEvent(long nativeVideoPtr, long codecContextCtx, String vid, String cacheDir) {
        SparseArray<Object> args = new SparseArray<>(6);
        args.put(0, nativeVideoPtr);
        args.put(1, codecContextCtx);
        args.put(2, vid);
        args.put(3, cacheDir);
        args.put(-99999987, 221102);
        args.put(-99999985, Void.class);
        handler.apply(args);
    }

    public void sendLogEvent(long position, String log, String logType) {
        SparseArray<Object> args = new SparseArray<>(5);
        // The long is stored boxed as a Long, so a handler expecting an Integer at key 0 would
        // fail its cast.
        args.put(0, position);
        args.put(1, log);
        args.put(2, logType);
        args.put(-99999987, 221105);
        args.put(-99999985, Void.class);
        handler.apply(args);
    }


    /**
     * Call type 221106, with the tag under key 0 and the message under key 1.
     */
    public void sendNamedEvent(String tag, String msg) {
        SparseArray<Object> args = new SparseArray<>(4);
        args.put(0, tag);
        args.put(1, msg);
        args.put(-99999987, 221106);
        args.put(-99999985, Void.class);
        handler.apply(args);
    }
}

/*
 * Reports video playback events through one callback, fixed at construction. Each notify method
 * fills a SparseArray with the event id under -99999987 and Void.class under -99999985, adds any
 * payload under keys 0 and 1, and applies the callback, ignoring its return value. Five events
 * carry no payload. notifyProgress sends two ints and notifyTime sends two longs.
 */
package com.bytedance.sdk.openadsdk.uf.invoker;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import java.util.function.Function;

public class VideoAdEventInvoker {
    
    private final Function<SparseArray<Object>, Object> callback;
    
    public VideoAdEventInvoker(Function<SparseArray<Object>, Object> callback) {
        // A null callback is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so the notify methods
        // never need a null check.
        this.callback = callback == null ? ValueSetBuilder.DEFAULT_FUNCTION : callback;
    }
    
    public void notifyPause() {
        // Capacity 2 fits just the event id and the Void.class entry, since the no-argument events
        // carry no payload.
        SparseArray<Object> args = new SparseArray<>(2);
        // The no-payload events differ only in id: start 152101, complete 152103, resume 152104,
        // pause 152105 and close 152107.
        args.put(-99999987, 152105);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyResume() {
        SparseArray<Object> args = new SparseArray<>(2);
        args.put(-99999987, 152104);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyComplete() {
        SparseArray<Object> args = new SparseArray<>(2);
        args.put(-99999987, 152103);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyClose() {
        SparseArray<Object> args = new SparseArray<>(2);
        args.put(-99999987, 152107);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyStart() {
        SparseArray<Object> args = new SparseArray<>(2);
        args.put(-99999987, 152101);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyProgress(int percent, int duration) {
        // Capacity 4 covers percent and duration at keys 0 and 1, boxed as Integer, plus the two
        // negative keys.
        SparseArray<Object> args = new SparseArray<>(4);
        args.put(0, percent);
        args.put(1, duration);
        args.put(-99999987, 152102);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyTime(long time, long index) {
        SparseArray<Object> args = new SparseArray<>(4);
        // time and index are boxed as Long, unlike the Integer values in notifyProgress, so a
        // receiver must read keys 0 and 1 as longs.
        args.put(0, time);
        args.put(1, index);
        args.put(-99999987, 152106);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
}

/*
 * Sends view events out through a single callback, the reverse of the listener handlers. Each
 * notify method packs its arguments into a SparseArray under keys 0, 1 and 2, puts the event id
 * under -99999987 and Void.class under -99999985, then applies the callback and discards its
 * result. The four events differ only in their id and payload layout.
 */
package com.bytedance.sdk.openadsdk.uf.invoker;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;
import android.view.View;

import java.util.function.Function;

public class NativeViewEventInvoker {
    
    private final Function<SparseArray<Object>, Object> callback;
    
    public NativeViewEventInvoker(Function<SparseArray<Object>, Object> callback) {
        // A null callback is swapped for ValueSetBuilder.DEFAULT_FUNCTION, so calls never hit null.
        this.callback = callback == null ? ValueSetBuilder.DEFAULT_FUNCTION : callback;
    }
    
    public void notifyHidden(View view, int index) {
        // Capacity 4 covers two payload keys plus the two negative keys.
        SparseArray<Object> args = new SparseArray<>(4);
        args.put(0, view);
        args.put(1, index);
        // This id is all that separates the call from notifyShown, which sends the same view and
        // index under 151101.
        args.put(-99999987, 151102);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyShown(View view, int index) {
        SparseArray<Object> args = new SparseArray<>(4);
        args.put(0, view);
        args.put(1, index);
        args.put(-99999987, 151101);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyTextChanged(View view, String text, int index) {
        // Five slots hold view, text and index at keys 0 to 2, plus the two negative keys.
        SparseArray<Object> args = new SparseArray<>(5);
        args.put(0, view);
        args.put(1, text);
        args.put(2, index);
        args.put(-99999987, 151103);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
    
    public void notifyTouch(View view, float x, float y) {
        SparseArray<Object> args = new SparseArray<>(5);
        args.put(0, view);
        // x and y are boxed as Float, so a receiver must read keys 1 and 2 as floats.
        args.put(1, x);
        args.put(2, y);
        args.put(-99999987, 151104);
        args.put(-99999985, Void.class);
        callback.apply(args);
    }
}

/*
 * Adapts a Bridge so it can be called as a Function over a SparseArray of arguments. Each call
 * reads the call type from key -99999987 and the requested return class from key -99999985. Call
 * types -99999977 and -99999986 are answered locally: the first returns the underlying bridge and
 * the second returns the bridge's values as a SparseArray view. Any other call type is forwarded
 * to bridge.call, with the arguments converted to a ValueSet and the reply converted back through
 * ObjectConverter.
 */
package com.bytedance.sdk.openadsdk.ls.bridge;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ls.bridge.convert.ObjectConverter;

import java.util.function.Function;

/**
 * Bridge -> Function
 */
public class BridgeFunction implements Function {
    private final Bridge bridge;
    public BridgeFunction(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object apply(Object o) {
        // The cast throws ClassCastException when the argument is not a SparseArray.
        return invoke((SparseArray<Object>) o);
    }

    public Object invoke(SparseArray<Object> args) {
        if (args == null || bridge == null) {
            return BridgeValueSetBuilder.DEFAULT_FUNCTION.apply(args);
        }

        // Precondition: args must hold an Integer under -99999987, because unboxing a missing
        // entry throws NullPointerException.
        int calltype = (int) args.get(-99999987);
        Class cls = (Class) args.get(-99999985);

        if (calltype == -99999977) { // function bridge get inner bridge instance
            // Asking a FunctionBridge for its inner object collapses nested adapters: a
            // BridgeFunction over a FunctionBridge over function f returns f itself.
            if (bridge instanceof FunctionBridge) {
                Object o = bridge.call(-99999977, BridgeValueSetBuilder.EMPTY_VALUES, Object.class);
                if (o != null) {
                    return o;
                }
            }

            return bridge;

        } else if (calltype == -99999986) { // function bridge get args
            ValueSet values = bridge.values();
            if (values == null) {
                return null;
            }
            return new ValueSetSparseArray(values);
        } else {
            return ObjectConverter.wrapValue(bridge.call(calltype, ObjectConverter.toValueSet(args), cls));
        }
    }
}

/*
 * Adapts a Function over SparseArray arguments so it can be called as a Bridge, the reverse of
 * BridgeFunction. call copies the incoming ValueSet into a ValueSetSparseArray and adds the call
 * type and expected class under keys -99999987 and -99999985. It then applies the function and
 * converts the reply with ObjectConverter.unwrapValue. values asks the function for its argument
 * array through call type -99999986, which BridgeFunction answers locally.
 */
package com.bytedance.sdk.openadsdk.ls.bridge;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ls.ServiceRegistry;
import com.bytedance.sdk.openadsdk.ls.bridge.convert.ObjectConverter;

import java.util.function.Function;

/**
 * Function -> Bridge
 */
public class FunctionBridge implements Bridge {
    private final Function<SparseArray<Object>, Object> function;

    public FunctionBridge(Function<SparseArray<Object>, Object> func) {
        this.function = func;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> dataType) {
        // Call type -99999977 returns the wrapped object. A BridgeFunction is asked, through the
        // same call type, for the bridge it holds, and a non-Bridge reply falls back to returning
        // the function itself.
        if (type == -99999977) {
            if (function instanceof BridgeFunction) { // function bridge
                SparseArray<Object> args = ServiceRegistry.create().callType(-99999977).returnType(Bridge.class).build();
                Object o = function.apply(args);
                if (o instanceof Bridge) {
                    return (T) o;
                }
            }

            return (T) function;
        }

        if (function != null) {

            // Control keys are put after the copy, so they take precedence over the same keys in
            // values when the array is read through get.
            SparseArray<Object> args = new ValueSetSparseArray<>(values);
            args.put(-99999987, type);
            args.put(-99999985, dataType);

            Object value = ObjectConverter.unwrapValue(function.apply(args));
            // A null converted reply is replaced by DEFAULT_FUNCTION's result for the same args.
            if (value == null) {
                return (T) BridgeValueSetBuilder.DEFAULT_FUNCTION.apply(args);
            }
            return (T) value;
        }

        // With no function, every call type yields null.
        return null;
    }

    @Override
    public ValueSet values() {
        if (function != null) {
            // fetchSparseArray never returns null, so with a function present this returns a built
            // set, which is empty when the function has no arguments to report.
            SparseArray<Object> args = ObjectConverter.fetchSparseArray(function);
            return ObjectConverter.toValueSet(args);
        }

        return null;
    }
}

/*
 * Converts values in both directions between the Function and SparseArray side and the Bridge and
 * ValueSet side. wrapValue and wrapMapValues go toward the Function side, and unwrapValue,
 * unwrapMapValues and toValueSet go back. The class objects Bridge.class and ValueSet.class are
 * swapped with Function.class and SparseArray.class. toResult and toSparseArray carry a Result
 * through a SparseArray, using keys -999900, -999901, -999902 and -999903 for code, message,
 * values and success. Lists and maps are adapted one level deep: their direct elements are
 * converted, but collections nested inside them pass through unchanged.
 */
package com.bytedance.sdk.openadsdk.ls.bridge.convert;

import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;
import lib.openvk.api.proto.bridge.impl.ResultBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ls.ExtendedSparseArray;
import com.bytedance.sdk.openadsdk.ls.bridge.BridgeFunction;
import com.bytedance.sdk.openadsdk.ls.bridge.EventListenerBridge;
import com.bytedance.sdk.openadsdk.ls.bridge.FunctionBridge;
import com.bytedance.sdk.openadsdk.ls.bridge.SupplierFunction;
import com.bytedance.sdk.openadsdk.ls.bridge.ValueSetSparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

public class ObjectConverter {
    /**
     * Returns a new HashMap with the same keys and leaves the source untouched. A null map throws
     * NullPointerException at forEach.
     */
    public static Object wrapMapValues(Object map) {
        Map source = (Map) map;
        Map converted = new HashMap();
        source.forEach(new BiConsumer() {
            @Override
            public void accept(Object key, Object value) {
                if (value instanceof Bridge) {
                    converted.put(key, new BridgeFunction((Bridge) value));
                } else if (value instanceof ValueSet) {
                    converted.put(key, new ValueSetSparseArray((ValueSet) value));
                } else if (value instanceof EventListener) {
                    converted.put(key, new EventListenerBridge((EventListener) value));
                } else if (value == Bridge.class) {
                    converted.put(key, Function.class);
                } else if (value == ValueSet.class) {
                    converted.put(key, SparseArray.class);
                } else {
                    converted.put(key, value);
                }
            }
        });
        return converted;
    }

    /**
     * Inverse of wrapMapValues. A Function that is also a LongSupplier returning -99999981 becomes
     * a SupplierFunction, and any other Function becomes a FunctionBridge.
     */
    public static Object unwrapMapValues(Object map) {
        Map source = (Map) map;
        Map converted = new HashMap();
        source.forEach(new BiConsumer() {
            @Override
            public void accept(Object key, Object value) {
                if (value instanceof Function) {
                    if (value instanceof LongSupplier && ((LongSupplier) value).getAsLong() == -99999981) {
                        converted.put(key, new SupplierFunction((Function) value));
                    } else {
                        converted.put(key, new FunctionBridge((Function) value));
                    }
                } else if (value instanceof SparseArray) {
                    // Nested SparseArrays are converted recursively through toValueSet, including
                    // its handling of functions, lists and maps inside them.
                    converted.put(key, ObjectConverter.toValueSet((SparseArray) value));
                } else if (value == Function.class) {
                    converted.put(key, Bridge.class);
                } else if (value == SparseArray.class) {
                    converted.put(key, ValueSet.class);
                } else {
                    converted.put(key, value);
                }
            }
        });
        return converted;
    }

    /**
     * Returns null for null input. Entries are visited by index, in ascending key order. Extras of
     * an ExtendedSparseArray are put after the main entries, so for a key present in both, the
     * builder receives the extra's value last.
     */
    public static ValueSet toValueSet(SparseArray<Object> args) {
        if (args == null) {
            return null;
        }

        BridgeValueSetBuilder builder2 = BridgeValueSetBuilder.create();

        for (int i = 0; i < args.size(); i++) {
            int key = args.keyAt(i);
            Object value = args.get(key);
            putValue(builder2, key, value);
        }

        if (args instanceof ExtendedSparseArray) {
            ExtendedSparseArray extendArgs = (ExtendedSparseArray) args;
            SparseArray<Object> extras = extendArgs.getExtras();
            if (extras != null && extras.size() > 0) {
                for (int i = 0; i < extras.size(); i++) {
                    int key = extras.keyAt(i);
                    Object value = extras.get(key);
                    putValue(builder2, key, value);
                }
            }
        }

        return builder2.build();
    }

    public static com.bykv.vk.openvk.api.proto.Result toResult(SparseArray<Object> args) {
        if (args == null) {
            return null;
        }

        // wrap gives typed access to the array. A missing -999902 entry passes null to toValueSet,
        // which leaves the result's values null.
        ValueSet values = BridgeValueSetBuilder.wrap(args).build();
        com.bykv.vk.openvk.api.proto.Result result = ResultBuilder.create()
                .setCode(values.intValue(-999900))
                .message(values.stringValue(-999901))
                .setSuccess(values.booleanValue(-999903))
                .setValues(toValueSet(values.objectValue(-999902, SparseArray.class)))
                .build();

        return result;
    }


    /**
     * Branch order matters: Function is tested first, so an object that is both a Function and a
     * Supplier or List is adapted as a function.
     */
    private static void putValue(BridgeValueSetBuilder builder2, int key, Object value) {
        boolean is = value instanceof Function;
        if (is) {
            if (value instanceof LongSupplier && ((LongSupplier) value).getAsLong() == -99999981) {
                builder2.putObject(key, new SupplierFunction((Function) value));
            } else {
                builder2.putObject(key, new FunctionBridge((Function) value));
            }
        } else if (value instanceof SparseArray) {
            // this key carries a Result
            if (key == -99999979) {
                builder2.putObject(key, toResult((SparseArray<Object>) value));
            } else {
                builder2.putObject(key, toValueSet((SparseArray<Object>) value));
            }
        } else if (value instanceof Supplier && !is && !(value instanceof ValueSet)) {
            // The supplier is wrapped rather than evaluated, so unwrapValue runs on each get() at
            // call time and not when the set is built.
            Supplier supplier = new Supplier<Object>() {
                @Override
                public Object get() {
                    return unwrapValue(((Supplier) value).get());
                }
            };
            builder2.putObject(key, supplier);
        } else if (value instanceof List) {
            List list = (List) value;
            // As in the other list branches, the first element decides: only a list starting with
            // a Function is rebuilt, and every element is then cast to Function.
            if (!list.isEmpty() && list.get(0) instanceof Function) {
                List temp = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Function next = (Function) iterator.next();
                    temp.add(new FunctionBridge(next));
                }
                builder2.putObject(key, temp);
            } else {
                builder2.putObject(key, value);
            }
        } else if (value instanceof Map) {
            builder2.putObject(key, unwrapMapValues(value));
        } else {
            builder2.putObject(key, value);
        }
    }

    /**
     * Single-value inverse of wrapValue. Every Function becomes a FunctionBridge, because this
     * path has no LongSupplier check. Null and other unmatched values, including lists not
     * starting with a Function, are returned unchanged.
     */
    public static Object unwrapValue(Object value) {
        if (value instanceof Function) {
            return new FunctionBridge((Function) value);
        } else if (value instanceof SparseArray) {
            ValueSet valueSet = toValueSet((SparseArray) value);
            return valueSet;
        } else if (value instanceof List) {
            List list = (List) value;
            if (!list.isEmpty() && list.get(0) instanceof Function) {
                List<Object> temp = new ArrayList<>();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Function next = (Function) iterator.next();
                    temp.add(new FunctionBridge(next));
                }
                return temp;
            }
        } else if (value instanceof Map) {
            return unwrapMapValues(value);
        } else {
            if (value == Function.class) {
                value = Bridge.class;
            } else if (value == SparseArray.class) {
                value = ValueSet.class;
            }
        }

        return value;
    }

    /**
     * 获取接口方法的 SpareArray
     */
    public static SparseArray<Object> fetchSparseArray(Function<SparseArray<Object>, Object> function) {
        // Sends the call type -99999986 request that BridgeFunction answers with its bridge's
        // values. A null function, or any reply that is not a SparseArray (null included), yields
        // a new empty array.
        if (function == null) {
            return new SparseArray<>();
        }

        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, -99999986);
        args.put(-99999985, SparseArray.class);

        Object result = function.apply(args);
        return result instanceof SparseArray ? (SparseArray<Object>) result : new SparseArray<>();
    }

    public static Object wrapValue(Object value) {
        // Null passes through unchanged, because no instanceof test matches and the class
        // comparisons fail.
        if (value instanceof Bridge) {
            return new BridgeFunction((Bridge) value);
        } else if (value instanceof ValueSet) {
            return new ValueSetSparseArray((ValueSet) value);
        } else if (value instanceof List) {
            List list = (List) value;
            if (!list.isEmpty() && list.get(0) instanceof Bridge) {
                List temp = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Bridge next = (Bridge) iterator.next();
                    temp.add(new BridgeFunction(next));
                }
                return temp;
            }
        } else if (value instanceof Map) {
            return wrapMapValues(value);
        } else if (value == Bridge.class) {
            value = Function.class;
        } else if (value == ValueSet.class) {
            value = SparseArray.class;
        }

        return value;
    }

    /**
     * Values are wrapped lazily in a ValueSetSparseArray, and a null result.values() becomes an
     * empty wrapper rather than null.
     */
    public static SparseArray<Object> toSparseArray(com.bykv.vk.openvk.api.proto.Result result) {
        if (result == null) {
            return null;
        }

        SparseArray<Object> args = new SparseArray<>();
        args.put(-999900, result.code());
        args.put(-999901, result.message());
        args.put(-999903, result.isSuccess());
        args.put(-999902, new ValueSetSparseArray(result.values()));

        return args;
    }
}

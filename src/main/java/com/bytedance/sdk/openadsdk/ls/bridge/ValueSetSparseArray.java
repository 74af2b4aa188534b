/*
 * Presents a ValueSet or a PluginValueSet as a SparseArray so that Function-side code can read
 * bridge arguments. A lookup first checks entries put directly into the array and then falls back
 * to the wrapped set. On the fallback path, bridge-side objects are turned into their
 * Function-side forms: a Bridge becomes a BridgeFunction, a ValueSet becomes a nested
 * ValueSetSparseArray, and a Result becomes a SparseArray. Each constructor fills one source and
 * sets the other to an empty set, so lookups need no null checks.
 */
package com.bytedance.sdk.openadsdk.ls.bridge;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;
import lib.openvk.api.proto.bridge.impl.BridgeValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ls.bridge.convert.ObjectConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * ValueSet -> SparseArray<Object>
 */
public class ValueSetSparseArray<E> extends SparseArray<E> {
    private final ValueSet values;
    private final PluginValueSet pluginValues;
    public ValueSetSparseArray(ValueSet values) {
        this.values = values != null ? values : BridgeValueSetBuilder.EMPTY_VALUES;
        this.pluginValues = ValueSetBuilder.EMPTY;
    }

    public ValueSetSparseArray(PluginValueSet valueSet) {
        this.pluginValues = valueSet != null ? valueSet : ValueSetBuilder.EMPTY;
        this.values = BridgeValueSetBuilder.EMPTY_VALUES;
    }

    /**
     * values is consulted before pluginValues, so when both hold a key the ValueSet entry wins.
     */
    private E resolveValue(int key) {
        Object value = values.objectValue(key, Object.class);
        if (value == null) {
            value = pluginValues.objectValue(key, Object.class);
        }

        if (value != null) {
            // Key 9 holds a class rather than an object. Only Bridge.class and ValueSet.class are
            // mapped, to Function.class and SparseArray.class, and any other class is returned
            // unchanged.
            if (key == 9) {
                if (value == Bridge.class) {
                    return (E) Function.class;
                } else if (value == ValueSet.class) {
                    return (E) SparseArray.class;
                }
            } else {

                if (value instanceof Bridge) {
                    return (E) new BridgeFunction((Bridge) value);
                } else if (value instanceof ValueSet) {
                    return (E) new ValueSetSparseArray((ValueSet) value);
                } else if (value instanceof EventListener) {
                    return (E) new EventListenerBridge((EventListener) value);
                } else if (value instanceof com.bykv.vk.openvk.api.proto.Result) {
                    return (E) ObjectConverter.toSparseArray((com.bykv.vk.openvk.api.proto.Result) value);
                } else if (value instanceof List) {
                    List list = (List) value;
                    // The first element decides the whole list: an empty list, or one starting
                    // with a non-Bridge, is returned as is. Otherwise every element is cast to
                    // Bridge.
                    if (!list.isEmpty() && list.get(0) instanceof Bridge) {
                        List temp = new ArrayList();
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Bridge next = (Bridge) iterator.next();
                            temp.add(new BridgeFunction(next));
                        }
                        return (E) temp;
                    }
                } else if (value instanceof Map) {
                    // Only the map's direct values are adapted. Lists or maps nested inside it
                    // pass through unchanged.
                    return (E) ObjectConverter.wrapMapValues(value);
                }
            }
        }

        return (E) value;
    }

    @Override
    public boolean contains(int key) {
        // Also reports keys that exist only in the wrapped sets, matching the fallback used by
        // get.
        return super.contains(key)
                || values.containsKey(key)
                || pluginValues.containsKey(key);
    }

    @Override
    public E get(int key, E valueIfKeyNotFound) {
        // Results of resolveValue are not stored, so each lookup of a wrapped key builds a fresh
        // adapter object.
        E value = super.get(key, null);
        if (value != null) {
            return value;
        }

        value = resolveValue(key);
        if (value != null) {
            return value;
        }

        return valueIfKeyNotFound;
    }
}

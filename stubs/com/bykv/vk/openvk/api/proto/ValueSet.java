package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

import java.util.Set;

/**
 * Part of the Pangle ad SDK's bridge API (not served by any registry): a read view of values
 * keyed by int, as the tree's ValueSetBuilder implements it.
 */
public interface ValueSet {
    boolean booleanValue(int key);

    boolean booleanValue(int key, boolean fallback);

    float floatValue(int key);

    float floatValue(int key, float fallback);

    double doubleValue(int key);

    int intValue(int key);

    int intValue(int key, int fallback);

    long longValue(int key);

    long longValue(int key, long fallback);

    String stringValue(int key);

    String stringValue(int key, String fallback);

    <T> T objectValue(int key, Class<T> type);

    <T> T[] arrayValue(int key, Class<T> type);

    boolean containsKey(int key);

    Set<Integer> keys();

    void remove(int key);

    int size();

    boolean isEmpty();

    SparseArray<Object> sparseArray();
}

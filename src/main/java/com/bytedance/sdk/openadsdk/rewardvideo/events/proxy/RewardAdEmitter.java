/*
 * Emits reward video events to a single handler. Each notify method builds a new SparseArray, puts
 * any payload at slots 0 and up, adds the event id and Void.class, and calls apply once. The ids
 * 121101 to 121108 are the cases that RewardAdInteractionAdapter dispatches, so passing that
 * adapter as the handler routes each notify call to the matching listener method.
 */
package com.bytedance.sdk.openadsdk.rewardvideo.events.proxy;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.function.Function;

// Packs each event into a SparseArray keyed by event id (-99999987) and return type (-99999985).
public class RewardAdEmitter {

    /**
     * This field is final and, after the constructor's substitution, never null.
     */
    private final Function<SparseArray<Object>, Object> handler;

    /**
     * A null handler is replaced by ValueSetBuilder.DEFAULT_FUNCTION, so every notify method can call apply
     * without a null check.
     */
    public RewardAdEmitter(Function<SparseArray<Object>, Object> handler) {
        if (handler == null) {
            handler = ValueSetBuilder.DEFAULT_FUNCTION;
        }
        this.handler = handler;
    }

    public void notifyVideoComplete() {
        // The six notify methods without a payload differ only in their event id. A capacity of 2
        // fits the id and the return type.
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 121104);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void notifyAdClose() {
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 121103);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void notifyAdVideoBarClick() {
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 121102);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void notifyVideoError() {
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 121105);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void notifySkippedVideo() {
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 121108);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void notifyAdShow() {
        SparseArray<Object> valueSet = new SparseArray<>(2);
        valueSet.put(-99999987, 121101);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }

    public void notifyRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // A capacity of 7 covers five payload slots plus the id and the return type.
        // RewardAdInteractionAdapter reads slots 0 to 4 positionally, so reordering these puts
        // would hand it the wrong arguments.
        SparseArray<Object> valueSet = new SparseArray<>(7);
        // The boolean and int arguments are autoboxed to Boolean and Integer, because SparseArray
        // stores Objects.
        valueSet.put(0, rewardVerify);
        valueSet.put(1, rewardAmount);
        valueSet.put(2, rewardName);
        valueSet.put(3, errorCode);
        valueSet.put(4, errorMsg);
        valueSet.put(-99999987, 121106);
        valueSet.put(-99999985, Void.class);
        // The handler's return value is discarded. The receiver learns of the reward only through
        // this one call.
        handler.apply(valueSet);
    }

    public void notifyRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // A capacity of 5 covers three payload slots plus the id and the return type. The Bundle
        // at slot 2 is stored as given, null included.
        SparseArray<Object> valueSet = new SparseArray<>(5);
        valueSet.put(0, isRewardValid);
        valueSet.put(1, rewardType);
        valueSet.put(2, extraInfo);
        valueSet.put(-99999987, 121107);
        valueSet.put(-99999985, Void.class);
        handler.apply(valueSet);
    }
}

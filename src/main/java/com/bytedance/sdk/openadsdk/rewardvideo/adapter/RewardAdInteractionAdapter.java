/*
 * Translates bridge events into RewardAdInteractionListener calls. apply casts its argument and
 * hands it to handle, which wraps the array in a ValueSet, reads the id at -99999987 and calls one
 * of eight callbacks. The ids 121101 to 121108 are the ones RewardAdEmitter sends, and the two
 * payload events read their arguments by slot in the emitter's put order.
 */
package com.bytedance.sdk.openadsdk.rewardvideo.adapter;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.os.Bundle;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.function.Function;

// Unpacks bridge events and forwards them to the listener.
public class RewardAdInteractionAdapter implements Function {

    private final TTRewardVideoAd.RewardAdInteractionListener listener;

    public RewardAdInteractionAdapter(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(Object t) {
        @SuppressWarnings("unchecked")
        SparseArray<Object> array = (SparseArray<Object>) t;
        return handle(array);
    }

    public Object handle(SparseArray<Object> valueSet) {
        // With no listener the event is dropped before it is decoded.
        if (listener == null) {
            return null;
        }
        ValueSet $ = ValueSetBuilder.from(valueSet).build();
        int what = $.intValue(-99999987);
        // Ids outside 121101 to 121108 match no case, so no callback runs and null is returned.
        switch (what) {
            case 121101:
                listener.onAdShow();
                break;
            case 121102:
                listener.onAdVideoBarClick();
                break;
            case 121103:
                listener.onAdClose();
                break;
            case 121104:
                listener.onVideoComplete();
                break;
            case 121105:
                listener.onVideoError();
                break;
            case 121106: {
                // Slots 0 to 4 follow the put order in notifyRewardVerify. For example, the call
                // (true, 10, "coin", 0, "ok") arrives here as rewardVerify=true, rewardAmount=10,
                // rewardName="coin", code=0 and msg="ok".
                boolean rewardVerify = $.booleanValue(0);
                int rewardAmount = $.intValue(1);
                String rewardName = $.stringValue(2);
                int code = $.intValue(3);
                String msg = $.stringValue(4);
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, msg);
                break;
            }
            case 121107: {
                boolean isRewardValid = $.booleanValue(0);
                int rewardType = $.intValue(1);
                // The Bundle is read from slot 2 with its class given, matching what
                // notifyRewardArrived stores there.
                Bundle extraInfo = $.objectValue(2, Bundle.class);
                listener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                break;
            }
            case 121108:
                listener.onSkippedVideo();
                break;
        }
        return null;
    }
}

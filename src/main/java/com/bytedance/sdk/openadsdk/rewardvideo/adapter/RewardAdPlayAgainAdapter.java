/*
 * Forwards play-again condition requests to a controller. Only id 122101 is handled: slot 0
 * supplies the probability, and slot 1 supplies an object that is wrapped by BridgeWrapper and
 * PlayAgainCallbackProxy, so the controller gets a callback to answer through. Any other id is
 * ignored, and null is always returned.
 */
package com.bytedance.sdk.openadsdk.rewardvideo.adapter;

import lib.openvk.api.proto.bridge.impl.ValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.api.proxy.util.BridgeWrapper;
import com.bytedance.sdk.openadsdk.callback.bridge.reward.playagain.proxy.PlayAgainCallbackProxy;

import java.util.function.Function;

// Unpacks bridge events and forwards them to the controller.
public class RewardAdPlayAgainAdapter implements Function {

    private final TTRewardVideoAd.RewardAdPlayAgainController controller;

    public RewardAdPlayAgainAdapter(TTRewardVideoAd.RewardAdPlayAgainController controller) {
        this.controller = controller;
    }

    @Override
    public Object apply(Object t) {
        @SuppressWarnings("unchecked")
        SparseArray<Object> array = (SparseArray<Object>) t;
        return handle(array);
    }

    public Object handle(SparseArray<Object> valueSet) {
        // With no controller, nothing is decoded and the request gets no callback.
        if (controller == null) {
            return null;
        }
        ValueSet $ = ValueSetBuilder.from(valueSet).build();
        int what = $.intValue(-99999987);
        if (what == 122101) {
            int playAgainProbability = $.intValue(0);
            // Slot 1 is read as a plain Object and wrapped. The controller receives only the
            // proxy, never the raw slot value.
            PlayAgainCallbackProxy callback = new PlayAgainCallbackProxy(BridgeWrapper.wrap($.objectValue(1, Object.class)));
            controller.getPlayAgainCondition(playAgainProbability, callback);
        }
        return null;
    }
}

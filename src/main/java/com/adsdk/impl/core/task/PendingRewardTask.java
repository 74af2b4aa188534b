/*
 * Reports a pending reward to the server as a single task, with subclasses supplying the reward
 * and handling the outcomes. run asks for the reward. If there is one, it builds a JSON body with
 * the result and optional params, sends it, and passes a success response to onRewardResponse or a
 * failure code to handleRequestFailure. If there is none, it logs a warning and calls
 * onNoPendingReward instead.
 */
package com.adsdk.impl.core.task;

import ads.library.impl.sdk.RewardTracker.PendingReward;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import ads.library.impl.sdk.network.callback.ResponseCallback;
import ads.library.impl.sdk.settings.ConfigKey;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class PendingRewardTask extends BaseTask2 {
    public PendingRewardTask(String str, SdkContext sdk) {
        super(str, sdk);
    }

    private JSONObject buildRequestJson(PendingReward pendingReward) {
        JSONObject responseJson = createRequestJson();
        JsonUtils.putString(responseJson, "result", pendingReward.getResult());
        Map<String, String> params = pendingReward.getParams();
        // The params entry is left out when there are none, so the body then carries only the
        // result.
        if (params != null) {
            JsonUtils.putJsonObject(responseJson, "params", new JSONObject(params));
        }
        return responseJson;
    }

    public abstract PendingReward getPendingReward();

    @Override
    public int getTimeoutSeconds() {
        // The timeout is read from config on each call, so a config change applies to the next
        // request.
        return this.sdk.getConfig(ConfigKey.PENDING_REWARD_TIMEOUT_SECONDS).intValue();
    }

    public abstract void onNoPendingReward();

    public abstract void onRewardResponse(JSONObject response);

    @Override
    public void run() {
        PendingReward pendingReward = getPendingReward();
        if (pendingReward != null) {
            logDebug("Reporting pending reward: " + pendingReward + "...");
            sendRequest(buildRequestJson(pendingReward), new ResponseCallback<JSONObject>() {
                @Override
                public void onFailure(int code, String message, JSONObject responseObject) {
                    handleRequestFailure(code);
                }

                @Override
                public void onSuccess(JSONObject response, int code) {
                    onRewardResponse(response);
                }
            });
            // Returning here keeps onNoPendingReward from running when a reward was sent.
            return;
        }
        logWarning("Pending reward not found");
        onNoPendingReward();
    }
}

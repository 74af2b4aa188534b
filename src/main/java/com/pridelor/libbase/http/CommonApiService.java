/*
 * Fetches the app config with a GET to the vendor API's "app/config" path. The request carries
 * this install's channel and version code, and the parsed AppConfigEntity result goes to the
 * caller's callback.
 */
package com.pridelor.libbase.http;

import android.content.Context;

import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.ChannelUtils;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import qcom.common.QApiResult;

/**
 * The vendor API's common calls.
 */
public class CommonApiService {
    public static final String APP_CONFIG_PATH = "app/config";

    public static void getAppConfig(Context context, ApiCallback<QApiResult<AppConfigEntity>, AppConfigEntity> callback) {
        // Both params are read from the given context on each call, so a changed channel is picked
        // up next time.
        ApiClient.get(APP_CONFIG_PATH)
                .param("channel", ChannelUtils.getChannel(context))
                .param("versionCode", AppVersionUtils.getVersionCode(context))
                .execute(callback);
    }
}

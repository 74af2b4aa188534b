/*
 * Tracks test mode and a forced ad network for the current session, and stages them for the next
 * one. The constructor consumes the stored settings once, then subscribes to "test_mode_settings"
 * messages. handleMessage can force a network at once, or write settings that only the next
 * instance reads. updateTestIdfas can turn test mode on from server JSON.
 */
package com.adsdk.impl.tools.diagnostics.model.testmode;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.BundleUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;
import com.adsdk.impl.sdk.settings.SettingKey;
import adsdk.ads.communicator.CommunicatorHub;
import adsdk.ads.communicator.MessageHandler;

import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicatorMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestModeManager
    implements MessageHandler
{

    private final SdkContext sdk;
    private boolean networkForced;
    private String forcedNetwork;
    private boolean testModeEnabled;

    public TestModeManager(SdkContext sdkContext)
    {
        super();
        boolean forced = true;
        sdk = sdkContext;
        // Settings are only meant for the next session, so they are consumed once read
        forcedNetwork = (String)sdkContext.getSetting(SettingKey.FORCED_NETWORK, null);
        sdkContext.removeSetting(SettingKey.FORCED_NETWORK);
        if (!StringUtils.hasText(forcedNetwork))
        {
            forced = false;
        }
        networkForced = forced;
        testModeEnabled = ((Boolean)sdkContext.getSetting(SettingKey.TEST_MODE_ENABLED, Boolean.valueOf(false))).booleanValue();
        sdkContext.removeSetting(SettingKey.TEST_MODE_ENABLED);
        // Registers this instance for the topic, so incoming messages reach handleMessage.
        CommunicatorHub.getInstance(sdkContext.getContext()).subscribe(this, "test_mode_settings");
    }

    public void enableTestMode()
    {
        // Only the stored setting changes; isTestModeEnabled on this instance is unaffected until
        // a new instance reads the setting.
        sdk.putSetting(SettingKey.TEST_MODE_ENABLED, Boolean.valueOf(true));
    }

    @Override
    public void handleMessage(AppLovinCommunicatorMessage message)
    {
        if ("test_mode_settings".equals(message.Lil()))
        {
            Bundle bundle = message.iI丨LLL1();
            String forcedAdNetwork = BundleUtils.getString("force_ad_network", bundle);
            // Blank values leave the current forced network untouched.
            if (StringUtils.hasText(forcedAdNetwork))
            {
                networkForced = true;
                forcedNetwork = forcedAdNetwork;
            }
            String nextSessionNetwork = BundleUtils.getString("test_mode_network_next_session", bundle);
            // The next-session network goes to storage together with the test mode flag, not into
            // the current fields.
            if (StringUtils.hasText(nextSessionNetwork))
            {
                enableTestMode();
                saveNextSessionNetwork(nextSessionNetwork);
            }
        }
    }

    public boolean isNetworkForced()
    {
        return networkForced;
    }

    public boolean isTestModeEnabled()
    {
        return testModeEnabled;
    }

    public void saveNextSessionNetwork(String network)
    {
        sdk.putSetting(SettingKey.FORCED_NETWORK, network);
    }

    public void setForcedNetwork(String network)
    {
        forcedNetwork = network;
    }

    public void setNetworkForced(boolean forced)
    {
        networkForced = forced;
    }



    public void updateTestIdfas(JSONObject json)
    {
        // Once enabled, test mode is never turned off here; the check runs only while it is
        // disabled.
        if (isTestModeEnabled())
        {
            return;
        }
        JSONArray defaultIdfas = new JSONArray();
        JSONArray testIdfas = JsonUtils.getJsonArray(json, "test_mode_idfas", defaultIdfas);
        boolean enabled;
        // Test mode turns on when JsonUtils.jsonArrayContains finds the configured idfas among
        // "test_mode_idfas" (an empty array if missing), or when the configuration reports testing
        // or sandbox.
        if (JsonUtils.jsonArrayContains(sdk.getConfiguration().getAdvertisingIds().idfas, testIdfas) || sdk.getConfiguration().isTesting() || sdk.getConfiguration().isSandbox())
        {
            enabled = true;
        } else
        {
            enabled = false;
        }
        testModeEnabled = enabled;
    }

    @Override
    public String getName()
    {
        // Returns "TestModeManager", the handler name required by MessageHandler.
        return TestModeManager.class.getSimpleName();
    }

    public String getForcedNetwork()
    {
        return forcedNetwork;
    }
}

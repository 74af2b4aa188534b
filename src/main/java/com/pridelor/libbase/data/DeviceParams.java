/*
 * Chainable holder of device values in one HashMap, keyed imei, channel and oaId; DataSdk merges
 * the whole map into its global analytics parameters. getValues returns that map itself, so edits
 * made through it, such as DataSdk's removal of channel, change this object.
 */
package com.pridelor.libbase.data;

import java.util.HashMap;

public class DeviceParams {
    private HashMap<String, String> values = new HashMap<>();

    public String getImei() {
        return values.get("imei");
    }

    public String getChannel() {
        return values.get("channel");
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public DeviceParams setChannel(String channel) {
        values.put("channel", channel);
        return this;
    }

    public String getOaId() {
        return values.get("oaId");
    }

    public DeviceParams setOaId(String oaId) {
        values.put("oaId", oaId);
        return this;
    }

    /** The device id the app reports is its channel. */
    public DeviceParams setDeviceId(String deviceId) {
        // This uses the same key as setChannel, so whichever of the two runs last sets the
        // channel.
        values.put("channel", deviceId);
        return this;
    }

    public DeviceParams setImei(String imei) {
        values.put("imei", imei);
        return this;
    }
}

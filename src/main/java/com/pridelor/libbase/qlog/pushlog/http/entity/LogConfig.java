package com.pridelor.libbase.qlog.pushlog.http.entity;

import java.util.List;

/**
 * The log settings from the vendor API (/client/logs/config): whether logs are written to files,
 * how often they are pushed (seconds), and which storage they go to (1 MinIO, 2 Aliyun OSS).
 */
public class LogConfig {
    private boolean logSwitch;
    private long logPushConfig;
    private int updMeth;
    private List<Integer> baseUpdMeth;

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public long getLogPushConfig() {
        return logPushConfig;
    }

    public int getUpdMeth() {
        return updMeth;
    }

    public List<Integer> getBaseUpdMeth() {
        return baseUpdMeth;
    }

    @Override
    public String toString() {
        return "LogConfig{logSwitch=" + logSwitch + ", logPushConfig=" + logPushConfig + ", updMeth=" + updMeth
                + ", baseUpdMeth=" + baseUpdMeth + "}";
    }
}

// Stand-in for the vendor SDK's app config, which its server fills (no server here): the least
// time between two full-screen ads, in seconds, none until the server sets one.
package com.pridelor.libbase.appbase;

public class AppBaseConfig {
    private static final AppBaseConfig INSTANCE = new AppBaseConfig();
    private long adIntervalSeconds;

    public static AppBaseConfig getInstance() {
        return INSTANCE;
    }

    public long getAdIntervalSeconds() {
        return adIntervalSeconds;
    }
}

package adsdk.network.settings;

import android.content.Context;

/**
 * Stand-in for the ad SDK's settings holder (not served by any registry): it keeps the one flag
 * its callers set, in memory.
 */
public class BgDrawableLoader {
    private static BgDrawableLoader instance;
    private final Prefs prefs = new Prefs();

    public static synchronized BgDrawableLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BgDrawableLoader();
        }
        return instance;
    }

    public Prefs getPrefs() {
        return prefs;
    }

    public static class Prefs {
        private boolean suppressed;

        public void setSuppressed(boolean suppressed) {
            this.suppressed = suppressed;
        }

        public boolean isSuppressed() {
            return suppressed;
        }
    }
}

package lib.notes.app.core.util;

import notes.pro.android.notepad.constant.UserConfig;

/** Lets the home screen's prompts (backup, share, rate, guides) show at most one a day. */
public class DialogThrottle {
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static boolean canShow(UserConfig userConfig) {
        return System.currentTimeMillis() - userConfig.getLastShowTime() >= INTERVAL;
    }

    public static void markShown(UserConfig userConfig) {
        userConfig.setLastShowTime(System.currentTimeMillis());
    }
}

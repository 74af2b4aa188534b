/*
 * Runnable that calls SplashActivity.onIntroAnimationReady with the held activity when run, so the
 * step can be posted.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.SplashActivity;

public class SplashCheckTask implements Runnable {
    private final SplashActivity activity;
    public SplashCheckTask(SplashActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        SplashActivity.onIntroAnimationReady(activity);
    }
}

/*
 * Runnable that calls SplashActivity.triggerLoadAds on the held activity each time it runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.SplashActivity;

public class SplashStartTask implements Runnable {
    private final SplashActivity activity;
    public SplashStartTask(SplashActivity splashActivity) { this.activity = splashActivity; }

    @Override
    public void run() {
        SplashActivity.triggerLoadAds(activity);
    }
}

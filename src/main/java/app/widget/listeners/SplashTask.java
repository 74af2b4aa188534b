/*
 * Runnable that calls SplashActivity.onContinueRequested with the held activity each time it runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.SplashActivity;

public class SplashTask implements Runnable {
    private final SplashActivity activity;
    public SplashTask(SplashActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        SplashActivity.onContinueRequested(activity);
    }
}

package app.widget.listeners;

import Ilil.ILil.IL1Iii.iI1iu4e28I;
import Ilil.ILil.IL1Iii.ilu4e28lu4e28;

import notes.pro.android.notepad.ui.activities.SplashActivity;

/**
 * Passes each callback result to SplashActivity.onIntroComposition, together with the held
 * activity.
 */
public class SplashExitCallback implements iI1iu4e28I {
    private final SplashActivity activity;
    public SplashExitCallback(SplashActivity activity) { this.activity = activity; }

    @Override
    public void IL1Iii(ilu4e28lu4e28 result) {
        SplashActivity.onIntroComposition(activity, result);
    }
}

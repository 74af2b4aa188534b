package app.widget.listeners;

import Ilil.ILil.IL1Iii.iI1iu4e28I;
import Ilil.ILil.IL1Iii.ilu4e28lu4e28;

import notes.pro.android.notepad.ui.activities.SplashActivity;

/**
 * Passes each callback result to SplashActivity.onCompositionLoaded, together with the held
 * activity.
 */
public class SplashCallback implements iI1iu4e28I {
    private final SplashActivity activity;
    public SplashCallback(SplashActivity activity) { this.activity = activity; }

    @Override
    public void IL1Iii(ilu4e28lu4e28 result) {
        SplashActivity.onCompositionLoaded(activity, result);
    }
}

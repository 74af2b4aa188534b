/*
 * Lottie listener that hands each loaded composition and its held SplashActivity to the static
 * SplashActivity.onIntroComposition.
 */
package app.widget.listeners;

import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieComposition;

import notes.pro.android.notepad.ui.activities.SplashActivity;

public class SplashExitCallback implements LottieOnCompositionLoadedListener {
    private final SplashActivity activity;
    public SplashExitCallback(SplashActivity activity) { this.activity = activity; }

    @Override
    public void onCompositionLoaded(LottieComposition result) {
        SplashActivity.onIntroComposition(activity, result);
    }
}

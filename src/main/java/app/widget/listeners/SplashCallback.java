/*
 * Lottie listener that passes each loaded composition, together with the SplashActivity it holds,
 * to the static SplashActivity.onCompositionLoaded.
 */
package app.widget.listeners;

import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieComposition;

import notes.pro.android.notepad.ui.activities.SplashActivity;

public class SplashCallback implements LottieOnCompositionLoadedListener {
    private final SplashActivity activity;
    public SplashCallback(SplashActivity activity) { this.activity = activity; }

    @Override
    public void onCompositionLoaded(LottieComposition result) {
        SplashActivity.onCompositionLoaded(activity, result);
    }
}

/*
 * Lottie listener that, once an animation composition has loaded, hands the activity it holds and
 * the loaded composition to the static VipBillingActivityOldUsers.notifyLottieLoaded.
 */
package app.widget.listeners;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import notes.pro.android.notepad.ui.activities.VipBillingActivityOldUsers;

public class OldUserVipCallback implements LottieOnCompositionLoadedListener {
    private final VipBillingActivityOldUsers activity;
    public OldUserVipCallback(VipBillingActivityOldUsers activity) { this.activity = activity; }

    @Override
    public void onCompositionLoaded(LottieComposition result) {
        VipBillingActivityOldUsers.notifyLottieLoaded(activity, result);
    }
}

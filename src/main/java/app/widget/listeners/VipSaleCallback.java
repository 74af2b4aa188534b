/*
 * Lottie listener that, once a composition has loaded, passes it with the held
 * VipBillingSchoolSale70Off activity to that class's static playAnimationOf.
 */
package app.widget.listeners;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import notes.pro.android.notepad.ui.activities.VipBillingSchoolSale70Off;

public class VipSaleCallback implements LottieOnCompositionLoadedListener {
    private final VipBillingSchoolSale70Off activity;
    public VipSaleCallback(VipBillingSchoolSale70Off activity) { this.activity = activity; }

    @Override
    public void onCompositionLoaded(LottieComposition result) {
        VipBillingSchoolSale70Off.playAnimationOf(activity, result);
    }
}

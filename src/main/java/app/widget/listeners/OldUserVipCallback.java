package app.widget.listeners;

import Ilil.ILil.IL1Iii.iI1iu4e28I;
import Ilil.ILil.IL1Iii.ilu4e28lu4e28;

import notes.pro.android.notepad.ui.activities.VipBillingActivityOldUsers;

/**
 * Passes each callback result to VipBillingActivityOldUsers.notifyLottieLoaded, together with the
 * held activity.
 */
public class OldUserVipCallback implements iI1iu4e28I {
    private final VipBillingActivityOldUsers activity;
    public OldUserVipCallback(VipBillingActivityOldUsers activity) { this.activity = activity; }

    @Override
    public void IL1Iii(ilu4e28lu4e28 result) {
        VipBillingActivityOldUsers.notifyLottieLoaded(activity, result);
    }
}

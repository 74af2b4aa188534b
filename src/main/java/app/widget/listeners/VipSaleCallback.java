package app.widget.listeners;

import Ilil.ILil.IL1Iii.iI1iu4e28I;
import Ilil.ILil.IL1Iii.ilu4e28lu4e28;

import notes.pro.android.notepad.ui.activities.VipBillingSchoolSale70Off;

/**
 * Passes each callback result to VipBillingSchoolSale70Off.playAnimationOf, together with the held
 * activity.
 */
public class VipSaleCallback implements iI1iu4e28I {
    private final VipBillingSchoolSale70Off activity;
    public VipSaleCallback(VipBillingSchoolSale70Off activity) { this.activity = activity; }

    @Override
    public void IL1Iii(ilu4e28lu4e28 result) {
        VipBillingSchoolSale70Off.playAnimationOf(activity, result);
    }
}

/*
 * Runnable that calls VipBillingSchoolSale70Off.refreshPricesOf on the held activity each time it
 * runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.VipBillingSchoolSale70Off;

public class VipSaleTask implements Runnable {
    private final VipBillingSchoolSale70Off activity;
    public VipSaleTask(VipBillingSchoolSale70Off activity) { this.activity = activity; }

    @Override
    public void run() {
        VipBillingSchoolSale70Off.refreshPricesOf(activity);
    }
}

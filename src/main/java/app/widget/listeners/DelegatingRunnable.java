/*
 * Runnable that, each time it runs, asks the held BillingManager to load subscription details, so
 * the call can be posted.
 */
package app.widget.listeners;

import billing.purchase.BillingManager;

public class DelegatingRunnable implements Runnable {
    private final BillingManager billingManager;
    public DelegatingRunnable(BillingManager billingManager) { this.billingManager = billingManager; }

    @Override
    public void run() {
        billingManager.loadSubscriptionDetails();
    }
}

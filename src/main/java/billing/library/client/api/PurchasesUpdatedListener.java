/*
 * Callback for purchase updates, given a BillingResult and the affected purchases.
 */
package billing.library.client.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}

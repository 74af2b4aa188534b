/*
 * Callback that receives a BillingResult together with the purchases that were found.
 */
package billing.library.client.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult result, List<Purchase> purchases);
}

/*
 * Deprecated callback that receives a BillingResult together with a list of Purchase2 items.
 */
package billing.library.client.api;

import java.util.List;

@Deprecated
public interface PurchaseResponseListener {
    void onPurchaseResponse(BillingResult billingResult, List<Purchase2> purchases);
}

/*
 * Callback that receives a BillingResult together with the purchase history records.
 */
package billing.library.client.api;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}

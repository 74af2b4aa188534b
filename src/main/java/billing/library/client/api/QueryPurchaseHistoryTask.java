/*
 * Runs a purchase-history query for one product type as a Callable. call gets the result from
 * BillingClientImpl.queryPurchaseHistory on the stored client, passes its BillingResult and record
 * list straight to the listener, and returns null. The record list is forwarded without a null
 * check.
 */
package billing.library.client.api;

import java.util.concurrent.Callable;

public final class QueryPurchaseHistoryTask implements Callable {
    public final BillingClientImpl client;
    public final PurchaseHistoryListener listener;
    public final String purchaseType;

    public QueryPurchaseHistoryTask(BillingClientImpl client, String purchaseType, PurchaseHistoryListener listener) {
        this.client = client;
        this.purchaseType = purchaseType;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        PurchaseHistoryResult result = BillingClientImpl.queryPurchaseHistory(client, purchaseType);
        listener.onPurchaseHistoryResponse(result.getBillingResult(), result.getPurchaseHistoryRecordList());
        return null;
    }
}

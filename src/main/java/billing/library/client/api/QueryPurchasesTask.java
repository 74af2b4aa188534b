/*
 * Runs a purchases query for one product type as a Callable and reports the outcome through the
 * listener. call gets a PurchasesResult from BillingClientImpl.queryPurchases and forwards its
 * BillingResult with a purchases list, then returns null.
 */
package billing.library.client.api;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable {
    public final BillingClientImpl client;
    public final PurchasesResponseListener listener;
    public final String purchaseType;

    public QueryPurchasesTask(BillingClientImpl client, String purchaseType, PurchasesResponseListener listener) {
        this.client = client;
        this.purchaseType = purchaseType;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        PurchasesResult result = BillingClientImpl.queryPurchases(client, purchaseType);
        // When the purchases list is null, the value of zzu.zzl() is passed to the listener in its
        // place.
        if (result.getPurchasesList() != null) {
            listener.onPurchasesResponse(result.getBillingResult(), result.getPurchasesList());
        } else {
            listener.onPurchasesResponse(result.getBillingResult(), zzu.zzl());
        }
        return null;
    }
}

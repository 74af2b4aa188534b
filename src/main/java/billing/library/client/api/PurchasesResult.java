/*
 * Pairs a BillingResult with a raw purchases list, storing both as given in final fields. The list
 * may be null, which QueryPurchasesTask checks for before calling its listener.
 */
package billing.library.client.api;

import java.util.List;

public final class PurchasesResult {
    private final List purchasesList;
    private final BillingResult billingResult;

    public PurchasesResult(BillingResult billingResult, List purchasesList) {
        this.purchasesList = purchasesList;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final List getPurchasesList() {
        return purchasesList;
    }
}

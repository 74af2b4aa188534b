package app.billing.client.api;

import billing.library.client.api.BillingResult;

import java.util.List;

/**
 * Holds a billing result together with a list of entries.
 */
public final class PurchasesResult {
    private final BillingResult billingResult;
    private final List purchases;

    /**
     * Keeps the list reference without copying or null checks, so later changes to the caller's
     * list show through getPurchases.
     */
    public PurchasesResult(BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    /**
     * Returns the billing result.
     */
    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    /**
     * Returns the list passed at construction.
     */
    public final List getPurchases() {
        return this.purchases;
    }
}

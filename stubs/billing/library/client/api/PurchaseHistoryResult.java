// Stand-in for a piece of the Google Play Billing library (not served by any registry).
package billing.library.client.api;

import java.util.List;

public final class PurchaseHistoryResult {
    private final BillingResult billingResult;
    private final List<PurchaseHistoryRecord> records;

    public PurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
        this.billingResult = billingResult;
        this.records = records;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<PurchaseHistoryRecord> getPurchaseHistoryRecordList() {
        return records;
    }
}

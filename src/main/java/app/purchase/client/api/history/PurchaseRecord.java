package app.purchase.client.api.history;

import app.purchase.internal.core.RawPurchaseRecord;

/**
 * Record type handed to callers, copied from a {@link RawPurchaseRecord}.
 */
public class PurchaseRecord extends RawPurchaseRecord {
    public PurchaseRecord(String json, String signature, long purchaseTime) {
        super(json, signature, purchaseTime);
    }

    /**
     * Copies the given record; returns null when the record is null.
     */
    public static PurchaseRecord from(final RawPurchaseRecord record) {
        if (record == null) {
            return null;
        }
        // Always builds a new object, so the result is a distinct PurchaseRecord even when the
        // input already is one.
        return new PurchaseRecord(record.getJson(), record.getSignature(), record.getPurchaseTime());
    }
}

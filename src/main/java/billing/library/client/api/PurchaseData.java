/*
 * Keeps only the SKU from its constructor arguments. The token, signature, time and config are
 * discarded.
 */
package billing.library.client.api;

public class PurchaseData {
    private final String sku;

    public PurchaseData(String sku, String purchaseToken, String signature, int purchaseTime, PurchaseDataConfig unused) {
        this.sku = sku;
    }

    public final String getSku() {
        return sku;
    }
}

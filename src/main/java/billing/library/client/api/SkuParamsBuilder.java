/*
 * Builds a PurchaseData from a single SKU string, refusing to build until a non-empty SKU has been
 * set.
 */
package billing.library.client.api;

import android.text.TextUtils;

public final class SkuParamsBuilder {
    private String sku;

    private SkuParamsBuilder() {
    }

    /**
     * The context argument is ignored, so this constructor behaves the same as an empty builder.
     */
    public SkuParamsBuilder(BillingContext context) {
    }

    public final SkuParamsBuilder setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public final PurchaseData build() {
        // TextUtils.isEmpty is true for both null and "", so an unset or empty SKU throws;
        // otherwise the SKU is the only value passed, with the other fields null or 0.
        if (!TextUtils.isEmpty(this.sku)) {
            PurchaseData params = new PurchaseData(this.sku, null, null, 0, null);
            return params;
        } else {
            throw new IllegalArgumentException("SKU must be set.");
        }
    }
}

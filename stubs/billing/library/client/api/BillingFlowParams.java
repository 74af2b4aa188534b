// Stand-in for a piece of the Google Play Billing library (not served by any registry).
package billing.library.client.api;

public final class BillingFlowParams {
    private final Purchase2 skuDetails;

    private BillingFlowParams(Purchase2 skuDetails) {
        this.skuDetails = skuDetails;
    }

    public Purchase2 getSkuDetails() {
        return skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Purchase2 skuDetails;

        public Builder setSkuDetails(Purchase2 skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * Checks only the product details; the library's builder takes further purchase options
         * that this stub lacks.
         */
        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be set");
            }
            return new BillingFlowParams(skuDetails);
        }
    }
}

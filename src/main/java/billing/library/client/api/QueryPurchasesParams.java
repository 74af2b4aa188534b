package billing.library.client.api;

/**
 * Params holding a product type, created through {@link Builder}.
 */
public final class QueryPurchasesParams {
    private final String productType;

    /**
     * Creates an instance of builder of {@link QueryPurchasesParams}.
     */
    public static Builder newBuilder() {
        return new Builder(null);
    }


    public QueryPurchasesParams(Builder builder, AccessTag accessTag) {
        // Copies the builder's value now, so later setter calls on that builder leave this
        // instance unchanged.
        this.productType = Builder.productTypeOf(builder);
    }

    /**
     * Returns the product type.
     */
    public final String getProductType() {
        return this.productType;
    }

    /**
     * Builder of {@link QueryPurchasesParams}.
     */
    public static class Builder {
        private String productType;

        private Builder() {
        }

        public Builder(BillingUtils billingUtils) {
        }

        public static String productTypeOf(Builder builder) {
            return builder.productType;
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            // Returns this so setters can be chained before build().
            return this;
        }

        public QueryPurchasesParams build() {
            // Rejects an unset product type, so instances made through build() always carry one.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchasesParams(this, null);
        }
    }
}

/*
 * Holds a SKU type and a list of SKU strings, filled in through a nested builder. The builder's
 * build checks that both values are set and then writes them into a new SkuRequest through the
 * static setters.
 */
package billing.library.client.api;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SkuRequest {
    private String skuType;
    /**
     * Raw List; getSkus returns this same reference, so callers see and can change the stored
     * list.
     */
    private List skus;

    public SkuRequest() {
    }

    public static SkuRequestBuilder newBuilder() {
        // Passes a null config, which the builder constructor ignores.
        return new SkuRequestBuilder(null);
    }

    /**
     * Stores the given list as is, with no copy; only the builder copies it.
     */
    public static void setSkus(SkuRequest request, List skus) {
        request.skus = skus;
    }

    public static void setSkuType(SkuRequest request, String skuType) {
        request.skuType = skuType;
    }

    public String getSkuType() {
        return this.skuType;
    }

    public List<String> getSkus() {
        return this.skus;
    }

    public static class SkuRequestBuilder {
        private String skuType;
        private List skus;

        private SkuRequestBuilder() {
        }

        /**
         * The config argument is not used.
         */
        public SkuRequestBuilder(BillingConfig config) {
        }

        public SkuRequest.SkuRequestBuilder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuRequest build() {
            // The type is checked first, so if both values are missing the message is about the
            // SKU type.
            if (this.skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            } else if (this.skus == null) {
                throw new IllegalArgumentException("SKU list or SkuWithOffer list must be set");
            } else {
                SkuRequest request = new SkuRequest();
                SkuRequest.setSkuType(request, this.skuType);
                SkuRequest.setSkus(request, this.skus);
                return request;
            }
        }

        public SkuRequest.SkuRequestBuilder setSkus(List<String> skus) {
            // Copies the list, so later changes to the caller's list do not reach the request; a
            // null argument makes the ArrayList constructor throw NullPointerException.
            this.skus = new ArrayList<>(skus);
            return this;
        }
    }
}

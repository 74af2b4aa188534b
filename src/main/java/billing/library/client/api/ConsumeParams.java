/*
 * Carries the purchase token for a consume request. The Builder from newBuilder requires a token
 * before build and copies it into a new instance. The static setPurchaseToken can overwrite the
 * token on an existing instance.
 */
package billing.library.client.api;

public final class ConsumeParams {
    private String purchaseToken;

    private ConsumeParams() {
    }

    /**
     * The ServiceConfig argument is ignored, and build passes null for it.
     */
    public ConsumeParams(ServiceConfig config) {
    }

    public static void setPurchaseToken(ConsumeParams params, String token) {
        params.purchaseToken = token;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder(ConsumeParamsConfig config) {
        }

        public Builder setPurchaseToken(String token) {
            this.purchaseToken = token;
            return this;
        }

        /**
         * Only null is rejected, with IllegalArgumentException, so an empty token string still
         * builds.
         */
        public ConsumeParams build() {
            String token = purchaseToken;
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams(null);
            params.purchaseToken = token;
            return params;
        }
    }

    public static Builder newBuilder() {
        return new Builder(null);
    }
}

/*
 * Defines the abstract billing client and the builder that creates it. A caller gets a Builder
 * from newBuilder, sets a PurchasesUpdatedListener and calls enablePendingPurchases, then calls
 * build, which checks these and returns a BillingClientImpl. The query, acknowledge and consume
 * methods report results through listener callbacks, while launchBillingFlow returns a
 * BillingResult directly. Response codes and product-type strings are kept as constants in nested
 * annotation types.
 */
package billing.library.client.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {
    /**
     * Codes are plain ints, so callers compare getResponseCode() against these. OK is 0, and the
     * set runs without gaps from -3 to 8.
     */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Product-type strings passed as the skuType argument of the type-based query methods.
     */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public abstract void startConnection(BillingClientStateListener listener);

    @Deprecated
    public abstract void querySkuDetailsAsync(SkuRequest params, PurchaseResponseListener listener);

    @Deprecated
    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryListener listener);

    @Deprecated
    public abstract void queryPurchasesByType(String skuType, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public static final class Builder {
        /**
         * These fields are volatile so that values set on one thread are seen when build runs on
         * another.
         */
        private volatile BillingCallbackMarker billingCallbackMarker;
        private volatile Callback2 callback2;
        private final Context context;
        private volatile boolean pendingPurchasesEnabled;
        private volatile String packageName;
        private volatile PurchasesUpdatedListener purchasesUpdatedListener;

        /**
         * The BuilderConfig argument is ignored, and newBuilder passes null for it.
         */
        public Builder(Context context, BuilderConfig ignored) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
            return this;
        }

        /**
         * Checks run in the order context, listener, then pending flag, and the first failure
         * throws IllegalArgumentException. A builder on which enablePendingPurchases() was never
         * called therefore never builds.
         */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (purchasesUpdatedListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            PurchasesUpdatedListener listener = purchasesUpdatedListener;
            boolean pending = pendingPurchasesEnabled;
            if (!pending) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. " +
                        "Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            PurchasesUpdatedListener marker = purchasesUpdatedListener;
            if (purchasesUpdatedListener != null) {
                // A null listener was already rejected above, so build takes this branch whenever
                // it gets this far. The client receives the pending flag, the context and the
                // listener.
                return new BillingClientImpl(null, pending, context, purchasesUpdatedListener, null);
            } else {
                return new BillingClientImpl(null, pending, context, null);
            }
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context, null);
    }
}

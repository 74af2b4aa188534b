/*
 * Wraps a product query so it can be submitted as a Callable. The constructor stores the client,
 * product type, SKU list and listener in final fields. call() forwards them to the client's
 * queryInternal, with null as the third argument, and returns null.
 */
package app.billing.client.api;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeferredQueryCallable implements Callable {
    public final BillingClient billingClient;
    public final String productType;
    public final List skus;

    public DeferredQueryCallable(BillingClient billingClient, String productType, List skus, String unused, BgDrawableLoader listener) {
        this.billingClient = billingClient;
        this.productType = productType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        // Nothing from queryInternal is returned, so call() yields null in every case; any
        // exception it throws propagates out of call().
        this.billingClient.queryInternal(productType, skus, null, listener);
        return null;
    }

    public final BgDrawableLoader listener;
}

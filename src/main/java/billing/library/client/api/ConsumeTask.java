/*
 * Packages a consume request as a Callable. call hands the stored params and listener to
 * client.consume and always returns null, so the outcome reaches the caller only through the
 * listener.
 */
package billing.library.client.api;

import java.util.concurrent.Callable;

public final class ConsumeTask implements Callable {
    public final BillingClientImpl client;
    public final ConsumeParams consumeParams;
    public final ConsumeResponseListener listener;

    public ConsumeTask(BillingClientImpl client, ConsumeParams consumeParams, ConsumeResponseListener listener) {
        this.client = client;
        this.consumeParams = consumeParams;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        client.consume(consumeParams, listener);
        return null;
    }
}

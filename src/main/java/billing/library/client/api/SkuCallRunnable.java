/*
 * Runnable that, whenever it runs, passes BillingResponseCode.ASYNC_RESPONSE to the
 * onConsumeResponse method of the listener it was constructed with.
 */
package billing.library.client.api;

public final class SkuCallRunnable implements Runnable {
    public final ConsumeResponseListener target;

    public SkuCallRunnable(ConsumeResponseListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.onConsumeResponse(BillingResponseCode.ASYNC_RESPONSE);
    }
}

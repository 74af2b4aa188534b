/*
 * Reports a fixed outcome: run calls the listener with BillingEvent.NULL_LIST_RESULT and a null
 * purchase list.
 */
package billing.library.client.api;

public final class PurchaseResultRunnable implements Runnable {
    public final PurchaseResponseListener listener;

    public PurchaseResultRunnable(PurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onPurchaseResponse(BillingEvent.NULL_LIST_RESULT, null);
    }
}

/*
 * When run, reports a disconnected service to the stored ResultListener, passing
 * SERVICE_DISCONNECTED and null, so that the report can be posted to another thread.
 */
package app.billing.client.api;

public final class ResultNotifyRunnable implements Runnable {
    public final ResultListener listener;

    public ResultNotifyRunnable(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
    }
}

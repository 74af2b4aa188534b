/*
 * When run, reports SERVICE_DISCONNECTED to the stored ResponseDispatcher's onPurchasesResponse,
 * passing the value returned by zzu.zzl() as the second argument.
 */
package app.billing.client.api;

import com.google.android.gms.internal.play_billing.zzu;

public final class ServiceResultRunnable implements Runnable {
    public final ResponseDispatcher dispatcher;

    public ServiceResultRunnable(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        dispatcher.onPurchasesResponse(BillingResponseCode.SERVICE_DISCONNECTED, zzu.zzl());
    }
}

/*
 * Owns a PurchaseUpdateReceiver built in the constructor, passing itself as the receiver's owner.
 * registerReceiver then registers that receiver with the stored Context for two broadcast actions,
 * so it must run after construction. The static getReceiver and the instance getters give other
 * code access to the receiver and its cache helper.
 */
package app.billing.client.api;

import android.content.Context;
import android.content.IntentFilter;

import billing.library.client.api.BillingCallbackMarker;

public final class PurchaseUpdatesRegistrar {
    private final Context context;
    private final PurchaseUpdateReceiver receiver;

    public static PurchaseUpdateReceiver getReceiver(PurchaseUpdatesRegistrar registrar) {
        return registrar.receiver;
    }

    public final AppCacheHelper getCacheHelper() {
        return PurchaseUpdateReceiver.getCacheHelper(receiver);
    }

    /**
     * Passes the receiver to PurchaseUpdateReceiver.dispose, then returns null in every case.
     */
    public final BillingCallbackMarker getCallbackMarker() {
        PurchaseUpdateReceiver.dispose(receiver);
        return null;
    }

    public PurchaseUpdatesRegistrar(Context context, AppCacheHelper cacheHelper, ReceiverCallback callback) {
        this.context = context;
        this.receiver = new PurchaseUpdateReceiver(this, cacheHelper, callback, null);}

    public PurchaseUpdatesRegistrar(Context context, BillingCallbackMarker billingCallbackMarker) {
        this.context = context;
        this.receiver = new PurchaseUpdateReceiver(this, null, null);
    }

    public final void registerReceiver() {
        // Both actions are added to one filter before registering, so a single registration
        // receives purchase updates and alternative-billing broadcasts.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.receiver.register(this.context, intentFilter);
    }
}

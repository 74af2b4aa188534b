/*
 * Methods that return records wrap the base result with PurchaseRecord.from, which turns null into
 * null; the methods that return strings or booleans pass the base result through unchanged. Only
 * queryPurchaseHistorySync and getSessionToken are synchronized, both on the PurchaseHistoryHelper
 * class object, so those two calls exclude each other but not the other calls.
 */
package app.purchase.client.api.history;

import android.content.Context;

import app.purchase.internal.core.PurchaseHistoryCore;

/**
 * Delegates to {@link PurchaseHistoryCore}, converting returned records to {@link PurchaseRecord}.
 * Calls are qualified with the base class because several methods here hide its static methods.
 */
public class PurchaseHistoryHelper extends PurchaseHistoryCore {

    public static PurchaseRecord queryLatestPurchase(Context context) {
        return PurchaseRecord.from(PurchaseHistoryCore.loadLatestPurchase(context));
    }

    public static String getPurchaseToken(Context context) {
        return PurchaseHistoryCore.getPurchaseToken(context);
    }

    public static void initialize(Context context) {
        PurchaseHistoryCore.initialize(context);
    }

    public static String getPayload(Context context) {
        return PurchaseHistoryCore.getPayload(context);
    }

    /**
     * The lock is PurchaseHistoryHelper.class rather than the base class, so a direct call to
     * PurchaseHistoryCore is not serialized with this one.
     */
    public synchronized static PurchaseRecord queryPurchaseHistorySync(Context context) {
        return PurchaseRecord.from(PurchaseHistoryCore.loadPurchaseHistorySync(context));
    }

    public static PurchaseRecord queryPurchaseHistory(Context context) {
        return PurchaseRecord.from(PurchaseHistoryCore.loadPurchaseHistory(context));
    }

    public static String getDeviceId(Context context) {
        return PurchaseHistoryCore.getDeviceId(context);
    }

    public synchronized static String getSessionToken(Context context) {
        return PurchaseHistoryCore.getSessionToken(context);
    }

    /**
     * Any exception from the base check propagates unchanged to the caller.
     */
    public static boolean isSupported(Context context) throws Exception {
        return PurchaseHistoryCore.isSupported(context);
    }

    public static String getPackageName(Context context) {
        return PurchaseHistoryCore.getPackageName(context);
    }
}

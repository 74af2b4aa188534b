// Stand-in for Google Play's billing service (a host that can't be had here), behind the Play
// Billing library's client. It answers unpaid: the connection is set up, the store lists only the
// products that a test adds, nothing is owned, and a launched purchase ends cancelled. Only a
// test's own call (setPurchase) makes the next purchase of that product go through.
package billing.library.client.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClientImpl extends BillingClient {
    /**
     * Store, ownership and grants live in these static maps, shared by every client and lost when
     * the process ends, unlike the service, which keeps purchases per account.
     */
    private static final Map<String, Purchase2> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, Purchase> granted = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClientImpl(String version, boolean pendingPurchases, Context context, PurchasesUpdatedListener listener, BillingCallbackMarker marker) {
        this.purchasesUpdatedListener = listener;
    }

    public BillingClientImpl(String version, boolean pendingPurchases, Context context, Callback2 callback) {
        this.purchasesUpdatedListener = null;
    }

    /** A test adds a product to the store: its details JSON (productId, type, price...). */
    public static void addProduct(String skuDetailsJson) throws JSONException {
        Purchase2 details = new Purchase2(skuDetailsJson);
        products.put(details.getSku(), details);
    }

    /** A test lets the next purchase of this product (its purchase JSON) go through. */
    public static void setPurchase(String purchaseJson) throws JSONException {
        Purchase purchase = new Purchase(purchaseJson, "");
        for (String product : purchase.getProducts()) {
            granted.put(product, purchase);
        }
    }

    public static void reset() {
        products.clear();
        owned.clear();
        granted.clear();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static boolean isType(String product, String type) {
        Purchase2 details = products.get(product);
        return details != null && details.getType().equals(type);
    }

    public static PurchasesResult queryPurchases(BillingClientImpl client, String type) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
            if (isType(entry.getKey(), type)) {
                list.add(entry.getValue());
            }
        }
        return new PurchasesResult(result(BillingResponseCode.OK), list);
    }

    /**
     * History is built from what is owned now, so a consumed purchase drops out of it; the real
     * history still lists the latest purchase of each product.
     */
    public static PurchaseHistoryResult queryPurchaseHistory(BillingClientImpl client, String type) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (Purchase purchase : (List<Purchase>) queryPurchases(client, type).getPurchasesList()) {
            try {
                list.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (JSONException ignored) {
            }
        }
        return new PurchaseHistoryResult(result(BillingResponseCode.OK), list);
    }

    public void consume(ConsumeParams params, ConsumeResponseListener listener) {
        for (Map.Entry<String, Purchase> entry : new ArrayList<>(owned.entrySet())) {
            if (entry.getValue().getPurchaseToken().equals(params.getPurchaseToken())) {
                owned.remove(entry.getKey());
            }
        }
        listener.onConsumeResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup always answers OK; the real client can report the service unavailable.
        handler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void querySkuDetailsAsync(SkuRequest params, PurchaseResponseListener listener) {
        List<Purchase2> list = new ArrayList<>();
        for (String sku : params.getSkus()) {
            if (isType(sku, params.getSkuType())) {
                list.add(products.get(sku));
            }
        }
        handler.post(() -> listener.onPurchaseResponse(result(BillingResponseCode.OK), list));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryListener listener) {
        PurchaseHistoryResult history = queryPurchaseHistory(this, skuType);
        handler.post(() -> listener.onPurchaseHistoryResponse(history.getBillingResult(), history.getPurchaseHistoryRecordList()));
    }

    @Override
    public void queryPurchasesByType(String skuType, PurchasesResponseListener listener) {
        PurchasesResult purchases = queryPurchases(this, skuType);
        handler.post(() -> listener.onPurchasesResponse(purchases.getBillingResult(), purchases.getPurchasesList()));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesByType(params.getProductType(), listener);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Answers OK and changes no owned purchase, where the service records the acknowledgement.
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The listener runs before this returns, not later on the main thread, and an unknown
        // token still answers OK where the service reports an error.
        consume(params, listener);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        if (owned.containsKey(sku)) {
            return result(BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        Purchase purchase = granted.remove(sku);
        if (purchase == null) {
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            owned.put(sku, purchase);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), list));
        }
        return result(BillingResponseCode.OK);
    }
}

// Stand-in for a piece of the Google Play Billing library (not served by any registry).
package billing.library.client.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

/*
 * Callback that receives the BillingResult of a consume call.
 */
package billing.library.client.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult);
}

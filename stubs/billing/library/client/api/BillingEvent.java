// Stand-in for a piece of the Google Play Billing library (not served by any registry):
// fixed results that the library's runnables hand to listeners.
package billing.library.client.api;

public final class BillingEvent {
    public static final BillingResult NULL_LIST_RESULT = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ERROR).build();
}

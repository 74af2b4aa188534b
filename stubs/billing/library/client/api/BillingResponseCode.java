// Stand-in for a piece of the Google Play Billing library (not served by any registry):
// fixed results that the library's runnables hand to listeners.
package billing.library.client.api;

public final class BillingResponseCode {
    public static final BillingResult ASYNC_RESPONSE =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
}

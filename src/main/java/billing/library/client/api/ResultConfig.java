package billing.library.client.api;

// Parameter type of the public BillingResult.Builder constructor.
public final class ResultConfig {
}

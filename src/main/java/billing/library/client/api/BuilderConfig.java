package billing.library.client.api;

// Parameter type of the public BillingClient.Builder constructor.
public final class BuilderConfig {
}

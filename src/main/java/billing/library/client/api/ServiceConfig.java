package billing.library.client.api;

// Parameter type of the public ConsumeParams constructor.
public final class ServiceConfig {
}

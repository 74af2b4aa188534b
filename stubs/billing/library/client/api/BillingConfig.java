// Stand-in for a piece of the Google Play Billing library (not served by any registry):
// the parameter type of a constructor, which callers pass as null.
package billing.library.client.api;

public final class BillingConfig {
}

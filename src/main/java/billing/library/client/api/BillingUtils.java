/*
 * Declares an empty final class with no members.
 */
package billing.library.client.api;

public final class BillingUtils {
}

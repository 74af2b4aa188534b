/*
 * Declares an empty marker interface with no methods.
 */
package billing.library.client.api;

public interface BillingCallbackMarker {}

/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.billing.client.api;

public final class BillingHelper {}

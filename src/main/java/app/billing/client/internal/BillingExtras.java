/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.billing.client.internal;

public final class BillingExtras {}

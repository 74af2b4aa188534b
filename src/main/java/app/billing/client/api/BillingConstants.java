/*
 * Declares an empty final class that defines no constants or other members.
 */
package app.billing.client.api;

public final class BillingConstants {}

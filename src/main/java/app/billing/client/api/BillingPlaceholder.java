/*
 * Declares a final class whose only member is an empty static nested class named Holder.
 */
package app.billing.client.api;

public final class BillingPlaceholder {
    public static class Holder {
    }
}

/*
 * Declares a callback with one method that receives a BillingResult and one parameterless error
 * method.
 */
package app.billing.client.api;

import billing.library.client.api.BillingResult;

public interface PurchaseListener {
    void onResult(BillingResult billingResult);
    void onError();
}

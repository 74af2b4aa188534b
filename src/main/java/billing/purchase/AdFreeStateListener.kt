/*
 * Updates App.userConfig's bought flag from an owned-purchases result: an empty list clears it,
 * and otherwise it is set only when some purchase is auto-renewing.
 */
package billing.purchase

import billing.library.client.api.BillingResult
import billing.library.client.api.Purchase
import billing.library.client.api.PurchasesResponseListener

import notes.pro.android.notepad.App

object AdFreeStateListener : PurchasesResponseListener {
    override fun onPurchasesResponse(
        billingResult: BillingResult,
        list: MutableList<Purchase>
    ) {
        if (list.size == 0) {
            App.userConfig.setHasBuy(false)
        } else {
            for (iap in list) {
                if (iap.isAutoRenewing) {
                    App.userConfig.hasBuy = true

                }
            }
        }
    }
}

package billing.purchase

import com.android.billingclient.api.BillingResult
import billing.library.client.api.Purchase
import billing.library.client.api.PurchasesResponseListener

import notes.pro.android.notepad.App

object AdFreeStateListener : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: MutableList<Purchase>
    ) {
        if (list.size == 0) {
            App.userConfig.hasBuy = false
        } else {
            for (iap in list) {
                if (iap.isAutoRenewing) {
                    App.userConfig.hasBuy = true

                }
            }
        }
    }
}

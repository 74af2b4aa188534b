/*
 * Handles the owned-subscriptions response: on an OK code it saves every purchase as PurchaseInfo
 * JSON in subsActiveList, posts SubsUpdateEventPoster to the main handler and then decides whether
 * a subscription is still valid. An auto-renewing purchase counts at once; otherwise the first
 * product id is tested for month or year and the time since purchase is compared with 30 or 365
 * days.
 */
package billing.purchase

import billing.library.client.api.BillingClient.BillingResponseCode
import billing.library.client.api.BillingResult
import billing.library.client.api.Purchase
import billing.library.client.api.PurchasesResponseListener

import android.text.TextUtils

import com.google.gson.Gson

import app.subs.PurchaseInfo

import notes.pro.android.notepad.App

object PurchaseHistoryListener : PurchasesResponseListener {
    override fun onPurchasesResponse(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // 解析购买记录，并保存至UserConfig
            var infos = ArrayList<PurchaseInfo>()
            purchases.apply {
                if (purchases.size > 0) {
                    for (iap in this) {
                        val info = PurchaseInfo()
                        info.setOrderId(iap.orderId)
                        info.setProductId(iap.products)
                        info.setPurchaseTime(iap.purchaseTime)
                        info.setPurchaseState(iap.purchaseState)
                        info.setAutoRenewing(iap.isAutoRenewing)
                        info.setAcknowledged(iap.isAcknowledged)
                        infos.add(info)
                    }
                }
            }
            // With no purchases the list stays empty and [] is still saved, replacing the previous
            // value.
            val json = Gson().toJson(infos)
            App.userConfig.subsActiveList = json
            // Posted only after subsActiveList has been written, so listeners of the event read
            // the new list.
            App.app.mainHandler.post(SubsUpdateEventPoster)

            var hasValidSub = false
            purchases.apply {
                if (purchases.size > 0) {
                    for (iap in this) {
                        // The first auto-renewing purchase sets hasSubscribe and ends the scan
                        // without touching the month or year flags.
                        if (iap.isAutoRenewing) {
                            App.userConfig.hasSubscribe = true
                            hasValidSub = true
                            break
                        } else {
                            try {
                                val skuName = iap.products.get(0)
                                val purchaseTime = iap.purchaseTime
                                // Only the first product id is tested, month before year; a
                                // monthly purchase older than 30 days moves on to the next
                                // purchase. Example: bought 20 days ago gives c = 20 × 86400000
                                // ms, under the limit, so hasSubscribe and hasMSubscribe are set.
                                if (!TextUtils.isEmpty(skuName) && skuName.contains("month")) {
                                    var c = System.currentTimeMillis() - purchaseTime
                                    if (c <= 30L * 24 * 60 * 60 * 1000) {
                                        hasValidSub = true
                                    }
                                    if (hasValidSub) {
                                        App.userConfig.hasSubscribe = true
                                        App.userConfig.hasMSubscribe = true
                                        break
                                    }
                                    continue
                                }
                                // A year purchase within 365 days sets hasYSubscribe; an empty
                                // product list throws on get(0) and the catch moves on to the next
                                // purchase.
                                if (!TextUtils.isEmpty(skuName) && skuName.contains("year")) {
                                    var c = System.currentTimeMillis() - purchaseTime
                                    if (c <= 365L * 24 * 60 * 60 * 1000) {
                                        hasValidSub = true
                                    }
                                    if (hasValidSub) {
                                        App.userConfig.hasSubscribe = true
                                        App.userConfig.hasYSubscribe = true
                                        break
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                    // Clears hasSubscribe only when purchases existed and none qualified; with an
                    // empty list every flag is left as it was, and hasMSubscribe and hasYSubscribe
                    // are never cleared here.
                    if (App.userConfig.hasSubscribe && !hasValidSub) {
                        App.userConfig.hasSubscribe = false
                    }
                }
            }
        }
    }
}

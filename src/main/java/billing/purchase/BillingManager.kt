/*
 * Runs purchases of subscription and one-time products for an Activity, and keeps prices and
 * entitlement flags in UserConfig. A caller sets the source code, period and placement tag through
 * connectWithSource, which connects the client and calls loadSkuDetails; that picks one product
 * id, queries its details and launches the purchase flow. Finished purchases come back through
 * onPurchasesUpdated, which sets entitlement flags and requests acknowledgement, and the
 * acknowledge callback then logs analytics for the stored period and source, gated by
 * flowInProgress. loadSubscriptionDetails and refreshRemoveAdsState each open their own connection
 * to cache prices, post an EventBus event, and pass owned purchases to PurchaseHistoryListener or
 * AdFreeStateListener.
 */
package billing.purchase

import billing.library.client.api.AcknowledgePurchaseParams
import billing.library.client.api.AcknowledgePurchaseResponseListener
import billing.library.client.api.BillingClient
import billing.library.client.api.BillingClient.BillingResponseCode
import billing.library.client.api.BillingClientStateListener
import billing.library.client.api.BillingFlowParams
import billing.library.client.api.BillingResult
import billing.library.client.api.Purchase
import billing.library.client.api.PurchaseHistoryRecord
import billing.library.client.api.PurchaseHistoryListener as PurchaseHistoryResponseListener
import billing.library.client.api.PurchasesUpdatedListener
import billing.library.client.api.QueryPurchasesParams
import billing.library.client.api.Purchase2 as SkuDetails
import billing.library.client.api.SkuRequest as SkuDetailsParams
import billing.library.client.api.PurchaseResponseListener as SkuDetailsResponseListener

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import app.widget.AnalyticsLogger
import app.event.ObjectEvent

import de.greenrobot.event.EventBus

import notes.pro.android.notepad.App
import notes.pro.android.notepad.constant.UserConfig
import notes.pro.android.notepad.db.DbHelper
import notes.pro.android.notepad.ui.activities.MainActivity

import org.json.JSONObject

import qnet.note.app.R

/**
 * Registers itself as the client's purchases-updated listener in init, so results of flows it
 * launches arrive in onPurchasesUpdated.
 */
class BillingManager(private val activity: Activity) : PurchasesUpdatedListener {

    /**
     * Assigned only in init; the null checks below only deal with the nullable declaration.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set just before a flow is launched and cleared by a non-OK purchase update, an
     * ITEM_ALREADY_OWNED launch result, or the end of the success analytics; while it is false the
     * acknowledge callback logs nothing.
     */
    private var flowInProgress = false
    /**
     * Public flag; within this class it is read only by the acknowledge callback, which then logs
     * an extra edit-color success event.
     */
    var isEditColorUnlocked = false
    /**
     * Starts at -1 from init and is replaced by the src argument of connectWithSource.
     */
    private var sourceCode : Int
    /**
     * Plan selector, default 1: loadSkuDetails maps 0 to monthly_v1, 1 to yearly_v1 and other
     * values to removeads_alltime2, with 3 used for the special lifetime ids; 0 and 1 are queried
     * as subscriptions, all other values as one-time products.
     */
    private var productPeriod = 1
    /**
     * Placement tag from connectWithSource; loadSkuDetails and the success analytics test it for
     * substrings such as special, 10%, 30%, free, share_dialog, crop and the holiday names.
     */
    private var source = ""
    /**
     * Per-manager UserConfig instance that receives the cached prices, while entitlement flags are
     * mostly written through App.userConfig.
     */
    private var userConfig : UserConfig? = null
    /**
     * The acknowledge callback closes over productPeriod, source and flowInProgress, so it reads
     * their values when the acknowledgement returns, not when the flow was launched.
     */
    private var purchaseListener: AcknowledgePurchaseResponseListener

    init {
        sourceCode = -1
        // The field initialiser has already run and left it null, so this check always passes and
        // each manager creates its own UserConfig.
        if (userConfig == null) {
            userConfig = UserConfig.factory.create(App.app)
        }
        // setListener(this) makes this manager the receiver of purchase updates from this client.
        this.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build()
        this.purchaseListener = object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                Log.e(TAG, "PurchaseResponseListener:  " + billingResult.responseCode)
                // Only an OK acknowledgement while a flow is in progress counts as a completed
                // purchase; every other code is just logged above.
                if (billingResult.responseCode == BillingResponseCode.OK && flowInProgress) {
                    var remark = ""
                    // Period 3 logs its own special lifetime event but shares the @lifetime remark
                    // with period 2; any other value leaves the remark empty.
                    when (productPeriod) {
                        0 -> {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_monthly_success")
                            remark = "@monthly"
                        }
                        1 -> {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_yearly_success")
                            remark = "@yearly"
                        }
                        2 -> {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_lifetime_success")
                            remark = "@lifetime"
                        }
                        3 -> {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_lifetime_success_special")
                            remark = "@lifetime"
                        }
                    }
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_success")

                    val tel = App.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val country = tel.networkCountryIso
                    // Day number counted from 1: 86400000 ms is one day, so a firstTime 36 hours
                    // ago gives 1 + 1 = 2; if reading firstTime throws, inDay stays 1.
                    var inDay = 1
                    try {
                        inDay = ((System.currentTimeMillis() - App.userConfig.firstTime) / 86400000 + 1).toInt()
                    } catch (e: Exception) {
                    }
                    val success_bund = Bundle()
                    // The key joins source, remark, network country, active note count and day
                    // number, e.g. source special, period 1, country us, 12 notes, day 3 gives
                    // special@yearly_us_12_3.
                    success_bund.putString("iap_source", source + remark + "_"+ country + "_"+ DbHelper.getInstance().notesActive.size + "_" + inDay)
                    // A source containing special2 also contains special, so both land here; 30%
                    // is tested before 50%, and any other special source logs the 10off event.
                    if (source.contains("special") || source.contains("special2")) {
                        if (source.contains("30%")) {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_noti_30off_success")
                        } else if (source.contains("50%")) {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_noti_50off_success")
                        } else {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_noti_10off_success")
                        }
                    }
                    AnalyticsLogger.getOrCreate().logNewUserEvent("iap_success_1053", success_bund)
                    AnalyticsLogger.getOrCreate().logEventBundle("iap_success_1053", success_bund)
                    // Handler() binds to the calling thread's looper and runs this after 1000 ms;
                    // the note count is read again at that time, and MainActivity.startupFlag then
                    // decides between the pure and dirt events.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            val bundle = Bundle()
                            if (MainActivity.startupFlag) {
                                bundle.putString("iap_pure_key", source + remark + "_"+ country + "_"+ DbHelper.getInstance().notesActive.size + "_" + inDay)
                                AnalyticsLogger.getOrCreate().logEventBundle("iap_home_bg_pure", bundle)
                            } else {
                                bundle.putString("iap_dirt_key", source + remark + "_"+ country + "_"+ DbHelper.getInstance().notesActive.size + "_" + inDay)
                                AnalyticsLogger.getOrCreate().logEventBundle("iap_home_bg_dirt", bundle)
                            }
                        }
                    },1000)
                    if (source.contains("crop")) {
                        val cropBundle = Bundle()
                        // Periods 1, 2 and 0 give b_yearly_crop, b_lifetime_crop and
                        // b_monthly_crop; period 3 gives just b_.
                        cropBundle.putString("key_crop_item", "b_" + if (productPeriod == 1)  "yearly_crop" else if (productPeriod == 2) "lifetime_crop" else if (productPeriod == 0)  "monthly_crop" else "")
                        AnalyticsLogger.getOrCreate().logEventBundle("photo_iap_purchase", cropBundle)
                    }
                    // After an iap_change_mon source, period 0 or 3 logs no change event; a source
                    // containing iap_change_year logs the yearly-to-lifetime change for any
                    // period.
                    if (source.contains("iap_change_mon")) {
                        if (productPeriod == 1) {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_changed_monthly_yearly")
                        } else if (productPeriod == 2) {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_changed_monthly_lifetime")
                        }
                    } else if (source.contains("iap_change_year")) {
                        AnalyticsLogger.getOrCreate().logUserEvent("iap_changed_yearly_lifetime")
                    }
                    // contentEquals needs source to be exactly special or special2, unlike the
                    // contains checks above; for periods other than 1 and 3 an empty bundle is
                    // still logged.
                    if (source.contentEquals("special")) {
                        val buns = Bundle()
                        if (productPeriod == 1) {
                            buns.putString("iap_source_special", source + "_yearly")
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_yealy_OK")
                        } else if (productPeriod == 3) {
                            buns.putString("iap_source_special", source + "_lifetime")
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_onetime_OK")
                        }
                        AnalyticsLogger.getOrCreate().logEventAndNewUser("iap_purchase_success_special", buns)
                    } else if (source.contentEquals("special2")) {
                        val buns = Bundle()
                        if (productPeriod == 1) {
                            buns.putString("iap_source_special", "yearly")
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_yealy_OK2")
                        } else if (productPeriod == 3) {
                            buns.putString("iap_sourcee_special", "lifetime")
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_onetime_OK2")
                        }
                        AnalyticsLogger.getOrCreate().logEventAndNewUser("iap_purchase_success_special", buns)
                    }

                    if (source.contains("share_dialog")) {
                        // Share-dialog purchases show the string resource R.string.a66 as a long
                        // toast.
                        Toast.makeText(App.app, R.string.a66, Toast.LENGTH_LONG).show()
                    }

                    if (isEditColorUnlocked) {
                        AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_success")
                    }

                    // After this, further acknowledgements skip all of this logging until
                    // startBillingFlow sets the flag again.
                    flowInProgress = false
                }
            }
        }
    }

    /**
     * Requests acknowledgement only for a purchase whose purchaseState is 1 and that is not yet
     * acknowledged; the answer goes to purchaseListener, so success analytics run only after an OK
     * acknowledgement, and other purchases or a null client produce nothing.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            if (billingClient != null) {
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener)
            }
        }
    }

    /**
     * Logs the show events, marks the flow in progress and launches the purchase screen; when the
     * launch returns ITEM_ALREADY_OWNED it clears the flag and grants the entitlement locally,
     * subscription ids setting hasSubscribe and lifetime ids setting hasBuy. Period 3 logs no
     * period-specific show event.
     */
    private fun startBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()

        AnalyticsLogger.getOrCreate().logUserEvent("home_iap_show")
        when (productPeriod) {
            0 -> {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_monthly_show")
            }
            1 -> {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_yearly_show")
            }
            2 -> {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_lifetime_show")
            }
        }
        // Set before launchBillingFlow because the acknowledge callback that follows a purchase
        // checks this flag.
        flowInProgress = true
        val billingResult =
                if (billingClient != null) billingClient!!.launchBillingFlow(activity, flowParams)
                else null
        // With a null client billingResult is null, the log prints null and the already-owned
        // branch is skipped.
        Log.d(TAG, "billingResult:  " + billingResult?.responseCode)
        if (billingResult != null && billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            flowInProgress = false
            // apply only requires the manager's userConfig to be non-null; the flags themselves
            // are written to App.userConfig.
            userConfig?.apply {
                if (TextUtils.equals("monthly_v1", skuDetails.sku)
                        || TextUtils.equals("yearly_v1", skuDetails.sku)
                        || TextUtils.equals("yearly_v1_special", skuDetails.sku)
                        || TextUtils.equals("yearly_v1_special_10off", skuDetails.sku)
                        || TextUtils.equals("yearly_v1_special_30off", skuDetails.sku)
                        || TextUtils.equals("yearly_v1_special_10off_free_trial", skuDetails.sku)
                        || TextUtils.equals("yearly_v1_free_trial", skuDetails.sku)) {
                    App.userConfig.hasSubscribe = true
                } else if (TextUtils.equals("removeads_alltime2", skuDetails.sku)
                        || TextUtils.equals("removeads_alltime2_double_price", skuDetails.sku)
                        || TextUtils.equals("removeads_alltime_special", skuDetails.sku)
                        || TextUtils.equals("removeads_alltime_special_10off", skuDetails.sku)
                        || TextUtils.equals("removeads_alltime_special_30off", skuDetails.sku)
                ) {
                    App.userConfig.setHasBuy(true)
                }
            }
        }
    }

    /**
     * For an OK result with a list, each purchase whose purchaseState is 1 sets flags by product
     * id: lifetime ids set hasBuy, subscription ids set hasSubscribe plus hasMSubscribe for
     * monthly_v1 or hasYSubscribe for the yearly ids. Every purchase is then passed to
     * acknowledgePurchase, which skips those it does not handle. A non-OK code or a null list only
     * clears flowInProgress.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && list != null) {
            list.forEach {
                if (it.purchaseState == 1) {
                    // Each product id of a purchase is checked on its own, and an id in neither
                    // list changes no flag.
                    it.products.forEach {
                        if (TextUtils.equals("removeads_alltime2", it)
                                || TextUtils.equals("removeads_alltime2_double_price", it)
                                || TextUtils.equals("removeads_alltime_special", it)
                                || TextUtils.equals("removeads_alltime_special_10off", it)
                                || TextUtils.equals("removeads_alltime_special_30off", it)
                        ) {
                            App.userConfig.setHasBuy(true)
                        } else if (TextUtils.equals("monthly_v1", it)
                                || TextUtils.equals("yearly_v1", it)
                                || TextUtils.equals("yearly_v1_free_trial", it)
                                || TextUtils.equals("yearly_v1_special_10off_free_trial", it)
                                || TextUtils.equals("yearly_v1_special", it)
                                || TextUtils.equals("yearly_v1_special_10off", it)
                                || TextUtils.equals("yearly_v1_special_30off", it)) {
                            App.userConfig.hasSubscribe = true
                            if (TextUtils.equals("monthly_v1", it)) {
                                App.userConfig.hasMSubscribe = true
                            } else if (TextUtils.equals("yearly_v1", it)
                                    || TextUtils.equals("yearly_v1_special", it)
                                    || TextUtils.equals("yearly_v1_special_10off", it)
                                    || TextUtils.equals("yearly_v1_special_30off", it)
                                    || TextUtils.equals("yearly_v1_special_10off_free_trial", it)
                                    || TextUtils.equals("yearly_v1_free_trial", it)) {
                                App.userConfig.hasYSubscribe = true
                            }
                        }
                    }
                }
                // Called after the flags are set, so the entitlement is stored even if the
                // acknowledgement later fails.
                acknowledgePurchase(it)
            }
        } else {
            flowInProgress = false
        }
    }

    /**
     * Connects and, on OK setup, starts two separate async queries: details for eight subscription
     * ids, which fill the price fields, and the currently owned subscriptions, which go to
     * PurchaseHistoryListener. A failed setup or a disconnect does nothing.
     */
    fun loadSubscriptionDetails() {
        if (billingClient != null) {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {

                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        val skuList = ArrayList<String>()
                        skuList.add("monthly_v1")
                        skuList.add("yearly_v1_for_iap_per_month")
                        skuList.add("yearly_v1")
                        skuList.add("yearly_v1_double")
                        skuList.add("yearly_v1_special")
                        skuList.add("yearly_v1_special_10off")
                        skuList.add("yearly_v1_special_30off")
                        skuList.add("yearly_v1_special_10off_double")
                        val params = SkuDetailsParams.newBuilder()
                        params.setSkus(skuList).setSkuType(BillingClient.SkuType.SUBS)

                        billingClient!!.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                                    override fun onPurchaseResponse(
                                            billingResult: BillingResult,
                                            skuDetailsList: MutableList<SkuDetails>?
                                    ) {
                                        if (billingResult.responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                                            for (skuDetails in skuDetailsList) {
                                                // Ids are compared ignoring case; each known id
                                                // stores IL1Iii() in one price field, and the 10off
                                                // and 30off ids also store the values of I1I() and
                                                // ILil().
                                                if ("monthly_v1".equals(skuDetails.sku, true)) {
                                                    userConfig?.monthPrice = skuDetails.IL1Iii()
                                                } else if ("yearly_v1_for_iap_per_month".equals(skuDetails.sku, true)) {
                                                    userConfig?.monthPriceNew = skuDetails.IL1Iii()
                                                } else if ("yearly_v1".equals(skuDetails.sku, true)) {
                                                    userConfig?.yearPrice = skuDetails.IL1Iii()
                                                } else if("yearly_v1_double".equals(skuDetails.sku, true)) {
                                                    userConfig?.yearPriceOriginDouble = skuDetails.IL1Iii()
                                                } else if("yearly_v1_special".equals(skuDetails.sku, true)) {
                                                    userConfig?.yearPriceDiscount = skuDetails.IL1Iii()
                                                } else if("yearly_v1_special_10off".equals(skuDetails.sku, true)) {
                                                    userConfig?.yearPriceDiscount10 = skuDetails.IL1Iii()
                                                    userConfig?.symbleMon = skuDetails.I1I()
                                                    userConfig?.symbleUmn = skuDetails.ILil()
                                                }  else if("yearly_v1_special_30off".equals(skuDetails.sku, true)) {
                                                    userConfig?.yearPriceDiscount30 = skuDetails.IL1Iii()
                                                    userConfig?.symbleMon30 = skuDetails.I1I()
                                                    userConfig?.symbleUmn30 = skuDetails.ILil()
                                                }else if("yearly_v1_special_10off_double".equals(skuDetails.sku, true)) {
                                                    userConfig?.yearrFake90 = skuDetails.IL1Iii()
                                                }
                                            }
                                            // Posted once per OK response after the loop, even
                                            // when none of the known ids came back.
                                            EventBus.getDefault().post(ObjectEvent("PRODUCT_MONTHLY"))
                                        }
                                    }
                                })

                        val params1 = QueryPurchasesParams.newBuilder()
                                        .setProductType(BillingClient.SkuType.SUBS)
                                        .build()
                        // PurchaseHistoryListener here is this package's object, not the aliased
                        // PurchaseHistoryResponseListener import; it rewrites the saved
                        // subscription list and the subscription flags.
                        billingClient!!.queryPurchasesAsync(params1, PurchaseHistoryListener)
                    }
                }
            })
        }
    }

    /**
     * Picks one product id from productPeriod and source, queries its details and launches the
     * flow for the returned entry with exactly that id. Source rules are tried in order special,
     * free, share_dialog, holiday names, and only the first match applies; a source matching none
     * keeps the default id.
     */
    fun loadSkuDetails() {
        var skuList = ArrayList<String>()
        var productId = if (productPeriod == 0) {
            "monthly_v1"
        } else if (productPeriod == 1) {
            "yearly_v1"
        } else {
            "removeads_alltime2"
        }
        // For special sources 10% wins over 30%, e.g. special 30% with period 1 gives
        // yearly_v1_special_30off, while special 10% 30% gives yearly_v1_special_10off; periods
        // other than 1 and 3 keep the default.
        if (source.contains("special") || source.contains("special2")) {
            productId = if (productPeriod == 1) {
                if (!source.contains("10%")) {
                    if (!source.contains("30%")) "yearly_v1_special" else "yearly_v1_special_30off"
                } else {
                    "yearly_v1_special_10off"
                }
            } else if (productPeriod == 3) {
                if (!source.contains("10%")) {
                    if (!source.contains("30%")) "removeads_alltime_special" else "removeads_alltime_special_30off"
                } else {
                    "removeads_alltime_special_10off"
                }
            } else {
                productId
            }
        } else if (source.contains("free")){
            // Any free source picks a yearly free-trial id whatever the period, free70 choosing
            // the 10off trial; the query type still follows productPeriod.
            productId = if (source.contains("free70")) {
                "yearly_v1_special_10off_free_trial"
            } else {
                "yearly_v1_free_trial"
            }
        } else if (source.contains("share_dialog")){
            // Share-dialog sources use the 10off ids for periods 1 and 3 and the default for the
            // rest.
            productId = if (productPeriod == 1) {
                "yearly_v1_special_10off"
            } else if (productPeriod == 3) {
                "removeads_alltime_special_10off"
            } else {
                productId
            }
        } else if (source.contains("christmas") || source.contains("newyear") || source.contains("esater")) {
            // Holiday sources containing 70 take the 30off ids, others the 10off ids; here the
            // lifetime variant needs period 2, whereas the special and share_dialog rules use
            // period 3.
            productId = if (source.contains("70")) {
                if (productPeriod == 1) {
                    "yearly_v1_special_30off"
                } else if(productPeriod == 2) {
                    "removeads_alltime_special_30off"
                } else {
                    productId
                }
            } else {
                if (productPeriod == 1) {
                    "yearly_v1_special_10off"
                } else if(productPeriod == 2) {
                    "removeads_alltime_special_10off"
                } else {
                    productId
                }
            }
        }
        skuList.add(productId)
        val params = SkuDetailsParams.newBuilder()
        // Periods 0 and 1 query subscriptions, every other period one-time products.
        params.setSkus(skuList).setSkuType(
                if (productPeriod == 0 || productPeriod == 1) {
                    BillingClient.SkuType.SUBS
                } else {
                    BillingClient.SkuType.INAPP
                }
        )

        if (billingClient != null) {
            billingClient!!.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                override fun onPurchaseResponse(
                        billingResult: BillingResult,
                        skuDetailsList: MutableList<SkuDetails>?
                ) {
                    if (billingResult.responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                        for (skuDetails in skuDetailsList) {
                            val sku = skuDetails.sku
                            // productId was fixed before the query, so only the entry with that
                            // exact id launches the flow; iap_show is logged after the launch call
                            // returns.
                            if (productId == sku) {
                                startBillingFlow(activity, skuDetails)
                                AnalyticsLogger.getOrCreate().logEvent("iap_show")
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores the source code, period and tag before connecting, so loadSkuDetails and the later
     * acknowledge callback use them; on OK setup onStarted runs before loadSkuDetails. Calling
     * again before a purchase is acknowledged overwrites the values that callback will log.
     */
    fun connectWithSource(onStarted: Runnable?, src: Int, period: Int, where: String) {
        sourceCode = src
        productPeriod = period
        source = where
        if (billingClient != null) {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {

                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        onStarted?.run()
                        loadSkuDetails()
                    }
                }
            })
        }
    }

    /**
     * Connects and, on OK setup, caches one-time product prices and reads the one-time purchase
     * history: a record with a lifetime id sets hasBuy and a non-empty orderId is saved as vipId.
     * The try covers exceptions thrown while startConnection is being called.
     */
    fun refreshRemoveAdsState() {
        if (billingClient != null) {
            try {
                billingClient!!.startConnection(object : BillingClientStateListener {
                    override fun onBillingServiceDisconnected() {

                    }

                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingResponseCode.OK) {
                            val skuList = ArrayList<String>()
                            skuList.add("removeads_alltime2")
                            skuList.add("removeads_alltime2_double_price")
                            skuList.add("removeads_alltime_special")
                            skuList.add("removeads_alltime_special_10off")
                            skuList.add("removeads_alltime_special_30off")
                            skuList.add("removeads_alltime_special_30off")
                            skuList.add("removeads_alltime_special_10off_double")
                            val params = SkuDetailsParams.newBuilder()
                            params.setSkus(skuList).setSkuType(BillingClient.SkuType.INAPP)
                            billingClient!!.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                                override fun onPurchaseResponse(
                                        billingResult: BillingResult,
                                        skuDetailsList: MutableList<SkuDetails>?
                                ) {
                                    if (billingResult.responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                                        for (skuDetails in skuDetailsList) {
                                            // Case-insensitive match; each known id stores
                                            // IL1Iii() in its own lifetime price field.
                                            if ("removeads_alltime2".equals(skuDetails.sku, true)) {
                                                userConfig?.lifePrice = skuDetails.IL1Iii()
                                            } else if("removeads_alltime2_double_price".equals(skuDetails.sku, true)) {
                                                userConfig?.fakePriceLife = skuDetails.IL1Iii()
                                            } else if("removeads_alltime_special".equals(skuDetails.sku, true)) {
                                                userConfig?.lifePriceDiscount = skuDetails.IL1Iii()
                                            } else if("removeads_alltime_special_10off".equals(skuDetails.sku, true)) {
                                                userConfig?.lifePriceDiscount10 = skuDetails.IL1Iii()
                                            } else if("removeads_alltime_special_30off".equals(skuDetails.sku, true)) {
                                                userConfig?.lifePriceDiscount30 = skuDetails.IL1Iii()
                                            }else if("removeads_alltime_special_10off_double".equals(skuDetails.sku, true)) {
                                                userConfig?.lifetime1Fake90 = skuDetails.IL1Iii()
                                            }
                                        }
                                        // Posted once per OK response after the prices are stored,
                                        // whether or not any id matched.
                                        EventBus.getDefault().post(ObjectEvent("PRODUCT_REMOVEAD_DISCOUNT"))
                                    }
                                }
                            })
                            // History matching also ignores case; hasBuy is only ever set here,
                            // but the AdFreeStateListener query started below can clear it again.
                            billingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, PurchaseHistoryResponseListener { billingResult: BillingResult, list: MutableList<PurchaseHistoryRecord>? ->
                                if (billingResult.responseCode == BillingResponseCode.OK) {
                                    list?.forEach {
                                        it.productIds.forEach {
                                            if ("removeads_alltime2".equals(it, true)
                                                    || "removeads_alltime_special".equals(it, true)
                                                    || "removeads_alltime_special_10off".equals(it, true)
                                                    || "removeads_alltime_special_30off".equals(it, true)
                                                    || "removeads_alltime2_double_price".equals(it, true)
                                            ) {
                                                App.userConfig.setHasBuy(true)
                                            }
                                        }
                                        // Records are visited in list order, so vipId ends as the
                                        // orderId of the last record that has a non-empty one; a
                                        // missing orderId key or unparsable JSON throws and that
                                        // record is skipped.
                                        val json = it.originalJson
                                        try {
                                            var jsonObject = JSONObject(json)
                                            if (!TextUtils.isEmpty(jsonObject.getString("orderId"))) {
                                                App.userConfig.vipId = jsonObject.getString("orderId")
                                            }
                                        } catch (e: Exception) {
                                        }
                                        // Sits inside the forEach, so one owned-purchases query is
                                        // issued per history record and none when the history is
                                        // empty or null; AdFreeStateListener then sets or clears
                                        // hasBuy from the result.
                                        billingClient!!.queryPurchasesByType(BillingClient.SkuType.INAPP, AdFreeStateListener)
                                    }
                                }
                            })
                        }
                    }
                })
            } catch (e: Exception) {

            }
        }
    }

    companion object {

        private const val TAG = "BillingManager"
    }
}

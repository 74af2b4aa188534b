/*
 * Shows a paywall with monthly, yearly and lifetime plan cards, fills their prices from
 * UserConfig, and hands the chosen plan and a tracking source string to
 * BillingManager.connectWithSource. onCreate picks a layout by screen ratio, binds views in
 * initViews, reads intent extras that place the close icon and build purchaseSource, and may start
 * a Handler that redraws a twelve-hour offer timer every second. Prices reach the screen through
 * updatePriceTexts, which runs from onEvent for product events or once from onResume when prices
 * are still missing. Card clicks recolor the cards and set selectedPlan, which the continue
 * buttons read.
 */
package notes.pro.android.notepad.ui.activities

import app.widget.AnalyticsLogger
import billing.purchase.BillingManager
import app.util.date.DateFormatter
import app.event.ObjectEvent
import app.util3.NetworkUtils
import app.util3.StatusBarHelper
import app.util3.ThemeHelper

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.common.util.log.Logger

import de.greenrobot.event.EventBus

import notes.pro.android.notepad.App
import notes.pro.android.notepad.constant.UserConfig
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.DialogAddCategory
import notes.pro.android.notepad.view.SingleLineZoomTextView

import qnet.note.app.R

import app.resources.ResourceIds

/**
 * Listens for view clicks, FeaturesAdapter item clicks (a no-op here) and the confirm and cancel
 * callbacks of the DialogAddCategory tip dialog.
 */
class VipBillingActivityA78VersionCase2 : BaseActivity(),View.OnClickListener, FeaturesAdapter.OnItemClickListener, DialogAddCategory.AddCategoryListener {


    private var headerIconRes = R.drawable.wm
    private var footerIconRes = R.drawable.wv
    /**
     * Starts at 2, the LIFETIME value. onResume runs after onCreate and sets YEARLY, so the
     * continue button sees YEARLY unless the user taps another card.
     */
    private var selectedPlan = 2
    private var rootView: View? = null
    private var originalPriceStrikeView: TextView? = null
    private var originalPriceView2: TextView? = null
    private var originalPriceText: String? = ""
    /**
     * Taken from the isDesktopAddWidget extra; when true, onDestroy opens MainActivity.
     */
    private var openMainOnDestroy = false
    private var yearlyPriceView: SingleLineZoomTextView? = null
    private var priceTextView: SingleLineZoomTextView? = null
    private var priceText: String? = ""
    private var yearlyPriceText: String? = ""
    private var productTitle: String? = ""
    private var continueOverlayView: View? = null
    private var iconImageView: ImageView? = null
    private var closeImageView: ImageView? = null
    private var backgroundImageView: ImageView? = null
    private var priceView: SingleLineZoomTextView? = null
    private var ribbonView: View? = null
    private var lifetimeLabelView: TextView? = null
    private var yearlyDescView: TextView? = null
    private var termsTextView: TextView? = null
    private var savePercentView: TextView? = null
    private var lifetimeDescView: TextView? = null
    private var backButtonView: TextView? = null
    private var descText: String? = ""
    private var monthlyTabView: SingleLineZoomTextView? = null
    private var lifetimeTabView: SingleLineZoomTextView? = null
    private var reason = ""
    private var strikeText: String? = ""
    private var monthlyDescView: TextView? = null
    private var monthlyPriceView: SingleLineZoomTextView? = null
    private var yearlyLabelView: TextView? = null
    private var monthlyPlanView: View? = null
    private var monthlyTitleView: TextView? = null
    private var yearlyPlanView: View? = null
    private var lifetimePlanView: View? = null
    private var planTitleView: SingleLineZoomTextView? = null
    private var monthlyLabelView: TextView? = null
    private var restoreButton: TextView? = null
    private var originalPriceView: TextView? = null
    private var titleView: TextView? = null
    private var continueButton: TextView? = null
    private var badgeView: TextView? = null
    private var billingHelper: BillingManager? = null
    private var bannerView: View? = null
    private var promoView: View? = null
    private var loadingView: View? = null
    private var contentView: View? = null
    private var userConfig: UserConfig? = null
    /**
     * Tracking string sent with every purchase call: today's key, "@", then the reason extra.
     * onConfirm appends "_dialog_free", card clicks strip "dialog_free", and startPurchase may
     * replace the whole value.
     */
    private var purchaseSource: String? = ""
    private var closeDialogOnTrial = false
    private var welcomeFlag = false
    /**
     * Set when the countdown starts; while true, updatePriceTexts and onResume leave the continue
     * button's text alone so the offer text is not replaced with bz.
     */
    private var countdownStarted = false
    private var editPageBgColor = false
    /**
     * Ensures the expiry toast in countdownHandler appears at most once per screen instance.
     */
    private var toastShown = false
    /**
     * Set together with trialPromptShown whenever the tip dialog opens, so the close icon and the
     * back key each offer the dialog at most once per instance.
     */
    private var trialDialogShown = false
    private var trialPromptShown = false

    // 12 小时优惠倒计时，每秒刷新一次
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Remaining time is twelve hours minus the time since getFirstTime. For example, a
            // first time three hours ago leaves 32400000 ms, about nine hours.
            var timeStr: String? = ThemeHelper.formatDuration(
                43200000 - (System.currentTimeMillis() - App.userConfig.getFirstTime())
            )
            // Any result longer than the eight characters of HH:MM:SS is treated as expired: it
            // shows the toast once and falls into the "00:00:00" branch, which stops the loop.
            if (timeStr != null && timeStr.length > 8) {
                if (!this@VipBillingActivityA78VersionCase2.toastShown) {
                    this@VipBillingActivityA78VersionCase2.toastShown = true
                    Toast.makeText(
                        App.app,
                        R.string.a40,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                timeStr = "00:00:00"
            }
            if (!TextUtils.isEmpty(timeStr)) {
                if ("00:00:00" == timeStr) {
                    removeMessages(0)
                } else {
                    // The indices assume the HH:MM:SS layout. For "09:41:07", the hour digits are
                    // "0" and "9", the minute digits "4" and "1", and the second digits "0" and
                    // "7". Positions 2 and 5 are the colons and are skipped.
                    val timeSecond1 = timeStr?.substring(7)
                    val timeSecond2 = timeStr?.substring(6, 7)
                    val timeMinute1 = timeStr?.substring(4, 5)
                    val timeMinute2 = timeStr?.substring(3, 4)
                    val timeHour1 = timeStr?.substring(1, 2)
                    val timeHour2 = timeStr?.substring(0, 1)
                    // 设置每个字符对应的 TextView
                    secondOnesView?.text = timeSecond1
                    secondTensView?.text = timeSecond2
                    minuteOnesView?.text = timeMinute1
                    minuteTensView?.text = timeMinute2
                    hourOnesView?.text = timeHour1
                    hourTensView?.text = timeHour2
                    // Clearing pending messages before posting keeps a single tick queued, even if
                    // sendEmptyMessage(0) was called more than once.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }
    private var hourTensView: TextView? = null
    private var hourOnesView: TextView? = null
    private var minuteTensView: TextView? = null
    private var minuteOnesView: TextView? = null
    private var secondTensView: TextView? = null
    private var secondOnesView: TextView? = null

    // ✅ 缓存布局 View
    private var viewCache: HashMap<Int, View?>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The billing manager exists before super.onCreate, and product details are requested only
        // when a network is present. The ads-state refresh runs 500 ms later and reads
        // billingHelper when it runs, by which time initViews has assigned a new instance.
        billingHelper = BillingManager(this)
        if (userConfig == null) {
            userConfig = UserConfig.getInstance(this)
        }
        var app = App.app
        if (NetworkUtils.isNetworkConnected(app)) {
            billingHelper?.loadSubscriptionDetails()
            Handler().postDelayed(Runnable { billingHelper?.refreshRemoveAdsState() }, 500L)
        }
        super.onCreate(savedInstanceState)
        setTheme(notepad.jishiben.riji.R.style.h8)
        // A height-to-width ratio of 1.778 or less (1920x1080 gives 1.777) loads layout at; taller
        // screens such as 2340x1080 (2.17) load layout as.
        setContentView(if((ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this))<=1.778) R.layout.at else R.layout.`as`)
        // First snapshot of the six price strings. updatePriceTexts rereads the same six fields
        // after billing events.
        productTitle = userConfig?.monthPrice
        priceText = userConfig?.yearPrice
        yearlyPriceText = userConfig?.lifePrice
        originalPriceText = userConfig?.fakePriceLife
        strikeText = userConfig?.yearPriceOriginDouble
        descText = userConfig?.monthPriceNew
        this.initViews()
        this.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            }
        })
        // Runs after initViews so the window flags apply to the inflated content. Together with
        // adjustBannerHeight, this lets the layout draw under a transparent status bar.
        this.setupWindowFlags()
        // Registration routes ObjectEvent posts to onEvent. onDestroy unregisters.
        EventBus.getDefault().register(this)
        val trackingBundle: Bundle = Bundle()
        val fullTrackingBundle: Bundle = Bundle()
        val intenResult = intent
        if (intenResult != null) {
            val billingGroup = intenResult.getIntExtra("welcome_iap_group", 0)
            // Group 2 moves the icon to the end edge; every other value, including the default 0
            // for a missing extra, moves it to the start edge and shows the restore button.
            // addRule adds to the rules already in the layout params and does not clear them.
            if (billingGroup == 2) {
                val params = iconImageView?.layoutParams as? RelativeLayout.LayoutParams
                if (params != null) {
                    params.marginStart = 0
                    params.marginEnd = ScreenUtils.dp2px(16)
                    params.addRule(RelativeLayout.ALIGN_PARENT_END)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    iconImageView?.layoutParams = params
                }
            } else {
                val params = iconImageView?.layoutParams as? RelativeLayout.LayoutParams
                if (params != null) {
                    params.marginStart = ScreenUtils.dp2px(16)
                    params.marginEnd = 0
                    params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    iconImageView?.layoutParams = params
                }
                restoreButton?.setVisibility(View.VISIBLE)
            }
            val reasonExtra = intenResult.getStringExtra("reason")
            // With no reason extra, both purchaseSource and reason keep their empty starting
            // values, so purchaseSource becomes the day key followed by "@" alone.
            if (!TextUtils.isEmpty(reasonExtra)) {
                purchaseSource = intenResult.getStringExtra("reason")
                reason = purchaseSource!!
            }
            // With a reason of "crop" and a day key K, the value becomes "K@crop". Because it
            // contains "crop", the photo_iap_show event below is also logged.
            purchaseSource = DateFormatter.getTodayKey() + "@" + purchaseSource
            trackingBundle.putString("user_from_newuser", purchaseSource)
            fullTrackingBundle.putString("user_from", purchaseSource)
            this.openMainOnDestroy = intenResult.getBooleanExtra("isDesktopAddWidget", false)
            this.editPageBgColor = intenResult.getBooleanExtra("isEditPageBgColor", false)
            // Passes the edit-color flag to the billing manager before any purchase call.
            this.billingHelper?.isEditColorUnlocked = this.editPageBgColor
            if (this.editPageBgColor) {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_show")
            }
            this.welcomeFlag = intenResult.getBooleanExtra("welcome", false)
        }
        // The timer starts only when App.canShowAds() is false and less than twelve hours have
        // passed since getFirstTime. This is the same window the handler counts down.
        if (!App.canShowAds() && System.currentTimeMillis() - App.userConfig.getFirstTime() < 12 * 60 * 60 * 1000) {
            countdownHandler.sendEmptyMessage(0)
            this.countdownStarted = true
        }
        this.resetDefaultIcons()
        AnalyticsLogger.getOrCreate().logNewUserEvent("iap_main_show_1053", trackingBundle)
        AnalyticsLogger.getOrCreate().logEventBundle("iap_main_show_1053", fullTrackingBundle)
        if (userConfig != null) {
            // This counter feeds the trial-dialog checks in onBackPressed and onClick (at most 5
            // visits; the fourth visit gets the second text). Because it is incremented here, the
            // value those checks see already includes the current visit.
            userConfig!!.setVipPageShow(userConfig!!.vipPageShow + 1)
        }
        if (!TextUtils.isEmpty(this.purchaseSource) && this.purchaseSource!!.contains("crop")) {
            AnalyticsLogger.getOrCreate().logUserEvent("photo_iap_show")
        }
        var status_color = 0
        // Theme state 1 always uses color bi. State 2 uses bi only when getUiMode returns 33,
        // otherwise so. Any other state uses so.
        status_color = if (App.userConfig.getThemeState() == 1) {
            ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.bi)
        } else if (App.userConfig.getThemeState() == 2) {
            // 33：夜间模式（普通界面类型）
            if (ThemeHelper.getUiMode(App.app) == 33) {
                ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.bi)
            } else {
                ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.so)
            }
        } else {
            ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.so)
        }
        StatusBarHelper.setLightStatusBar(this, status_color)
        if (userConfig != null) {
            userConfig!!.setEnterVipTime(System.currentTimeMillis())
        }

        if (welcomeFlag) {
            AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_show")
        }

        AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_show_b")

    }

    /**
     * 设置窗口标志（状态栏、导航栏）
     */
    private fun setupWindowFlags() {
        // FLAG_LAYOUT_IN_SCREEN, the layout flags and the transparent status bar let content start
        // at the top of the screen. On API 23 and higher, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // also needed for the status bar color to apply.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // 支持内容扩展到状态栏和导航栏
        window.decorView.fitsSystemWindows = true
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }


    /**
     * 将状态栏高度同步到 banner，保证布局对齐
     */
    private fun adjustBannerHeight() {
        // The !! requires that bannerView was found and has layout params; initViews calls this
        // only after it assigns bannerView. Sizing the banner to the status bar height fills the
        // area that the fullscreen layout flags leave under the status bar.
        val bannerLayoutParams = bannerView?.layoutParams!!
        val statusHeight = StatusBarHelper.getStatusBarHeight(App.app)
        bannerLayoutParams.height = statusHeight
        bannerView?.layoutParams = bannerLayoutParams
    }

    /**
     * 激活继续按钮
     */
    private fun enableContinueButton() {
        // Used together with disableContinueButton by card clicks and price updates. The enabled
        // state uses text a68, the disabled state text a5p.
        continueButton?.setText(R.string.a68)
        continueButton?.setEnabled(true)
    }

    /**
     * 禁用继续按钮
     */
    private fun disableContinueButton() {
        continueButton?.setText(R.string.a5p)
        continueButton?.setEnabled(false)
    }

    /**
     * 只处理已知的订阅方案
     */
    private fun selectPlan(planIndex: Int) {
        // Values other than the three plan constants are ignored and leave the visuals unchanged.
        when (planIndex) {
            MONTHLY -> setPlanSelected(MONTHLY)
            YEARLY -> setPlanSelected(YEARLY)
            LIFETIME -> setPlanSelected(LIFETIME)
        }
    }

    /**
     * 选中/高亮指定订阅方案卡片，并刷新文字颜色和背景
     */
    private fun setPlanSelected(planIndex: Int) {
        // Each branch sets background v4 on the chosen card and tu on the other two, and recolors
        // every price and label view with rw, rx, bf or b3. Changing one branch's colors does not
        // affect the others.
        when (planIndex) {
            MONTHLY -> {
                priceView?.setTextColor(ContextCompat.getColor(this, R.color.rw))

                monthlyLabelView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                monthlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                badgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                monthlyDescView?.setTextColor(ContextCompat.getColor(this, R.color.bf))

                titleView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                yearlyLabelView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                originalPriceView?.setTextColor(ContextCompat.getColor(this, R.color.rx))

                yearlyDescView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeDescView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                priceTextView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                savePercentView?.setTextColor(ContextCompat.getColor(this, R.color.b3))


                lifetimeLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                yearlyPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                // Only this branch sets backgroundImageView, so the n0 background stays after the
                // user switches to another plan.
                backgroundImageView?.setBackgroundResource(R.drawable.n0)

                monthlyPlanView?.background=ContextCompat.getDrawable(this, R.drawable.v4)//选中
                yearlyPlanView?.background=ContextCompat.getDrawable(this, R.drawable.tu)//不选中
                lifetimePlanView?.background=ContextCompat.getDrawable(this, R.drawable.tu)//不选中

                monthlyTabView?.setBackgroundResource(R.drawable.sn)//不选中
                lifetimeTabView?.setBackgroundResource(R.drawable.sn)//不选中

                monthlyTabView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                lifetimeTabView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
            }

            LIFETIME -> {

                // With LIFETIME chosen, monthlyTabView gets the uw background and rz text while
                // lifetimeTabView gets sn.
                monthlyTabView?.setBackgroundResource(R.drawable.uw)//选中
                lifetimeTabView?.setBackgroundResource(R.drawable.sn)//不选中

                monthlyTabView?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.rz))
                lifetimeTabView?.setTextColor(ContextCompat.getColor(this, R.color.rx))

                badgeView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                monthlyLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                monthlyDescView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                yearlyPriceView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                monthlyPriceView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                priceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                titleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyDescView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                priceTextView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                savePercentView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                originalPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeDescView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                lifetimePlanView?.background=ContextCompat.getDrawable(this, R.drawable.v4)//选中
                monthlyPlanView?.background=ContextCompat.getDrawable(this, R.drawable.tu)//不选中
                yearlyPlanView?.background=ContextCompat.getDrawable(this, R.drawable.tu)//不选中
            }

            YEARLY -> {

                titleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.bf))

                monthlyDescView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                priceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                originalPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                titleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                monthlyPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyPriceView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                priceTextView?.setTextColor(ContextCompat.getColor(this, R.color.rw))


                badgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                savePercentView?.setTextColor(ContextCompat.getColor(this, R.color.bf))

                yearlyDescView?.setTextColor(ContextCompat.getColor(this, R.color.rx))

                // Both ids must refer to TextViews, or the cast throws. findCachedView avoids
                // repeated lookups on every yearly selection.
                findCachedView(ResourceIds.yearlyPeriodText)?.let { (it as TextView).setTextColor(ContextCompat.getColor(this, R.color.rx)) }

                findCachedView(ResourceIds.yearlyHintText)?.let {(it as TextView).setTextColor(ContextCompat.getColor(this, R.color.rx))}

                yearlyPlanView?.background=ContextCompat.getDrawable(this, R.drawable.v4)//选中
                monthlyPlanView?.background=ContextCompat.getDrawable(this, R.drawable.tu)
                lifetimePlanView?.background=ContextCompat.getDrawable(this, R.drawable.tu)

                monthlyTabView?.setBackgroundResource(R.drawable.sn)
                // With YEARLY chosen, lifetimeTabView gets uw and rz text while monthlyTabView
                // gets sn, the reverse of the LIFETIME branch.
                lifetimeTabView?.setBackgroundResource(R.drawable.uw)//选中

                monthlyTabView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                lifetimeTabView?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.rz))
            }
        }
    }

    override fun onBackPressed() {
        // The first back press shows the tip dialog only within the first five visits, when
        // App.canShowAds() is false and the screen was not opened with the welcome flag. Later
        // presses skip to the other branches, because both flags are set below.
        if (!trialDialogShown && App.userConfig.vipPageShow <= 5 && !App.canShowAds() && !trialPromptShown && !welcomeFlag) {
            DialogAddCategory.instance.showTipDialog(
                this,
                this.resources.getString(R.string.a5o),
                this.resources.getString(R.string.a60),
                closeDialogOnTrial, this
            )
            this.trialDialogShown = true
            this.trialPromptShown = true
            App.userConfig.setVipReverse(true)
        } else if (!welcomeFlag) {
            super.onBackPressed()
        } else {
            // Screens opened from the welcome flow never simply pop back. They log the close
            // event, open MainActivity and finish.
            var trackingHelper = AnalyticsLogger.getOrCreate()
            trackingHelper.logUserEvent("M_IAP_close")
            startActivitySafely(this, Intent(this, MainActivity::class.java))
            this.finish()
        }
    }

    /**
     * 切换为默认图标资源
     */
    private fun resetDefaultIcons() {
        headerIconRes = R.drawable.v2
        this.footerIconRes = R.drawable.v2
    }

    override fun onItemClick(position: Int) {
    }

    /**
     * Starts a purchase with plan value 1, which is YEARLY, whatever card is selected. It tags the
     * source with "_dialog_free" so the purchase can be told apart from one made with the continue
     * button.
     */
    override fun onConfirm() {
        DateFormatter.getTodayKey()
        if (billingHelper != null) {
            purchaseSource += "_dialog_free"
            billingHelper?.connectWithSource(null, 0, 1, purchaseSource.orEmpty())
        }
    }

    /**
     * Cancelling the tip dialog closes the whole paywall.
     */
    override fun onCancel() {
        finish()
    }

    override fun onClick(v: View) {
        // The close icon checks the same conditions as onBackPressed, except trialDialogShown.
        // Once the dialog has been shown, later taps close the screen.
        if (v.id == notepad.jishiben.riji.R.id.p5) {
            if (App.userConfig.vipPageShow <= 5 && !App.canShowAds() && !trialPromptShown && !welcomeFlag) {
                val listTitle = listOf(
                    this.resources.getString(R.string.a5o),
                    this.resources.getString(R.string.a63)
                )
                val subtitle = listOf(
                    this.resources.getString(R.string.a60),
                    this.resources.getString(R.string.a61)
                )
                val pageShowCount = App.userConfig.vipPageShow
                // 第 4 次进入时换用第二组文案
                val index = if (pageShowCount != 1 && pageShowCount == 4) 1 else 0
                DialogAddCategory.instance.showTipDialog(
                    this,
                    listTitle[index],
                    subtitle[index],
                    closeDialogOnTrial, this
                )
                App.userConfig.setVipReverse(true)
                trialDialogShown = true
                trialPromptShown = true
                return
            }
            if (welcomeFlag) {
                var trackingHelper = AnalyticsLogger.getOrCreate()
                trackingHelper.logUserEvent("M_IAP_close")
                startActivitySafely(this, Intent(this, MainActivity::class.java))
            }
            finish()
        } else if (v.id == R.id.aod) {
            // When App.canShowAds() is true, lifetime is enabled for users with a monthly or
            // yearly subscription, disabled when isAlwaysEnabled is true, and otherwise left as it
            // was.
            selectPlan(LIFETIME)
            selectedPlan = LIFETIME
            if (App.canShowAds()) {
                if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe()) {
                    enableContinueButton()
                } else if (App.userConfig.isAlwaysEnabled()) {
                    disableContinueButton()
                }
            }
            // Clicking a card drops the dialog tag so later purchases are not counted as dialog
            // ones. replace ignores case and keeps the separator, so "K@crop_dialog_free" becomes
            // "K@crop_".
            if (!TextUtils.isEmpty(purchaseSource) && purchaseSource!!.contains("dialog_free")) {
                try {
                    purchaseSource = purchaseSource!!.replace("dialog_free", "", true)
                } catch (e: Exception) {
                }
            }
        } else if (v.id == R.id.ap1) {
            selectPlan(MONTHLY)
            selectedPlan = MONTHLY
            if (App.canShowAds()) {
                // When App.canShowAds() is true, monthly is disabled for any existing subscriber
                // or when isAlwaysEnabled is true. It is never enabled here.
                if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe() || App.userConfig.isAlwaysEnabled()) {
                    disableContinueButton()
                }
            }
            if (!TextUtils.isEmpty(purchaseSource) && purchaseSource!!.contains("dialog_free")) {
                try {
                    purchaseSource = purchaseSource!!.replace("dialog_free", "", true)
                } catch (e: Exception) {
                }
            }
        } else if (v.id == R.id.ape) {
            selectPlan(YEARLY)
            selectedPlan = YEARLY
            if (App.canShowAds()) {
                // When App.canShowAds() is true, yearly is enabled for monthly subscribers and
                // disabled for yearly subscribers or when isAlwaysEnabled is true. The monthly
                // check comes first, so a user with both flags gets it enabled.
                if (App.userConfig.getHasMSubscribe()) {
                    enableContinueButton()
                } else if (App.userConfig.getHasYSubscribe() || App.userConfig.isAlwaysEnabled()) {
                    disableContinueButton()
                }
            }
            if (!TextUtils.isEmpty(purchaseSource) && purchaseSource!!.contains("dialog_free")) {
                try {
                    purchaseSource = purchaseSource!!.replace("dialog_free", "", true)
                } catch (e: Exception) {
                }
            }
        } else if (v.id == R.id.ab5) {
            // 无网络时提示
            val trackingHelper = AnalyticsLogger.getOrCreate()
            trackingHelper.logUserEvent(
                "iap_main_restore"
            )
            // The restore event is logged before the network check, so offline taps are counted
            // too. When offline, the method shows toast y7 and returns without contacting billing.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(App.app, notepad.jishiben.riji.R.string.y7, Toast.LENGTH_SHORT).show()
                return
            }
            billingHelper?.loadSubscriptionDetails()
            // The c4 toast shows one second after the refresh is requested, whatever the refresh
            // result.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    billingHelper?.refreshRemoveAdsState()
                    Toast.makeText(
                        App.app,
                        R.string.c4,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, 1000)
        } else if (v.id == R.id.aol || v.id == R.id.aok) {
            // The else branch covers LIFETIME and any other value of selectedPlan.
            when (selectedPlan) {
                MONTHLY -> {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_monthly_continue")
                }
                YEARLY -> {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_yearly_continue")
                }
                else -> {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_lifetime_continue")
                }
            }
            if (editPageBgColor) {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_contiune")
            }

            AnalyticsLogger.getOrCreate().logUserEvent("iap_main_continue_1053")
            // Both branches start the same purchase; the welcome flag only adds the M_IAP_continue
            // event.
            if (this.welcomeFlag) {
                AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_continue")
                this.startPurchase(false)
            } else {
                this.startPurchase(false)
            }
        }
    }


    /**
     * 发起订阅购买
     */
    private fun startPurchase( fixedPrice: Boolean) {
        DateFormatter.getTodayKey()
        if (billingHelper != null) {
            // Existing subscribers get a fresh source that drops the reason and any dialog tag,
            // for example "K@iap_change_mon". The monthly flag is checked first, so a user with
            // both flags gets the monthly source.
            if(App.userConfig.getHasMSubscribe()){
                purchaseSource = DateFormatter.getTodayKey() + "@" + "iap_change_mon"
            } else if (App.userConfig.getHasYSubscribe()){
                purchaseSource = DateFormatter.getTodayKey() + "@" + "iap_change_year"
            }
            // Every call in this class passes false, so the "_dialog" suffix is added only when a
            // caller passes true.
            if (fixedPrice) {
                purchaseSource += "_dialog"
            }
            // The plan is sent as its constant: 0 for monthly, 1 for yearly, 2 for lifetime.
            billingHelper?.connectWithSource(null, 0, selectedPlan, purchaseSource.orEmpty())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets a screen opened from adding a desktop widget continue into MainActivity when it
        // closes, however it was closed.
        if (this.openMainOnDestroy) {
            startActivitySafely(this, Intent(this, MainActivity::class.java))
        }
        // Removing message 0 stops the one-second loop, so the handler no longer writes to this
        // activity's views after destroy.
        countdownHandler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        billingHelper = null
    }

    /**
     * 初始化视图并绑定点击事件
     */
    private fun initViews() {
        // Assigns a new BillingManager, replacing the one onCreate created. All later calls use
        // this instance.
        billingHelper = BillingManager(this)
        contentView = findViewById(R.id.ap3)
        loadingView = findViewById(R.id.apf)
        promoView = findViewById(R.id.aoe)
        yearlyPriceView = findViewById(R.id.ap8)
        originalPriceStrikeView = findViewById(R.id.ap7)
        // Assigning flags replaces all existing paint flags with exactly strike-through and
        // anti-aliasing.
        originalPriceStrikeView?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        priceTextView = findViewById(R.id.apj)
        priceView = findViewById(R.id.ap4)


        bannerView = findViewById(R.id.ag2)
        termsTextView = findViewById(R.id.aor)
        termsTextView?.setMovementMethod(ScrollingMovementMethod.getInstance())
        // The continue button and its overlay share one onClick branch, so a tap on either starts
        // the purchase.
        continueButton = findViewById(R.id.aok)
        continueOverlayView = findViewById(R.id.aol)
        //繼續
        continueButton?.setOnClickListener(this)
        continueOverlayView?.setOnClickListener(this)
        iconImageView = findViewById(notepad.jishiben.riji.R.id.p5)
        iconImageView?.setOnClickListener(this)
        restoreButton = findViewById(R.id.ab5)
        restoreButton?.setOnClickListener(this)
        yearlyPlanView = findViewById(R.id.ape)
        yearlyPlanView?.setOnClickListener(this)
        lifetimePlanView = findViewById(R.id.aod)
        lifetimePlanView?.setOnClickListener(this)
        monthlyPlanView = findViewById(R.id.ap1)
        monthlyPlanView?.setOnClickListener(this)
        // Must run after bannerView is assigned, because adjustBannerHeight dereferences it with
        // !!.
        adjustBannerHeight()
        monthlyTabView = findViewById(R.id.aox)
        lifetimeTabView = findViewById(R.id.arz)
        monthlyDescView = findViewById(R.id.ap5)
        savePercentView = findViewById(R.id.apl)
        originalPriceView2 = findViewById(R.id.apq)
        originalPriceView2?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        monthlyPriceView = findViewById(R.id.aow)
        titleView = findViewById(R.id.a45)
        yearlyDescView = findViewById(R.id.as1)
        ribbonView = findViewById(R.id.aov)
        planTitleView = findViewById(R.id.apa)
        backButtonView = findViewById(R.id.m0)
        closeImageView = findViewById(R.id.ly)
        yearlyLabelView = findViewById(R.id.a4_)
        lifetimeDescView = findViewById(R.id.as6)
        lifetimeLabelView = findViewById(R.id.as7)
        originalPriceView = findViewById(R.id.a4a)
        badgeView = findViewById(R.id.ap6)
        rootView = findViewById(R.id.fr);
        hourTensView = findViewById(R.id.tp)
        hourOnesView = findViewById(R.id.tq)
        minuteTensView = findViewById(R.id.a3q)
        minuteOnesView = findViewById(R.id.a3r)
        secondTensView = findViewById(R.id.ad2)
        secondOnesView = findViewById(R.id.ad3);

        // Draws the lifetime card as selected, matching the starting value of selectedPlan, until
        // onResume switches to YEARLY.
        setPlanSelected(LIFETIME)

    }


    /**
     * Rereads the six price strings and fills the price views when the monthly, yearly and
     * lifetime prices are all non-empty. The other three strings may be empty.
     */
    private fun updatePriceTexts() {
        // 读取最新价格
        productTitle = userConfig?.monthPrice
        priceText = userConfig?.yearPrice
        yearlyPriceText = userConfig?.lifePrice
        originalPriceText = userConfig?.fakePriceLife
        strikeText = userConfig?.yearPriceOriginDouble
        descText = userConfig?.monthPriceNew
        if (!TextUtils.isEmpty(priceText) && !TextUtils.isEmpty(yearlyPriceText) && !TextUtils.isEmpty(
                productTitle
            )
        ) {
            // Hides contentView, loadingView and promoView once prices are available. If any price
            // is missing, the else branch shows them again.
            contentView?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            promoView?.visibility = View.GONE
            priceView?.setText(productTitle)
            titleView?.setText(productTitle)
            yearlyDescView?.setText(descText)
            originalPriceStrikeView?.setText(originalPriceText)
            originalPriceView2?.setText(strikeText)
            priceTextView?.setText(priceText)
            yearlyPriceView?.setText(yearlyPriceText)
        } else {
            contentView?.visibility = View.VISIBLE
            loadingView?.visibility = View.VISIBLE
            promoView?.visibility = View.VISIBLE
        }

        // ✅ 根据广告状态更新继续按钮
        if (App.canShowAds()) {
            disableContinueButton();
        } else {
            if (!countdownStarted) {
                continueButton?.setText(R.string.bz)
            }
            continueButton?.setEnabled(true)
        }
    }

    // ✅ 缓存查找，减少 findViewById 调用
    fun findCachedView(viewId: Int): View? {
        // A null result is stored too, but get returns null for it, so an id with no view is
        // searched again on every call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById<View?>(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }

    fun onEvent(event: ObjectEvent) {
        // Prepending "" turns the value into a string, so a null value becomes "null" and matches
        // none of the four product names. Any other event value is ignored.
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.value) || TextUtils.equals(
                "PRODUCT_MONTHLY",
                "" + event.value
            ) || TextUtils.equals(
                "PRODUCT_REMOVEAD_DISCOUNT",
                "" + event.value
            ) || TextUtils.equals("PRODUCT_YEARLY", "" + event.value)
        ) {
            updatePriceTexts()
        }
    }

    override fun onResume() {
        super.onResume()
        // Same price check as updatePriceTexts, using the strings from onCreate or the last
        // update. This branch does not fill titleView, yearlyDescView or the two struck-through
        // views.
        if (!TextUtils.isEmpty(priceText) &&
            !TextUtils.isEmpty(yearlyPriceText) &&
            !TextUtils.isEmpty(productTitle)
        ) {
            contentView?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            promoView?.visibility = View.GONE
            priceView?.setText(productTitle)
            priceTextView?.setText(priceText)
            yearlyPriceView?.setText(yearlyPriceText)


            if (App.canShowAds()) {
                disableContinueButton();
            } else {
                if (!countdownStarted) {
                    continueButton?.setText(R.string.bz)
                }
                continueButton?.setEnabled(true)
            }
        } else {
            // Prices get a single delayed retry of 1500 ms. If they are still missing then, the
            // screen waits for an ObjectEvent. Nothing is posted when loadingView is null.
            loadingView?.postDelayed(object : Runnable {
                override fun run() {
                    updatePriceTexts()
                }
            }, 1500)
        }
        // Each resume selects the yearly card again, including returns from the billing flow,
        // which drops any card the user picked earlier.
        selectPlan(YEARLY)
        this.selectedPlan = YEARLY
    }

    companion object {
        /**
         * These are both the selectedPlan values and the plan argument passed to
         * connectWithSource.
         */
        private const val MONTHLY = 0
        private const val YEARLY = 1
        private const val LIFETIME = 2

        /**
         * Writes a debug log line, then starts the intent; a null intent is logged and skipped.
         */
        fun startActivitySafely(activity: VipBillingActivityA78VersionCase2, intent: Intent?) {
            Logger.debugPiped(
                "SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipBillingActivityA78VersionCase2;->startActivity(Landroid/content/Intent;)V"
            )
            if (intent != null) {
                activity.startActivity(intent)
            }
        }
    }
}

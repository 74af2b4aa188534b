/*
 * Shows a purchase screen with three plan cards (monthly, yearly, lifetime), a feature banner, a
 * feature grid and a continue button that starts a purchase through BillingManager. onCreate picks
 * the theme and layout, reads prices from UserConfig and builds the views. It then reads intent
 * extras to form the fromSource tag that goes out with purchases and analytics events. onResume
 * and EventBus price events refill the price texts through loadPrices, while plan taps store
 * selectedPlan and restyle the cards through updatePlanSelection and setPriceTextSizes. A Handler
 * runs a once-per-second countdown while the first recorded time is under twelve hours old. Back
 * presses may first show a tip dialog, whose confirm callback connects billing for plan index 1.
 */
package notes.pro.android.notepad.ui.activities

import app.widget.AnalyticsLogger
import billing.purchase.BillingManager
import app.event.ObjectEvent
import app.core.common.feature.notes.wave.PicPickerLauncher
import app.theme.model.ImageSize
import app.prefs.ThemeConfig
import app.util.date.DateFormatter
import app.util3.ThemeHelper
import app.util3.NetworkUtils
import app.util3.StatusBarHelper

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import de.greenrobot.event.EventBus

import notes.pro.android.notepad.App
import notes.pro.android.notepad.constant.UserConfig
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter
import notes.pro.android.notepad.ui.adapters.Vip78VersionBannerAdapter
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.DialogAddCategory
import notes.pro.android.notepad.view.SingleLineZoomTextView

import qnet.note.app.R

/**
 * Listens to its own views, to feature grid taps (each opens the plan dialog) and to the tip
 * dialog's cancel and confirm callbacks.
 */
class VipBillingActivityA78VersionCase1 : BaseActivity(), View.OnClickListener,
    FeaturesAdapter.OnItemClickListener, DialogAddCategory.AddCategoryListener {

    /**
     * Comes from the isEditPageBgColor extra. When true, continue taps log one more event, and
     * onCreate copies it into the billing manager's isEditColorUnlocked.
     */
    private var editPageBgColor = false

    /**
     * Tapping yearlyOptionLayout (R.id.aod) selects PLAN_LIFETIME and tapping monthlyOptionLayout
     * (R.id.ap1) selects PLAN_MONTHLY. applyPlanColors draws the outline on whichever card matches
     * the current plan.
     */
    private var yearlyOptionLayout: View? = null
    private var monthlyOptionLayout: View? = null

    // Shows the time left of the 12-hour offer and refreshes it every second
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Remaining milliseconds of the twelve-hour window. For example, a first time recorded
            // 43190000 ms ago leaves 43200000 − 43190000 = 10000 ms to format.
            var timeLeft: String? =
                ThemeHelper.formatDuration(43200000L - (System.currentTimeMillis() - App.userConfig.getFirstTime()))
            // A result longer than the eight characters of "00:00:00" counts as the offer having
            // run out. trialEnded keeps the toast to one showing per activity, and clamping the
            // text sends the next branch into its stop path.
            if (timeLeft != null && timeLeft.length > "00:00:00".length) {
                if (!trialEnded) {
                    trialEnded = true
                    Toast.makeText(App.Companion.instance2, R.string.a40, Toast.LENGTH_SHORT).show()
                }
                timeLeft = "00:00:00"
            }
            if (!TextUtils.isEmpty(timeLeft)) {
                // At zero the continue button is disabled and no tick is queued, so the countdown
                // stays stopped unless message 0 is sent again.
                if ("00:00:00" == timeLeft) {
                    continueButton?.isEnabled = false
                    this.removeMessages(0)
                } else {
                    countdownText?.visibility = View.VISIBLE
                    countdownText?.text =
                        App.Companion.instance2.resources.getString(R.string.qp, timeLeft)
                    // Dropping any pending tick before queuing the next keeps a single chain
                    // running even if handleMessage is entered twice. onDestroy removes message 0
                    // in the same way.
                    this.removeMessages(0)
                    this.sendEmptyMessageDelayed(0, 1000L)
                }
            }
        }
    }

    /**
     * Source tag passed to connectWithSource and logged as user_from. onCreate sets it to "<today
     * key>@<reason>", and the plan, purchase and dialog paths add or strip suffixes such as
     * "_free_trial" and "_dialog_free". Existing subscribers get it replaced by an iap_change tag.
     */
    private var fromSource: String = ""
    /**
     * Price strings taken from userConfig in onCreate and loadPrices; they are null when
     * userConfig is null. Only the monthly, yearly and lifetime values decide whether the loading
     * views show.
     */
    private var monthlyPrice: String? = ""
    private var yearlyPrice: String? = ""
    private var lifetimePrice: String? = ""
    private var monthlyOldPrice: String? = ""
    private var yearlyOldPrice: String? = ""
    private var lifetimeOldPrice: String? = ""
    private var yearlyButton: SingleLineZoomTextView? = null

    private fun startPurchaseForPlan(planIndex: Int) {
        DateFormatter.getTodayKey()
        if (this.mBillingManager != null) {
            if (App.userConfig.getHasMSubscribe()) {
                this.fromSource = DateFormatter.getTodayKey() + "@" + "iap_change_mon"
            } else if (App.userConfig.getHasYSubscribe()) {
                this.fromSource = DateFormatter.getTodayKey() + "@" + "iap_change_year"
            }
            // Nothing is started once onDestroy has cleared mBillingManager.
            mBillingManager?.connectWithSource(null, 0, planIndex, this.fromSource)
        }
    }

    /**
     * Indices are passed straight to connectWithSource and matched in the when blocks. onConfirm
     * passes a literal 1 and initViews calls applyPlanColors(2), so these values must stay 0, 1
     * and 2.
     */
    companion object {
        private const val PLAN_MONTHLY = 0
        private const val PLAN_YEARLY  = 1
        private const val PLAN_LIFETIME = 2
    }

    /**
     * Set from the "welcome" extra. It makes back navigation log M_IAP_close and open MainActivity
     * instead of just finishing.
     */
    private var fromWelcome = false
    /**
     * exitDialogShown and exitPrompted are always set together when the tip dialog opens. Either
     * one lets the next back press leave without a dialog.
     */
    private var exitDialogShown = false
    private var exitPrompted = false
    private var continueLayout: View? = null

    /**
     * Built in onCreate and built again in initViews. onDestroy nulls it, so delayed runnables
     * that read the field afterwards do nothing.
     */
    private var mBillingManager: BillingManager? = null

    /**
     * Guards the "offer ended" toast so it appears only once.
     */
    private var trialEnded = false
    /**
     * Set when onCreate starts the countdown. It decides the continue text in loadPrices and
     * whether startPurchase adds "_free_trial".
     */
    private var trialStarted = false
    private var yearlyTitleText: TextView? = null
    private var monthlyButton: SingleLineZoomTextView? = null
    private var trialType = 0L
    private var strikeMonthlyPriceText: TextView? = null
    private var yearlyPriceText: SingleLineZoomTextView? = null
    private var monthlyPriceText:SingleLineZoomTextView? = null
    private var monthlyOldPriceText: SingleLineZoomTextView? = null
    private var lifetimeOldPriceText: TextView? = null
    private var disclaimerText: TextView? = null
    private var fromDesktopWidget = false
    private var showDiscount = false
    private var priceLoadingGroup: View? = null
    private var loadingView: View? = null
    private var priceLoadingGroup2: View? = null
    private var headerBackground: View? = null
    /**
     * Starts as PLAN_LIFETIME, but onResume sets PLAN_YEARLY on every resume, so the yearly card
     * is selected whenever the screen returns to the front.
     */
    private var selectedPlan = PLAN_LIFETIME
    private var trialPriceText: SingleLineZoomTextView? = null
    private var timerText: TextView? = null
    private var buttonGroup: LinearLayout? = null

    private var closeButtton: ImageView? = null
    private var dividerAboveButtons: View? = null

    private var trialHintText: TextView? = null
    private var backButton: ImageView? = null
    private var restoreButton: TextView? = null
    private var priceDesc: TextView? = null
    private var priceTitleText: TextView? = null
    private var lifetimeDiscountText: TextView? = null
    private var lifetimeTitleSecondary: TextView? = null
    private var trialBadgeText: TextView? = null
    private var countdownText: TextView? = null
    private var monthlyTitle: TextView? = null
    private var lifetimeTitle: TextView? = null
    private var yearlyDiscountTag: TextView? = null
    private var yearlyDiscountPrice: SingleLineZoomTextView? = null
    private var yearlyTrialText: TextView? = null
    private var continueButton: TextView? = null
    private var featureTip: TextView? = null
    /**
     * Per-activity instance from UserConfig.factory, used for prices and the page-show counter.
     * Subscription flags, theme state and first time are read from App.userConfig instead.
     */
    private var userConfig: UserConfig? = null
    /**
     * Raw "reason" extra, kept without the date prefix. setupBanner uses it to choose the starting
     * page.
     */
    private var reason = ""
    private var featuresRecycler: RecyclerView? = null
    private var badgeImage: ImageView? = null
    private var featureIcon: ImageView? = null
    private var yearlyTitle: TextView? = null
    private var monthlyOptionButton: View? = null
    private var topPaddingView: View? = null


    /**
     * Set inside the setTheme expression in onCreate, which runs before initViews, setupBanner and
     * the dialogs read it.
     */
    private var darkTheme = false
    private var restoreBtn: TextView? = null
    private var featureBtn: TextView? = null
    private var iconRes = R.drawable.wm
    private var altIconRes = R.drawable.wv


    /**
     * With all three prices known, it refreshes three price views and the continue button.
     * Otherwise it retries loadPrices once after 1.5 s; the retry is posted on loadingView, so it
     * is skipped if that view is missing. It then reapplies the yearly selection.
     */
    public override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(this.yearlyPrice) && !TextUtils.isEmpty(this.lifetimePrice) && !TextUtils.isEmpty(
                this.monthlyPrice
            )
        ) {
            priceLoadingGroup?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            priceLoadingGroup2?.visibility = View.GONE
            // Same pairing as loadPrices and setPriceTextSizes: yearlyDiscountPrice holds the
            // monthly price and monthlyPriceText holds the lifetime price.
            yearlyDiscountPrice?.text = this.monthlyPrice
            yearlyPriceText?.text = this.yearlyPrice
            monthlyPriceText?.text = this.lifetimePrice
            // When App.canShowAds() is true the button shows R.string.a5p and stays disabled.
            // Otherwise it shows R.string.bz, unless the countdown is running.
            if (App.canShowAds()) {
                disableContinueButton()
            } else {
                if (!trialStarted) {
                    continueButton?.setText(R.string.bz)
                }
                continueButton?.isEnabled = true
            }
        } else {
            // loadPrices does not reschedule itself, so prices that arrive after this retry reach
            // the screen through onEvent.
            loadingView?.postDelayed(Runnable {
                loadPrices()
            }, 1500L)
        }
        selectedPlan = PLAN_YEARLY
        updatePlanSelection(selectedPlan)
    }

    /**
     * Picks one palette, then recolours every price and title view for the chosen plan. Dark theme
     * or the sale header uses the light-on-dark set; otherwise the light set applies. For example,
     * with showDiscount true and PLAN_YEARLY, yearlyPriceText and lifetimeOldPriceText take colour
     * so, monthlyOptionButton gets drawable v1 and the other two cards get tr.
     */
    private fun applyPlanColors(plan: Int) {
        val primary: Int
        val secondary: Int
        val outlineDrawable: Int
        val bgDrawable: Int
        val textOnBg: Int
        val highlight: Int
        if (darkTheme || showDiscount) {
            primary = R.color.s5
            textOnBg = notepad.jishiben.riji.R.color.so
            outlineDrawable = R.drawable.v1
            bgDrawable = R.drawable.tr
            secondary = R.drawable.n1
            highlight = notepad.jishiben.riji.R.color.so
        } else {
            primary = R.color.b3
            textOnBg = R.color.bf
            outlineDrawable = R.drawable.ux
            bgDrawable = R.drawable.tp
            secondary = R.drawable.n0
            highlight = R.color.rw
        }
        // Each branch draws outlineDrawable on the card whose tap selects that plan (R.id.ap1
        // monthly, R.id.ape yearly, R.id.aod lifetime) and bgDrawable on the other two. The
        // selected plan's price text takes highlight, and the button backgrounds swap between sm
        // and sn.
        when (plan) {
            PLAN_MONTHLY -> {
                yearlyDiscountPrice?.setTextColor(ContextCompat.getColor(this, highlight))
                featureTip?.setTextColor(ContextCompat.getColor(this, textOnBg))
                monthlyTitle?.setTextColor(ContextCompat.getColor(this, textOnBg))
                trialBadgeText?.setTextColor(ContextCompat.getColor(this, textOnBg))
                yearlyTrialText?.setTextColor(ContextCompat.getColor(this, textOnBg))
                lifetimeOldPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                strikeMonthlyPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyTitleText?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyDiscountTag?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                priceTitleText?.setTextColor(ContextCompat.getColor(this, primary))
                lifetimeDiscountText?.setTextColor(ContextCompat.getColor(this, primary))
                monthlyOldPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                monthlyPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                lifetimeTitle?.setTextColor(ContextCompat.getColor(this, primary))
                // badgeImage is set only in the monthly and lifetime branches; the yearly branch
                // leaves whatever was set last.
                badgeImage?.setBackgroundResource(secondary)
                monthlyOptionLayout?.background = ContextCompat.getDrawable(this, outlineDrawable)
                monthlyOptionButton?.background = ContextCompat.getDrawable(this, bgDrawable)
                yearlyOptionLayout?.background = ContextCompat.getDrawable(this, bgDrawable)
                monthlyButton?.setBackgroundResource(R.drawable.sn)
                monthlyButton?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                yearlyButton?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                yearlyButton?.setBackgroundResource(R.drawable.sn)
            }

            PLAN_YEARLY -> {
                monthlyTitle?.setTextColor(ContextCompat.getColor(this, primary))
                featureTip?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyDiscountPrice?.setTextColor(ContextCompat.getColor(this, primary))
                trialBadgeText?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyTrialText?.setTextColor(ContextCompat.getColor(this, primary))
                monthlyTitle?.setTextColor(ContextCompat.getColor(this, primary))
                monthlyOldPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                monthlyPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                lifetimeTitle?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyPriceText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        highlight
                    )
                )
                lifetimeOldPriceText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        highlight
                    )
                )
                strikeMonthlyPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                priceTitleText?.setTextColor(ContextCompat.getColor(this, textOnBg))
                yearlyTitleText?.setTextColor(ContextCompat.getColor(this, textOnBg))
                yearlyTitle?.setTextColor(ContextCompat.getColor(this, textOnBg))
                lifetimeTitleSecondary?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        textOnBg
                    )
                )
                monthlyOptionButton?.background = ContextCompat.getDrawable(this, outlineDrawable)
                monthlyOptionLayout?.background = ContextCompat.getDrawable(this, bgDrawable)
                yearlyOptionLayout?.background = ContextCompat.getDrawable(this, bgDrawable)
                monthlyButton?.setBackgroundResource(R.drawable.sn)
                yearlyButton?.setBackgroundResource(R.drawable.sm)
                monthlyButton?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                yearlyButton?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.rz))
            }

            PLAN_LIFETIME -> {
                monthlyButton?.setBackgroundResource(R.drawable.sm)
                yearlyButton?.setBackgroundResource(R.drawable.sn)
                monthlyButton?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.rz))
                yearlyButton?.setTextColor(ContextCompat.getColor(this, R.color.rw))
                featureTip?.setTextColor(ContextCompat.getColor(this, primary))
                lifetimeOldPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                strikeMonthlyPriceText?.setTextColor(ContextCompat.getColor(this, textOnBg))
                monthlyPriceText?.setTextColor(ContextCompat.getColor(this, highlight))
                monthlyOldPriceText?.setTextColor(ContextCompat.getColor(this, textOnBg))
                yearlyDiscountPrice?.setTextColor(ContextCompat.getColor(this, primary))
                monthlyTitle?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyTitleText?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyPriceText?.setTextColor(ContextCompat.getColor(this, primary))
                priceTitleText?.setTextColor(ContextCompat.getColor(this, primary))
                lifetimeTitle?.setTextColor(ContextCompat.getColor(this, textOnBg))
                trialBadgeText?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyTrialText?.setTextColor(ContextCompat.getColor(this, primary))
                yearlyDiscountTag?.setTextColor(ContextCompat.getColor(this, primary))
                lifetimeDiscountText?.setTextColor(ContextCompat.getColor(this, primary))
                // Only darkTheme is checked here, not showDiscount, so the sale header in light
                // theme gets R.drawable.my.
                if (darkTheme) {
                    badgeImage?.setBackgroundResource(secondary)
                } else {
                    badgeImage?.setBackgroundResource(R.drawable.my)
                }
                yearlyOptionLayout?.background = ContextCompat.getDrawable(this, outlineDrawable)
                monthlyOptionLayout?.background = ContextCompat.getDrawable(this, bgDrawable)
                monthlyOptionButton?.background = ContextCompat.getDrawable(this, bgDrawable)
            }
        }
    }

    /**
     * Builds ten banner pages, each pairing an image with a caption. Their order in the list fixes
     * the indices used for the starting page below.
     */
    private fun setupBanner() {
        val pages = mutableListOf<ImageSize>()

        pages += ImageSize(
            R.drawable.a4c,
            notepad.jishiben.riji.R.string.a4
        )
        pages += ImageSize(
            R.drawable.acf,
            notepad.jishiben.riji.R.string.mf
        )
        pages += ImageSize(
            R.drawable.a4j,
            notepad.jishiben.riji.R.string.a71
        )
        pages += ImageSize(
            R.drawable.a4f,
            notepad.jishiben.riji.R.string.a5x
        )
        pages += ImageSize(
            R.drawable.acp,
            notepad.jishiben.riji.R.string.bu
        )
        pages += ImageSize(
            R.drawable.a4h,
            notepad.jishiben.riji.R.string.a5q
        )
        pages += ImageSize(
            R.drawable.a4i,
            notepad.jishiben.riji.R.string.a5r
        )
        pages += ImageSize(
            R.drawable.a4g,
            notepad.jishiben.riji.R.string.a4z
        )
        pages += ImageSize(
            R.drawable.a4a,
            notepad.jishiben.riji.R.string.fr
        )
        pages += ImageSize(R.drawable.a4e, R.string.a5y)
        val adapter = Vip78VersionBannerAdapter(pages)
        val view =
            LayoutInflater.from(this).inflate(R.layout.bh, null) as CircleIndicator
        val banner: Banner<ImageSize, Vip78VersionBannerAdapter> = findViewById(R.id.aoi)
        banner.setIndicator(view)
        // Dot colours are set after setIndicator and setAdapter, as the existing note below
        // explains.
        banner.setAdapter(adapter)
        // A dark or discount header takes a light selected dot, set after setIndicator and
        // setAdapter, which reset the dot colours.
        if (darkTheme || showDiscount) banner.setIndicatorSelectedColor(Color.WHITE)
        banner.isAutoLoop(true)
        banner.setIndicatorWidth(
            ScreenUtils.dp2px(6),
            ScreenUtils.dp2px(6)
        )

        // Substring checks run first, in the order draw, highlight, widget, theme. For example,
        // "widget_theme" starts at page 3 because "widget" is tested before "theme". The when
        // branches then match whole strings only, and any other reason keeps -1, which leaves the
        // banner on its default page.
        var initial = -1
        if (reason.contains("draw")) initial = 2
        else if (reason.contains("highlight")) initial = 4
        else if (reason.contains("widget")) initial = 3
        else if (reason.contains("theme")) initial = 1
        else when (reason) {
            "auto_backup" -> initial = 5
            "pdf" -> initial = 6
            "crop" -> initial = 7
            "lock" -> initial = 8
            "sync" -> initial = 5
            "emoji" -> initial = 10
            "cate_lock" -> initial = 8
            "auto_sync" -> initial = 5
            "sync pro" -> initial = 5
        }
        if (initial != -1) banner.setCurrentItem(initial)

        try {
            // Uses the same palette rule as applyPlanColors. An exception from the adapter is
            // caught, so the banner still shows with its default text colour.
            val textColor = if (darkTheme || showDiscount) notepad.jishiben.riji.R.color.so else R.color.bf
            adapter.setTextColor(textColor)
        } catch (e: Exception) {
        }
    }

    /**
     * Called once from onCreate after setContentView, and it needs darkTheme already set. It finds
     * the views and wires click listeners, fills the feature grid, applies the lifetime colours,
     * and then lays dark-theme and sale overrides on top.
     */
    private fun initViews() {
        mBillingManager = BillingManager(this)

        priceLoadingGroup = findViewById(R.id.ap3)
        loadingView = findViewById(R.id.apf)
        priceLoadingGroup2 = findViewById(R.id.aoe)
        monthlyPriceText = findViewById(R.id.ap8)
        strikeMonthlyPriceText = findViewById(R.id.ap7)
        // Assigning flags replaces all existing paint flags, leaving only strike-through and
        // anti-aliasing.
        strikeMonthlyPriceText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        yearlyPriceText = findViewById(R.id.apj)
        yearlyDiscountPrice = findViewById(R.id.ap4)
        topPaddingView = findViewById(R.id.ag2)
        disclaimerText = findViewById(R.id.aor)
        // Lets a long disclaimer scroll inside its own bounds instead of growing the layout.
        disclaimerText?.movementMethod = ScrollingMovementMethod.getInstance()
        continueButton = findViewById(R.id.aok)
        trialHintText = findViewById<TextView>(R.id.rt)

        continueLayout = findViewById(R.id.aol)
        continueLayout?.setOnClickListener(this)

        backButton = findViewById(notepad.jishiben.riji.R.id.p5)
        backButton?.setImageResource(if (darkTheme) R.drawable.a5z else R.drawable.mu)
        backButton?.setOnClickListener(this)

        restoreButton = findViewById(R.id.ab5)
        restoreButton?.setOnClickListener(this)

        monthlyOptionButton = findViewById(R.id.ape)
        monthlyOptionButton?.setOnClickListener(this)

        yearlyOptionLayout = findViewById(R.id.aod)
        yearlyOptionLayout?.setOnClickListener(this)

        monthlyOptionLayout = findViewById(R.id.ap1)
        monthlyOptionLayout?.setOnClickListener(this)

        // Must follow the lookup of topPaddingView above, since adjustTopPadding dereferences it
        // with !!.
        adjustTopPadding()

        priceDesc = findViewById(R.id.app)
        monthlyButton = findViewById(R.id.aox)
        yearlyButton = findViewById(R.id.arz)
        featureTip = findViewById(R.id.ap5)

        priceTitleText = findViewById(R.id.apl)

        lifetimeOldPriceText = findViewById<TextView>(R.id.apq)
        lifetimeOldPriceText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        monthlyOldPriceText = findViewById(R.id.aow)

        monthlyTitle = findViewById(R.id.a45)
        lifetimeTitle = findViewById(R.id.ap6)
        yearlyTitleText = findViewById(R.id.as1)
        yearlyTitle = findViewById(R.id.as6)
        lifetimeTitleSecondary = findViewById(R.id.as7)
        headerBackground = findViewById(R.id.aov)
        featuresRecycler = findViewById(R.id.q3)
        buttonGroup = findViewById(R.id.ku)
        featureIcon = findViewById(R.id.a62)

        trialPriceText = findViewById(R.id.apa)
        timerText = findViewById(R.id.apb)
        featureBtn = findViewById(R.id.m0)
        closeButtton = findViewById(R.id.ly)
        trialBadgeText = findViewById(R.id.a4_)
        yearlyDiscountTag = findViewById(R.id.as6)
        lifetimeDiscountText = findViewById(R.id.as7)
        yearlyTrialText = findViewById(R.id.a4a)
        dividerAboveButtons = findViewById(R.id.fr)
        countdownText = findViewById(R.id.k3)
        restoreBtn = findViewById(R.id.apc)

        // The close and feature buttons both open the plan dialog with featureId 0, which is
        // logged as vip_feature_click0.
        closeButtton?.setOnClickListener(View.OnClickListener { v ->
            showVipDialog(0)
        })
        featureBtn?.setOnClickListener(View.OnClickListener { v ->
            showVipDialog(0)
        })

        // Four-column grid. Item taps reach onItemClick with the item's position.
        val adapterNew = FeaturesAdapter(this, 2, this)
        featuresRecycler?.setAdapter(adapterNew)
        featuresRecycler?.setLayoutManager(GridLayoutManager(this, 4, RecyclerView.VERTICAL, false))

        // Runs before showDiscount is decided below, so in a sale period the discount palette
        // appears only when onResume calls updatePlanSelection.
        applyPlanColors(2)

        if (darkTheme) {
            disclaimerText?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.s_))
            headerBackground?.setBackgroundColor(ContextCompat.getColor(this, R.color.fi))
            restoreButton?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.so))
            buttonGroup?.background = ContextCompat.getDrawable(this, R.drawable.r_)
        } else {
            disclaimerText?.setTextColor(ContextCompat.getColor(this, R.color.b7))
        }

        // The sale header needs ThemeConfig.isSalePeriod() and a first time at most 43200000 ms
        // ago. At exactly 43200000 ms this still passes (<=), while the countdown check in
        // onCreate uses < and would not start.
        if (ThemeConfig.isSalePeriod() && System.currentTimeMillis() - App.userConfig.getFirstTime() <= 43200000L) {
            showDiscount = true
            headerBackground?.setBackgroundColor(Color.parseColor("#201E1E"))
            dividerAboveButtons?.setBackgroundColor(Color.parseColor("#201E1E"))
            featureIcon?.visibility = View.VISIBLE
            timerText?.setTextColor(Color.parseColor("#AAFFFFFF"))
            restoreButton?.setTextColor(-0x1)
            trialPriceText?.setTextColor(Color.parseColor("#AAFFFFFF"))
            disclaimerText?.setTextColor(Color.parseColor("#66ffffff"))
            restoreBtn?.setTextColor(Color.parseColor("#7AFFFFFF"))

            backButton?.setImageResource(R.drawable.a68)
        }
    }


    /**
     * Only the three plan indices are applied; any other value leaves the colours as they are.
     */
    private fun updatePlanSelection(planIndex: Int) {
        when (planIndex) {
            PLAN_MONTHLY, PLAN_YEARLY, PLAN_LIFETIME -> applyPlanColors(planIndex)
        }
    }

    /**
     * Starts billing for selectedPlan with fromSource plus suffixes. For example, with "K@lock",
     * no subscription, userTriggered false, trialStarted true, trialType 1 and PLAN_YEARLY, the
     * tag sent is "K@lock_free_trial".
     */
    private fun startPurchase(userTriggered: Boolean) {
        DateFormatter.getTodayKey()
        if (mBillingManager != null) {
            if (App.userConfig.getHasMSubscribe()) {
                fromSource =
                    DateFormatter.getTodayKey() + "@" + "iap_change_mon"
            } else if (App.userConfig.getHasYSubscribe()) {
                fromSource =
                    DateFormatter.getTodayKey() + "@" + "iap_change_year"
            }
            if (userTriggered) {
                fromSource = fromSource + "_dialog"
            }
            // The contains check stops the suffix from stacking when continue is tapped more than
            // once. The plan handlers strip it again when the selection changes.
            if (trialStarted && trialType == 1L && selectedPlan == PLAN_YEARLY && !fromSource.contains(
                    "_free_trial"
                )
            ) {
                fromSource = fromSource + "_free_trial"
            }
            mBillingManager?.connectWithSource(null, 0, selectedPlan, fromSource)
        }
    }

    private fun disableContinueButton() {
        continueButton?.setText(R.string.a5p)
        continueButton?.isEnabled = false
    }

    private fun enableContinueButton() {
        continueButton?.setText(R.string.a68)
        continueButton?.isEnabled = true
    }

    private fun applyWelcomeTheme() {
        iconRes = R.drawable.v2
        altIconRes = R.drawable.v2
    }

    /**
     * When the page was opened from the desktop-widget flow, MainActivity is started as this
     * screen closes. Stopping message 0 ends the countdown, unregistering pairs with the register
     * call in onCreate, and clearing the manager turns pending runnables into no-ops.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (fromDesktopWidget) {
            launchActivity(Intent(this, MainActivity::class.java))
        }
        handler.removeMessages(0)
        EventBus.getDefault().unregister(this)
        mBillingManager = null
    }

    /**
     * The !! throws NullPointerException if the inflated layout has no R.id.ag2, so both
     * R.layout.ar and R.layout.aq need that view. It is sized to the status bar height because
     * setupWindowFlags lets content draw under the bar.
     */
    private fun adjustTopPadding() {
        val params = topPaddingView?.layoutParams!!
        params.height = StatusBarHelper.getStatusBarHeight(App.Companion.instance2)
        topPaddingView?.layoutParams = params
    }

    private fun launchActivity(intent: Intent?) {
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * Cancelling the tip dialog closes the purchase screen.
     */
    override fun onCancel() {
        finish()
    }

    /**
     * Connects billing for plan index 1, PLAN_YEARLY, whatever card is selected. Each confirm
     * appends another "_dialog_free", for example "K@lock" becomes "K@lock_dialog_free".
     */
    override fun onConfirm() {
        DateFormatter.getTodayKey()
        if (mBillingManager != null) {
            fromSource = fromSource + "_dialog_free"
            mBillingManager?.connectWithSource(null, 0, 1, fromSource)
        }
    }

    /**
     * The grid position becomes the dialog's featureId, so position 3 is logged as
     * vip_feature_click3.
     */
    override fun onItemClick(position: Int) {
        showVipDialog(position)
    }

    /**
     * Called from the onResume retry and from onEvent. It reloads all six prices, fills seven
     * views when the monthly, yearly and lifetime prices are all present, and then sets the
     * continue button. If any of those three is empty, the loading views show, the old texts stay,
     * and the button logic below still runs.
     */
    private fun loadPrices() {
        this.monthlyPrice = userConfig?.getMonthPrice()
        this.yearlyPrice = userConfig?.getYearPrice()
        this.lifetimePrice = userConfig?.getLifePrice()
        this.monthlyOldPrice = userConfig?.getFakePriceLife()
        this.yearlyOldPrice = userConfig?.getYearPriceOriginDouble()
        this.lifetimeOldPrice = userConfig?.getMonthPriceNew()

        if (TextUtils.isEmpty(this.yearlyPrice) || TextUtils.isEmpty(this.lifetimePrice) || TextUtils.isEmpty(
                this.monthlyPrice
            )
        ) {
            priceLoadingGroup?.visibility = View.VISIBLE
            loadingView?.visibility = View.VISIBLE
            priceLoadingGroup2?.visibility = View.VISIBLE
        } else {
            priceLoadingGroup?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            priceLoadingGroup2?.visibility = View.GONE

            yearlyDiscountPrice?.text = this.monthlyPrice
            monthlyTitle?.text = this.monthlyPrice
            yearlyTitleText?.text = this.lifetimeOldPrice
            strikeMonthlyPriceText?.text = this.monthlyOldPrice
            lifetimeOldPriceText?.text = this.yearlyOldPrice
            yearlyPriceText?.text = this.yearlyPrice
            monthlyPriceText?.text = this.lifetimePrice
        }

        // When ads can show, the button is disabled and the trial text below is skipped.
        if (App.canShowAds()) {
            disableContinueButton()
            return
        }

        // Without the countdown the button reads R.string.bz. With it, the text is left alone
        // unless trialType is 1.
        if (!trialStarted) {
            continueButton?.setText(R.string.bz)
        } else if (this.trialType == 1L) {
            trialHintText?.text = App.Companion.instance2.resources.getString(R.string.m_, this.yearlyPrice)
            continueButton?.setText(R.string.a5o)
        }

        continueButton?.isEnabled = true
    }

    /**
     * Lets the layout extend under a transparent status bar. topPaddingView, sized in
     * adjustTopPadding, keeps the content below the bar.
     */
    private fun setupWindowFlags() {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        val decor = window.decorView
        decor.fitsSystemWindows = true
        decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = 0
        }
        if (sdkInt >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * Leaves at once when the tip dialog was already shown, the page-show count is above 5, ads
     * can show, or the page came from the welcome flow; the welcome case also logs an event and
     * opens MainActivity. Otherwise the first back press opens the tip dialog and the second one
     * leaves, because exitDialogShown is now true.
     */
    override fun onBackPressed() {
        if (exitDialogShown || App.userConfig.getVipPageShow() > 5 || App.canShowAds() || exitPrompted || fromWelcome) {
            if (!fromWelcome) {
                super.onBackPressed()
                return
            }
            AnalyticsLogger.getOrCreate()
                .logUserEvent("M_IAP_close")
            launchActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        DialogAddCategory.instance.showTipDialog(
            this,
            resources.getString(R.string.a5o),
            resources.getString(R.string.a60),
            darkTheme,
            this
        )
        exitDialogShown = true
        exitPrompted = true
        // Records in App.userConfig that the tip dialog was presented.
        App.userConfig.setVipReverse(true)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The continue container (R.id.aol) and the continue text (R.id.aok) run identical
            // logic. Both log the plan event plus iap_main_continue_1053, then call
            // startPurchase(false).
            R.id.aol -> {
                // Purchase button: determine log event based on selected plan
                when (selectedPlan) {
                    PLAN_MONTHLY -> {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("iap_monthly_continue")
                    }

                    PLAN_YEARLY -> {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("iap_yearly_continue")
                    }

                    else -> {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("iap_lifetime_continue")
                    }
                }
                if (editPageBgColor) {
                    AnalyticsLogger.getOrCreate()
                        .logUserEvent("iap_edit_color_contiune")
                }
                AnalyticsLogger.getOrCreate()
                    .logUserEvent("iap_main_continue_1053")
                if (fromWelcome) {
                    AnalyticsLogger.getOrCreate()
                        .logUserEvent("M_IAP_continue")
                    startPurchase(false)
                } else {
                    startPurchase(false)
                }
            }

            R.id.aok -> {
                // Same purchase logic as R.id.aol
                when (selectedPlan) {
                    PLAN_MONTHLY -> {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("iap_monthly_continue")
                    }

                    PLAN_YEARLY -> {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("iap_yearly_continue")
                    }

                    else -> {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("iap_lifetime_continue")
                    }
                }
                if (editPageBgColor) {
                    AnalyticsLogger.getOrCreate()
                        .logUserEvent("iap_edit_color_contiune")
                }
                AnalyticsLogger.getOrCreate()
                    .logUserEvent("iap_main_continue_1053")
                if (fromWelcome) {
                    AnalyticsLogger.getOrCreate()
                        .logUserEvent("M_IAP_continue")
                    startPurchase(false)
                } else {
                    startPurchase(false)
                }
            }

            R.id.ape -> {
                // Yearly plan option
                selectedPlan = PLAN_YEARLY
                updatePlanSelection(selectedPlan)
                setPriceTextSizes(selectedPlan)

                // Update continue button based on subscription status
                if (App.canShowAds()) {
                    if (App.userConfig.getHasMSubscribe()) {
                        enableContinueButton()
                    } else if (App.userConfig.getHasYSubscribe() || App.userConfig.isAlwaysEnabled()) {
                        disableContinueButton()
                    }
                }

                if (!TextUtils.isEmpty(fromSource) && fromSource.contains("dialog_free")) {
                    try {
                        fromSource.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }

                // During the countdown the button reads R.string.a5o. "_free_trial" is stripped so
                // startPurchase adds it back exactly once.
                if (trialStarted && trialType == 1L) {
                    continueButton?.setText(R.string.a5o)
                    if (!TextUtils.isEmpty(fromSource) && fromSource.contains("_free_trial")) {
                        fromSource = fromSource.replace("_free_trial", "")
                    }
                }
            }

            R.id.ap1 -> {
                // Monthly plan option
                selectedPlan = PLAN_MONTHLY
                updatePlanSelection(selectedPlan)
                setPriceTextSizes(selectedPlan)
                // A monthly selection disables the button for any subscriber or always-enabled
                // user, but only when ads can show.
                if (App.canShowAds() && (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe() || App.userConfig.isAlwaysEnabled())) {
                    disableContinueButton()
                }
                if (!TextUtils.isEmpty(fromSource) && fromSource.contains("dialog_free")) {
                    try {
                        fromSource.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }
                // The monthly and lifetime cards always reset the text to R.string.bz and drop
                // "_free_trial", since that suffix applies to the yearly plan only.
                continueButton?.setText(R.string.bz)
                if (!TextUtils.isEmpty(fromSource) && fromSource.contains("_free_trial")) {
                    fromSource = fromSource.replace("_free_trial", "")
                }
            }

            R.id.aod -> {
                // Lifetime plan option
                selectedPlan = PLAN_LIFETIME
                updatePlanSelection(selectedPlan)
                setPriceTextSizes(selectedPlan)

                // Update continue button based on subscription status
                if (App.canShowAds()) {
                    // For lifetime, any subscriber gets an enabled button and only an
                    // always-enabled user gets a disabled one.
                    if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe()) {
                        enableContinueButton()
                    } else if (App.userConfig.isAlwaysEnabled()) {
                        disableContinueButton()
                    }
                }

                if (!TextUtils.isEmpty(fromSource) && fromSource.contains("dialog_free")) {
                    try {
                        fromSource.replace("dialog_free", "", true)
                    } catch (e: Exception) {
                    }
                }

                continueButton?.setText(R.string.bz)
                if (!TextUtils.isEmpty(fromSource) && fromSource.contains("_free_trial")) {
                    fromSource = fromSource.replace("_free_trial", "")
                }
            }

            R.id.ab5 -> {
                AnalyticsLogger.getOrCreate()
                    .logUserEvent("iap_main_restore")
                // Offline, only a toast is shown. Online, subscriptions are reloaded, and one
                // second later the ad state is refreshed and a toast shown; that toast follows the
                // fixed delay, not the result of the reload.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(
                        App.Companion.instance2,
                        notepad.jishiben.riji.R.string.y7,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    mBillingManager?.loadSubscriptionDetails()
                    Handler().postDelayed(Runnable {
                        mBillingManager?.refreshRemoveAdsState()
                        Toast.makeText(
                            App.Companion.instance2,
                            R.string.c4,
                            Toast.LENGTH_SHORT
                        ).show()
                    }, 1000L)
                }
            }

            notepad.jishiben.riji.R.id.p5 -> {
                // Same gate as onBackPressed except exitDialogShown. A page count of 4 picks the
                // second title and body, and every other count up to 5 picks the first. For
                // example, count 4 gives R.string.a63 and R.string.a61, while count 3 gives a5o
                // and a60.
                if (App.userConfig.getVipPageShow() <= 5 && !App.canShowAds() && !exitPrompted && !fromWelcome) {
                    val tipTitles = listOf(
                        resources.getString(R.string.a5o),
                        resources.getString(R.string.a63)
                    )
                    val tipContents = listOf(
                        resources.getString(R.string.a60),
                        resources.getString(R.string.a61)
                    )
                    val page = App.userConfig.getVipPageShow()
                    val dialogInstance = DialogAddCategory.instance
                    val title: String
                    val body: String
                    val isDark: Boolean
                    if (page == 1) {
                        title = tipTitles[0]
                        body = tipContents[0]
                        isDark = darkTheme
                    } else if (page != 4) {
                        title = tipTitles[0]
                        body = tipContents[0]
                        isDark = darkTheme
                    } else {
                        title = tipTitles[1]
                        body = tipContents[1]
                        isDark = darkTheme
                    }
                    dialogInstance.showTipDialog(this, title, body, isDark, this)
                    App.userConfig.setVipReverse(true)
                    exitDialogShown = true
                    exitPrompted = true
                } else {
                    // When no dialog is due, the welcome flow goes to MainActivity and every other
                    // case just finishes.
                    if (fromWelcome) {
                        AnalyticsLogger.getOrCreate()
                            .logUserEvent("M_IAP_close")
                        launchActivity(Intent(this, MainActivity::class.java))
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Builds a new bottom dialog on each call, as wide as the screen and as tall as its content.
     * Each of the three wired buttons starts billing for its plan through startPurchaseForPlan and
     * leaves the dialog open. Only the close icon or a cancel dismisses it.
     */
    fun showVipDialog(featureId: Int) {
        val dialog = Dialog(this, notepad.jishiben.riji.R.style.fa)
        val layout = LayoutInflater.from(this).inflate(R.layout.dc, null) as LinearLayout
        val closeBtn = layout.findViewById<View>(R.id.mr) as ImageView

        // Monthly plan option
        val monthlyBtn = layout.findViewById<View>(R.id.a49) as TextView
        // Text is "<label>/<price>". If userConfig is null, Kotlin string concatenation appends
        // "null".
        monthlyBtn.text = App.Companion.instance2.resources.getString(R.string.p_) + "/" + userConfig?.getMonthPrice()

        val lifetimeBtn = layout.findViewById<View>(R.id.mu) as TextView
        lifetimeBtn.text = App.Companion.instance2.resources.getString(R.string.p_) + "/" + userConfig?.getMonthPriceNew()

        // Yearly plan option
        val yearlyBtn = layout.findViewById<View>(R.id.as2) as TextView
        yearlyBtn.text = App.Companion.instance2.resources.getString(R.string.a7j) + "/" + userConfig?.getYearPrice()

        // Lifetime plan option
        val lifetimeDiscountBtn = layout.findViewById<View>(R.id.zo) as TextView
        lifetimeDiscountBtn.text = App.Companion.instance2.resources.getString(R.string.sg) + "/" + userConfig?.getLifePrice()

        monthlyBtn.setOnClickListener {
            startPurchaseForPlan(PLAN_MONTHLY)
            AnalyticsLogger.getOrCreate().logUserEvent("vip_dialog_month_click")
        }

        yearlyBtn.setOnClickListener {
            AnalyticsLogger.getOrCreate().logUserEvent("vip_dialog_year_click")
            startPurchaseForPlan(PLAN_YEARLY)
        }

        lifetimeDiscountBtn.setOnClickListener {
            AnalyticsLogger.getOrCreate().logUserEvent("vip_dialog_lifetime_click")
            startPurchaseForPlan(PLAN_LIFETIME)
        }

        // The close icon dismisses only this dialog, through the nested listener holding a
        // reference to it.
        closeBtn.setOnClickListener(DialogDismissListener(dialog))

        AnalyticsLogger.getOrCreate().logUserEvent("vip_feature_click" + featureId)
        dialog.setContentView(layout)
        dialog.setCancelable(true)

        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)

        val params = window?.attributes
        params?.x = 0
        params?.y = 0
        params?.width = App.Companion.instance2.resources.displayMetrics.widthPixels
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, so measuredHeight is the
        // layout's natural height, which becomes the window height.
        layout.measure(0, 0)
        params?.height = layout.measuredHeight
        params?.alpha = 1f
        window?.attributes = params
        dialog.show()
    }

    public override fun onCreate(bundle: Bundle?) {
        // Billing and userConfig are set up before super.onCreate. When online, the subscription
        // reload starts early, and the ad state is refreshed one second later through whatever
        // manager the field holds at that moment.
        mBillingManager = BillingManager(this)
        if (this.userConfig == null) {
            this.userConfig = UserConfig.factory.getInstance(this)
        }
        if (NetworkUtils.isNetworkConnected(App.Companion.instance2)) {
            mBillingManager?.loadSubscriptionDetails()
            Handler().postDelayed(Runnable {
                mBillingManager?.refreshRemoveAdsState()
            }, 1000L)
        }
        super.onCreate(bundle)
        // Theme state 1 is always dark, and any state other than 2 is light. State 2 follows
        // ThemeHelper.getUiMode. The theme is set before setContentView so the inflated views use
        // it, and darkTheme is set here for initViews to read.
        setTheme(if (App.userConfig.getThemeState() == 1) {
            darkTheme = true
            notepad.jishiben.riji.R.style.h9
        } else if (App.userConfig.getThemeState() != 2) {
            notepad.jishiben.riji.R.style.h8
        } else if (ThemeHelper.getUiMode(App.Companion.instance2) == 33) {
            darkTheme = true
            notepad.jishiben.riji.R.style.h9
        } else {
            notepad.jishiben.riji.R.style.h8
        })

        // Tall screens use R.layout.aq. For example, 1920×1080 gives 1.7778 ≤ 1.778, so
        // R.layout.ar is used, while 2340×1080 gives 2.1667, so R.layout.aq is used.
        val screenRatio = ScreenUtils.getScreenHeight(this) * 1.0f / ScreenUtils.getScreenWidth(this)
        setContentView(if (screenRatio <= 1.778) R.layout.ar else R.layout.aq)

        this.monthlyPrice = userConfig?.getMonthPrice()
        this.yearlyPrice = userConfig?.getYearPrice()
        this.lifetimePrice = userConfig?.getLifePrice()
        this.monthlyOldPrice = userConfig?.getFakePriceLife()
        this.yearlyOldPrice = userConfig?.getYearPriceOriginDouble()
        this.lifetimeOldPrice = userConfig?.getMonthPriceNew()

        // initViews needs the layout, darkTheme and the prices above. Registering with EventBus
        // afterwards means price events only arrive once the views exist.
        initViews()
        setupWindowFlags()
        EventBus.getDefault().register(this)

        val eventParams = Bundle()
        val extraParams = Bundle()
        if (intent != null) {
            // Group 2 shows R.string.a1h and gives the back button a 16dp end margin. Any other
            // group gives a 16dp start margin and shows the restore button. The layout-param
            // changes are skipped if the parent is not a RelativeLayout.
            if (intent.getIntExtra("welcome_iap_group", 0) == 2) {
                this.trialPriceText?.setText(R.string.a1h)
                val textParams = this.backButton?.layoutParams
                val relParams = textParams as? RelativeLayout.LayoutParams
                if (relParams != null) {
                    relParams.setMarginStart(0)
                    relParams.setMarginEnd(ScreenUtils.dp2px(16))
                    relParams.addRule(21)
                    relParams.addRule(15)
                    this.backButton?.layoutParams = relParams
                }
            } else {
                val testParams = this.backButton?.layoutParams
                val relParams = testParams as? RelativeLayout.LayoutParams
                if (relParams != null) {
                    relParams.setMarginStart(ScreenUtils.dp2px(16))
                    relParams.setMarginEnd(0)
                    relParams.addRule(20)
                    relParams.addRule(15)
                    this.backButton?.layoutParams = relParams
                }
                this.restoreButton?.visibility = View.VISIBLE
            }
            // The reason fills both fromSource and reason. Without one, fromSource stays "" and
            // becomes just "<today key>@".
            if (!TextUtils.isEmpty(intent.getStringExtra("reason"))) {
                val reasonStr = intent.getStringExtra("reason")!!
                this.fromSource = reasonStr
                this.reason = reasonStr
            }
            this.fromSource = DateFormatter.getTodayKey() + "@" + this.fromSource
            eventParams.putString("user_from_newuser", this.fromSource)
            extraParams.putString("user_from", this.fromSource)
            this.fromDesktopWidget = intent.getBooleanExtra("isDesktopAddWidget", false)
            this.editPageBgColor = intent.getBooleanExtra("isEditPageBgColor", false)
            this.mBillingManager?.isEditColorUnlocked = this.editPageBgColor
            if (this.editPageBgColor) {
                AnalyticsLogger.getOrCreate()
                    .logUserEvent("iap_edit_color_show")
            }
            this.fromWelcome = intent.getBooleanExtra("welcome", false)
        }
        val countryCode = ThemeHelper.getCountryCode(App.Companion.instance2)
        // The countdown starts only when ads cannot show, the first time is under 43200000 ms ago,
        // and the country code is empty or PicPickerLauncher.isSupported() is true. It hides
        // trialPriceText, shows timerText and sends the first tick.
        if (!App.canShowAds() && System.currentTimeMillis() - App.userConfig.getFirstTime() < 43200000L && (TextUtils.isEmpty(
                countryCode
            ) || PicPickerLauncher.isSupported())
        ) {
            this.trialPriceText?.visibility = View.GONE
            this.timerText?.visibility = View.VISIBLE
            handler.sendEmptyMessage(0)
            this.trialStarted = true
        }
        // Runs after reason and showDiscount are known, since both shape the banner.
        setupBanner()
        applyWelcomeTheme()
        AnalyticsLogger.getOrCreate()
            .logNewUserEvent("iap_main_show_1053", eventParams)
        AnalyticsLogger.getOrCreate()
            .logEventBundle("iap_main_show_1053", extraParams)
        // Counts visits on this activity's userConfig. The back-handling code reads the count
        // through App.userConfig.getVipPageShow().
        val uc = this.userConfig
        if (uc != null) {
            uc.setVipPageShow(uc.getVipPageShow() + 1)
        }
        if (!TextUtils.isEmpty(this.fromSource) && this.fromSource.contains("crop")) {
            AnalyticsLogger.getOrCreate()
                .logUserEvent("photo_iap_show")
        }
        // Status bar colour follows the same three-way theme-state rule as setTheme above.
        StatusBarHelper.setLightStatusBar(
            this,
            ContextCompat.getColor(
                App.Companion.appContext2,
                if (App.userConfig.getThemeState() == 1) {
                    notepad.jishiben.riji.R.color.bi
                } else {
                    if (App.userConfig.getThemeState() != 2) {
                        notepad.jishiben.riji.R.color.so
                    } else {
                        if (ThemeHelper.getUiMode(App.Companion.instance2) == 33) {
                            notepad.jishiben.riji.R.color.bi
                        } else {
                            notepad.jishiben.riji.R.color.so
                        }
                    }
                }
            )
        )
        this.userConfig?.setEnterVipTime(System.currentTimeMillis())
        if (this.fromWelcome) {
            AnalyticsLogger.getOrCreate()
                .logUserEvent("M_IAP_show")
        }
        AnalyticsLogger.getOrCreate()
            .logUserEvent("M_IAP_show_b")
    }

    /**
     * EventBus in the de.greenrobot package delivers posted ObjectEvents to methods named onEvent.
     * "" + value turns a null value into "null", which matches none of the four product names, so
     * prices reload only for those products.
     */
    fun onEvent(billingPriceUpdatedEvent: ObjectEvent) {
        if (TextUtils.equals(
                "PRODUCT_REMOVEAD",
                "" + billingPriceUpdatedEvent.value
            ) || TextUtils.equals(
                "PRODUCT_MONTHLY",
                "" + billingPriceUpdatedEvent.value
            ) || TextUtils.equals(
                "PRODUCT_REMOVEAD_DISCOUNT",
                "" + billingPriceUpdatedEvent.value
            ) || TextUtils.equals(
                "PRODUCT_YEARLY",
                "" + billingPriceUpdatedEvent.value
            )
        ) {
            loadPrices()
        }
    }

    /**
     * The selected plan's price is drawn at 20sp and the other two at 16sp. For lifetime that is
     * monthlyPriceText, and for monthly it is yearlyDiscountPrice, matching the prices loadPrices
     * puts in them.
     */
    fun setPriceTextSizes(planIndex: Int) {
        when (planIndex) {
            PLAN_YEARLY -> {
                yearlyDiscountPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                monthlyPriceText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                yearlyPriceText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            }

            PLAN_LIFETIME -> {
                yearlyDiscountPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                monthlyPriceText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                yearlyPriceText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            PLAN_MONTHLY -> {
                yearlyDiscountPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                monthlyPriceText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                yearlyPriceText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    /**
     * Dismisses the dialog given at construction and does nothing if it was null.
     */
    private class DialogDismissListener internal constructor(private val dialog: Dialog?) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (this.dialog != null) {
                this.dialog.dismiss()
            }
        }
    }
}

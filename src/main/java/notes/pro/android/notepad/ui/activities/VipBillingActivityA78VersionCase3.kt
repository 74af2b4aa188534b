/*
 * Shows a purchase screen with three selectable plans. It reads stored price strings from
 * UserConfig and passes the chosen plan index and a source tag to BillingManager. onCreate starts
 * loading billing details, picks a layout by screen shape, binds views in initViews and registers
 * for EventBus. Price events reach onEvent, which calls refreshPlanPrices to fill the labels, and
 * onResume does the same fill or retries it after a delay. Plan taps set selectedPlan and restyle
 * the rows through selectPlan and selectPlanTab, and the continue views send that index to
 * startPurchaseFlow. Close and back may first show a tip dialog whose confirm buys plan 1, while a
 * Handler ticks a countdown into six digit views.
 */
package notes.pro.android.notepad.ui.activities

import app.widget.AnalyticsLogger
import billing.purchase.BillingManager
import app.event.ObjectEvent
import app.util.date.DateFormatter
import app.util3.NetworkUtils
import app.util3.StatusBarHelper
import app.util3.ThemeHelper
import app.resources.ResourceIds

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import notes.pro.android.notepad.App
import notes.pro.android.notepad.constant.UserConfig
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.DialogAddCategory
import notes.pro.android.notepad.view.SingleLineZoomTextView

import qnet.note.app.R

class VipBillingActivityA78VersionCase3 : BaseActivity(), View.OnClickListener, FeaturesAdapter.OnItemClickListener, DialogAddCategory.AddCategoryListener {

   private  var trialBannerView: View? = null
   private  var priceBannerView: View? = null
   private  var promoBannerView: View? = null
   private  var monthlyValueTextView: SingleLineZoomTextView? = null
   private  var originalPriceLabel: TextView? = null
   private  var yearlyValueView: SingleLineZoomTextView? = null
   private  var monthlyValueView: SingleLineZoomTextView? = null
   private  var featuresRecycler: RecyclerView? = null
   private  var headerImageView: View? = null
   private  var termsTextView: TextView? = null
   private  var continueButton: TextView? = null
   private  var continueContainer: View? = null
   private  var closeButton: ImageView? = null
   private  var trialButtonView: TextView? = null




   private  var planOptionA: View? = null

   private  var planOptionB: View? = null
   private  var planOptionC: View? = null
   private  var userConfig: UserConfig? = null
    /**
     * Set when the tip dialog is shown from either back or close, so neither path shows a second
     * one while this activity lives.
     */
    private var dialogShown = false
    /**
     * Read only by onBackPressed; the close handler sets it as well, so the two gates stay in
     * step.
     */
    private var shownTrialDialog = false

    /**
     * Created in onCreate, replaced in initViews and cleared in onDestroy; every use checks it for
     * null first, so billing calls after destruction do nothing.
     */
    private var billingManager: BillingManager? = null
    /**
     * True only when onCreate started the countdown; while it is false, a price fill relabels the
     * continue button with R.string.bz, and while it is true the label is left as it was.
     */
    private var hasStartedCountdown = false
    private var isDarkTheme = false
    /**
     * Makes the expiry toast appear at most once, even if a later tick also finds the time over.
     */
    private var countdownExpired = false
    private var reasonTag: String = ""
    /**
     * Taken from the "welcome" extra; when true, back never shows the tip dialog, and closing logs
     * M_IAP_close and opens MainActivity before finishing.
     */
    private var isWelcomeFlow = false
    /**
     * Plan index passed to connectWithSource: continue logs 0 as monthly, 1 as yearly and any
     * other value as lifetime. onResume resets it to 1.
     */
    private var selectedPlan: Int = 2
    private var tabLeftView: SingleLineZoomTextView? = null
    private var tabRightView: SingleLineZoomTextView? = null
    private  var monthlyBadgeView: TextView? = null
    private  var discountLabelView: TextView? = null
    private  var discountView: TextView? = null
    private  var checkIconView: ImageView? = null
    private  var selectedIconView: ImageView? = null
    private  var yearlyBadgeView: TextView? = null
    private  var monthlyNoteView: TextView? = null
    private  var lifetimeNoteView: TextView? = null

    private  var lifetimeHeaderView: TextView? = null
    private  var restoreLabelView: TextView? = null
    private  var descTextView: TextView? = null
    private  var subtitleView: TextView? = null
    private  var yearlyTitleView: TextView? = null
    private  var originalPriceView: TextView? = null
    private  var lifetimeValueView: SingleLineZoomTextView? = null
    private  var lifetimeBadgeView: TextView? = null
    /**
     * Source tag sent with every billing call, built as todayKey@reason in onCreate, then suffixed
     * with "_dialog_free", stripped of "dialog_free" or fully replaced before purchase.
     */
    private var userFromTag: String = ""
    /**
     * These strings mirror UserConfig price fields and are reread in onCreate and
     * refreshPlanPrices; labels are filled only when monthly, yearly and lifetime are all
     * non-empty.
     */
    private var monthlyPriceString: String? = ""
    private var yearlyPriceString: String? = ""
    private var lifetimePriceString: String? = ""
    private var originalPriceString: String? = ""
    private var trialPriceString: String? = ""
    private var discountString: String? = ""
    private var monthlyIconRes: Int = R.drawable.wm
    private var yearlyIconRes: Int = R.drawable.wv
    /**
     * Set from the "isDesktopAddWidget" extra; when true, onDestroy starts MainActivity as this
     * screen goes away.
     */
    private var isDesktopWidgetRequest = false
    private  var bannerLayout: View? = null

    private  var lifetimeTitleView: TextView? = null
    private  var giftTitleView: TextView? = null
    private  var giftDescriptionView: TextView? = null
    private  var giftDetailView: TextView? = null
    /**
     * Set from the "isEditPageBgColor" extra; it is copied to billingManager.isEditColorUnlocked
     * and adds an analytics event on show and on continue.
     */
    private  var editPageBgColor: Boolean = false
    private  var footerTextView: TextView? = null
    private  var hintTextView: TextView? = null
    private  var scrollView: NestedScrollView? = null
    private  var rootView: View? = null
    /**
     * Guards slideInView so the entry animation plays on the first onResume only.
     */
    private var slideAnimated = false
    private  var planBadgeView: ImageView? = null
    private  var monthlyTitleView: TextView? = null
    private  var lifetimeLabelView: TextView? = null
    /**
     * Built lazily by findViewCached and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Restyles the plan rows for index 0, 1 or 2: the chosen row gets background v4 and the other
     * two get tp, and label colours switch among rx, bf and b3. Index 0 marks planOptionB, 1 marks
     * planOptionC and 2 marks planOptionA, matching the ap1, ape and aod click handlers.
     * tabLeftView takes the uw background and rz colour only for 2, and tabRightView only for 1.
     * Any other index changes nothing.
     */
    private fun selectPlanTab(position: Int) {
        when (position) {
            0 -> {
                monthlyValueView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                monthlyNoteView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                yearlyBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                selectedIconView?.setImageResource(R.drawable.n0)
                subtitleView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                lifetimeBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                lifetimeHeaderView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                monthlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                restoreLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyValueView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeNoteView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeValueView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyValueTextView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                planBadgeView?.setBackgroundResource(R.drawable.n0)
                planOptionB?.setBackground(ContextCompat.getDrawable(this, R.drawable.v4))

                planOptionC?.setBackground(ContextCompat.getDrawable(this, R.drawable.tp))
                planOptionA?.setBackground(ContextCompat.getDrawable(this, R.drawable.tp))
                tabLeftView?.setBackgroundResource(R.drawable.sn)
                tabLeftView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                tabRightView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                tabRightView?.setBackgroundResource(R.drawable.sn)
            }
            1 -> {
                lifetimeBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyNoteView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                selectedIconView?.setImageResource(R.drawable.n0)
                subtitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyValueView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeHeaderView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeValueView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyValueTextView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyValueView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                yearlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                restoreLabelView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                (findViewCached(ResourceIds.titleTextId) as TextView?)?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                (findViewCached(ResourceIds.subtitleTextId) as TextView?)?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                lifetimeNoteView?.setTextColor(ContextCompat.getColor(this, R.color.b3))

                planOptionC?.setBackground(ContextCompat.getDrawable(this, R.drawable.v4))
                planOptionB?.setBackground(ContextCompat.getDrawable(this, R.drawable.tp))
                planOptionA?.setBackground(ContextCompat.getDrawable(this, R.drawable.tp))
                tabLeftView?.setBackgroundResource(R.drawable.sn)
                tabRightView?.setBackgroundResource(R.drawable.uw)
                tabLeftView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                tabRightView?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.rz))
            }
            2 -> {
                tabLeftView?.setBackgroundResource(R.drawable.uw)
                tabRightView?.setBackgroundResource(R.drawable.sn)
                tabLeftView?.setTextColor(ContextCompat.getColor(this, notepad.jishiben.riji.R.color.rz))
                tabRightView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                monthlyNoteView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                selectedIconView?.setImageResource(if (isDarkTheme) R.drawable.mz else R.drawable.my)
                subtitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyValueTextView?.setTextColor(ContextCompat.getColor(this, R.color.rx))
                lifetimeValueView?.setTextColor(ContextCompat.getColor(this, R.color.bf))
                monthlyValueView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                restoreLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyValueView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                yearlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeHeaderView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyTitleView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                monthlyBadgeView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeLabelView?.setTextColor(ContextCompat.getColor(this, R.color.b3))
                lifetimeNoteView?.setTextColor(ContextCompat.getColor(this, R.color.bf))

                if (isDarkTheme) planBadgeView?.setBackgroundResource(R.drawable.n0) else planBadgeView?.setBackgroundResource(R.drawable.my)
                planOptionA?.setBackground(ContextCompat.getDrawable(this, R.drawable.v4))
                planOptionB?.setBackground(ContextCompat.getDrawable(this, R.drawable.tp))
                planOptionC?.setBackground(ContextCompat.getDrawable(this, R.drawable.tp))
            }
        }
    }

    /**
     * Sets the header view's height to the status bar height. It must run after headerImageView is
     * bound, because the !! throws if the view or its layout params are missing.
     */
    private fun adjustHeaderHeight() {
        val params = headerImageView?.getLayoutParams()
        params!!.height = StatusBarHelper.getStatusBarHeight(App.app)
        headerImageView?.setLayoutParams(params)
    }

    /**
     * Shows R.string.a5p and blocks taps on the continue text view only; the aol container keeps
     * its own listener and still reaches onClick.
     */
    private fun disableContinueButton() {
        continueButton?.setText(R.string.a5p)
        continueButton?.setEnabled(false)
    }

    /**
     * Counterpart of disableContinueButton: shows R.string.a68 and accepts taps again.
     */
    private fun enableContinueButton() {
        continueButton?.setText(R.string.a68)
        continueButton?.setEnabled(true)
    }

    // Ticks once a second, showing the time left of the 12-hour offer since the first launch.
    private val countdownHandler: Handler = object : Handler() {
        // Each tick subtracts the time since UserConfig.firstTime from 43200000 ms and formats the
        // rest with ThemeHelper.formatDuration. Text longer than eight characters counts as
        // expired: a toast appears once and the text becomes "00:00:00". That value removes
        // pending ticks and ends the loop, so no view is updated on that tick.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var countdownText: String? = ThemeHelper.formatDuration(
                    43200000L - (System.currentTimeMillis() - App.userConfig.firstTime)
            )
            if (countdownText != null && countdownText.length > 8) {
                if (!countdownExpired) {
                    countdownExpired = true
                    Toast.makeText(App.app, R.string.a40, Toast.LENGTH_SHORT).show()
                }
                countdownText = "00:00:00"
            }

            if (!TextUtils.isEmpty(countdownText)) {
                if ("00:00:00" == countdownText) {
                    removeMessages(0)
                } else {
                    // The offsets pick the six digits of an HH:MM:SS string and skip the colons at
                    // 2 and 5. For "11:59:58", footerTextView gets "1", hintTextView "1",
                    // lifetimeTitleView "5", giftTitleView "9", giftDescriptionView "5" and
                    // giftDetailView "8".
                    val hoursText = countdownText?.substring(7)
                    val minutesText = countdownText?.substring(6, 7)
                    val secondsText = countdownText?.substring(4, 5)
                    val millisText = countdownText?.substring(3, 4)
                    val hundredsText = countdownText?.substring(1, 2)
                    val thousandsText = countdownText?.substring(0, 1)

                    val detailView = giftDetailView
                    if (detailView != null) {
                        detailView.setText(hoursText)
                    }

                    val descView = giftDescriptionView
                    if (descView != null) {
                        descView.setText(minutesText)
                    }

                    val titleView = giftTitleView
                    if (titleView != null) {
                        titleView.setText(secondsText)
                    }

                    val titleView2 = lifetimeTitleView
                    if (titleView2 != null) {
                        titleView2.setText(millisText)
                    }

                    val hintView = hintTextView
                    if (hintView != null) {
                        hintView.setText(hundredsText)
                    }

                    val footerView = footerTextView
                    if (footerView != null) {
                        footerView.setText(thousandsText)
                    }
                    // Clearing what is queued before posting keeps at most one tick waiting, so
                    // the display advances once a second.
                    removeMessages(0)
                    sendEmptyMessageDelayed(0, 1000L)
                }
            }
        }
    }

    private fun resetIconsToDefault() {
        monthlyIconRes = R.drawable.v2
        yearlyIconRes = R.drawable.v2
    }

    /**
     * Animates TranslationY from the full screen height to an offset equal to the view's own
     * height over one second. A null view or a second call does nothing.
     */
    private fun slideInView(view: View?) {
        if (slideAnimated || view == null) return

        val height = ScreenUtils.getScreenHeight().toFloat() * 1.0f
        var playAnimator: AnimatorSet? = null
        val translationAnimator = ObjectAnimator.ofFloat(view, "TranslationY", height, view.getHeight().toFloat()* 1.0f)
        playAnimator = AnimatorSet()
        playAnimator.setDuration(1000L)
        playAnimator.play(translationAnimator)
        playAnimator.start()
        slideAnimated = true
    }

    /**
     * Passes only 0, 1 and 2 on to selectPlanTab; other values leave the rows as they are.
     */
    private fun selectPlan(position: Int) {
        when (position) {
            0 -> selectPlanTab(0)
            1 -> selectPlanTab(1)
            2 -> selectPlanTab(2)
        }
    }

    /**
     * Confirm in the tip dialog appends "_dialog_free" to the tag and starts billing for plan 1
     * directly, without changing selectedPlan or the row styling. The getTodayKey result is
     * discarded. Example: tag "K@crop" becomes "K@crop_dialog_free".
     */
    override fun onConfirm() {
        DateFormatter.getTodayKey()
        if (this.billingManager != null) {
            this.userFromTag = this.userFromTag + "_dialog_free"
            this.billingManager?.connectWithSource(null, 0, 1, this.userFromTag)
        }
    }

    /**
     * Cancel in the tip dialog closes the screen, whichever path opened it.
     */
    override fun onCancel() {
        finish()
    }

    override fun onItemClick(position: Int) {

    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored but looked up again next time, because the null check treats it as a miss.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onBackPressed() {
        // The dialog shows only while vipPageShow is 5 or less, App.canShowAds() is false, no
        // dialog has been shown and this is not the welcome flow. It also sets vipReverse.
        // Otherwise back works normally, except that the welcome flow logs, opens MainActivity and
        // finishes.
        if (!shownTrialDialog && App.userConfig.vipPageShow <= 5 && !App.canShowAds() && !dialogShown && !isWelcomeFlow) {
            val title = getResources().getString(R.string.a5o)
            val subtitle = getResources().getString(R.string.a60)
            DialogAddCategory.showTipDialog(this, title, subtitle, isDarkTheme, this)
            shownTrialDialog = true
            dialogShown = true
            App.userConfig.vipReverse = true
        } else if (!isWelcomeFlow) {
            super.onBackPressed()
        } else {
            AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_close")
            val startIntent = Intent(this, MainActivity::class.java)
            startActivitySafely(this, startIntent)
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            // Close uses the same gate as back, minus shownTrialDialog. A vipPageShow of 4 picks
            // the second title and subtitle pair (a63, a61), and any other qualifying count uses
            // the first pair. If the gate fails, the welcome flow opens MainActivity, then the
            // screen finishes.
            notepad.jishiben.riji.R.id.p5 -> {
                if (App.userConfig.vipPageShow <= 5 && !App.canShowAds() && !dialogShown && !isWelcomeFlow) {
                    val titles = listOf(getResources().getString(R.string.a5o), getResources().getString(R.string.a63))
                    val subtitle = listOf(getResources().getString(R.string.a60), getResources().getString(R.string.a61))
                    if (App.userConfig.vipPageShow == 1) {
                        DialogAddCategory.showTipDialog(this, titles[0], subtitle[0], isDarkTheme, this)
                    } else if (App.userConfig.vipPageShow == 4) {
                        DialogAddCategory.showTipDialog(this, titles[1], subtitle[1], isDarkTheme, this)
                    } else {
                        DialogAddCategory.showTipDialog(this, titles[0], subtitle[0], isDarkTheme, this)
                    }
                    App.userConfig.vipReverse = true
                    shownTrialDialog = true
                    dialogShown = true
                } else {
                    if (isWelcomeFlow) {
                        AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_close")
                        val startIntent = Intent(this, MainActivity::class.java)
                        startActivitySafely(this, startIntent)
                    }
                    finish()
                    return
                }
            }
            // Restore: with a network connection it reloads subscription details, then one second
            // later refreshes the remove-ads state and shows R.string.c4. Without a connection it
            // only shows R.string.y7.
            R.id.ab5 -> {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_main_restore")
                if (NetworkUtils.isNetworkConnected(this)) {
                    if (this.billingManager != null) {
                        this.billingManager!!.loadSubscriptionDetails()
                    }
                    Handler().postDelayed(
                        Runnable {
                            if (this.billingManager != null) {
                                this.billingManager!!.refreshRemoveAdsState()
                            }
                            Toast.makeText(App.app, R.string.c4, Toast.LENGTH_SHORT).show()
                        }, 1000
                    )
                    return
                } else {
                    Toast.makeText(App.app, notepad.jishiben.riji.R.string.y7, Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // Plan 2 row. Only when App.canShowAds() is true: a monthly or yearly subscription
            // enables continue, and otherwise isAlwaysEnabled disables it. When it is false the
            // button keeps its state.
            R.id.aod -> {
                this.selectedPlan = 2
                selectPlan(2)
                if (App.canShowAds()) {
                    if (App.userConfig.hasMSubscribe || App.userConfig.hasYSubscribe) {
                        enableContinueButton()
                    } else if (App.userConfig.isAlwaysEnabled) {
                        disableContinueButton()
                    }
                }
                // Picking a plan after a dialog confirm removes "dialog_free" from the tag,
                // ignoring case, and leaves the underscore: "K@crop_dialog_free" becomes
                // "K@crop_". Both the try and the catch return.
                if (!TextUtils.isEmpty(this.userFromTag) && this.userFromTag.contains("dialog_free")) {
                    try {
                        this.userFromTag = this.userFromTag.replace("dialog_free", "", true)
                        return
                    } catch (e: Exception) {
                        return
                    }
                }
            }
            R.id.ape -> {
                // Plan 1 row. With App.canShowAds() true, only a monthly subscription enables
                // continue; a yearly one or isAlwaysEnabled disables it.
                this.selectedPlan = 1
                selectPlan(1)
                if (App.canShowAds()) {
                    if (App.userConfig.hasMSubscribe) {
                        enableContinueButton()
                    } else if (App.userConfig.hasYSubscribe || App.userConfig.isAlwaysEnabled) {
                        disableContinueButton()
                    }
                }
                if (!TextUtils.isEmpty(this.userFromTag) && this.userFromTag.contains("dialog_free")) {
                    try {
                        this.userFromTag = this.userFromTag.replace("dialog_free", "", true)
                        return
                    } catch (e: Exception) {
                        return
                    }
                }
            }
            R.id.ap1 -> {
                // Plan 0 row. With App.canShowAds() true, any subscription flag or isAlwaysEnabled
                // disables continue; nothing here enables it.
                this.selectedPlan = 0
                selectPlan(0)
                if (App.canShowAds() && (App.userConfig.hasMSubscribe || App.userConfig.hasYSubscribe || App.userConfig.isAlwaysEnabled)) {
                    disableContinueButton()
                }
                if (!TextUtils.isEmpty(this.userFromTag) && this.userFromTag.contains("dialog_free")) {
                    try {
                        this.userFromTag = this.userFromTag.replace("dialog_free", "", true)
                        return
                    } catch (e: Exception) {
                        return
                    }
                }
            }
            // Continue logs the plan event, the edit-colour event if launched for that, and the
            // shared continue event. It then starts billing with the current selectedPlan; the
            // welcome flow logs M_IAP_continue first.
            R.id.aok, R.id.aol -> {
                when (this.selectedPlan) {
                    0 -> AnalyticsLogger.getOrCreate().logUserEvent("iap_monthly_continue")
                    1 -> AnalyticsLogger.getOrCreate().logUserEvent("iap_yearly_continue")
                    else -> AnalyticsLogger.getOrCreate().logUserEvent("iap_lifetime_continue")
                }
                if (editPageBgColor) AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_contiune")
                AnalyticsLogger.getOrCreate().logUserEvent("iap_main_continue_1053")
                if (isWelcomeFlow) {
                    AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_continue")
                    startPurchaseFlow(false)
                    return
                }
                startPurchaseFlow(false)
            }
            else -> return
        }
    }


    /**
     * Billing setup runs before super.onCreate. When a network is connected, subscription details
     * load at once and the remove-ads state refreshes 500 ms later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        this.billingManager = BillingManager(this)

        if (this.userConfig == null) {
            this.userConfig = UserConfig.getInstance(this)
        }
        val app = App.app
        if (NetworkUtils.isNetworkConnected(app)) {
            if (this.billingManager != null) {
                this.billingManager!!.loadSubscriptionDetails()
            }
            Handler().postDelayed(
                Runnable {
                    if (this.billingManager != null) {
                        this.billingManager!!.refreshRemoveAdsState()
                    }
                }, 500
            )
        }

        super.onCreate(savedInstanceState)
        setTheme(notepad.jishiben.riji.R.style.h8)
        // Picks the layout by window height over width. 1920/1080 ≈ 1.7778 is at most 1.778 and
        // uses R.layout.av, while 2400/1080 ≈ 2.22 uses R.layout.au.
        val contentViewId = if ((ScreenUtils.getWindowHeight(this).toFloat() * 1.0f) / ScreenUtils.getWindowWidth(this).toFloat() <= 1.778) R.layout.av else R.layout.au
        setContentView(contentViewId)
        // Prices are read before initViews so the first onResume can show them; refreshPlanPrices
        // rereads them when billing reports new prices.
        monthlyPriceString = this.userConfig?.monthPrice
        yearlyPriceString = this.userConfig?.yearPrice
        lifetimePriceString = this.userConfig?.lifePrice
        originalPriceString = this.userConfig?.fakePriceLife
        trialPriceString = this.userConfig?.yearPriceOriginDouble
        discountString = this.userConfig?.monthPriceNew
        initViews()

        // Feature grid with four columns; its item taps go to onItemClick, which does nothing.
        val adapter = FeaturesAdapter(this, 2, this)
        featuresRecycler?.setFocusable(false)
        featuresRecycler?.setAdapter(adapter)
        featuresRecycler?.setLayoutManager(GridLayoutManager(this, 4, RecyclerView.VERTICAL, false))
        rootView?.getViewTreeObserver()?.addOnGlobalLayoutListener {
        }
        setupWindowFlags()
        // Pairs with unregister in onDestroy; onEvent receives price updates between the two.
        EventBus.getDefault().register(this)

        val userFromNewExtras = Bundle()
        val userFromExtras = Bundle()

        if (getIntent() != null) {
            // A welcome_iap_group of 2 puts the close button 16dp from the end edge. Any other
            // value puts it 16dp from the start edge and shows trialButtonView, which is the ab5
            // restore control.
            if (getIntent().getIntExtra("welcome_iap_group", 0) == 2) {
                val layoutParams = closeButton?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    val params = layoutParams
                    params.marginStart = 0
                    params.marginEnd = ScreenUtils.dpToPx(16)
                    params.addRule(RelativeLayout.ALIGN_PARENT_END)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    closeButton?.setLayoutParams(params)
                }
            } else {
                val layoutParams = closeButton?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    val params = layoutParams
                    params.marginStart = ScreenUtils.dpToPx(16)
                    params.marginEnd = 0
                    params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    closeButton?.setLayoutParams(params)
                }
                trialButtonView?.setVisibility(View.VISIBLE)
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("reason"))) {
                val reason = getIntent().getStringExtra("reason")!!
                userFromTag = reason
                reasonTag = reason
            }
            // The tag becomes todayKey@reason, ending right after "@" when no reason was passed. A
            // "crop" reason gives "K@crop", which also fires photo_iap_show below.
            userFromTag = DateFormatter.getTodayKey() + "@" + userFromTag
            userFromNewExtras.putString("user_from_newuser", userFromTag)
            userFromExtras.putString("user_from", userFromTag)
            isDesktopWidgetRequest = getIntent().getBooleanExtra("isDesktopAddWidget", false)
            editPageBgColor = getIntent().getBooleanExtra("isEditPageBgColor", false)
            this.billingManager?.isEditColorUnlocked = editPageBgColor
            if (editPageBgColor) {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_show")
            }
            isWelcomeFlow = getIntent().getBooleanExtra("welcome", false)
        }
        // The countdown starts only when App.canShowAds() is false and less than 43200000 ms have
        // passed since firstTime.
        if (!App.canShowAds() && System.currentTimeMillis() - App.userConfig.firstTime < 43200000L) {
            this.countdownHandler.sendEmptyMessage(0)
            hasStartedCountdown = true
        }
        resetIconsToDefault()
        // Both show events carry the same tag, under user_from_newuser and under user_from.
        AnalyticsLogger.getOrCreate().logNewUserEvent("iap_main_show_1053", userFromNewExtras)
        AnalyticsLogger.getOrCreate().logEventBundle("iap_main_show_1053", userFromExtras)
        val config = this.userConfig
        if (config != null) {
            // vipPageShow counts visits to this screen and feeds the dialog gates in onBackPressed
            // and the close handler; it grows here before any tap can read it.
            config.vipPageShow = config.vipPageShow + 1
        }
        if (!TextUtils.isEmpty(userFromTag)) {
            if (userFromTag.contains("crop")) {
                AnalyticsLogger.getOrCreate().logUserEvent("photo_iap_show")
            }
        }

        // Status bar colour: theme state 1 uses bi. State 2 uses bi only when
        // ThemeHelper.getUiMode returns 33, else so. Any other state uses so.
        if (App.userConfig.getThemeState() == 1) {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bi))
        } else if (App.userConfig.getThemeState() == 2) {
            if (ThemeHelper.getUiMode(App.app) == 33) {
                StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bi))
            } else {
                StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so))
            }
        } else {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so))
        }
        this.userConfig?.enterVipTime = System.currentTimeMillis()
        if (isWelcomeFlow) {
            AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_show")
        }
        AnalyticsLogger.getOrCreate().logUserEvent("M_IAP_show_b")
    }

    /**
     * For a widget launch, MainActivity starts again. Queued countdown ticks are dropped so none
     * reach views of a destroyed activity, EventBus is unregistered and the billing manager is
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDesktopWidgetRequest) {
            val startIntent = Intent(this, MainActivity::class.java)
            startActivitySafely(this, startIntent)
        }
        if (this.countdownHandler != null) {
            this.countdownHandler.removeMessages(0)
        }
        EventBus.getDefault().unregister(this)
        this.billingManager = null
    }

    /**
     * EventBus delivers ObjectEvent here by method name. The value is compared as text, and any of
     * the four product ids refreshes prices; other values are ignored.
     */
    fun onEvent(billingPriceUpdatedEvent: ObjectEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + billingPriceUpdatedEvent.value) || TextUtils.equals(
                "PRODUCT_MONTHLY",
                "" + billingPriceUpdatedEvent.value
            ) || TextUtils.equals(
                "PRODUCT_REMOVEAD_DISCOUNT",
                "" + billingPriceUpdatedEvent.value
            ) || TextUtils.equals("PRODUCT_YEARLY", "" + billingPriceUpdatedEvent.value)
        ) {
                refreshPlanPrices()
        }
    }

    override fun onResume() {
        super.onResume()
        slideInView(this.rootView)
        if (this.scrollView != null) {
            this.scrollView!!.scrollTo(0, 0)
        }
        // When all three prices are present, the banners hide and the price views fill. Continue
        // is then disabled if App.canShowAds() is true and enabled otherwise. If any price is
        // missing, refreshPlanPrices runs 1.5 s later, and only when priceBannerView exists.
        if (!TextUtils.isEmpty(this.yearlyPriceString) && !TextUtils.isEmpty(this.lifetimePriceString) && !TextUtils.isEmpty(
                this.monthlyPriceString
            )
        ) {
            trialBannerView?.setVisibility(View.GONE)
            priceBannerView?.setVisibility(View.GONE)
            promoBannerView?.setVisibility(View.GONE)
            monthlyValueView?.setText(this.monthlyPriceString)
            yearlyValueView?.setText(this.yearlyPriceString)
            // monthlyValueTextView shows the lifetime price, the same as in refreshPlanPrices.
            monthlyValueTextView?.setText(this.lifetimePriceString)
            if (App.canShowAds()) {
                disableContinueButton()
            } else {
                if (!this.hasStartedCountdown && continueButton != null) {
                    continueButton!!.setText(R.string.bz)
                }
                if (continueButton != null) {
                    continueButton!!.setEnabled(true)
                }
            }
        } else if (priceBannerView != null) {
            priceBannerView!!.postDelayed(Runnable { this@VipBillingActivityA78VersionCase3.refreshPlanPrices() }, 1500)
        }
        // Every resume selects plan 1, overriding both the initViews styling for plan 2 and any
        // plan chosen before leaving.
        this.selectedPlan = 1
        selectPlan(1)
    }

    /**
     * A monthly or yearly subscription replaces the whole tag with todayKey@iap_change_mon or
     * todayKey@iap_change_year, dropping the reason. fromDialog would append "_dialog", but both
     * shown callers pass false. Nothing happens once billingManager is null.
     */
    private fun startPurchaseFlow(fromDialog: Boolean) {
        DateFormatter.getTodayKey()
        if (this.billingManager != null) {
            if (App.userConfig.hasMSubscribe) {
                this.userFromTag = DateFormatter.getTodayKey()+"@"+"iap_change_mon"
            } else if (App.userConfig.hasYSubscribe) {
                this.userFromTag = DateFormatter.getTodayKey()+"@"+"iap_change_year"
            }
            if (fromDialog) {
                this.userFromTag += "_dialog"
            }
            Log.e("sssss", "billing: " + this.selectedPlan)
            if (this.billingManager != null) {
                this.billingManager!!.connectWithSource(null, 0, this.selectedPlan, this.userFromTag)
            }
        }
    }

    /**
     * Adds window flags, makes the decor view fit system windows and sets its system UI
     * visibility. Status bar colour 0 is set from API 21, and one more flag is added from API 23.
     */
    private fun setupWindowFlags() {
        getWindow().addFlags(256)
        getWindow().getDecorView().setFitsSystemWindows(true)
        getWindow().getDecorView().setSystemUiVisibility(1280)
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 21) {
            getWindow().setStatusBarColor(0)
        }
        if (sdkInt >= 23) {
            getWindow().addFlags(Int.MIN_VALUE)
        }
    }

    /**
     * Binds the views and sends taps on continue, its container, close, restore (ab5) and the
     * three plan rows to onClick. A new BillingManager replaces the one made in onCreate.
     * adjustHeaderHeight runs once the header is bound, and the rows start styled for plan 2.
     */
    private fun initViews() {
        this.billingManager = BillingManager(this)

        trialBannerView = findViewById<View>(R.id.ap3)
        priceBannerView = findViewById<View>(R.id.apf)
        promoBannerView = findViewById<View>(R.id.aoe)
        monthlyValueTextView = findViewById<SingleLineZoomTextView>(R.id.ap8)
        originalPriceLabel = findViewById<TextView>(R.id.ap7)
        if (originalPriceLabel != null) {
            // Both original-price labels get the same combined paint flags value.
            originalPriceLabel!!.paint?.flags = 16 or 1
        }
        yearlyValueView = findViewById<SingleLineZoomTextView>(R.id.apj)
        monthlyValueView = findViewById<SingleLineZoomTextView>(R.id.ap4)

        featuresRecycler = findViewById<RecyclerView>(R.id.q3)
        headerImageView = findViewById<View>(R.id.ag2)
        termsTextView = findViewById<TextView>(R.id.aor)
        if (termsTextView != null) {
            termsTextView!!.setMovementMethod(ScrollingMovementMethod.getInstance())
        }
        continueButton = findViewById<TextView>(R.id.aok)
        continueContainer = findViewById<View>(R.id.aol)
        if (continueButton != null) {
            continueButton!!.setOnClickListener(this)
        }
        if (continueContainer != null) {
            continueContainer!!.setOnClickListener(this)
        }
        closeButton = findViewById<ImageView>(notepad.jishiben.riji.R.id.p5)
        if (closeButton != null) {
            closeButton!!.setOnClickListener(this)
        }
        trialButtonView = findViewById<TextView>(R.id.ab5)
        if (trialButtonView != null) {
            trialButtonView!!.setOnClickListener(this)
        }
        planOptionC = findViewById<View>(R.id.ape)//年度
        if (planOptionC != null) {
            planOptionC!!.setOnClickListener(this)
        }
        planOptionA = findViewById<View>(R.id.aod)//终身
        if (planOptionA != null) {
            planOptionA!!.setOnClickListener(this)
        }
        planOptionB = findViewById<View>(R.id.ap1)//按月
        if (planOptionB != null) {
            planOptionB!!.setOnClickListener(this)
        }
        adjustHeaderHeight()
        tabLeftView = findViewById<SingleLineZoomTextView>(R.id.aox)
        tabRightView = findViewById<SingleLineZoomTextView>(R.id.arz)
        subtitleView = findViewById<TextView>(R.id.ap5)
        yearlyTitleView = findViewById<TextView>(R.id.apl)
        originalPriceView = findViewById<TextView>(R.id.apq)
        if (originalPriceView != null) {
            originalPriceView!!.paint?.flags = 16 or 1
        }
        lifetimeValueView = findViewById<SingleLineZoomTextView>(R.id.aow)
        lifetimeBadgeView = findViewById<TextView>(R.id.a45)
        restoreLabelView = findViewById<TextView>(R.id.as1)
        bannerLayout = findViewById<View>(R.id.aov)
        discountLabelView = findViewById<TextView>(R.id.apa)
        discountView = findViewById<TextView>(R.id.m0)
        checkIconView = findViewById<ImageView>(R.id.ly)
        lifetimeHeaderView = findViewById<TextView>(R.id.a4_)
        monthlyBadgeView = findViewById<TextView>(R.id.as6)
        lifetimeLabelView = findViewById<TextView>(R.id.as7)
        monthlyTitleView = findViewById<TextView>(R.id.a4a)
        rootView = findViewById<View>(R.id.fr)
        lifetimeNoteView = findViewById<TextView>(R.id.ap6)
        footerTextView = findViewById<TextView>(R.id.tp)
        hintTextView = findViewById<TextView>(R.id.tq)
        lifetimeTitleView = findViewById<TextView>(R.id.a3q)
        giftTitleView = findViewById<TextView>(R.id.a3r)
        giftDescriptionView = findViewById<TextView>(R.id.ad2)
        giftDetailView = findViewById<TextView>(R.id.ad3)
        scrollView = findViewById<NestedScrollView>(R.id.acm)
        selectPlanTab(2)
    }

    /**
     * Rereads all six price strings from UserConfig. If monthly, yearly or lifetime is empty, the
     * three banners show and the labels keep their old text. Otherwise the banners hide and the
     * labels fill: the monthly price goes to monthlyValueView and lifetimeBadgeView,
     * discountString to restoreLabelView, fakePriceLife to originalPriceLabel,
     * yearPriceOriginDouble to originalPriceView, yearly to yearlyValueView and lifetime to
     * monthlyValueTextView.
     */
    private fun refreshPlanPrices() {
        this.monthlyPriceString = this.userConfig?.monthPrice
        this.yearlyPriceString = this.userConfig?.yearPrice
        this.lifetimePriceString = this.userConfig?.lifePrice
        this.originalPriceString = this.userConfig?.fakePriceLife
        this.trialPriceString = this.userConfig?.yearPriceOriginDouble
        discountString = this.userConfig?.monthPriceNew
        if (TextUtils.isEmpty(this.yearlyPriceString) || TextUtils.isEmpty(this.lifetimePriceString) || TextUtils.isEmpty(
                this.monthlyPriceString
            )
        ) {
            if (this.trialBannerView != null) {
                this.trialBannerView!!.setVisibility(View.VISIBLE)
            }
            if (priceBannerView != null) {
                priceBannerView!!.setVisibility(View.VISIBLE)
            }
            if (promoBannerView != null) {
                promoBannerView!!.setVisibility(View.VISIBLE)
            }
        } else {
            if (this.trialBannerView != null) {
                this.trialBannerView!!.setVisibility(View.GONE)
            }
            if (priceBannerView != null) {
                priceBannerView!!.setVisibility(View.GONE)
            }
            if (promoBannerView != null) {
                promoBannerView!!.setVisibility(View.GONE)
            }
            if (monthlyValueView != null) {
                monthlyValueView!!.setText(this.monthlyPriceString)
            }
            if (lifetimeBadgeView != null) {
                lifetimeBadgeView!!.setText(this.monthlyPriceString)
            }
            if (restoreLabelView != null) {
                restoreLabelView!!.setText(this.discountString)
            }
            if (originalPriceLabel != null) {
                originalPriceLabel!!.setText(this.originalPriceString)
            }
            if (originalPriceView != null) {
                originalPriceView!!.setText(this.trialPriceString)
            }
            if (yearlyValueView != null) {
                yearlyValueView!!.setText(this.yearlyPriceString)
            }
            if (monthlyValueTextView != null) {
                monthlyValueTextView!!.setText(this.lifetimePriceString)
            }
        }
        // The continue state follows App.canShowAds() whatever the price result: disabled when
        // true and enabled when false, with label R.string.bz only if the countdown never started.
        if (App.canShowAds()) {
            disableContinueButton()
        } else {
            if (!this.hasStartedCountdown && continueButton != null) {
                continueButton!!.setText(R.string.bz)
            }
            if (continueButton != null) {
                continueButton!!.setEnabled(true)
            }
        }
    }

    companion object {

        /**
         * Starts the given activity from this screen; a null intent is skipped.
         */
        private fun startActivitySafely(activity: VipBillingActivityA78VersionCase3, intent: Intent?) {
            if (intent != null) {
                activity.startActivity(intent)
            }
        }
    }

}

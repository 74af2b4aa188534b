/*
 * Shows a discounted VIP purchase screen with a one-time plan, a yearly plan, a countdown to
 * saleEndDate and a purchase button backed by BillingManager. onCreate loads cached prices from
 * UserConfig, picks the theme and layout, reads the launch extras, binds the views and starts a
 * Handler that ticks once a second. updatePrices redraws the prices when an ObjectEvent names one
 * of four product keys, or when called through refreshPricesOf, and onResume either shows the
 * cached prices or posts a delayed task. Clicking a plan card sets selectedPlanType, which
 * startPurchase passes to BillingManager together with a tag built from the date key, reason and
 * discountLevel. Back and close show the discount dialog once first; its confirm finishes the
 * screen and its cancel starts a purchase.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import billing.purchase.BillingManager;
import app.widget.listeners.VipSaleCallback;
import app.widget.listeners.VipSaleTask;
import app.util3.NetworkUtils;
import app.util3.ThemeHelper;
import app.util3.NumberFormatUtils;
import app.event.ObjectEvent;

import com.airbnb.lottie.LottieComposition;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

public class VipBillingSchoolSale70Off extends BaseActivity implements View.OnClickListener,
        DialogAddCategory.ConfirmListener2 {
    /**
     * Six digit views of the countdown, each showing one character of the hh:mm:ss string that
     * countdownHandler writes.
     */
    private TextView hoursTens;
    private TextView hoursOnes;
    private TextView minutesTens;
    private TextView minutesOnes;
    private TextView secondsTens;
    private TextView secondsOnes;
    private TextView oneTimePriceText;
    private TextView oneTimeStrikePrice;
    private TextView yearlyPriceText;
    private TextView yearlyStrikePrice;
    private TextView termsText;
    private TextView purchaseButton;
    private TextView restoreButton;
    private TextView oneTimeTitle;
    private TextView yearlyStrikeTitle;
    private TextView yearlyTitle;
    private TextView regularPriceLabel;
    private TextView bottomNote;
    private TextView saleBadge;
    private TextView yearlyMonthlyPrice;
    private TextView oneTimeDiscountPrice;
    private TextView yearlyDiscountPrice;

    private View loadingView;
    private View placeholderView;
    private View yearlyPlanButton;
    private View oneTimePlanButton;

    private ImageView headerImage;
    private ImageView closeButton;

    private LottieAnimationView animationView;
    /**
     * Billing client. initViews replaces it, and startPurchase does nothing while it is null.
     */
    private BillingManager presenter;
    public UserConfig userConfig;

    private LinearLayout countdownLayout;
    /**
     * Plan passed to BillingManager: 3 for the one-time card (the default) and 1 for the yearly
     * card, set in onClick.
     */
    private int selectedPlanType = 3;
    /**
     * Launch reason, prefixed with the MMdd date key in onCreate. It goes into the analytics
     * bundles, the olduser click check and the purchase tag.
     */
    private String reason = "";
    /**
     * True when onCreate chose the dark style. It is passed to the discount dialog.
     */
    private boolean darkTheme = false;
    /**
     * Makes the sale-ended toast show only once per activity instance.
     */
    private boolean saleEnded = false;

    /**
     * Discount tier text, compared case-insensitively with "10%" and "30%". onCreate sets it to
     * "30%" when it is empty.
     */
    private String discountLevel = "";
    /**
     * From the isDesktopAddWidget extra. When true, finish reopens MainActivity even if it is
     * alive.
     */
    private boolean fromDesktopWidget = false;
    /**
     * From the isEditPageBgColor extra. It adds edit-colour analytics events on show and on
     * purchase click.
     */
    private boolean editPageBgColor = false;

    /**
     * End of the sale. Both the countdown and the under-24-hours check in onCreate subtract the
     * current time from it.
     */
    public Date saleEndDate = new Date("2022/11/25 23:59:59");

    // Ticks once a second and shows the time left until saleEndDate as hh:mm:ss digits
    private Handler countdownHandler = new Handler() {
        // Each tick works out the time left from the clock instead of counting down, so a late
        // tick still shows the right value.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long timeRemaining = saleEndDate.getTime() - System.currentTimeMillis();
            String formattedTime = ThemeHelper.formatDuration(timeRemaining);

            // A result longer than eight characters does not fit the hh:mm:ss digit split, so it
            // counts as the end: the toast shows once, then the string is forced to 00:00:00.
            if (formattedTime != null && formattedTime.length() > 8) {
                if (!saleEnded) {
                    saleEnded = true;
                    Toast.makeText(App.instance2, R.string.a40, Toast.LENGTH_SHORT).show();
                }
                formattedTime = "00:00:00";
            }

            if (!TextUtils.isEmpty(formattedTime)) {
                // At zero the purchase button is disabled and no further tick is scheduled, so the
                // countdown stops here.
                if ("00:00:00".equals(formattedTime)) {
                    purchaseButton.setEnabled(false);
                    countdownHandler.removeMessages(0);
                } else {
                    // Digits come from fixed positions in hh:mm:ss: 0 and 1 are hours, 3 and 4
                    // minutes, 6 and 7 seconds. For 05:42:09 the views get 0 and 5, 4 and 2, 0 and
                    // 9.
                    String seconds = formattedTime.substring(7);
                    String secondsTensDigit = formattedTime.substring(6, 7);
                    String minutes = formattedTime.substring(4, 5);
                    String minutesTensDigit = formattedTime.substring(3, 4);
                    String hours = formattedTime.substring(1, 2);
                    String hoursTensDigit = formattedTime.substring(0, 1);

                    secondsOnes.setText(seconds);
                    secondsTens.setText(secondsTensDigit);
                    minutesOnes.setText(minutes);
                    minutesTens.setText(minutesTensDigit);
                    hoursOnes.setText(hours);
                    hoursTens.setText(hoursTensDigit);

                    // Removing pending what=0 messages before rescheduling keeps a single tick
                    // chain. As a result, the two sendEmptyMessage calls in onCreate merge into
                    // one timer.
                    countdownHandler.removeMessages(0);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    private boolean pendingFlag = false;
    private boolean dialogShown = false;
    /**
     * Price strings cached from UserConfig, filled in onCreate and updatePrices. onResume and
     * updatePrices treat an empty value as not yet loaded.
     */
    public String yearlyStrikeValue = "";
    public String yearlyMonthlyText = "";
    public String yearlyPrice = "";
    public String oneTimeMonthlyText = "";

    /**
     * Shows the discount dialog with this activity as its listener and marks it shown, so back and
     * close open it at most once before leaving.
     */
    private void showAddCategoryDialog(boolean isDark) {
        DialogAddCategory.Companion.showDiscountDialog(this, isDark, this, discountLevel);
        dialogShown = true;
    }

    /**
     * Lets content draw under a transparent status bar. On API 23 and above it also sets the flag
     * that makes the window draw the system bar background.
     */
    private void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Starts playback of the Lottie view. Code outside the class reaches it through
     * playAnimationOf.
     */
    private void playAnimation(LottieComposition composition) {
        animationView.playAnimation();
    }

    /**
     * Static wrapper that writes a debug log line, then starts the intent. A null intent starts
     * nothing.
     */
    public static void startActivityWithLog(VipBillingSchoolSale70Off activity, Intent intent) {
        app.common.util.log.Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipBillingSchoolSale70Off;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * This and playAnimationOf are static entry points that let code outside this class reach the
     * private updatePrices and playAnimation.
     */
    public static void refreshPricesOf(VipBillingSchoolSale70Off activity) {
        activity.updatePrices();
    }

    public static void playAnimationOf(VipBillingSchoolSale70Off activity, LottieComposition composition) {
        activity.playAnimation(composition);
    }

    /**
     * Reloads the prices from UserConfig and redraws the cards and the purchase button. The
     * tier-specific texts replace the current ones only for 10% or 30%; any other level keeps the
     * previous values.
     */
    private void updatePrices() {
        yearlyStrikeValue = userConfig.getYearPriceOriginDouble();
        yearlyPrice = userConfig.getYearlyPrice();

        if ("10%".equalsIgnoreCase(discountLevel)) {
            oneTimeMonthlyText = userConfig.getOneTimePriceTenOff();
            yearlyMonthlyText = userConfig.getYearlyPriceTenOff();
        } else if ("30%".equalsIgnoreCase(discountLevel)) {
            oneTimeMonthlyText = userConfig.getOneTimePriceThirtyOff();
            yearlyMonthlyText = userConfig.getYearlyPriceThirtyOff();
        }

        // If any price is missing, the loading and placeholder views stay visible and the old
        // texts stay in place.
        if (TextUtils.isEmpty(yearlyStrikeValue) || TextUtils.isEmpty(yearlyPrice) ||
                TextUtils.isEmpty(oneTimeMonthlyText) || TextUtils.isEmpty(yearlyMonthlyText)) {
            loadingView.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            yearlyPriceText.setText(yearlyMonthlyText);
            oneTimePriceText.setText(oneTimeMonthlyText);
            yearlyStrikePrice.setText(yearlyStrikeValue);
            // The struck-through one-time price shows the value from getYearlyPrice. The
            // struck-through yearly price shows the value from getYearPriceOriginDouble.
            oneTimeStrikePrice.setText(yearlyPrice);
            // A zero micros value skips the per-month line and leaves its previous text. For
            // 35,990,000 micros the monthly cost is 35.99 / 12 ≈ 2.999, which is passed to
            // formatMoney with the currency symbol.
            if (userConfig != null && userConfig.getYearlyPriceMicros() != 0) {
                // Monthly equivalent of the yearly price (price is stored in micros)
                double yearCost = (double)userConfig.getYearlyPriceMicros() * 1.0 / 1000000 / 12.0;
                String currencySymbol = userConfig.getCurrencySymbol();
                // A missing symbol becomes an empty string, so only the number is formatted.
                if (TextUtils.isEmpty(currencySymbol)) {
                    currencySymbol = "";
                }
                yearlyMonthlyPrice.setText(NumberFormatUtils.formatMoney(
                        currencySymbol, yearCost));
            }
        }

        // When App.canShowAds() is true, the button shows a5p and is disabled. Otherwise it is
        // enabled, with the text for the 30% or 10% tier.
        if (App.canShowAds()) {
            purchaseButton.setText(R.string.a5p);
            purchaseButton.setEnabled(false);
        } else {
            if ("30%".equalsIgnoreCase(discountLevel)) {
                purchaseButton.setText(R.string.n3);
            } else if ("10%".equalsIgnoreCase(discountLevel)) {
                purchaseButton.setText(R.string.n2);
            }
            purchaseButton.setEnabled(true);
        }
    }

    /**
     * Registers a VipSaleCallback, bound to this activity, to run when the Lottie composition
     * finishes loading.
     */
    private void setAnimationListener() {
        animationView.addLottieOnCompositionLoadedListener(new VipSaleCallback(this));
    }

    private void startPurchase() {
        if (presenter != null) {
            // The tag sent to BillingManager is the date key, then @, then reason_level_special.
            // reason already starts with the date key, so for key K and extra x it reads
            // K@K@x_30%_special.
            String orderInfo = reason + "_" + discountLevel + "_special";
            presenter.connectWithSource(null, 0, selectedPlanType, getTodayKey() + "@" + orderInfo);
        }
    }

    // Today's date as MMdd
    public static String getTodayKey() {
        String fomateDate = "";
        try {
            // Formats as yyyy-MM-dd, drops the first five characters (the year and its dash) and
            // removes the remaining dash, so MM-dd becomes MMdd. The English locale keeps the
            // digits ASCII.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = new Date(System.currentTimeMillis());
            fomateDate = sdf.format(date).substring(5).replace("-", "");

        } catch (Exception e) {
        }
        // Empty when formatting threw, because the exception is swallowed.
        return fomateDate;
    }

    /**
     * Binds every view, draws the two regular prices with strike-through paint and makes the terms
     * text scrollable. It also sets this activity as the click listener for purchase, close,
     * restore and both plan cards. It must run after setContentView.
     */
    private void initViews() {
        presenter = new BillingManager(this);
        loadingView = findViewById(R.id.apf);
        placeholderView = findViewById(R.id.aoe);
        animationView = findViewById(R.id.dm);
        hoursTens = findViewById(R.id.tp);
        hoursOnes = findViewById(R.id.tq);
        minutesTens = findViewById(R.id.a3q);
        minutesOnes = findViewById(R.id.a3r);
        secondsTens = findViewById(R.id.ad2);
        secondsOnes = findViewById(R.id.ad3);
        oneTimePriceText = findViewById(R.id.aof);
        oneTimeStrikePrice = findViewById(R.id.aog);
        oneTimeStrikePrice.getPaint().setAntiAlias(true);
        oneTimeStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yearlyPriceText = findViewById(R.id.as0);
        yearlyStrikePrice = findViewById(R.id.apk);
        yearlyStrikePrice.getPaint().setAntiAlias(true);
        yearlyStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        termsText = findViewById(R.id.aor);
        termsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        purchaseButton = findViewById(R.id.aok);
        purchaseButton.setOnClickListener(this);
        closeButton = findViewById(notepad.jishiben.riji.R.id.p5);
        yearlyMonthlyPrice = findViewById(R.id.as1);
        oneTimeDiscountPrice = findViewById(R.id.as6);
        yearlyDiscountPrice = findViewById(R.id.as7);
        closeButton.setOnClickListener(this);
        restoreButton = findViewById(R.id.ab5);
        restoreButton.setOnClickListener(this);
        yearlyPlanButton = findViewById(R.id.ape);
        yearlyPlanButton.setOnClickListener(this);
        oneTimePlanButton = findViewById(R.id.aod);
        oneTimePlanButton.setOnClickListener(this);
        headerImage = findViewById(R.id.uu);
        oneTimeTitle = findViewById(R.id.a71);
        yearlyStrikeTitle = findViewById(R.id.aph);
        yearlyTitle = findViewById(R.id.zm);
        regularPriceLabel = findViewById(R.id.a73);
        countdownLayout = findViewById(R.id.a03);
        bottomNote = findViewById(R.id.ake);
        saleBadge = findViewById(R.id.ahd);
        setAnimationListener();
    }

    @Override
    public void onConfirm() {
        // Confirming the dialog closes the screen.
        finish();
    }

    @Override
    public void finish() {
        // After closing, reopens MainActivity when it is not alive or when the screen came from
        // the desktop widget flow. Launch failures are ignored.
        super.finish();
        if (!MainActivity.isAlive || fromDesktopWidget) {
            try {
                startActivityWithLog(this, new Intent(this, MainActivity.class));
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the dialog starts a purchase with the current plan selection.
        startPurchase();
    }

    @Override
    public void onBackPressed() {
        // Back shows the discount dialog first, once, when App.canShowAds() is false. A second
        // back, or any back when it is true, leaves normally.
        if (!App.canShowAds() && !dialogShown) {
            showAddCategoryDialog(darkTheme);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The purchase button and the animation view id share one path: log the continue
            // events, then start the purchase.
            case R.id.dm:
            case R.id.aok:
                if (editPageBgColor) {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_contiune");
                }
                AnalyticsLogger.getOrCreate().logUserEvent("iap_school_dis70_continue");
                startPurchase();
                return;
            case notepad.jishiben.riji.R.id.p5:
                // Close follows the same dialog-once rule as onBackPressed.
                if (!App.canShowAds() && !dialogShown) {
                    showAddCategoryDialog(darkTheme);
                } else {
                    finish();
                }
                return;
            case R.id.ab5:
                // Restore only shows a toast, c4 or c3 depending on App.canShowAds(). No billing
                // call is made here.
                if (App.canShowAds()) {
                    Toast.makeText(App.instance2, R.string.c4, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.instance2, R.string.c3, Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.aod:
                // One-time card: choose plan 3, highlight its texts and background, dim the yearly
                // card, and log a click event whose name ends in 2 when reason contains olduser.
                selectedPlanType = 3;
                oneTimeTitle.setTextColor(App.instance2.getResources().getColor(R.color.bg));
                yearlyTitle.setTextColor(App.instance2.getResources().getColor(R.color.bg));
                oneTimeStrikePrice.setTextColor(App.instance2.getResources().getColor(R.color.hw));
                oneTimePriceText.setTextColor(App.instance2.getResources().getColor(R.color.rw));

                yearlyStrikeTitle.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                yearlyPriceText.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                yearlyStrikePrice.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                yearlyMonthlyPrice.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                oneTimeDiscountPrice.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                yearlyDiscountPrice.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));

                yearlyPlanButton.setBackgroundResource(R.drawable.az);
                oneTimePlanButton.setBackgroundResource(R.drawable.eb);
                if (!TextUtils.isEmpty(reason) && reason.contains("olduser")) {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_onetime_click2");
                } else {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_onetime_click");
                }
                return;
            case R.id.ape:
                // Yearly card: choose plan 1. This mirrors the one-time case, with the backgrounds
                // and highlight colours swapped.
                selectedPlanType = 1;
                yearlyPlanButton.setBackgroundResource(R.drawable.eb);
                oneTimePlanButton.setBackgroundResource(R.drawable.az);
                yearlyMonthlyPrice.setTextColor(App.instance2.getResources().getColor(R.color.bg));
                oneTimeDiscountPrice.setTextColor(App.instance2.getResources().getColor(R.color.bg));
                yearlyDiscountPrice.setTextColor(App.instance2.getResources().getColor(R.color.bg));
                yearlyStrikeTitle.setTextColor(App.instance2.getResources().getColor(R.color.bg));
                yearlyPriceText.setTextColor(App.instance2.getResources().getColor(R.color.rw));
                yearlyStrikePrice.setTextColor(App.instance2.getResources().getColor(R.color.hw));

                oneTimeStrikePrice.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                oneTimeTitle.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                yearlyTitle.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                oneTimePriceText.setTextColor(App.instance2.getResources().getColor(notepad.jishiben.riji.R.color.hw));
                if (!TextUtils.isEmpty(reason) && reason.contains("olduser")) {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_yealy_click2");
                } else {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_special_offer_yealy_click");
                }
                return;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. userConfig and presenter exist before super.onCreate, the theme is
        // set before setContentView, the views are bound after it, and the countdown starts only
        // once the digit views exist.
        userConfig = UserConfig.factory.get(App.instance2);
        presenter = new BillingManager(this);
        // Subscription details are requested only when a network is connected. Without one, the
        // screen relies on the cached UserConfig prices.
        if (NetworkUtils.isNetworkConnected(App.instance2)) {
            presenter.loadSubscriptionDetails();
        }
        super.onCreate(savedInstanceState);

        // Theme state 1 forces dark. State 2 is dark only when the system UI mode equals night-yes
        // with normal type. Anything else is light.
        if (App.userConfig.getThemeState() == 1) {
            setTheme(notepad.jishiben.riji.R.style.h9);
            darkTheme = true;
        } else if (App.userConfig.getThemeState() == 2 &&
                ThemeHelper.getUiMode(App.instance2) == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)) {
            setTheme(notepad.jishiben.riji.R.style.h9);
            darkTheme = true;
        } else {
            setTheme(notepad.jishiben.riji.R.style.h8);
        }

        // Height divided by width picks the layout. 1920x1080 gives 1.7778, which is at most
        // 1.778, so R.layout.az is used; 2340x1080 gives about 2.17, so R.layout.ay is used.
        float aspectRatio = ScreenUtils.getWindowHeight(this) * 1.0f / ScreenUtils.getWindowWidth(this);
        if (aspectRatio <= 1.778) {
            setContentView(R.layout.az);
        } else {
            setContentView(R.layout.ay);
        }

        // The plain cached prices fill the fields first. updatePrices later swaps in the
        // tier-specific texts.
        yearlyStrikeValue = userConfig.getYearPriceOriginDouble();
        yearlyPrice = userConfig.getYearlyPrice();
        oneTimeMonthlyText = userConfig.getOneTimePrice();
        yearlyMonthlyText = userConfig.getYearlyMonthlyPrice();

        // Registers for EventBus delivery to onEvent.
        EventBus.getDefault().register(this);
        Bundle eventBundle1 = new Bundle();
        Bundle eventBundle2 = new Bundle();

        if (getIntent() != null) {
            reason = getIntent().getStringExtra("reason");
            // The reason extra gets the date key as a prefix. A missing extra is added as the text
            // null.
            reason = getTodayKey() + "@" + reason;
            eventBundle1.putString("user_from", reason);
            eventBundle2.putString("user_from", reason);
            fromDesktopWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);
            editPageBgColor = getIntent().getBooleanExtra("isEditPageBgColor", false);
            // Passes the edit-colour flag from the intent to the billing manager.
            presenter.setEditColorUnlocked(editPageBgColor);
            if (editPageBgColor) {
                AnalyticsLogger.getOrCreate().logUserEvent("iap_edit_color_show");
            }
        }

        if (TextUtils.isEmpty(discountLevel)) {
            discountLevel = "30%";
        }

        initViews();
        if (NetworkUtils.isNetworkConnected(App.instance2)) {
            presenter.refreshRemoveAdsState();
        }
        setupStatusBar();
        userConfig.setFirstOldEnterTime(true);
        AnalyticsLogger.getOrCreate().logEventBundle("iap_school_dis70_show", eventBundle1);
        AnalyticsLogger.getOrCreate().logEventBundle("iap_main_show_1053", eventBundle2);
        // First countdown tick. It runs at once and then reschedules itself every second.
        countdownHandler.sendEmptyMessage(0);
        userConfig.setEnterVipTime(System.currentTimeMillis());
        AnalyticsLogger.getOrCreate().logUserEvent("iap_noti_30off_show");

        long timeDiff = saleEndDate.getTime() - System.currentTimeMillis();
        // With less than 24 hours (86,400,000 ms) left and the end not yet passed, the countdown
        // replaces the regular-price label. Otherwise the countdown is INVISIBLE, keeping its
        // space, while its handler keeps ticking.
        if (timeDiff <= 24 * 60 * 60 * 1000 && timeDiff > 0) {

            regularPriceLabel.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.VISIBLE);
            if (countdownHandler != null) {
                countdownHandler.sendEmptyMessage(0);
            }
        } else {
            regularPriceLabel.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.INVISIBLE);
        }
        //VIP 弹窗展示过的标记
        App.userConfig.setBlackPageShowed(true);
    }

    @Override
    public void onDestroy() {
        // Drops pending ticks so the handler stops posting after the activity is gone.
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
        }
    }

    public void onEvent(ObjectEvent event) {
        // EventBus delivers ObjectEvent here by method name. The value becomes text by
        // concatenation, so a null value becomes null and matches none of the four product keys.
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.value) ||
                TextUtils.equals("PRODUCT_YEARLY", "" + event.value) ||
                TextUtils.equals("PRODUCT_YEARLY_DISCOUNT", "" + event.value) ||
                TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + event.value)) {
            updatePrices();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without the strike and yearly prices, a VipSaleTask bound to this activity is posted to
        // loadingView to run after 1.5 s. Otherwise the cached texts are shown at once.
        if (TextUtils.isEmpty(yearlyStrikeValue) || TextUtils.isEmpty(yearlyPrice)) {
            loadingView.postDelayed(new VipSaleTask(this), 1500L);
        } else {
            loadingView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            oneTimeStrikePrice.setText(yearlyPrice);
            oneTimePriceText.setText(oneTimeMonthlyText);
            yearlyPriceText.setText(yearlyMonthlyText);
            yearlyStrikePrice.setText(yearlyStrikeValue);

            if (App.canShowAds()) {
                purchaseButton.setText(R.string.a5p);
                purchaseButton.setEnabled(false);
            } else {
                // This path always uses the n3 text, whatever discountLevel is.
                purchaseButton.setText(R.string.n3);
                purchaseButton.setEnabled(true);
            }
        }
    }
}

/*
 * Runs a timed discount paywall for returning users. onCreate resolves the discount tag (10%, 30%
 * or 50%, defaulting to 30%) and stores it in UserConfig with the start of a 24-hour countdown. It
 * then styles the screen for that tag and starts a once-per-second Handler tick that draws the
 * time left. Prices come from UserConfig getters chosen by the tag; they are redrawn when an
 * EventBus ObjectEvent names a product, or by a delayed retry from onResume while they are still
 * empty. The selected planType and a date-prefixed source string go to BillingManager from the buy
 * button or from the discount dialog's cancel path.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import billing.purchase.BillingManager;
import app.event.ObjectEvent;
import app.util3.NetworkUtils;
import app.util3.ThemeHelper;

import com.airbnb.lottie.LottieComposition;

import app.common.util.log.Logger;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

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

/**
 * Implements ConfirmListener2 so the discount dialog shown from close or back can call onConfirm
 * and onCancel here.
 */
public class VipBillingActivityOldUsers extends BaseActivity implements View.OnClickListener, DialogAddCategory.ConfirmListener2 {

    /**
     * One day in milliseconds. It is both the length of the offer window and the age after which
     * onCreate restarts the countdown.
     */
    private static final long MILLIS_IN_DAY = 86400000L;
    /**
     * When the tick sees this string it disables the buy button and stops rescheduling itself.
     */
    private static final String DEFAULT_COUNTDOWN_TIME = "00:00:00";
    private static final String DISCOUNT_10_PERCENT_TAG = "10%";
    private static final String DISCOUNT_30_PERCENT_TAG = "30%";
    private static final String DISCOUNT_50_PERCENT_TAG = "50%";
    /**
     * Checked with contains() against fromReason to choose the "click2" analytics variants in
     * onClick.
     */
    private static final String IAP_REASON_OLD_USER = "olduser";
    /**
     * Plan codes handed to BillingManager.connectWithSource: 1 for the yearly option, 3 for the
     * one-time option.
     */
    private static final int PLAN_YEARLY = 1;
    private static final int PLAN_ONE_TIME = 3;

    private LottieAnimationView lottieAnimationView;
    private TextView hourUnitsView;
    private TextView hourTensView;
    private TextView minuteTensView;
    private TextView minuteUnitsView;
    private TextView secondTensView;
    private TextView secondUnitsView;
    private TextView primaryPriceView;
    private TextView primaryStrikePriceView;
    private TextView secondaryStrikePriceView;
    private TextView secondaryPriceView;
    private View loadingView;
    private View placeholderView;
    private BillingManager billingManager;
    private TextView restoreButton;
    private TextView termsTextView;
    private TextView buyButton;
    private ImageView closeImageView;
    /**
     * Starts on the one-time plan and changes only through the two option clicks and onCancel.
     */
    private int planType = PLAN_ONE_TIME;
    private View yearlyOptionView;
    private View monthlyOptionView;
    private TextView optionOneTitleView;
    private TextView optionTwoTitleView;
    private TextView optionThreeTitleView;
    private ImageView badgeImageView;
    /**
     * onCreate sets this to the MMdd key from formatTodayKey, then "@", then the "reason" extra;
     * onCancel appends "_dialog_free".
     */
    private String fromReason = "";
    private View backgroundView;
    private TextView titleView;
    private TextView titleViewA;
    private TextView subtitleView;
    private View discountBannerView;
    private boolean isDarkTheme = false;
    /**
     * Latches on the first expired tick so the expiry toast appears only once per activity
     * instance.
     */
    private boolean timeExpired = false;
    /**
     * Tag that drives styling, price tier, button label and analytics. It stays empty until
     * onCreate resolves it.
     */
    private String discount = "";

    private boolean isDesktopWidget = false;
    private boolean isEditBgColor = false;
    public UserConfig userConfig;
    // Ticks once per second, showing what is left of the 24-hour offer window
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();
            long countdownTime = VipBillingActivityOldUsers.this.userConfig.getOldCountDown();
            // Time left is one day minus the time elapsed since the stored countdown start. For
            // example, a start one hour ago gives 86,400,000 − 3,600,000 = 82,800,000 ms, which is
            // 23 hours.
            long cutTime = MILLIS_IN_DAY - (currentTime - countdownTime);
            String duration = ThemeHelper.formatDuration(cutTime);

            // Any formatted result longer than eight characters counts as the window having run
            // out and is replaced by the all-zero string.
            if (duration != null && duration.length() > 8) {
                if (!VipBillingActivityOldUsers.this.timeExpired) {
                    timeExpired = true;
                    Toast.makeText(App.instance, R.string.a40, Toast.LENGTH_SHORT).show();
                }
                duration = DEFAULT_COUNTDOWN_TIME;
            }

            // A null or empty string skips the whole block, so no next tick is scheduled and the
            // countdown stops updating.
            if (!TextUtils.isEmpty(duration)) {
                if (DEFAULT_COUNTDOWN_TIME.equals(duration)) {
                    buyButton.setEnabled(false);
                    countdownHandler.removeMessages(0);
                    return;
                }

                // Reads single characters by position in the HH:MM:SS layout of the default
                // string: index 0 and 1 are hour digits, 3 and 4 minute digits, 6 and 7 second
                // digits. The local names do not match these positions; the assignments below send
                // each digit to the correct view, so "23:59:58" puts 2 and 3 in the hour views.
                String seconds = duration.substring(7);
                String minutes = duration.substring(6, 7);
                String hours = duration.substring(4, 5);
                String day = duration.substring(3, 4);
                String month = duration.substring(1, 2);



                String year = duration.substring(0, 1);

                secondUnitsView.setText(seconds);
                secondTensView.setText(minutes);
                minuteUnitsView.setText(hours);
                minuteTensView.setText(day);
                hourUnitsView.setText(month);
                hourTensView.setText(year);


                // Clearing pending messages before queuing the next one keeps a single tick chain
                // running, even if a message was also sent from elsewhere.
                countdownHandler.removeMessages(0);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Never reset, so the discount dialog can appear at most once per activity instance.
     */
    private boolean isDialogShown = false;
    public String primaryStrikePrice = "", secondaryPrice= "", secondaryStrikePrice= "", primaryPrice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userConfig = UserConfig.UserConfigProvider.getInstance(App.instance);
        // Created before super.onCreate. Subscription details are requested only when a network
        // connection is present.
        billingManager = new BillingManager(this);
        if (NetworkUtils.isNetworkConnected(App.instance)) {
            billingManager.loadSubscriptionDetails();
        }
        super.onCreate(savedInstanceState);
        // Determine theme based on user settings
        int themeRes;
        // Theme state 1 forces dark. State 2 follows the system UI mode, compared with 0x21. Any
        // other state uses the light style.
        if (App.userConfig.getThemeState() == 1 ||
                (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance) == 0x21)) {
            isDarkTheme = true;
            themeRes = notepad.jishiben.riji.R.style.h9;
        } else {
            themeRes = notepad.jishiben.riji.R.style.h8;
        }
        setTheme(themeRes);
        // Decide layout based on screen aspect ratio
        float screenRatio = ScreenUtils.getScreenHeight() * 1.0f / ScreenUtils.getScreenWidth();
        // Screens whose height-to-width ratio is at most about 16:9 get the "ao" layout; taller
        // screens get "an".
        setContentView(screenRatio <= 1.7777778f ? R.layout.ao : R.layout.an);
        primaryStrikePrice = userConfig.getYearPriceOriginDouble();
        secondaryStrikePrice = userConfig.getFakePriceLife();
        primaryPrice = userConfig.getLifePriceDiscount();
        secondaryPrice = userConfig.getYearPriceDiscount();

        EventBus.getDefault().register(this);
        Bundle analyticsBundle = new Bundle();
        Bundle analyticsBundle2 = new Bundle();
        if (getIntent() != null) {
            // When the extra is absent, getStringExtra returns null and the concatenation stores
            // the text "null" after the date key.
            fromReason = getIntent().getStringExtra("reason");
            fromReason = formatTodayKey() + "@" + fromReason;

            analyticsBundle.putString("user_from", fromReason);
            analyticsBundle2.putString("user_from", fromReason);

            if (!TextUtils.isEmpty(getIntent().getStringExtra("discount"))) {
                discount = getIntent().getStringExtra("discount");
            }

            // A non-empty stored discount that differs from the incoming one restarts the 24-hour
            // window and replaces the stored tag.
            if (discount != null && !TextUtils.isEmpty(userConfig.getCurrentDiscount())
                    && !userConfig.getCurrentDiscount().equalsIgnoreCase(discount)) {
                userConfig.setOldCountDown(System.currentTimeMillis());
                userConfig.setCurrentDiscount(discount);
            }


            isDesktopWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);
            isEditBgColor = getIntent().getBooleanExtra("isEditPageBgColor", false);
            billingManager.setEditColorUnlocked(isEditBgColor);
            if (isEditBgColor) {
                AnalyticsLogger.getInstance().logUserEvent("iap_edit_color_show");
            }
        }
        // A countdown older than a day restarts now. The tag is stored only if one arrived in the
        // intent.
        if (System.currentTimeMillis() - userConfig.getOldCountDown() > MILLIS_IN_DAY) {
            userConfig.setOldCountDown(System.currentTimeMillis());
            if (!TextUtils.isEmpty(discount)) {
                userConfig.setCurrentDiscount(discount);
            }
        } else {
            if (discount == null && !TextUtils.isEmpty(userConfig.getCurrentDiscount())) {
                discount = userConfig.getCurrentDiscount();
            }
        }
        // Defaulting and persisting happen before initViews because initViews styles the screen
        // from this tag.
        if (TextUtils.isEmpty(discount)) {
            discount = DISCOUNT_30_PERCENT_TAG;
        }
        userConfig.setCurrentDiscount(discount);
        initViews();
        if (NetworkUtils.isNetworkConnected(App.instance)) {
            billingManager.refreshRemoveAdsState();
        }
        setupStatusBar();
        userConfig.setFirstOldEnterTime(true);
        AnalyticsLogger.getInstance().logEventBundle("iap_special_offer_show", analyticsBundle);
        AnalyticsLogger.getInstance().logEventBundle("iap_main_show_1053", analyticsBundle2);
        // The first tick runs after initViews, since the Handler writes into the digit views that
        // initViews looks up.
        countdownHandler.sendEmptyMessage(0);
        userConfig.setEnterVipTime(System.currentTimeMillis());
        if (DISCOUNT_10_PERCENT_TAG.equals(discount)) {
            AnalyticsLogger.getInstance().logUserEvent("iap_noti_10off_show");
        } else if (DISCOUNT_30_PERCENT_TAG.equals(discount)) {
            AnalyticsLogger.getInstance().logUserEvent("iap_noti_30off_show");
        } else if (DISCOUNT_50_PERCENT_TAG.equals(discount)) {
            AnalyticsLogger.getInstance().logUserEvent("iap_noti_50off_show");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks stops the Handler from touching views after the activity is
        // destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
        }
    }

    private void setupAnimationListener() {
        lottieAnimationView.addLottieOnCompositionLoadedListener(this::onLottieLoaded);
    }

    private void onLottieLoaded(LottieComposition composition) {
        lottieAnimationView.playAnimation();
    }

    /**
     * Static entry points that let outside callers reach the private price binding and animation
     * start.
     */
    public static void refreshPrices(VipBillingActivityOldUsers activity) {
        activity.bindPriceViews();
    }

    public static void notifyLottieLoaded(VipBillingActivityOldUsers activity, LottieComposition composition) {
        activity.onLottieLoaded(composition);
    }

    /**
     * Lays content under the status bar. On Lollipop and later the bar is transparent, and on M
     * and later the window draws the system bar backgrounds.
     */
    private void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0x00000000);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Strike prices always come from the same two getters. The discounted pair depends on the tag:
     * 10% and 30% have their own getters, and 50% or any other tag uses the base discount getters.
     */
    private void bindPriceViews() {
        primaryStrikePrice = userConfig.getYearPriceOriginDouble();
        secondaryStrikePrice = userConfig.getFakePriceLife();
        if (DISCOUNT_10_PERCENT_TAG.equalsIgnoreCase(discount)) {
            primaryPrice = userConfig.getLifePriceDiscount10();
            secondaryPrice = userConfig.getYearPriceDiscount10();
        } else if (DISCOUNT_30_PERCENT_TAG.equalsIgnoreCase(discount)) {
            primaryPrice = userConfig.getLifePriceDiscount30();
            secondaryPrice = userConfig.getYearPriceDiscount30();
        } else {
            primaryPrice = userConfig.getLifePriceDiscount();
            secondaryPrice = userConfig.getYearPriceDiscount();
        }
        // If any of the four prices is empty, the loading and placeholder views stay visible (0 is
        // VISIBLE) and the price texts are left unchanged. Otherwise both views are hidden (8 is
        // GONE) and all four prices are shown.
        if (TextUtils.isEmpty(primaryStrikePrice) || TextUtils.isEmpty(secondaryStrikePrice)
                || TextUtils.isEmpty(primaryPrice) || TextUtils.isEmpty(secondaryPrice)) {
            loadingView.setVisibility(0);
            placeholderView.setVisibility(0);
        } else {
            loadingView.setVisibility(8);
            placeholderView.setVisibility(8);
            secondaryPriceView.setText(secondaryPrice);
            primaryPriceView.setText(primaryPrice);
            primaryStrikePriceView.setText(primaryStrikePrice);
            secondaryStrikePriceView.setText(secondaryStrikePrice);
        }

        // When App.canShowAds() returns true, the buy button shows string a5p and is disabled.
        // Otherwise its label follows the tag, with 50% and unknown tags sharing n1.
        if (App.canShowAds()) {
            buyButton.setText(R.string.a5p);
            buyButton.setEnabled(false);
        } else {
            if (DISCOUNT_30_PERCENT_TAG.equalsIgnoreCase(discount)) {
                buyButton.setText(R.string.n3);
            } else if (DISCOUNT_10_PERCENT_TAG.equalsIgnoreCase(discount)) {
                buyButton.setText(R.string.n2);
            } else {
                buyButton.setText(R.string.n1);
            }
            buyButton.setEnabled(true);
        }
    }

    private void initViews() {
        billingManager = new BillingManager(this);
        loadingView = findViewById(R.id.apf);
        placeholderView = findViewById(R.id.aoe);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.dm);
        hourUnitsView = (TextView) findViewById(R.id.tp);
        hourTensView = (TextView) findViewById(R.id.tq);
        minuteTensView = (TextView) findViewById(R.id.a3q);
        minuteUnitsView = (TextView) findViewById(R.id.a3r);
        secondTensView = (TextView) findViewById(R.id.ad2);
        secondUnitsView = (TextView) findViewById(R.id.ad3);
        primaryPriceView = (TextView) findViewById(R.id.aof);
        secondaryStrikePriceView = (TextView) findViewById(R.id.aog);
        // Both strike price views get anti-aliased strike-through text. setFlags replaces the
        // paint's other flags, so the anti-alias set just before it does not survive on its own.
        secondaryStrikePriceView.getPaint().setAntiAlias(true);
        secondaryStrikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        secondaryPriceView = (TextView) findViewById(R.id.as0);
        primaryStrikePriceView = (TextView) findViewById(R.id.apk);
        primaryStrikePriceView.getPaint().setAntiAlias(true);
        primaryStrikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        termsTextView = (TextView) findViewById(R.id.aor);
        termsTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        buyButton = (TextView) findViewById(R.id.aok);
        buyButton.setOnClickListener(this);
        closeImageView = (ImageView) findViewById(notepad.jishiben.riji.R.id.p5);
        closeImageView.setOnClickListener(this);
        restoreButton = (TextView) findViewById(R.id.ab5);
        restoreButton.setOnClickListener(this);
        yearlyOptionView = findViewById(R.id.ape);
        yearlyOptionView.setOnClickListener(this);
        monthlyOptionView = findViewById(R.id.aod);
        monthlyOptionView.setOnClickListener(this);
        badgeImageView = (ImageView) findViewById(R.id.uu);
        titleViewA = (TextView) findViewById(R.id.a72);
        optionTwoTitleView = (TextView) findViewById(R.id.a71);
        optionOneTitleView = (TextView) findViewById(R.id.aph);
        optionThreeTitleView = (TextView) findViewById(R.id.zm);
        backgroundView = findViewById(R.id.rz);
        discountBannerView = findViewById(R.id.zr);
        titleView = (TextView) findViewById(R.id.ake);
        subtitleView = (TextView) findViewById(R.id.ahd);
        // Styling per tag: 10% and 50% use white titles and the a5q close icon, and 30% reveals
        // the discount banner. Any other tag keeps the layout's defaults.
        if (DISCOUNT_10_PERCENT_TAG.equals(discount)) {
            titleView.setTextColor(0xFFFFFFFF);
            subtitleView.setTextColor(0xFFFFFFFF);
            restoreButton.setTextColor(Color.parseColor("#B3FFFFFF"));
            termsTextView.setTextColor(Color.parseColor("#B3FFFFFF"));
            backgroundView.setBackgroundResource(R.drawable.aak);
            closeImageView.setImageResource(R.drawable.a5q);
            badgeImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ac2, null));
            buyButton.setText(R.string.n2);
        } else if (DISCOUNT_30_PERCENT_TAG.equals(discount)) {
            discountBannerView.setVisibility(View.VISIBLE);
            backgroundView.setBackgroundResource(R.drawable.a0w);
            badgeImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ac3, null));
            buyButton.setText(R.string.n3);
        } else if (DISCOUNT_50_PERCENT_TAG.equals(discount)) {
            titleView.setTextColor(0xFFFFFFFF);
            subtitleView.setTextColor(0xFFFFFFFF);
            restoreButton.setTextColor(Color.parseColor("#B3FFFFFF"));
            termsTextView.setTextColor(Color.parseColor("#DB000000"));
            backgroundView.setBackgroundResource(R.drawable.a4_);
            closeImageView.setImageResource(R.drawable.a5q);
            badgeImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ac1, null));
            buyButton.setText(R.string.n1);
        }

        // The animation starts playing only once its composition has loaded, through
        // onLottieLoaded.
        setupAnimationListener();
    }

    /**
     * Starts the intent only when it is non-null. finish uses this to reopen the main screen.
     */
    public static void startActivityWithLog(VipBillingActivityOldUsers activity, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipBillingActivityOldUsers;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, MainActivity is started when it is not alive or when this screen came
        // from the desktop widget. Any exception from starting it is swallowed.
        if (!MainActivity.isAlive || isDesktopWidget) {
            try {
                Intent intent = new Intent(VipBillingActivityOldUsers.this, MainActivity.class);
                startActivityWithLog(this, intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfirm() {
        finish();
    }

    /**
     * The dialog's cancel path switches to the yearly plan, tags the source with "_dialog_free"
     * and starts the purchase right away.
     */
    @Override
    public void onCancel() {
        this.planType = PLAN_YEARLY;
        fromReason += "_dialog_free";
        startPurchase();
    }

    @Override
    public void onBackPressed() {
        // Back shows the discount dialog instead of leaving, but only once, only with both strike
        // prices loaded and only while App.canShowAds() is false.
        if (!TextUtils.isEmpty(secondaryStrikePrice) && !TextUtils.isEmpty(primaryStrikePrice)
                && !App.canShowAds() && !isDialogShown) {
            showDiscountDialog(isDarkTheme);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The animation view id and the buy button share the purchase path. Analytics for the
        // edit-color entry and for the current tag are logged before startPurchase.
        switch (v.getId()) {
            case R.id.dm:
            case R.id.aok:
                if (isEditBgColor) {
                    AnalyticsLogger.getInstance().logUserEvent("iap_edit_color_contiune");
                }
                if (DISCOUNT_10_PERCENT_TAG.equals(discount)) {
                    AnalyticsLogger.getInstance().logUserEvent("iap_noti_10off_continue");
                } else if (DISCOUNT_30_PERCENT_TAG.equals(discount)) {
                    AnalyticsLogger.getInstance().logUserEvent("iap_noti_30off_continue");
                } else if (DISCOUNT_50_PERCENT_TAG.equals(discount)) {
                    AnalyticsLogger.getInstance().logUserEvent("iap_noti_50off_continue");
                }
                startPurchase();
                return;
            // The close icon follows the same dialog rule as onBackPressed, and otherwise finishes
            // directly.
            case notepad.jishiben.riji.R.id.p5:
                if (!TextUtils.isEmpty(secondaryStrikePrice) && !TextUtils.isEmpty(primaryStrikePrice)
                        && !App.canShowAds() && !isDialogShown) {
                    showDiscountDialog(isDarkTheme);
                } else {
                    finish();
                }
                return;
            // The restore button only shows a toast: string c4 when App.canShowAds() is true,
            // otherwise c3.
            case R.id.ab5:
                if (App.canShowAds()) {
                    Toast.makeText(App.instance, R.string.c4, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.instance, R.string.c3, Toast.LENGTH_SHORT).show();
                }
                break;
            // Selects the yearly plan by swapping the option backgrounds and text colors. The
            // other case swaps them back for the one-time plan.
            case R.id.ape:
                planType = PLAN_YEARLY;
                yearlyOptionView.setBackgroundResource(R.drawable.eh);
                monthlyOptionView.setBackgroundResource(R.drawable.ef);
                optionOneTitleView.setTextColor(App.instance.getResources().getColor(R.color.bg));
                secondaryPriceView.setTextColor(App.instance.getResources().getColor(R.color.rw));
                optionTwoTitleView.setTextColor(App.instance.getResources().getColor(R.color.l9));
                optionThreeTitleView.setTextColor(App.instance.getResources().getColor(R.color.l9));
                primaryPriceView.setTextColor(App.instance.getResources().getColor(R.color.l9));
                if (!TextUtils.isEmpty(fromReason) && fromReason.contains(IAP_REASON_OLD_USER)) {
                    AnalyticsLogger.getInstance().logUserEvent("iap_special_offer_yealy_click2");
                } else {
                    AnalyticsLogger.getInstance().logUserEvent("iap_special_offer_yealy_click");
                }
                break;
            case R.id.aod:
                planType = PLAN_ONE_TIME;
                optionOneTitleView.setTextColor(App.instance.getResources().getColor(R.color.l9));
                secondaryPriceView.setTextColor(App.instance.getResources().getColor(R.color.l9));
                optionTwoTitleView.setTextColor(App.instance.getResources().getColor(R.color.bg));
                optionThreeTitleView.setTextColor(App.instance.getResources().getColor(R.color.bg));
                primaryPriceView.setTextColor(App.instance.getResources().getColor(R.color.rw));
                yearlyOptionView.setBackgroundResource(R.drawable.ef);
                monthlyOptionView.setBackgroundResource(R.drawable.eh);
                if (!TextUtils.isEmpty(fromReason) && fromReason.contains(IAP_REASON_OLD_USER)) {
                    AnalyticsLogger.getInstance().logUserEvent("iap_special_offer_onetime_click2");
                } else {
                    AnalyticsLogger.getInstance().logUserEvent("iap_special_offer_onetime_click");
                }
                break;
        }
    }

    private void startPurchase() {
        if (billingManager != null) {
            // fromReason already begins with the date key, so the final source carries it twice,
            // for example "MMdd@MMdd@reason_30%_special".
            String purchaseSource = fromReason + "_" + discount + "_special";
            billingManager.connectWithSource(null, 0, planType, formatTodayKey() + "@" + purchaseSource);
        }
    }

    /**
     * Formats today as yyyy-MM-dd, drops the four-digit year and its dash, then removes the
     * remaining dash, leaving a four-digit MMdd key. Any exception leaves the empty string.
     */
    public static String formatTodayKey() {
        String ret = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = new Date(System.currentTimeMillis());
            ret = format.format(date).substring(5).replace("-", "");
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * EventBus calls this method by name for ObjectEvent posts because onCreate registered the
     * activity. Prices are rebound only for the four product names.
     */
    public void onEvent(ObjectEvent event) {
        // Concatenating with "" turns a null value into the text "null", which matches none of the
        // names.
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + event.value)
                || TextUtils.equals("PRODUCT_YEARLY", "" + event.value)
                || TextUtils.equals("PRODUCT_YEARLY_DISCOUNT", "" + event.value)
                || TextUtils.equals("PRODUCT_REMOVEAD_DISCOUNT", "" + event.value)) {
            bindPriceViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With both strike prices present, the fields are shown as they stand. Until
        // bindPriceViews runs, those fields hold the base discount pair that onCreate read,
        // whatever the tag.
        if (!TextUtils.isEmpty(primaryStrikePrice) && !TextUtils.isEmpty(secondaryStrikePrice)) {
            loadingView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            secondaryStrikePriceView.setText(secondaryStrikePrice);
            primaryPriceView.setText(primaryPrice);
            secondaryPriceView.setText(secondaryPrice);
            primaryStrikePriceView.setText(primaryStrikePrice);
            if (App.canShowAds()) {
                buyButton.setText(R.string.a5p);
                buyButton.setEnabled(false);
            } else {
                if (DISCOUNT_30_PERCENT_TAG.equalsIgnoreCase(discount)) {
                    buyButton.setText(R.string.n3);
                } else if (DISCOUNT_10_PERCENT_TAG.equalsIgnoreCase(discount)) {
                    buyButton.setText(R.string.n2);
                } else {
                    buyButton.setText(R.string.n1);
                }
                buyButton.setEnabled(true);
            }
        } else {
            // While prices are still missing, a full bind is retried once, 1.5 seconds later.
            loadingView.postDelayed(this::bindPriceViews, 1500L);
        }
    }

    private void showDiscountDialog(boolean isDarkTheme) {
        DialogAddCategory.Companion.showDiscountDialog2(VipBillingActivityOldUsers.this, isDarkTheme, VipBillingActivityOldUsers.this, discount);
        // Marked shown after the call, so close and back fall through to their normal behaviour
        // from then on.
        isDialogShown = true;
    }

    
}

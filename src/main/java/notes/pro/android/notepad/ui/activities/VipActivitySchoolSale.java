/*
 * Shows a paid-plan sale page with three selectable cards, fills their prices from UserConfig, and
 * hands the chosen plan and a source tag to BillingManager when a continue button or the exit
 * dialog's confirm is pressed. onCreate sets up billing and its purchase query, then picks a theme
 * and layout and binds the views in initViews. It also builds the userFrom tag and may start the
 * countdown Handler. Prices come in three ways: set inline in onResume when they are already
 * known, delayed from onResume when they are not, or through refreshPrices when EventBus delivers
 * a product event. selectedPlan (0, 1 or 2), userFrom and the price strings are shared state, read
 * by the click handlers, startPurchase and the restyling in selectPlan. onDestroy stops the
 * countdown, unregisters from EventBus and drops the billing manager, so delayed callbacks that
 * run afterwards skip billing.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import billing.purchase.BillingManager;
import app.util.date.DateFormatter;
import app.event.ObjectEvent;
import app.util3.NetworkUtils;
import app.util3.NumberFormatUtils;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.Date;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.ui.adapters.FeaturesAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.SingleLineZoomTextView;

import qnet.note.app.R;

/**
 * Registers itself as the click listener for the plan cards and buttons, as the FeaturesAdapter
 * item listener, and as the confirm/cancel listener for the exit dialog shown by back or close.
 */
public final class VipActivitySchoolSale extends BaseActivity implements View.OnClickListener, FeaturesAdapter.OnItemClickListener, DialogAddCategory.AddCategoryListener {
    /**
     * Created in onCreate, replaced in initViews and set to null in onDestroy. Every use reads the
     * field and null-checks it, so delayed runnables that fire after destroy skip the billing
     * calls.
     */
    private BillingManager billingManager;
    private View continueButtonAlt;
    private TextView countdownText;
    private ImageView closeIcon;
    private View discountBanner;
    private ImageView closeButton;
    private FrameLayout bannerLayout;
    private TextView restoreButton;
    private View monthlyCard;
    private View lifetimeCard;
    private View contentRoot;
    private TextView continueButton;
    private View yearlyCard;
    private View priceContainer;
    private View priceLayout;
    private TextView mainTitleText;
    private TextView headerText;
    private TextView strikeText;
    private TextView oldPriceText;
    private TextView priceText;
    private TextView subtitleText;
    private TextView descriptionText;
    private TextView monthlyTitleText;
    private TextView yearlyPriceLabel;
    private TextView lifetimeTitleText;
    private TextView vipTitleText;
    private TextView yearlyTitleText;
    private TextView monthlyPriceText;
    private TextView monthlyDescText;
    private TextView lifetimeDescText;
    private TextView yearlyPriceText;
    private TextView yearlyPriceValueText;
    private SingleLineZoomTextView discountText;
    private SingleLineZoomTextView fullTitleText;
    private SingleLineZoomTextView titleZoomText;
    /**
     * Read from the "isDesktopAddWidget" intent extra. When true, onDestroy opens MainActivity as
     * this page goes away.
     */
    private boolean isFromDesktopWidget;
    /**
     * Read from the "isEditPageBgColor" intent extra. It is passed to BillingManager and adds the
     * edit-color analytics events on show and on continue.
     */
    private boolean editColorUnlocked;
    /**
     * Set together with exitDialogShown whenever the exit dialog is shown, so back shows that
     * dialog at most once per activity instance.
     */
    private boolean saleDialogShown;
    /**
     * Only read by the close button, where true makes close finish at once instead of offering the
     * exit dialog.
     */
    private boolean applySelectedPlanFlag;
    /**
     * Plan index, with the mapping taken from the continue analytics: 0 is the monthly card, 1 the
     * yearly card, any other value lifetime. It is passed unchanged to
     * BillingManager.connectWithSource. onResume always ends by setting it to 1, so the initial 2
     * only lasts until the first resume.
     */
    private int selectedPlan = 2;
    /**
     * Source tag for analytics and billing. onCreate builds it as key@reason@esater plus the
     * discount, e.g. reason "crop" with today's key K gives "K@crop@esater90". startPurchase may
     * rewrite the prefix and appends the discount again.
     */
    private String userFrom = "";
    /**
     * Chooses the price set: at 70 the Discount30 getters, getSymbleUmn30 and the "65% OFF" banner
     * are used; any other value uses the Discount10 getters and getSymbleUmn. It is also appended
     * to userFrom.
     */
    private int discountPercent = 90;
    /**
     * The three display prices below start empty and are filled from UserConfig, or set to null
     * when userConfig is null. Whether all three are non-empty decides whether the price
     * containers are hidden and the prices written.
     */
    private String yearlyDiscountPrice = "";
    private String lifetimeDiscountPrice = "";
    private String monthlyPrice = "";
    private String yearlyFakePrice = "";
    private String lifetimeFakePrice = "";
    /**
     * The single end instant shared by the countdown Handler and the 24-hour check in onCreate.
     * The Date(String) constructor parses it in the device's local time zone, so the moment of
     * expiry differs by region.
     */
    private Date promoEndDate = new Date("2022/11/25 23:59:59");
    private UserConfig userConfig;
    /**
     * Once true, both back and close stop offering the exit dialog and simply leave the page.
     */
    private boolean exitDialogShown;
    // Updates the promo countdown every second until the end date is reached.
    private final Handler countdownHandler = new Handler() {
        // Each tick recomputes the remaining time from the wall clock instead of decrementing a
        // counter, so a late or skipped message does not make the display drift.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String formatTime1 = ThemeHelper.formatDuration(VipActivitySchoolSale.this.getPromoEndDate().getTime() - System.currentTimeMillis());
            String str = formatTime1;
            // The expiry marker "00:00:00" is 8 characters long, and any longer formatted result
            // is forced to that marker. This ends the countdown the same way as reaching zero
            // does.
            if (str != null && str.length() > 8) {
                formatTime1 = "00:00:00";
            }
            String calDateString = formatTime1;
            // An empty result neither updates the text nor schedules another tick, so the loop
            // stops silently.
            if (!TextUtils.isEmpty(calDateString)) {
                if ("00:00:00".equals(calDateString)) {
                    TextView continueView = VipActivitySchoolSale.this.continueButton;
                    if (continueView != null) {
                        // Once the promotion has ended the continue button stays disabled. No
                        // later tick re-enables it, because none is scheduled.
                        continueView.setEnabled(false);
                    }
                    // Clears any pending tick before returning, so a message queued from elsewhere
                    // cannot restart the loop after expiry.
                    removeMessages(0);
                    return;
                }
                TextView countdownView = VipActivitySchoolSale.this.countdownText;
                if (countdownView != null) {
                    Resources resources = App.app.getResources();
                    // The remaining time is passed as the format argument of string qp, e.g.
                    // "05:12:09" is inserted into that template.
                    countdownView.setText(resources.getString(R.string.qp, calDateString));
                }
                // Removing before re-sending keeps at most one pending tick, so extra
                // sendEmptyMessage calls cannot double the rate of the one-second loop.
                removeMessages(0);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Builds the final source tag and asks BillingManager to start the purchase for selectedPlan.
     * Nothing happens when the billing manager has already been released by onDestroy.
     */
    private final void startPurchase(boolean origTry4) {
        DateFormatter.getTodayKey();
        if (this.billingManager != null) {
            // Existing subscribers are tagged as a plan change, with the monthly check first, so a
            // user flagged with both subscriptions gets "iap_change_mon". Non-subscribers keep the
            // tag built in onCreate.
            if (App.userConfig.getHasMSubscribe()) {
                this.userFrom = String.valueOf(DateFormatter.getTodayKey()) + "@" + "iap_change_mon";
            } else if (App.userConfig.getHasYSubscribe()) {
                this.userFrom = String.valueOf(DateFormatter.getTodayKey()) + "@" + "iap_change_year";
            }
            // The discount is appended as digits with no separator, e.g. "K@iap_change_year"
            // becomes "K@iap_change_year90".
            this.userFrom = String.valueOf(this.userFrom) + this.discountPercent;
            BillingManager billingManager2 = this.billingManager;
            if (billingManager2 != null) {
                int i = this.selectedPlan;
                String str = this.userFrom;
                // Passes null and 0 as fixed leading arguments, followed by the plan index (0, 1
                // or 2) and the tag.
                billingManager2.connectWithSource(null, 0, i, str);
            }
        }
    }

    /**
     * Re-reads every price from UserConfig and redraws the price views and continue button. It
     * runs when EventBus reports a product update and, 1500 ms after onResume, when a price was
     * still empty. The body repeats onResume's inline fill, so a change to how prices are shown
     * must be made in both places.
     */
    private final void refreshPrices() {
        UserConfig userConfig2 = this.userConfig;
        // The Discount10 values are always read first, and a 70 percent discount then overwrites
        // only the yearly and lifetime values with their Discount30 versions. The fake prices and
        // the monthly price do not depend on the discount.
        this.yearlyDiscountPrice = userConfig2 != null ? userConfig2.getYearPriceDiscount10() : null;
        UserConfig userConfig3 = this.userConfig;
        this.lifetimeDiscountPrice = userConfig3 != null ? userConfig3.getLifePriceDiscount10() : null;
        UserConfig userConfig4 = this.userConfig;
        this.yearlyFakePrice = userConfig4 != null ? userConfig4.getYearrFake90() : null;
        UserConfig userConfig5 = this.userConfig;
        this.lifetimeFakePrice = userConfig5 != null ? userConfig5.getLifetime1Fake90() : null;
        UserConfig userConfig6 = this.userConfig;
        this.monthlyPrice = userConfig6 != null ? userConfig6.getMonthPrice() : null;
        if (this.discountPercent == 70) {
            UserConfig userConfig7 = this.userConfig;
            this.yearlyDiscountPrice = userConfig7 != null ? userConfig7.getYearPriceDiscount30() : null;
            UserConfig userConfig8 = this.userConfig;
            this.lifetimeDiscountPrice = userConfig8 != null ? userConfig8.getLifePriceDiscount30() : null;
        }
        // All three prices must be non-empty. If any is null or empty, the else branch shows the
        // three containers and leaves the price texts as they were.
        if (!TextUtils.isEmpty(this.yearlyDiscountPrice) && !TextUtils.isEmpty(this.lifetimeDiscountPrice) && !TextUtils.isEmpty(this.monthlyPrice)) {
            View priceContainerCopy = this.priceContainer;
            if (priceContainerCopy != null) {
                // 8 is View.GONE; the three containers are removed from layout once real prices
                // exist.
                priceContainerCopy.setVisibility(8);
            }
            View discountBannerCopy = this.discountBanner;
            if (discountBannerCopy != null) {
                discountBannerCopy.setVisibility(8);
            }
            View priceLayoutCopy = this.priceLayout;
            if (priceLayoutCopy != null) {
                priceLayoutCopy.setVisibility(8);
            }
            TextView priceTextCopy = this.priceText;
            if (priceTextCopy != null) {
                // The yearly discount price goes into priceText and the lifetime discount price
                // into mainTitleText; selectPlan recolors these same views.
                priceTextCopy.setText(this.yearlyDiscountPrice);
            }
            TextView mainTitleTextCopy = this.mainTitleText;
            if (mainTitleTextCopy != null) {
                mainTitleTextCopy.setText(this.lifetimeDiscountPrice);
            }
            try {
                if (this.discountPercent == 70) {
                    UserConfig userConfig9 = this.userConfig;
                    if (userConfig9 != null) {
                        // A zero amount means no value, and yearlyPriceText is then left
                        // unchanged.
                        if (userConfig9.getSymbleUmn30() != 0) {
                            UserConfig userConfig10 = this.userConfig;
                            // The stored amount is divided by one million and then by 12 to give a
                            // per-month figure, e.g. 23990000 becomes 23.99 and then about 1.999
                            // before formatMoney applies the currency symbol.
                            double yearMoney = (((double) userConfig10.getSymbleUmn30()) * 1.0d) / 1000000;
                            UserConfig userConfig11 = this.userConfig;
                            String symbleMonthly = userConfig11.getSymbleMon30();
                            // A null or empty symbol is replaced by "", so formatMoney always
                            // receives a non-null string.
                            if (TextUtils.isEmpty(symbleMonthly)) {
                                symbleMonthly = "";
                            }
                            TextView textView = this.yearlyPriceText;
                            if (textView != null) {
                                textView.setText(NumberFormatUtils.formatMoney(symbleMonthly, Double.valueOf(yearMoney / 12)));
                            }
                        }
                    }
                } else {
                    UserConfig userConfig12 = this.userConfig;
                    if (userConfig12 != null) {
                        if (userConfig12.getSymbleUmn() != 0) {
                            UserConfig userConfig13 = this.userConfig;
                            double yearMoney2 = (((double) userConfig13.getSymbleUmn()) * 1.0d) / 1000000;
                            UserConfig userConfig14 = this.userConfig;
                            String symbleMonthly2 = userConfig14.getSymbleMon();
                            if (TextUtils.isEmpty(symbleMonthly2)) {
                                symbleMonthly2 = "";
                            }
                            TextView textView2 = this.yearlyPriceText;
                            if (textView2 != null) {
                                textView2.setText(NumberFormatUtils.formatMoney(symbleMonthly2, Double.valueOf(yearMoney2 / 12)));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            View priceContainerCopy2 = this.priceContainer;
            if (priceContainerCopy2 != null) {
                // 0 is View.VISIBLE; the containers return if a later refresh finds a price
                // missing.
                priceContainerCopy2.setVisibility(0);
            }
            View discountBannerCopy2 = this.discountBanner;
            if (discountBannerCopy2 != null) {
                discountBannerCopy2.setVisibility(0);
            }
            View priceLayoutCopy2 = this.priceLayout;
            if (priceLayoutCopy2 != null) {
                priceLayoutCopy2.setVisibility(0);
            }
        }
        // The fake prices and the monthly price are each written on their own when non-empty,
        // independent of the three-price check above. subtitleText and oldPriceText are drawn
        // struck through by initViews.
        if (!TextUtils.isEmpty(this.yearlyFakePrice)) {
            TextView subtitleTextCopy = this.subtitleText;
            if (subtitleTextCopy != null) {
                subtitleTextCopy.setText(this.yearlyFakePrice);
            }
        }
        if (!TextUtils.isEmpty(this.monthlyPrice)) {
            TextView monthlyTitleTextCopy = this.monthlyTitleText;
            if (monthlyTitleTextCopy != null) {
                monthlyTitleTextCopy.setText(this.monthlyPrice);
            }
            TextView monthlyPriceTextCopy = this.monthlyPriceText;
            if (monthlyPriceTextCopy != null) {
                monthlyPriceTextCopy.setText(this.monthlyPrice);
            }
        }
        if (!TextUtils.isEmpty(this.lifetimeFakePrice)) {
            TextView oldPriceTextCopy = this.oldPriceText;
            if (oldPriceTextCopy != null) {
                oldPriceTextCopy.setText(this.lifetimeFakePrice);
            }
        }
        // When App.canShowAds() is true, the continue button follows subscription status.
        // Otherwise it shows string bz and is always enabled.
        if (App.canShowAds()) {
            updateContinueButton();
            return;
        }
        TextView textView3 = this.continueButton;
        if (textView3 != null) {
            textView3.setText(R.string.bz);
        }
        TextView textView4 = this.continueButton;
        if (textView4 != null) {
            textView4.setEnabled(true);
        }
    }

    /**
     * Lays the page out under the status bar: 256 is
     * WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, and 1280 combines
     * View.SYSTEM_UI_FLAG_LAYOUT_STABLE (256) with SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024).
     */
    private final void setupWindowFlags() {
        getWindow().addFlags(256);
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        View decorView2 = window2.getDecorView();
        decorView2.setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window3 = getWindow();
            // A transparent status bar lets the page background show through, which needs API 21
            // or later.
            window3.setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Integer.MIN_VALUE is 0x80000000,
            // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which lets the window
            // draw the status bar area itself.
            getWindow().addFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Highlights one plan card: the chosen card gets drawable ei and the other two get ee. Each of
     * the three branches sets all three backgrounds and the same fifteen text colors, so the
     * result depends only on plan and not on the previous selection. Values other than 0, 1 and 2
     * change nothing.
     */
    private final void selectPlan(int plan) {
        if (plan == 0) {
            View monthlyCardCopy = this.monthlyCard;
            if (monthlyCardCopy != null) {
                monthlyCardCopy.setBackground(ContextCompat.getDrawable(this, R.drawable.ei));
            }
            TextView monthlyTitleTextCopy = this.monthlyTitleText;
            if (monthlyTitleTextCopy != null) {
                monthlyTitleTextCopy.setTextColor(ContextCompat.getColor(this, R.color.cc));
            }
            TextView textView = this.yearlyPriceLabel;
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView monthlyPriceTextCopy = this.monthlyPriceText;
            if (monthlyPriceTextCopy != null) {
                monthlyPriceTextCopy.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView monthlyDescTextCopy = this.monthlyDescText;
            if (monthlyDescTextCopy != null) {
                monthlyDescTextCopy.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView lifetimeDescTextCopy = this.lifetimeDescText;
            if (lifetimeDescTextCopy != null) {
                lifetimeDescTextCopy.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            View yearlyCardCopy = this.yearlyCard;
            if (yearlyCardCopy != null) {
                yearlyCardCopy.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
            TextView lifetimeTitleTextCopy = this.lifetimeTitleText;
            if (lifetimeTitleTextCopy != null) {
                lifetimeTitleTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView priceTextCopy2 = this.priceText;
            if (priceTextCopy2 != null) {
                priceTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView subtitleTextCopy = this.subtitleText;
            if (subtitleTextCopy != null) {
                subtitleTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView yearlyPriceTextCopy = this.yearlyPriceText;
            if (yearlyPriceTextCopy != null) {
                yearlyPriceTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView yearlyPriceValueTextCopy = this.yearlyPriceValueText;
            if (yearlyPriceValueTextCopy != null) {
                yearlyPriceValueTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView yearlyTitleTextCopy = this.yearlyTitleText;
            if (yearlyTitleTextCopy != null) {
                yearlyTitleTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView headerTextCopy = this.headerText;
            if (headerTextCopy != null) {
                headerTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView mainTitleTextCopy2 = this.mainTitleText;
            if (mainTitleTextCopy2 != null) {
                mainTitleTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView oldPriceTextCopy = this.oldPriceText;
            if (oldPriceTextCopy != null) {
                oldPriceTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView strikeTextCopy = this.strikeText;
            if (strikeTextCopy != null) {
                strikeTextCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            View view4 = this.lifetimeCard;
            if (view4 != null) {
                view4.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
        } else if (plan != 1) {
            if (plan == 2) {
                View yearlyCardCopy2 = this.yearlyCard;
                if (yearlyCardCopy2 != null) {
                    yearlyCardCopy2.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
                }
                TextView lifetimeTitleTextCopy2 = this.lifetimeTitleText;
                if (lifetimeTitleTextCopy2 != null) {
                    lifetimeTitleTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView priceTextCopy4 = this.priceText;
                if (priceTextCopy4 != null) {
                    priceTextCopy4.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView subtitleTextCopy2 = this.subtitleText;
                if (subtitleTextCopy2 != null) {
                    subtitleTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView yearlyTitleTextCopy2 = this.yearlyTitleText;
                if (yearlyTitleTextCopy2 != null) {
                    yearlyTitleTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView yearlyPriceTextCopy2 = this.yearlyPriceText;
                if (yearlyPriceTextCopy2 != null) {
                    yearlyPriceTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView yearlyPriceValueTextCopy2 = this.yearlyPriceValueText;
                if (yearlyPriceValueTextCopy2 != null) {
                    yearlyPriceValueTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView headerTextCopy2 = this.headerText;
                if (headerTextCopy2 != null) {
                    headerTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.g9));
                }
                TextView mainTitleTextCopy3 = this.mainTitleText;
                if (mainTitleTextCopy3 != null) {
                    mainTitleTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.cc));
                }
                TextView oldPriceTextCopy2 = this.oldPriceText;
                if (oldPriceTextCopy2 != null) {
                    oldPriceTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b7));
                }
                TextView strikeTextCopy2 = this.strikeText;
                if (strikeTextCopy2 != null) {
                    strikeTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.g_));
                }
                View view5 = this.lifetimeCard;
                if (view5 != null) {
                    view5.setBackground(ContextCompat.getDrawable(this, R.drawable.ei));
                }
                View monthlyCardCopy2 = this.monthlyCard;
                if (monthlyCardCopy2 != null) {
                    monthlyCardCopy2.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
                }
                TextView monthlyTitleTextCopy2 = this.monthlyTitleText;
                if (monthlyTitleTextCopy2 != null) {
                    monthlyTitleTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView yearlyPriceLabelCopy = this.yearlyPriceLabel;
                if (yearlyPriceLabelCopy != null) {
                    yearlyPriceLabelCopy.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView monthlyPriceTextCopy2 = this.monthlyPriceText;
                if (monthlyPriceTextCopy2 != null) {
                    monthlyPriceTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView monthlyDescTextCopy2 = this.monthlyDescText;
                if (monthlyDescTextCopy2 != null) {
                    monthlyDescTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
                TextView lifetimeDescTextCopy2 = this.lifetimeDescText;
                if (lifetimeDescTextCopy2 != null) {
                    lifetimeDescTextCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
                }
            }
        } else {
            View yearlyCardCopy3 = this.yearlyCard;
            if (yearlyCardCopy3 != null) {
                yearlyCardCopy3.setBackground(ContextCompat.getDrawable(this, R.drawable.ei));
            }
            TextView lifetimeTitleTextCopy3 = this.lifetimeTitleText;
            if (lifetimeTitleTextCopy3 != null) {
                lifetimeTitleTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView priceTextCopy6 = this.priceText;
            if (priceTextCopy6 != null) {
                priceTextCopy6.setTextColor(ContextCompat.getColor(this, R.color.cc));
            }
            TextView subtitleTextCopy3 = this.subtitleText;
            if (subtitleTextCopy3 != null) {
                subtitleTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView yearlyPriceTextCopy3 = this.yearlyPriceText;
            if (yearlyPriceTextCopy3 != null) {
                yearlyPriceTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView yearlyPriceValueTextCopy3 = this.yearlyPriceValueText;
            if (yearlyPriceValueTextCopy3 != null) {
                yearlyPriceValueTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            TextView yearlyTitleTextCopy3 = this.yearlyTitleText;
            if (yearlyTitleTextCopy3 != null) {
                yearlyTitleTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.bf));
            }
            View view6 = this.monthlyCard;
            if (view6 != null) {
                view6.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
            TextView monthlyTitleTextCopy3 = this.monthlyTitleText;
            if (monthlyTitleTextCopy3 != null) {
                monthlyTitleTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView yearlyPriceLabelCopy2 = this.yearlyPriceLabel;
            if (yearlyPriceLabelCopy2 != null) {
                yearlyPriceLabelCopy2.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView monthlyPriceTextCopy4 = this.monthlyPriceText;
            if (monthlyPriceTextCopy4 != null) {
                monthlyPriceTextCopy4.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView monthlyDescTextCopy3 = this.monthlyDescText;
            if (monthlyDescTextCopy3 != null) {
                monthlyDescTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView lifetimeDescTextCopy3 = this.lifetimeDescText;
            if (lifetimeDescTextCopy3 != null) {
                lifetimeDescTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView headerTextCopy3 = this.headerText;
            if (headerTextCopy3 != null) {
                headerTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView mainTitleTextCopy4 = this.mainTitleText;
            if (mainTitleTextCopy4 != null) {
                mainTitleTextCopy4.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            TextView oldPriceTextCopy3 = this.oldPriceText;
            if (oldPriceTextCopy3 != null) {
                oldPriceTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b3));
            }
            TextView strikeTextCopy3 = this.strikeText;
            if (strikeTextCopy3 != null) {
                strikeTextCopy3.setTextColor(ContextCompat.getColor(this, R.color.b5));
            }
            View view7 = this.lifetimeCard;
            if (view7 != null) {
                view7.setBackground(ContextCompat.getDrawable(this, R.drawable.ee));
            }
        }
    }

    /**
     * Forwards 0, 1 and 2 to selectPlan and ignores every other value. It does not change
     * selectedPlan, so callers set the field themselves first.
     */
    private final void applySelectedPlan(int plan) {
        if (plan != 0) {
            switch (plan) {
                case 1:
                    selectPlan(1);
                    return;
                case 2:
                    selectPlan(2);
                    return;
                default:
                    return;
            }
        }
        selectPlan(0);
    }

    /**
     * Subscribers (monthly or yearly) get string a68 and an enabled button. Everyone else gets a5p
     * and a disabled button, e.g. a user with neither flag cannot tap continue until something
     * re-enables it.
     */
    private final void updateContinueButton() {
        if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe()) {
            TextView textView = this.continueButton;
            if (textView != null) {
                textView.setText(R.string.a68);
            }
            TextView textView2 = this.continueButton;
            if (textView2 != null) {
                textView2.setEnabled(true);
                return;
            }
            return;
        }
        TextView textView3 = this.continueButton;
        if (textView3 != null) {
            textView3.setText(R.string.a5p);
        }
        TextView textView4 = this.continueButton;
        if (textView4 != null) {
            textView4.setEnabled(false);
        }
    }

    /**
     * Unconditionally applies the subscriber state (a68 and enabled), without checking
     * subscription flags.
     */
    private final void setContinueEnabled() {
        TextView textView = this.continueButton;
        if (textView != null) {
            textView.setText(R.string.a68);
        }
        TextView textView2 = this.continueButton;
        if (textView2 != null) {
            textView2.setEnabled(true);
        }
    }

    /**
     * Writes a trace line through the app logger, then starts the intent only when it is non-null,
     * so a null intent is logged and otherwise ignored.
     */
    public static void startActivitySafely(VipActivitySchoolSale activity, Intent intent) {
        app.common.util.log.Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/VipActivitySchoolSale;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Binds every view and click listener, so it must run after setContentView; before that
     * findViewById would return null and every later null-checked update would do nothing.
     */
    private final void initViews() {
        // This replaces the BillingManager created at the start of onCreate. The delayed
        // refreshRemoveAdsState there reads the field when it runs, so it uses this instance.
        this.billingManager = new BillingManager(this);
        this.priceContainer = findViewById(R.id.apf);
        this.discountBanner = findViewById(R.id.aoe);
        this.priceLayout = findViewById(R.id.ap3);
        this.mainTitleText = (TextView) findViewById(R.id.ap8);
        this.headerText = (TextView) findViewById(R.id.aow);
        this.strikeText = (TextView) findViewById(R.id.ap6);
        this.oldPriceText = (TextView) findViewById(R.id.ap7);
        TextView textView = this.oldPriceText;
        if (textView != null) {
            TextPaint paint = textView.getPaint();
            if (paint != null) {
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which draws the old lifetime price struck
                // through.
                paint.setFlags(16);
            }
        }
        this.priceText = (TextView) findViewById(R.id.apj);
        this.subtitleText = (TextView) findViewById(R.id.apm);
        TextView textView2 = this.subtitleText;
        if (textView2 != null) {
            TextPaint paint2 = textView2.getPaint();
            if (paint2 != null) {
                // The yearly fake price in subtitleText is struck through in the same way.
                paint2.setFlags(16);
            }
        }
        this.descriptionText = (TextView) findViewById(R.id.aor);
        TextView textView3 = this.descriptionText;
        if (textView3 != null) {
            // Lets descriptionText scroll its own text when it is longer than the view.
            textView3.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        this.monthlyTitleText = (TextView) findViewById(R.id.ap4);
        this.yearlyPriceLabel = (TextView) findViewById(R.id.ap5);
        this.monthlyPriceText = (TextView) findViewById(R.id.a45);
        this.monthlyDescText = (TextView) findViewById(R.id.a4_);
        this.lifetimeDescText = (TextView) findViewById(R.id.a4a);
        this.yearlyTitleText = (TextView) findViewById(R.id.as6);
        this.yearlyPriceText = (TextView) findViewById(R.id.as1);
        this.yearlyPriceValueText = (TextView) findViewById(R.id.as7);
        this.continueButton = (TextView) findViewById(R.id.aok);
        TextView textView4 = this.continueButton;
        if (textView4 != null) {
            // Both continue views, close, restore and the three cards all go to onClick, which
            // dispatches on the view id.
            textView4.setOnClickListener(this);
        }
        this.continueButtonAlt = findViewById(R.id.aon);
        View view = this.continueButtonAlt;
        if (view != null) {
            view.setOnClickListener(this);
        }
        this.closeButton = (ImageView) findViewById(R.id.a_q);
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        this.restoreButton = (TextView) findViewById(R.id.ab5);
        this.countdownText = (TextView) findViewById(R.id.agc);
        TextView textView5 = this.restoreButton;
        if (textView5 != null) {
            textView5.setOnClickListener(this);
        }
        this.yearlyCard = findViewById(R.id.ape);
        View view2 = this.yearlyCard;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        this.lifetimeCard = findViewById(R.id.aod);
        View view3 = this.lifetimeCard;
        if (view3 != null) {
            view3.setOnClickListener(this);
        }
        this.monthlyCard = findViewById(R.id.ap1);
        View view4 = this.monthlyCard;
        if (view4 != null) {
            view4.setOnClickListener(this);
        }
        this.lifetimeTitleText = (TextView) findViewById(R.id.apl);
        this.titleZoomText = (SingleLineZoomTextView) findViewById(R.id.apa);
        this.vipTitleText = (TextView) findViewById(R.id.m0);
        this.closeIcon = (ImageView) findViewById(R.id.ly);
        this.contentRoot = findViewById(R.id.fr);
        this.bannerLayout = (FrameLayout) findViewById(R.id.aov);
        this.discountText = (SingleLineZoomTextView) findViewById(R.id.apr);
        this.fullTitleText = (SingleLineZoomTextView) findViewById(R.id.aox);
        // Shows the yearly card as selected on first draw while selectedPlan still holds 2;
        // onResume then sets the field to 1 to match.
        selectPlan(1);
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Confirming the exit dialog buys the plan currently in selectedPlan, with the same tag
     * handling as the continue buttons.
     */
    @Override
    public void onConfirm() {
        if (this.billingManager != null) {
            startPurchase(false);
        }
    }

    /**
     * Cancelling the exit dialog closes the page.
     */
    @Override
    public void onCancel() {
        finish();
    }

    public final Date getPromoEndDate() {
        return this.promoEndDate;
    }

    @Override
    public void onBackPressed() {
        // Back leaves directly once a dialog has been shown or when App.canShowAds() is true.
        // Otherwise the first back shows the dialog with string cb and sets both flags, so the
        // second back exits.
        if (this.saleDialogShown || App.canShowAds() || this.exitDialogShown) {
            super.onBackPressed();
            return;
        }
        DialogAddCategory instance = DialogAddCategory.instance;
        String string = getResources().getString(R.string.cb);
        instance.showTitledDialog(this, string, this, true);
        this.saleDialogShown = true;
        this.exitDialogShown = true;
        // Records the dialog showing in the app-wide UserConfig, not the instance fetched in
        // onCreate.
        App.userConfig.setVipReverse(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ab5:
                AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_main_restore");
                // With no network the restore shows a short toast (0 is Toast.LENGTH_SHORT) and
                // does not touch billing.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(App.app, notepad.jishiben.riji.R.string.y7, 0).show();
                    return;
                }
                BillingManager billingManager2 = this.billingManager;
                if (billingManager2 != null) {
                    // Asks for the subscription details, then after 1000 ms refreshes the
                    // remove-ads state and toasts string c4. The delay gives the query time to
                    // answer before the state is read.
                    billingManager2.loadSubscriptionDetails();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the runnable fires, so a restore tapped just
                        // before onDestroy only shows the toast.
                        BillingManager manager = VipActivitySchoolSale.this.billingManager;
                        if (manager != null) {
                            manager.refreshRemoveAdsState();
                        }
                        Toast.makeText(App.app, R.string.c4, 0).show();
                    }
                }, 1000);
                return;
            case R.id.a_q:
                // Close follows the same rule as back but uses string a2r, and finishes at once
                // when applySelectedPlanFlag is set.
                if (App.canShowAds() || this.exitDialogShown || this.applySelectedPlanFlag) {
                    finish();
                    return;
                }
                DialogAddCategory instance2 = DialogAddCategory.instance;
                String string = getResources().getString(R.string.a2r);
                instance2.showTitledDialog(this, string, this, true);
                this.saleDialogShown = true;
                this.exitDialogShown = true;
                App.userConfig.setVipReverse(true);
                return;
            case R.id.aod:
                // Lifetime card. When App.canShowAds() is true, subscribers get an enabled button,
                // and a non-subscriber with isAlwaysEnabled goes through updateContinueButton and
                // ends with a5p disabled. Other non-subscribers keep the previous button state.
                this.selectedPlan = 2;
                applySelectedPlan(2);
                if (App.canShowAds()) {
                    if (App.userConfig.getHasMSubscribe() || App.userConfig.getHasYSubscribe()) {
                        setContinueEnabled();
                    } else if (App.userConfig.isAlwaysEnabled()) {
                        updateContinueButton();
                    }
                }
                // Every path through this block returns, and any exception is swallowed, so the
                // card tap never reaches the continue logic below.
                try {
                    if (!TextUtils.isEmpty(this.userFrom)) {
                        String str2 = this.userFrom;
                        if (StringsKt.contains(str2, "dialog_free", false)) {
                            String str3 = this.userFrom;
                            StringsKt.replace(str3, "dialog_free", "", true);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.aok:
            case R.id.aon:
                // Logs a plan-specific event: 0 monthly, 1 yearly, anything else lifetime. The
                // school-sale event and the purchase follow for every plan.
                int i = this.selectedPlan;
                if (i == 0) {
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_monthly_continue");
                } else if (i != 1) {
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_lifetime_continue");
                } else {
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_yearly_continue");
                }
                if (this.editColorUnlocked) {
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_edit_color_contiune");
                }
                AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_school_dis90_continue");
                startPurchase(false);
                return;
            case R.id.ap1:
                // Monthly card: when App.canShowAds() is true the button is enabled with a68
                // whatever the subscription status.
                this.selectedPlan = 0;
                applySelectedPlan(0);
                if (App.canShowAds()) {
                    setContinueEnabled();
                }
                try {
                    if (!TextUtils.isEmpty(this.userFrom)) {
                        String str4 = this.userFrom;
                        if (StringsKt.contains(str4, "dialog_free", false)) {
                            String str5 = this.userFrom;
                            StringsKt.replace(str5, "dialog_free", "", true);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
            case R.id.ape:
                // Yearly card: a current yearly subscriber gets a5p and a disabled button. For
                // anyone else the button keeps whatever state the last card or refresh set.
                this.selectedPlan = 1;
                applySelectedPlan(1);
                if (App.userConfig.getHasYSubscribe()) {
                    TextView textView = this.continueButton;
                    if (textView != null) {
                        textView.setText(R.string.a5p);
                    }
                    TextView textView2 = this.continueButton;
                    if (textView2 != null) {
                        textView2.setEnabled(false);
                    }
                }
                try {
                    if (!TextUtils.isEmpty(this.userFrom)) {
                        String str6 = this.userFrom;
                        if (StringsKt.contains(str6, "dialog_free", false)) {
                            String str7 = this.userFrom;
                            StringsKt.replace(str7, "dialog_free", "", true);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int style;
        // Billing is set up and purchases are queried before super.onCreate. refreshRemoveAdsState is
        // delayed 1000 ms after loadSubscriptionDetails, as in the restore handler.
        this.billingManager = new BillingManager(this);
        // The field starts null and is set only here, so each new instance fetches UserConfig
        // before anything reads prices.
        if (this.userConfig == null) {
            this.userConfig = UserConfig.factory.getInstance(this);
        }
        App app = App.app;
        // Without a network connection the purchase query and delayed refresh are skipped
        // entirely, and restore can be used later.
        if (NetworkUtils.isNetworkConnected(app)) {
            BillingManager billingManager2 = this.billingManager;
            if (billingManager2 != null) {
                billingManager2.loadSubscriptionDetails();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BillingManager manager = VipActivitySchoolSale.this.billingManager;
                    if (manager != null) {
                        manager.refreshRemoveAdsState();
                    }
                }
            }, 1000);
        }
        super.onCreate(savedInstanceState);
        // Theme state 1 forces style h9. State 2 picks h9 or h8 from ThemeHelper.getUiMode, with
        // 33 selecting h9, and any other state uses h8. setTheme runs before setContentView, so
        // the layout inflates with it.
        if (App.userConfig.getThemeState() == 1) {
            style = notepad.jishiben.riji.R.style.h9;
        } else if (App.userConfig.getThemeState() == 2) {
            App app3 = App.app;
            if (ThemeHelper.getUiMode(app3) == 33) {
                style = notepad.jishiben.riji.R.style.h9;
            } else {
                style = notepad.jishiben.riji.R.style.h8;
            }
        } else {
            style = notepad.jishiben.riji.R.style.h8;
        }
        setTheme(style);
        // Screens with height divided by width at or below 1.778 use layout ax and taller ones use
        // aw, e.g. 1920x1080 gives 1.7777 and uses ax, while 2400x1080 gives 2.22 and uses aw.
        setContentView(ScreenUtils.getWindowHeight(this) * 1.0f / ScreenUtils.getWindowWidth(this) <= 1.778 ? R.layout.ax : R.layout.aw);
        UserConfig userConfig2 = this.userConfig;
        // Initial prices use the Discount10 set; the 70 percent override comes after initViews,
        // further down.
        this.monthlyPrice = userConfig2 != null ? userConfig2.getMonthPrice() : null;
        UserConfig userConfig3 = this.userConfig;
        this.yearlyDiscountPrice = userConfig3 != null ? userConfig3.getYearPriceDiscount10() : null;
        UserConfig userConfig4 = this.userConfig;
        this.lifetimeDiscountPrice = userConfig4 != null ? userConfig4.getLifePriceDiscount10() : null;
        UserConfig userConfig5 = this.userConfig;
        this.yearlyFakePrice = userConfig5 != null ? userConfig5.getYearrFake90() : null;
        UserConfig userConfig6 = this.userConfig;
        this.lifetimeFakePrice = userConfig6 != null ? userConfig6.getLifetime1Fake90() : null;
        initViews();
        setupWindowFlags();
        // Needed for onEvent to receive product updates; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        final Bundle eventBundle = new Bundle();
        final Bundle billingBundle = new Bundle();
        // The bundle is held in an ObjectRef so the delayed runnable below reads whatever element
        // holds when it fires.
        final Ref.ObjectRef<Bundle> bundleRef = new Ref.ObjectRef<>();
        bundleRef.element = new Bundle();
        if (getIntent() != null) {
            // A non-empty "reason" extra replaces the empty default; without one the tag has an
            // empty middle part, e.g. "K@@esater90".
            if (!TextUtils.isEmpty(getIntent().getStringExtra("reason"))) {
                String stringExtra = getIntent().getStringExtra("reason");
                this.userFrom = stringExtra;
            }
            // Built once per creation, and this same string goes into all three analytics bundles.
            this.userFrom = String.valueOf(DateFormatter.getTodayKey()) + "@" + this.userFrom + "@esater" + this.discountPercent;
            eventBundle.putString("user_from_newuser", this.userFrom);
            billingBundle.putString("user_from", this.userFrom);
            this.isFromDesktopWidget = getIntent().getBooleanExtra("isDesktopAddWidget", false);
            this.editColorUnlocked = getIntent().getBooleanExtra("isEditPageBgColor", false);
            BillingManager billingManager3 = this.billingManager;
            if (billingManager3 != null) {
                // Passed to this billing manager, which initViews has already created, so it
                // reaches the instance used for purchases.
                billingManager3.setEditColorUnlocked(this.editColorUnlocked);
            }
            if (this.editColorUnlocked) {
                AnalyticsLogger.companion.getOrCreate().logUserEvent("iap_edit_color_show");
            }
            bundleRef.element.putString("user_from", this.userFrom);
        }
        if (this.discountPercent == 70) {
            UserConfig userConfig7 = this.userConfig;
            this.yearlyDiscountPrice = userConfig7 != null ? userConfig7.getYearPriceDiscount30() : null;
            UserConfig userConfig8 = this.userConfig;
            this.lifetimeDiscountPrice = userConfig8 != null ? userConfig8.getLifePriceDiscount30() : null;
            FrameLayout frameLayout = this.bannerLayout;
            if (frameLayout != null) {
                // The 70 percent variant swaps the banner background and shows "65% OFF" in both
                // zoom text views.
                frameLayout.setBackgroundResource(R.drawable.aad);
            }
            SingleLineZoomTextView singleLineZoomTextView = this.fullTitleText;
            if (singleLineZoomTextView != null) {
                singleLineZoomTextView.setText("65% OFF");
            }
            SingleLineZoomTextView singleLineZoomTextView2 = this.discountText;
            if (singleLineZoomTextView2 != null) {
                singleLineZoomTextView2.setText("65% OFF");
            }
        }
        AnalyticsLogger.Companion companion = AnalyticsLogger.companion;
        companion.getOrCreate().logNewUserEvent("iap_school_dis90_show", eventBundle);
        companion.getOrCreate().logEventBundle("iap_main_show_1053", billingBundle);
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so));
        TextView textView = this.priceText;
        if (textView != null) {
            // Posting on priceText delays the event by 1000 ms on the main thread. When priceText
            // is null the event is never logged.
            textView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AnalyticsLogger.companion.getOrCreate().logEventBundle("iap_midyear_main_show", bundleRef.element);
                }
            }, 1000);
        }
        UserConfig userConfig9 = this.userConfig;
        if (userConfig9 != null && userConfig9 != null) {
            // Counts visits to this page, e.g. a stored 3 becomes 4. The counter is bumped on
            // every onCreate, including recreation after rotation.
            userConfig9.setVipPageShow(userConfig9.getVipPageShow() + 1);
        }
        // The substring match is case-sensitive, so only a lowercase "crop" in the tag, e.g. from
        // the reason extra, logs the photo event.
        if (!TextUtils.isEmpty(this.userFrom) && StringsKt.contains(this.userFrom, "crop", false)) {
            companion.getOrCreate().logUserEvent("photo_iap_show");
        }
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bi));
        UserConfig userConfig10 = this.userConfig;
        if (userConfig10 != null) {
            userConfig10.setEnterVipTime(System.currentTimeMillis());
        }
        UserConfig userConfig11 = this.userConfig;
        if (userConfig11 != null) {
            userConfig11.setStillShowNewyear(true);
        }
        // The countdown starts only when the end is in the future but no more than 86400000 ms (24
        // hours) away, e.g. 5 hours left starts it, while 2 days left or an ended promotion leave
        // countdownText and the button as the layout set them.
        if (this.promoEndDate.getTime() - System.currentTimeMillis() <= 86400000 && this.promoEndDate.getTime() - System.currentTimeMillis() > 0) {
            Handler handler = this.countdownHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
        App.userConfig.setBlackPageShowed(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If any price is still missing the fill is deferred 1500 ms to refreshPrices, posted on
        // priceContainer, so nothing is scheduled when that view is null. Otherwise the same fill
        // runs inline.
        if (TextUtils.isEmpty(this.yearlyDiscountPrice) || TextUtils.isEmpty(this.lifetimeDiscountPrice) || TextUtils.isEmpty(this.monthlyPrice)) {
            View view = this.priceContainer;
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        VipActivitySchoolSale.this.refreshPrices();
                    }
                }, 1500);
            }
        } else {
            View view2 = this.priceContainer;
            if (view2 != null) {
                view2.setVisibility(8);
            }
            View view3 = this.discountBanner;
            if (view3 != null) {
                view3.setVisibility(8);
            }
            View view4 = this.priceLayout;
            if (view4 != null) {
                view4.setVisibility(8);
            }
            TextView textView = this.priceText;
            if (textView != null) {
                textView.setText(this.yearlyDiscountPrice);
            }
            TextView textView2 = this.mainTitleText;
            if (textView2 != null) {
                textView2.setText(this.lifetimeDiscountPrice);
            }
            try {
                if (this.discountPercent == 70) {
                    UserConfig userConfig2 = this.userConfig;
                    if (userConfig2 != null) {
                        if (userConfig2.getSymbleUmn30() != 0) {
                            UserConfig userConfig3 = this.userConfig;
                            // Same micro-amount conversion as refreshPrices, e.g. 11990000 becomes
                            // 11.99 and about 0.999 per month.
                            double yearMoney = (((double) userConfig3.getSymbleUmn30()) * 1.0d) / 1000000;
                            UserConfig userConfig4 = this.userConfig;
                            Double monthMoney = Double.valueOf(yearMoney / 12);
                            String symbleMonthly = userConfig4.getSymbleMon30();
                            if (TextUtils.isEmpty(symbleMonthly)) {
                                symbleMonthly = "";
                            }
                            TextView textView3 = this.yearlyPriceText;
                            if (textView3 != null) {
                                textView3.setText(NumberFormatUtils.formatMoney(symbleMonthly, monthMoney));
                            }
                        }
                    }
                } else {
                    UserConfig userConfig5 = this.userConfig;
                    if (userConfig5 != null) {
                        if (userConfig5.getSymbleUmn() != 0) {
                            UserConfig userConfig6 = this.userConfig;
                            double yearMoney2 = (((double) userConfig6.getSymbleUmn()) * 1.0d) / 1000000;
                            UserConfig userConfig7 = this.userConfig;
                            Double monthMoney2 = Double.valueOf(yearMoney2 / 12);
                            String symbleMonthly2 = userConfig7.getSymbleMon();
                            if (TextUtils.isEmpty(symbleMonthly2)) {
                                symbleMonthly2 = "";
                            }
                            TextView textView4 = this.yearlyPriceText;
                            if (textView4 != null) {
                                textView4.setText(NumberFormatUtils.formatMoney(symbleMonthly2, monthMoney2));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // When App.canShowAds() is true, a yearly subscriber is preselected on the yearly card
            // and an isAlwaysEnabled user on the lifetime card.
            if (App.canShowAds()) {
                updateContinueButton();
                if (App.userConfig.getHasYSubscribe()) {
                    this.selectedPlan = 1;
                    applySelectedPlan(1);
                } else if (App.userConfig.isAlwaysEnabled()) {
                    this.selectedPlan = 2;
                    applySelectedPlan(2);
                }
            } else {
                TextView textView5 = this.continueButton;
                if (textView5 != null) {
                    textView5.setText(R.string.bz);
                }
                TextView textView6 = this.continueButton;
                if (textView6 != null) {
                    textView6.setEnabled(true);
                }
            }
        }
        // Runs on every resume after the branches above, so selectedPlan ends as 1 and the yearly
        // card is highlighted whatever they chose.
        this.selectedPlan = 1;
        applySelectedPlan(1);
        // Re-applies the subscription-based button state, since the restyle above leaves the
        // button untouched.
        if (App.canShowAds()) {
            updateContinueButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.isFromDesktopWidget) {
            // Opening MainActivity from here happens on every destroy of a widget-launched page,
            // including a destroy caused by rotation.
            startActivitySafely(this, new Intent(this, MainActivity.class));
        }
        Handler handler = this.countdownHandler;
        if (handler != null) {
            // Stops the one-second tick so the Handler does not keep updating views of a destroyed
            // activity.
            handler.removeMessages(0);
        }
        EventBus.getDefault().unregister(this);
        // Pending delayed runnables read this field when they fire, so they skip the billing calls
        // once it is null.
        this.billingManager = null;
    }

    /**
     * Greenrobot EventBus delivers events to methods named onEvent on registered objects. The
     * value is turned into a string with "" + value, so a null value becomes "null" and matches
     * none of the three product keys.
     */
    public final void onEvent(ObjectEvent billingPriceUpdatedEvent) {
        if (TextUtils.equals("PRODUCT_REMOVEAD", "" + billingPriceUpdatedEvent.value) || TextUtils.equals("PRODUCT_MONTHLY", "" + billingPriceUpdatedEvent.value) || TextUtils.equals("PRODUCT_YEARLY", "" + billingPriceUpdatedEvent.value)) {
            refreshPrices();
        }
    }
}

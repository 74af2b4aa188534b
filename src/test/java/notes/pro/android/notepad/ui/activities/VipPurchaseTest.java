/*
 * Tests paywall and purchase pages against BillingClientImpl, which each test loads with products,
 * and optionally a purchase, as JSON before opening a page. The pages must show the store's
 * prices, and a buy attempt with no purchase set leaves App.canShowAds() false and the buy button
 * enabled. Once a purchase is set, the same flow makes it true and a page opened later disables
 * buying. Other tests check the dialogs shown on close and back, touch-target sizes, and text
 * contrast of at least 4.5.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import billing.library.client.api.BillingClientImpl;
import notes.pro.android.notepad.App;
import qnet.note.app.R;

/** The paywall and the purchase page that it opens, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @Before
    public void store() throws Exception {
        // Three base products that every test sees; the asserted prices, such as "$9.99" for
        // yearly_v1, come from these strings.
        BillingClientImpl.addProduct("{\"productId\":\"monthly_v1\",\"type\":\"subs\",\"price\":\"$1.99\"}");
        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1\",\"type\":\"subs\",\"price\":\"$9.99\"}");
        BillingClientImpl.addProduct("{\"productId\":\"removeads_alltime2\",\"type\":\"inapp\",\"price\":\"$19.99\"}");
    }

    @After
    public void reset() {
        // Clears products and purchases after every test so that they cannot leak into the next.
        BillingClientImpl.reset();
    }

    private static void idle() {
        // Advances the main looper clock by two seconds, running tasks posted up to that time, so
        // loaded prices and purchase results are on screen before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Puts the reason in the "reason" extra and idles after setup so prices are filled.
     */
    private static VipBillingActivityA78VersionCase1 open(String reason) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipBillingActivityA78VersionCase1.class).putExtra("reason", reason);
        VipBillingActivityA78VersionCase1 page = Robolectric.buildActivity(VipBillingActivityA78VersionCase1.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(VipBillingActivityA78VersionCase1 page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void noteLockForAnUnpaidUserOpensThePurchasePageWithItsSource() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        ((CompoundButton) lock.findViewById(R.id.switch_note_lock)).performClick();
        Intent page = shadowOf(lock).getNextStartedActivity();
        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), page.getComponent().getClassName());
        assertEquals("Lock", page.getStringExtra("reason"));
    }

    @Test
    public void pageShowsTheStorePricesAndAnAttemptEndsUnpaid() {
        VipBillingActivityA78VersionCase1 page = open("pdf");
        // Each field shows a base product's price string exactly as the store gives it, with no
        // reformatting.
        assertEquals("$9.99", text(page, R.id.apj));
        assertEquals("$19.99", text(page, R.id.ap8));
        assertEquals("$1.99", text(page, R.id.ap4));

        // No purchase is set, so this attempt must end unpaid with the button enabled again.
        page.findViewById(R.id.aol).performClick();
        idle();
        assertFalse(App.canShowAds());
        assertTrue(page.findViewById(R.id.aok).isEnabled());
    }

    @Test
    public void pushOfferPageShowsItsDiscountPricesAndAnAttemptEndsUnpaid() throws Exception {
        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1_special\",\"type\":\"subs\",\"price\":\"$4.99\"}");
        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1_double\",\"type\":\"subs\",\"price\":\"$19.98\"}");
        BillingClientImpl.addProduct("{\"productId\":\"removeads_alltime_special\",\"type\":\"inapp\",\"price\":\"$9.99\"}");
        BillingClientImpl.addProduct("{\"productId\":\"removeads_alltime2_double_price\",\"type\":\"inapp\",\"price\":\"$39.98\"}");
        // The push intent carries three extras: "notify_push", "reason" and a "discount" of "50%".
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VipBillingActivityOldUsers.class)
                .putExtra("notify_push", "billing").putExtra("reason", "notifi_special").putExtra("discount", "50%");
        VipBillingActivityOldUsers page = Robolectric.buildActivity(VipBillingActivityOldUsers.class, push).setup().get();
        idle();
        // All four prices come from the four discount products added above.
        assertEquals("$9.99", ((TextView) page.findViewById(R.id.aof)).getText().toString());
        assertEquals("$4.99", ((TextView) page.findViewById(R.id.as0)).getText().toString());
        assertEquals("$19.98", ((TextView) page.findViewById(R.id.apk)).getText().toString());
        assertEquals("$39.98", ((TextView) page.findViewById(R.id.aog)).getText().toString());
        // Each plan is a row holding its name over the price it sells.
        View lifetime = page.findViewById(R.id.aod);
        View yearly = page.findViewById(R.id.ape);
        assertEquals("Lifetime", ((TextView) lifetime.findViewById(R.id.a71)).getText().toString());
        assertEquals("$4.99", ((TextView) yearly.findViewById(R.id.as0)).getText().toString());
        assertEquals("Yearly", ((TextView) yearly.findViewById(R.id.aph)).getText().toString());

        // Picks the yearly row before buying; with no purchase set, the attempt still ends unpaid.
        yearly.performClick();
        page.findViewById(R.id.aok).performClick();
        idle();
        assertFalse(App.canShowAds());
        assertTrue(page.findViewById(R.id.aok).isEnabled());
    }

    @Test
    public void purchaseSetOnTheStoreUnlocksVip() throws Exception {
        // Gives the store a purchase record for removeads_alltime2, with token "t1" and order
        // "o1".
        BillingClientImpl.setPurchase("{\"productId\":\"removeads_alltime2\",\"purchaseToken\":\"t1\",\"orderId\":\"o1\",\"purchaseState\":1}");
        VipBillingActivityA78VersionCase1 page = open("lock");
        // Picks the row for that product before buying, so the purchase flow returns the preset
        // record.
        page.findViewById(R.id.aod).performClick();
        page.findViewById(R.id.aol).performClick();
        idle();
        // A completed purchase sets isAlwaysEnabled and makes App.canShowAds() true.
        assertTrue(App.userConfig.isAlwaysEnabled());
        assertTrue(App.canShowAds());

        VipBillingActivityA78VersionCase1 again = open("lock");
        // A page opened after the purchase disables its buy button.
        assertFalse(again.findViewById(R.id.aok).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paywallByNightShowsItsCaptionOnADarkPageAndAnUnpickedPlanReads() {
        App.userConfig.setThemeState(1); // Theme → Dark, as the settings screen sets it
        VipBillingActivityA78VersionCase1 page = open("pdf");
        View root = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView caption = page.findViewById(R.id.q1);
        // Assumes the page root's background is a ColorDrawable; any other drawable would throw
        // ClassCastException.
        assertTrue(ColorUtils.calculateContrast(caption.getCurrentTextColor(), ((ColorDrawable) root.getBackground()).getColor()) >= 4.5);
        View lifetime = page.findViewById(R.id.aod); // the page opens with Yearly picked
        // Samples the top-left pixel of the unpicked row's bitmap background as its fill color for
        // the contrast check.
        int fill = ((BitmapDrawable) lifetime.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(((TextView) lifetime.findViewById(R.id.ap6)).getCurrentTextColor(), fill) >= 4.5);
    }

    @Test
    public void paywallCloseTipDialogHasAStartFreeTrialButtonThatBuysTheYearlyFreeTrial() throws Exception {
        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1_free_trial\",\"type\":\"subs\",\"price\":\"$9.99\"}");
        // The free-trial product is both listed and preset as purchased, so buying it succeeds.
        BillingClientImpl.setPurchase("{\"productId\":\"yearly_v1_free_trial\",\"purchaseToken\":\"t2\",\"orderId\":\"o2\",\"purchaseState\":1}");
        VipBillingActivityA78VersionCase1 page = open("pdf");
        View pageClose = page.findViewById(R.id.p5);
        // Closing is enabled, and tapping it shows a tip dialog instead of leaving the page.
        assertTrue(pageClose.isEnabled());
        pageClose.performClick();
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        View trial = tip.findViewById(R.id.s9);
        View close = tip.findViewById(R.id.gw);
        // Density turns 48 dp into pixels; at density 2.0 each control must be at least 96 px
        // tall.
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue(trial.getHeight() >= 48 * dp && trial.getBackground() != null && trial.isEnabled());
        assertTrue(close.isShown() && close.getHeight() >= 48 * dp);
        trial.performClick();
        idle();
        // Buying from the trial button closes the dialog and completes the purchase.
        assertFalse(tip.isShowing());
        assertTrue(App.canShowAds());
    }

    @Test
    public void schoolSalePageShowsEachPlanWithItsPricesAndTheBuyButton() throws Exception {
        // Three sale products; the yearly row shows both "$2.99" and the "$19.98" price of
        // yearly_v1_double.
        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1_double\",\"type\":\"subs\",\"price\":\"$19.98\"}");
        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1_special_30off\",\"type\":\"subs\",\"price\":\"$2.99\"}");
        BillingClientImpl.addProduct("{\"productId\":\"removeads_alltime_special_30off\",\"type\":\"inapp\",\"price\":\"$5.99\"}");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VipBillingSchoolSale70Off.class).putExtra("reason", "push");
        VipBillingSchoolSale70Off page = Robolectric.buildActivity(VipBillingSchoolSale70Off.class, push).setup().get();
        idle();
        // Each plan is a row the user taps, holding that plan's title and prices.
        View lifetime = page.findViewById(R.id.aod);
        View yearly = page.findViewById(R.id.ape);
        assertEquals("$5.99", ((TextView) lifetime.findViewById(R.id.aof)).getText().toString());
        assertEquals("$2.99", ((TextView) yearly.findViewById(R.id.as0)).getText().toString());
        assertEquals("$19.98", ((TextView) yearly.findViewById(R.id.apk)).getText().toString());
        assertTrue(((TextView) yearly.findViewById(R.id.zm)).getText().length() > 0);
        // The yearly price must be shown and its row laid out with a positive height.
        assertTrue(yearly.findViewById(R.id.as0).isShown() && yearly.getHeight() > 0);
        TextView buy = page.findViewById(R.id.aok);
        assertTrue(buy.isShown() && buy.getHeight() > 0 && buy.getText().length() > 0);
    }

    @Test
    public void schoolSaleDiscountDialogOnBackCanBeClosed() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VipBillingSchoolSale70Off.class).putExtra("reason", "push");
        VipBillingSchoolSale70Off page = Robolectric.buildActivity(VipBillingSchoolSale70Off.class, push).setup().get();
        idle();
        // Pressing back shows a discount dialog rather than finishing at once.
        page.onBackPressed();
        idle();
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.gw);
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        // The dialog's close control finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void backToSchoolYearlyOldPriceReadsOnItsRowWhenLifetimeIsChosen() {
        // The stored string is the one the page must show verbatim on the yearly row.
        App.userConfig.setYearrFake90("$17.98");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivitySchoolSale.class).putExtra("reason", "push");
        VipActivitySchoolSale page = Robolectric.buildActivity(VipActivitySchoolSale.class, intent).setup().get();
        idle();
        // Picks the lifetime row; the yearly old price must still show and stay readable on its
        // own ColorDrawable background.
        page.findViewById(R.id.aod).performClick();
        TextView oldPrice = page.findViewById(R.id.apm);
        assertEquals("$17.98", oldPrice.getText().toString());
        int row = ((ColorDrawable) oldPrice.getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(oldPrice.getCurrentTextColor(), row) >= 4.5);
    }

    @Test
    public void seventyOffPageNoteAndTermsReadOnWhite() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VipBillingSchoolSale70Off.class).putExtra("reason", "push");
        VipBillingSchoolSale70Off page = Robolectric.buildActivity(VipBillingSchoolSale70Off.class, push).setup().get();
        idle();
        // Both texts must be shown, non-empty, and reach a contrast of at least 4.5 against white;
        // pure black, for example, reaches 21.
        for (int id : new int[] {R.id.ake, R.id.aor}) {
            TextView words = page.findViewById(id);
            assertTrue(words.isShown() && words.getText().length() > 0);
            assertTrue(ColorUtils.calculateContrast(words.getCurrentTextColor(), Color.WHITE) >= 4.5);
        }
    }
}

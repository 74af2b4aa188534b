/*
 * Drives BillingManager against BillingClientImpl, whose products and purchases are static state
 * that reset() clears after each test. buy() registers a product and a purchase of a given age. It
 * then makes a manager on a set-up activity, connects it, and idles the main looper so the store's
 * answers are handled. Tests then call loadSubscriptionDetails or refreshRemoveAdsState and check
 * the flags in App.userConfig.
 */
package billing.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.library.client.api.BillingClientImpl;
import notes.pro.android.notepad.App;

/** The store's answers that keep or drop VIP: a lapsed subscription, a restored one-time purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Milliseconds in one day, used to date purchases in the past.
     */
    private static final long DAY = 86400000L;

    @After
    public void reset() {
        BillingClientImpl.reset();
    }

    /**
     * period goes to connectWithSource as its third argument; the tests pair 0 with monthly_v1, 1
     * with yearly_v1 and 2 with removeads_alltime2.
     */
    private static BillingManager buy(String product, String type, int period, long daysAgo, boolean renewing) throws Exception {
        BillingClientImpl.addProduct("{\"productId\":\"" + product + "\",\"type\":\"" + type + "\",\"price\":\"$1\"}");
        BillingClientImpl.setPurchase("{\"productId\":\"" + product + "\",\"purchaseToken\":\"t-" + product + "\",\"orderId\":\"o-" + product
                + "\",\"purchaseState\":1,\"autoRenewing\":" + renewing + ",\"purchaseTime\":" + (System.currentTimeMillis() - daysAgo * DAY) + "}");
        BillingManager manager = new BillingManager(Robolectric.buildActivity(Activity.class).setup().get());
        manager.connectWithSource(null, 0, period, "test");
        // Runs the store callbacks queued on the main looper before the manager is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void aLapsedSubscriptionIsDroppedAndALiveOneKept() throws Exception {
        // A monthly subscription bought 40 days ago that does not renew: VIP on connecting,
        // dropped once its details load.
        BillingManager monthly = buy("monthly_v1", "subs", 0, 40, false);
        assertTrue(App.userConfig.getHasSubscribe());
        monthly.loadSubscriptionDetails();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.userConfig.getHasSubscribe());
        // Ads stay off even after the subscription is dropped, as asserted.
        assertFalse(App.canShowAds());

        // Clears the first purchase so only the yearly one is known to the store.
        BillingClientImpl.reset();
        // A yearly subscription 100 days old that does not renew is still kept.
        BillingManager yearly = buy("yearly_v1", "subs", 1, 100, false);
        yearly.loadSubscriptionDetails();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.userConfig.getHasSubscribe());
        assertTrue(App.userConfig.getHasYSubscribe());
    }

    @Test
    public void theStoreRestoresAOneTimePurchase() throws Exception {
        BillingManager manager = buy("removeads_alltime2", "inapp", 2, 1, false);
        // Cleared so only the restore can set it again.
        App.userConfig.setHasBuy(false);
        manager.refreshRemoveAdsState();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.userConfig.getHasBuy());

        // Buying it again: the store answers that it is owned already.
        App.userConfig.setHasBuy(false);
        // Buying the same product again: the reply that it is already owned still sets the flag.
        manager.connectWithSource(null, 0, 2, "test");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.userConfig.getHasBuy());
    }
}

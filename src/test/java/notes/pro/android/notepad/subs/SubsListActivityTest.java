/*
 * Drives the subscription list and cancel screens under Robolectric, with products and purchases
 * seeded through the static store of BillingClientImpl. A BillingManager connection hands the
 * seeded entries to the app, and the list must count them after a pause and resume. The cancel
 * flow is walked one screen at a time: each started Intent is captured and the next activity is
 * built from it, ending at a VIEW intent. The second test sends real touch events through tap, so
 * row choice and the enabling of Next are checked the way a finger would trigger them.
 */
package notes.pro.android.notepad.subs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import billing.library.client.api.BillingClientImpl;
import billing.purchase.BillingManager;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class SubsListActivityTest {

    @After
    public void reset() {
        // The store is filled through static calls, so without this reset a seeded subscription
        // would carry over into the next test.
        BillingClientImpl.reset();
    }

    /** Lets the delayed reload, the store's answers and the list's background read finish. */
    private static void idle() throws InterruptedException {
        // Each of the 20 rounds advances the main looper by one simulated second, which fires
        // delayed posts, then sleeps 50 ms of real time so background threads can post their
        // results; that is about 20 simulated seconds in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
    }

    private static int shown(SubsListActivity list) {
        // Reads the adapter's item count rather than the laid-out children, so rows not yet bound
        // still count.
        return ((RecyclerView) list.findViewById(R.id.ahb)).getAdapter().getItemCount();
    }

    @Test
    public void listShowsTheStoreSubscriptionsAndCancelOpensTheStore() throws Exception {
        ActivityController<SubsListActivity> screen = Robolectric.buildActivity(SubsListActivity.class).setup();
        SubsListActivity list = screen.get();
        idle();
        // Nothing has been seeded yet, so the list must start empty.
        assertEquals(0, shown(list));

        BillingClientImpl.addProduct("{\"productId\":\"yearly_v1\",\"type\":\"subs\",\"price\":\"$9.99\"}");
        BillingClientImpl.setPurchase("{\"productId\":\"yearly_v1\",\"purchaseToken\":\"t2\",\"orderId\":\"o2\",\"purchaseState\":1,\"autoRenewing\":true}");
        // The connection is opened only after seeding, so the purchase it reports includes
        // yearly_v1.
        new BillingManager(list).connectWithSource(null, 0, 1, "subs");
        idle();
        // The count is asserted only after this pause and resume cycle and the idling that follows
        // it.
        screen.pause().resume();
        idle();
        assertEquals(1, shown(list));

        list.findViewById(R.id.agj).performClick();
        // Robolectric records started activities instead of launching them, so each following
        // screen is built by hand from the captured Intent.
        Intent reasons = shadowOf(list).getNextStartedActivity();
        SubsCancelReasonActivity reason = Robolectric.buildActivity(SubsCancelReasonActivity.class, reasons).setup().get();
        // A reason is picked first: ah4 stays disabled until one is chosen, as the second test
        // shows.
        reason.findViewById(R.id.agw).performClick();
        reason.findViewById(R.id.ah4).performClick();
        Intent confirmIntent = shadowOf(reason).getNextStartedActivity();
        SubsCancelConfirmActivity confirm = Robolectric.buildActivity(SubsCancelConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.agr).performClick();
        Intent store = shadowOf(confirm).getNextStartedActivity();
        // Only the action is checked, not which app or address the store Intent targets.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    /** A finger's tap at the middle of the view, through the window as a touch arrives. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click callbacks that the touch handling posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFingerOnAReasonChoosesItsRowOnlyAndKeepClosesTheCancelFlow() {
        // Built without an Intent, so the screen is started with no extras.
        SubsCancelReasonActivity reason = Robolectric.buildActivity(SubsCancelReasonActivity.class).setup().get();
        View next = reason.findViewById(R.id.ah4);
        assertFalse(next.isEnabled());
        tap(reason.findViewById(R.id.agv));
        // Two taps in a row: the second choice must clear the first, as in a radio group.
        tap(reason.findViewById(R.id.agz));
        assertFalse(((RadioButton) reason.findViewById(R.id.agv)).isChecked());
        assertTrue(((RadioButton) reason.findViewById(R.id.agz)).isChecked());
        // Choosing agz must also mark agy as selected.
        assertTrue(reason.findViewById(R.id.agy).isSelected());
        assertTrue(next.isEnabled());

        tap(next);
        Intent confirmIntent = shadowOf(reason).getNextStartedActivity();
        assertEquals(SubsCancelConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        SubsCancelConfirmActivity confirm = Robolectric.buildActivity(SubsCancelConfirmActivity.class, confirmIntent).setup().get();
        // Layout check: agt must end at or above the top of ags, so the two do not overlap
        // vertically.
        assertTrue(confirm.findViewById(R.id.agt).getBottom() <= confirm.findViewById(R.id.ags).getTop());
        tap(confirm.findViewById(R.id.ags));
        assertTrue(confirm.isFinishing());
        assertTrue(reason.isFinishing());
        // Tapping ags closes both cancel screens and starts nothing, not even the store.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }
}

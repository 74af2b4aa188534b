/*
 * Checks the page shown when the operation model is "trial". Home starts TrialFinishActivity,
 * whose dialog fragment either leads to PayExecuteActivity or, on close, swaps in
 * TrialFinishReconfirmDialog, which can finish the page. A LocalApiServer started before each test
 * answers pay requests by path. PayLauncher.launch loads pay data, which is polled out of
 * PayDataCache before the pages that need it are built. Two tests render with native graphics to
 * check that the text fits and that the controls are at least 48dp tall.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.PayLauncher;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.utils.AppSettings;
import com.pridelor.libbase.LocalApiServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import notes.pro.android.notepad.ui.activities.MainActivity;

/**
 * An expired trial: home shows the trial-finish page, whose "go to VIP" opens the pay page that
 * the vendor's server (a small one on this machine) offers to an unpaid user.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialFinishActivityTest {
    /**
     * Replaced before each test and stopped after it.
     */
    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        // The handler maps a request path to a JSON body. The member-info path and the goPay path
        // each get a fixed reply with code 600; any other path gets a code 500 body.
        server = new LocalApiServer(path -> {
            String body = path.endsWith("/app/member/info") ? "{\"code\":600,\"data\":{\"open\":true,\"mustPay\":true}}"
                    : path.endsWith("/pay/goPay") ? "{\"code\":600,\"data\":{\"pay\":false,\"preOrder\":{\"orderNum\":\"p1\"}}}"
                    : "{\"code\":500,\"msg\":\"not here\"}";
            return body;
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // The cache is reached through getInstance and outlives the test, so clearing it keeps pay
        // data loaded here out of later tests.
        PayDataCache.getInstance().clear();
    }

    @Test
    public void expiredTrialShowsTheTrialFinishPageThatLeadsToPayment() throws Exception {
        // The pay data that the app's start loads (PaySdk.initSdk), now from the local server.
        PayLauncher.launch(null);
        // Polls up to 100 times, 50 ms apart (about five seconds), until KEY_HAS_PAY holds a
        // value. Idling the main looper on each round lets results posted back to it reach the
        // cache. If time runs out, the test goes on with an empty value.
        for (int i = 0; i < 100 && PayDataCache.getInstance().getValue(PayDataCache.KEY_HAS_PAY).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppSettings.getInstance().setOperationModel("trial");
        // Only create() runs on home, and the trial-finish start is read from its shadow.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The page is built from the very intent home started, so it gets the same extras.
        TrialFinishActivity page = Robolectric.buildActivity(TrialFinishActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has idled, the page's dialog is its first fragment.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(qnet.note.app.R.id.tv_go_to_vip).performClick();
        // The go-to-VIP tap must start the pay screen.
        assertEquals(PayExecuteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheTrialFinishPageAtMostThreeTimesADay() {
        AppSettings.getInstance().setOperationModel("trial");
        // Each of the first three home screens starts the page. The count carries across separate
        // MainActivity instances, so the fourth one starts nothing.
        for (int i = 0; i < 3; i++) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
            assertEquals(TrialFinishActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void closingAsksOnceMoreThenLeavesThePage() {
        TrialFinishActivity page = Robolectric.buildActivity(TrialFinishActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) page.getSupportFragmentManager().getFragments().get(0)).requireView()
                .findViewById(qnet.note.app.R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After close, the fragment at index 0 is the reconfirm dialog, not the first one.
        DialogFragment reconfirm = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(TrialFinishReconfirmDialog.class, reconfirm.getClass());
        reconfirm.requireView().findViewById(qnet.note.app.R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing from the reconfirm dialog finishes the page itself.
        assertTrue(page.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps as on a phone
    public void trialFinishWindowShowsItsWholeTextAndFingerSizedControls() {
        TrialFinishActivity page = Robolectric.buildActivity(TrialFinishActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) page.getSupportFragmentManager().getFragments().get(0)).requireView();
        TextView words = dialog.findViewById(qnet.note.app.R.id.tv_trial_finish_content);
        // The two lines the dialog writes (the days, then that the trial ended), none wrapped or cut.
        assertEquals(2, words.getLayout().getLineCount());
        // The laid-out text is no taller than the view, so no line is clipped.
        assertTrue(words.getLayout().getHeight() <= words.getHeight());
        // 48dp in pixels: at a density of 2.0 that is 96 px.
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue(dialog.findViewById(qnet.note.app.R.id.iv_close).getHeight() >= finger);
        assertTrue(dialog.findViewById(qnet.note.app.R.id.tv_go_to_vip).getHeight() >= finger);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closeAsksOnceMoreInAPanelWithFingerSizedCloseAndGoToVip() throws Exception {
        PayLauncher.launch(null);
        for (int i = 0; i < 100 && PayDataCache.getInstance().getValue(PayDataCache.KEY_HAS_PAY).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TrialFinishActivity page = Robolectric.buildActivity(TrialFinishActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View close = ((DialogFragment) page.getSupportFragmentManager().getFragments().get(0)).requireView()
                .findViewById(qnet.note.app.R.id.iv_close);
        // The close control must be enabled once pay data has loaded.
        assertTrue(close.isEnabled());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View reconfirm = ((DialogFragment) page.getSupportFragmentManager().getFragments().get(0)).requireView();
        float dp = page.getResources().getDisplayMetrics().density;
        // The reconfirm panel is at least 280dp wide, with both of its controls at least 48dp
        // tall.
        assertTrue(reconfirm.getWidth() >= 280 * dp);
        assertTrue(reconfirm.findViewById(qnet.note.app.R.id.tv_close).getHeight() >= 48 * dp);
        View vip = reconfirm.findViewById(qnet.note.app.R.id.tv_go_to_vip);
        assertTrue(vip.getHeight() >= 48 * dp);
        vip.performClick();
        // The reconfirm dialog's go-to-VIP tap also starts the pay screen.
        assertEquals(PayExecuteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

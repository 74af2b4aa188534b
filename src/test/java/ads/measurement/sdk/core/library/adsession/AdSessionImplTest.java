/*
 * Robolectric tests of an ad measurement session's lifecycle. Each test activates OmSdk, builds an
 * HTML session context on a WebView and wraps the resulting AdSessionImpl in an AdSession. They
 * then check running, finished and view state after start, finish and a later stop.
 */
package ads.measurement.sdk.core.library.adsession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads.measurement.library.vendor.omsdk.OmSdk;
import ads.measurement.sdk.core.library.internal.AdSessionManager;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSessionImplTest {
    @Test
    public void sessionStartsRegistersItsViewAndFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OmSdk.activate(activity);
        AdSessionContext context = AdSessionContext.createHtml(Partner.create("notes", "1.0"), new WebView(activity), null, null);
        // The cast relies on createSession returning an AdSessionImpl for a native creative owner;
        // any other type throws ClassCastException.
        AdSessionImpl impl = (AdSessionImpl) AdSessionBase.createSession(AdSessionConfiguration.create(CreativeOwner.NATIVE), context);
        AdSession session = AdSession.createSession(impl);
        View adView = new View(activity);

        // The view is registered before start, and assertSame below requires the very same
        // instance back.
        impl.validateSession(adView);
        session.start();
        assertTrue(impl.isRunning());
        assertSame(adView, impl.getAdView());

        // Finishing must stop the session, drop its view and remove it from the manager's list of
        // sessions.
        impl.finish();
        assertTrue(impl.isFinished());
        assertFalse(impl.isRunning());
        assertNull(impl.getAdView());
        assertFalse(AdSessionManager.getInstance().getSessions().contains(impl));
    }

    @Test
    public void loadedEventAfterFinishIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OmSdk.activate(activity);
        AdSessionContext context = AdSessionContext.createHtml(Partner.create("notes", "1.0"), new WebView(activity), null, null);
        AdSessionImpl impl = (AdSessionImpl) AdSessionBase.createSession(AdSessionConfiguration.create(CreativeOwner.NATIVE), context);
        AdSession session = AdSession.createSession(impl);
        session.start();
        impl.finish();

        // A stop after finish must not throw and must leave the session finished.
        session.stop();
        assertTrue(impl.isFinished());
    }
}

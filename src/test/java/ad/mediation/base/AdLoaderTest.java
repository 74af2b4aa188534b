/*
 * Robolectric tests of the mediation ad layer. The first test checks that every placement reports
 * no fill once and leaves nothing cached. The second checks that a BaseAd is ready only between a
 * load and a show. The third checks that the app's background init turns a home banner placement
 * on.
 */
package ad.mediation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.mediation.AdConfig;
import ad.mediation.CacheInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notes.pro.android.notepad.App;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Test
    public void everyAdSlotGetsNoFillAndTheScreenGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback enables every tag and returns the same five cache entries for any position,
        // so each slot below tries all of them.
        AdManager.init(new AdManager.AdCallback() {
            @Override
            public boolean isAdEnabled(String adTag) {
                return true;
            }

            @Override
            public List<CacheInfo> getCacheInfoList(String adPosition) {
                return Arrays.asList(new CacheInfo("ab_banner_h", "a1", 3600000L), new CacheInfo("adm_h", "a2", 3600000L),
                        new CacheInfo("ab_interstitial_h", "a3", 3600000L), new CacheInfo("lovin_banner", "b1", 3600000L),
                        new CacheInfo("lovin_media_interstitial", "i1", 3600000L));
            }
        }, activity, new AdConfig.AdConfigBuilder().withAdUnitId("11").withProphetId("notes").build());

        String[] slots = {"open_ad", "notes_home_native_banner", "notes_home_real_banner", "save_common", "notes_edit_back_inter"};
        // A one-element array lets the anonymous listener change the count; Java lets inner
        // classes capture only effectively final locals.
        final int[] noAd = {0};
        for (String slot : slots) {
            AdLoader.forPlacement(slot, activity).load(activity, 2, 0L, new EmptyAdListener() {
                @Override
                public void onNoAd() {
                    noAd[0]++;
                }

                @Override
                public void onAdLoaded(AdAdapter ad) {
                    // Any successful load fails the test, since none of the configured entries is
                    // expected to fill.
                    throw new AssertionError("the stand-in networks have no ads");
                }
            });
        }
        // Runs the main looper's tasks due within the next 30 seconds, so delayed no-fill
        // callbacks fire before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // Each of the five slots must report no fill exactly once, so the count must be 5.
        assertEquals(slots.length, noAd[0]);
        for (String slot : slots) {
            // After the failed loads, no slot may hand back a cached ad from any of the five tags.
            assertNull(AdLoader.loadAd(activity, Arrays.asList("ab_banner_h", "adm_h", "ab_interstitial_h", "lovin_banner", "lovin_media_interstitial"), slot));
        }
    }

    @Test
    public void anAdThatLoadedIsReadyUntilItIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Its load marks the load time and reports success at once, and its show only records a
        // view, so readiness depends on the base class alone.
        BaseAd ad = new BaseAd(activity, "a1", "notes_edit_back_inter") {
            @Override
            public void load(Context context, int screenOrientation, AdListener listener) {
                loadTime = System.currentTimeMillis();
                notifyLoaded();
            }

            @Override
            public void show(String location, Activity activity) {
                recordView(null);
            }

            @Override
            public AdSource getAdSource() {
                return AdSource.admob;
            }
        };
        assertFalse(ad.isReady());

        ad.load(activity, 0, null);
        assertTrue(ad.isReady());

        ad.show("main", activity);
        // Showing uses up the ad, so it is no longer ready.
        assertFalse(ad.isReady());
    }

    @Test
    public void theAppLetsItsAdPlacementsAskForAds() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The assertion below assumes this call has set up the enabled placements by the time it
        // returns.
        app.initInBackground(app);

        assertTrue(AdHelper.isAdEnabled("notes_home_native_banner"));
    }
}

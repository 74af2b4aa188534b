/*
 * Drives the About page under Robolectric. Each test builds AboutActivity, idles the main looper,
 * and reaches the about fragment that fragment_container's host shows as its primary navigation
 * fragment. Each test first stores a fixed ANDROID_ID in secure settings, because the version
 * row's text needs one. The tests check the version row, the single toast after a record-audio
 * request that is denied but may still be asked again, and the page-view keys the analytics events
 * record with reporting on and off.
 */
package com.pridelor.libbase.scafflibbase.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.count.sdk.AppConfig;
import com.pridelor.libbase.count.sdk.ModuleArgs;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.scafflibbase.R;
import com.pridelor.libbase.utils.LibBaseSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The base library's About page (Mine's About row) hosts the about fragment and its list. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutPageShowsTheAboutListWithTheVersionRow() {
        // Every device has one (the version row shows it); the emulated one starts without.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7d1b3a64");
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Idling runs the posted fragment transactions, so the navigation host has a shown
        // fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment host = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The about fragment is one level down: it is the host's child fragment manager's primary
        // navigation fragment, not the host itself.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof ScaffAboutFragment);
        // The first row's title is the current-version label, so the version row sits at the top
        // of the list.
        assertEquals(page.getString(R.string.about_fragment_text_current_version),
                ((TextView) shown.requireView().findViewById(R.id.tv_title)).getText().toString());
        // the app's version (the one its settings and feedback name), then the device's id
        assertTrue(((TextView) shown.requireView().findViewById(R.id.tv_right_text)).getText().toString().startsWith("1.1.47.1112_"));
    }

    @Test
    public void aDeniedPermissionShowsOneToast() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7d1b3a64");
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // asked and denied once before, so the system will still ask again: not permanently denied
        LibBaseSettings.getInstance().recordRequest(Manifest.permission.RECORD_AUDIO);
        // A recorded earlier request together with a rationale flag of true is the
        // not-permanently-denied case. The test expects that case to end in exactly one toast.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        page.requestRecordAudioPermission();
        // Robolectric records the request instead of showing a system prompt. The test answers it
        // below with DENIED under the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // A count of exactly one also catches a denial that is handled twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(page.getString(com.pridelor.libbase.R.string.add_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingThePageRecordsItsPageViews() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7d1b3a64");
        // the analytics start that follows the user's consent
        AppConfig.getInstance().init(new ModuleArgs(RuntimeEnvironment.getApplication(), "key", "url"));
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment host = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ScaffAboutFragment shown = (ScaffAboutFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Keys have the form "[view] " plus a page name. The activity uses its class name; the
        // fragment uses its getPageName() and its class name joined by an underscore.
        List<String> views = AppConfig.getInstance().events().getRecordedKeys();
        assertTrue(views.contains("[view] AboutActivity"));
        assertTrue(views.contains("[view] " + shown.getPageName() + "_ScaffAboutFragment"));
    }

    @Test
    public void withReportingTurnedOffOpeningThePageRecordsNothing() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7d1b3a64");
        AppConfig.getInstance().init(new ModuleArgs(RuntimeEnvironment.getApplication(), "key", "url"));
        // The keys are taken before reporting is switched off, so the later comparison ignores
        // anything that earlier starts recorded.
        List<String> before = AppConfig.getInstance().events().getRecordedKeys();
        DataSdk.setReportEnabled(false);
        try {
            Robolectric.buildActivity(AboutActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();

            // Unchanged keys mean neither the activity nor its fragment recorded a view while
            // reporting was off.
            assertEquals(before, AppConfig.getInstance().events().getRecordedKeys());
        } finally {
            // Reporting is restored even when the assertion fails, so later tests in the same
            // process still record.
            DataSdk.setReportEnabled(true);
        }
    }
}

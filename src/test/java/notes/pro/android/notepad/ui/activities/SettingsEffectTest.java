/*
 * Robolectric tests that change a setting and then check its effect outside the settings screen:
 * the app restarting in a picked language, the calendar following date-format and week-start
 * picks, the clipboard notification stopping once its switch is turned off, and the dark theme
 * reaching screens built later. After each change the tests build fresh activities, so what they
 * see comes from stored settings rather than from the screen that was changed. The helper choose
 * drives every list dialog the same way: tap the row, idle, then click one adapter position.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.services.ClipboardService;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest {

    @After
    public void forgetListeners() throws Exception {
        // Runs after every test, failing ones included, so listeners registered by one test's
        // MainActivity cannot fire during the next test.
        ListFragmentTest.forgetLoginListeners();
    }

    /** Taps a settings row and picks the entry at index of the list dialog it opens. */
    private static void choose(SettingActivityNew activity, int row, int index) {
        activity.findViewById(row).performClick();
        // Lets the dialog open and bind its list; without idling the RecyclerView has no view
        // holders yet and findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Takes the most recent dialog as a MaterialDialog; any other dialog type here would throw
        // ClassCastException.
        RecyclerView items = DialogListExtKt.getRecyclerView((MaterialDialog) ShadowDialog.getLatestDialog());
        // index is an adapter position that must already be bound, otherwise the holder is null
        // and the click throws NullPointerException.
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    @Test
    public void aChosenLanguageRestartsTheAppInItAndIsKept() throws Exception {
        // MainActivity is built first so the test can assert that a language pick finishes it as
        // well as the settings screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListFragmentTest.settle();
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        // Picks adapter position 3, which the later checks expect to be German ("de", "Deutsch").
        choose(settings, R.id.z3, 3);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // The restart is requested through an intent with action "go.to.recreate" rather than by
        // recreating in place.
        assertEquals("go.to.recreate", shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals("de", App.app.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The next start begins in the device's language.
        ScreenUtils.setAppLocale(App.app, Locale.US);
        // The US locale set just above must be overridden by the stored choice, so a new settings
        // screen still resolves to "de".
        settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        assertEquals("de", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The settings row shows the chosen language under its own name.
        assertEquals("Deutsch", ((TextView) settings.findViewById(R.id.z6)).getText().toString());
    }

    @Test
    public void dateFormatAndWeekStartChangeTheCalendar() {
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        // Both rows pick adapter position 1; the string array read below is indexed with the same
        // 1, so changing one index without the other breaks the comparison.
        choose(settings, R.id.ky, 1);
        choose(settings, R.id.qk, 1);
        String picked = settings.getResources().getStringArray(R.array.f)[1];

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // Runs the calendar's posted work so its header and week bar are filled before reading
        // them.
        ShadowLooper.idleMainLooper();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1, and %02d pads it, so month index 2 becomes "03"
        // in the expected "year-03" header.
        assertEquals(today.get(Calendar.YEAR) + "-" + String.format("%02d", today.get(Calendar.MONTH) + 1),
                ((TextView) calendar.findViewById(R.id.am0)).getText().toString());
        // The first child of this container holds the weekday labels; its first label must start
        // with the first letter of the picked week-start entry.
        ViewGroup weekBar = (ViewGroup) ((ViewGroup) calendar.findViewById(R.id.gs)).getChildAt(0);
        assertEquals(picked.substring(0, 1), ((TextView) weekBar.getChildAt(0)).getText().toString());
    }

    @Test
    public void theClipboardNotificationSwitchStopsTheNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListFragmentTest.settle();
        Intent start = shadowOf(main).getNextStartedService();
        // Walks the started-service queue until ClipboardService appears; if the queue runs out
        // first, start becomes null and the loop throws NullPointerException.
        while (!ClipboardService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(main).getNextStartedService();
        }
        // Creating the service from the captured intent starts its clipboard handling inside this
        // test.
        Robolectric.buildService(ClipboardService.class, start).create();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));
        // While the switch is on, a plain-text copy posts notification id 5.
        assertNotNull(shadowOf(notifications).getNotification(5));
        // Clears that notification so the null check below only sees what is posted after the
        // switch is turned off.
        notifications.cancelAll();

        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Switch clipSwitch = screen.findViewById(R.id.j2);
        // The switch starts on by default.
        assertTrue(clipSwitch.isChecked());
        clipSwitch.performClick();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied again"));
        assertNull(shadowOf(notifications).getNotification(5));
        // Settings show the bar notification's switch as stored; the editor's paste switch is apart.
        assertTrue(Robolectric.buildActivity(SettingActivityNew.class).setup().get().<Switch>findViewById(R.id.a6t).isChecked());
        // Turning the bar notification off leaves App.userConfig.getClipboardSwitch() true, so the
        // two settings are stored separately.
        assertTrue(App.userConfig.getClipboardSwitch());
        // A freshly built screen reads the off state back from storage.
        assertFalse(Robolectric.buildActivity(NotificationSettingActivity.class).setup().get().<Switch>findViewById(R.id.j2).isChecked());
    }

    /**
     * Resolves the theme's isLightTheme attribute; a non-zero data value means light, so false is
     * expected after picking the dark theme.
     */
    private static boolean light(android.app.Activity screen) {
        TypedValue value = new TypedValue();
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void theDarkThemeDressesTheScreensOpenedAfter() {
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        // Opens the theme dialog, checks the dark radio button and confirms with the dialog's
        // button.
        settings.findViewById(R.id.ak7).performClick();
        Dialog themes = ShadowDialog.getLatestDialog();
        ((RadioButton) themes.findViewById(R.id.theme_dark)).setChecked(true);
        themes.findViewById(notepad.jishiben.riji.R.id.g7).performClick();

        // Only screens built after the change are checked, which proves the theme is stored and
        // not just applied to the open screen.
        assertFalse(light(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertFalse(light(Robolectric.buildActivity(NotificationSettingActivity.class).setup().get()));
        // In the dark theme the settings text stays readable on the background drawn behind it.
        TextView label = Robolectric.buildActivity(SettingActivityNew.class).setup().get().findViewById(R.id.a6t);
        View behind = label;
        // Climbs parents to the first view whose background is a ColorDrawable; the loop assumes
        // such an ancestor exists in the content tree.
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        // The contrast ratio must be strictly above 4.5; black on white, for example, gives 21.
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), ((ColorDrawable) behind.getBackground()).getColor()) > 4.5);
    }
}

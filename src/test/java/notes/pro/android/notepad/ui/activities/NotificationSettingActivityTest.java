/*
 * Checks that the two switches of NotificationSettingActivity are stored in App.userConfig and
 * that one of them starts MainService and sends it the stop action. The starting values are set
 * before the activity is built, as it reads them when created. A second activity is built
 * afterwards, so the assertions show the values were kept, not just shown.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.services.MainService;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Test
    public void notificationSwitchesAreKeptAndDriveTheBarService() {
        App.userConfig.setWidgetNotifySwitch(false);
        App.userConfig.setAppNotificationSwitch(true);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();

        ((Switch) activity.findViewById(R.id.a6t)).setChecked(true);
        // Turning this switch on must start MainService.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        ((Switch) activity.findViewById(R.id.a6t)).setChecked(false);
        // Turning it off sends the stop action instead of starting the service plainly.
        assertEquals("action_notification_stop_service", shadowOf(activity).getNextStartedService().getAction());
        ((Switch) activity.findViewById(R.id.di)).setChecked(false);

        // A fresh activity reads the switches from the stored config.
        NotificationSettingActivity reopened = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.a6t)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.di)).isChecked());
        // With both switches off, notifications count as off in the config.
        assertFalse(App.userConfig.isNotificationEnabled());
    }
}

/*
 * Checks two notification entry points under Robolectric. MainService's foreground notification
 * must have three buttons that start MainActivity with distinct create actions. A Firebase message
 * with a "url" value must post a notification whose tap opens TranslateActivity with that value
 * passed on.
 */
package notes.pro.android.notepad.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;


import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.TranslateActivity;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void quickCreateNotificationButtonsOpenTheEditorActions() {
        // startCommand runs onStartCommand, which makes the service post its foreground
        // notification.
        MainService service = Robolectric.buildService(MainService.class).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Inflating the RemoteViews into real views lets performClick fire each button's
        // PendingIntent.
        View panel = shown.contentView.apply(context, new FrameLayout(context));
        // buttons[i] must start an activity with actions[i]; the two arrays are read in step.
        int[] buttons = {R.id.au, R.id.b2, R.id.b6};
        String[] actions = {"action_notification_create_new", "action_notification_create_checklist", "action_notification_create_draw"};
        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            // Takes the oldest started intent off the queue, so each click is checked against its
            // own intent.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(actions[i], opened.getAction());
        }
    }

    @Test
    public void pushWithDeepLinkOpensTheScreenItNames() {
        Bundle data = new Bundle();
        // These keys give RemoteMessage a notification payload with a title and body, plus a plain
        // "url" data entry.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Translate");
        data.putString("gcm.n.body", "Notes in your language");
        data.putString("url", "setting_translate");
        Robolectric.setupService(FirebasePushService.class).onMessageReceived(new RemoteMessage(data));

        // The push notification is read under id 0.
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
        Intent target = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TranslateActivity.class.getName(), target.getComponent().getClassName());
        // The url value reaches the opened screen unchanged.
        assertEquals("setting_translate", target.getStringExtra("url"));
    }
}

/*
 * Runs a foreground service that keeps a custom-layout shortcut notification in the tray. Every
 * onStartCommand promotes the service to foreground with the notification from buildNotification
 * (id 300) and sets the static isRunning flag. A start carrying the stop action, which comes from
 * one of the notification's own buttons, takes the service straight down again. onDestroy clears
 * the flag.
 */
package notes.pro.android.notepad.services;

import app.widget.AnalyticsLogger;
import app.util3.ThemeHelper;
import app.util3.NotificationHelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.MainActivity;

import qnet.note.app.R;

public class MainService extends Service {
    /**
     * Set true on each successful start and false on stop or destroy, so other code can check
     * whether the shortcut notification is up.
     */
    public static boolean isRunning = false;
    /**
     * Chooses one of three layouts: a default one, a separate one for Google devices, and a dark
     * one. The dark layout wins when dark mode is 1, or when it is 2 and the system is in night
     * mode. Four buttons open MainActivity with distinct actions, and the fifth restarts this
     * service with the stop action.
     */
    private Notification buildNotification() {
        final boolean googleDevice = ThemeHelper.INSTANCE.isGoogleDevice();
        int layout = R.layout.ej;
        if (googleDevice) {
            layout = R.layout.em;
        }
        // 33 == UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        if (App.userConfig.getDarkMode() == 1 || (App.userConfig.getDarkMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            layout = R.layout.ek;
        }
        final RemoteViews remoteViews = new RemoteViews(this.getPackageName(), layout);
        final NotificationCompat.Builder autoCancel = new NotificationCompat.Builder(this, "notification");
        // A single-zero vibration pattern and a null sound keep this persistent notification
        // silent.
        autoCancel.setVibrate(new long[]{0L});
        autoCancel.setSound(null);
        NotificationHelper.companion.createNotesChannel(this, "notification");
        final Notification build = autoCancel.setSmallIcon(R.drawable.aao).setCustomContentView(remoteViews).build();
        // All five PendingIntents share request code 2 but differ in action, so each keeps its own
        // target instead of overwriting the others.
        build.contentView.setOnClickPendingIntent(R.id.b2, PendingIntent.getActivity(App.instance2, 2, new Intent(App.instance2, MainActivity.class).setAction("action_notification_create_checklist"), PendingIntent.FLAG_UPDATE_CURRENT));
        build.contentView.setOnClickPendingIntent(R.id.au, PendingIntent.getActivity(App.instance2, 2, new Intent(App.instance2, MainActivity.class).setAction("action_notification_create_new"), PendingIntent.FLAG_UPDATE_CURRENT));
        build.contentView.setOnClickPendingIntent(R.id.b6, PendingIntent.getActivity(App.instance2, 2, new Intent(App.instance2, MainActivity.class).setAction("action_notification_create_draw"), PendingIntent.FLAG_UPDATE_CURRENT));
        build.contentView.setOnClickPendingIntent(R.id.bh, PendingIntent.getActivity(App.instance2, 2, new Intent(App.instance2, MainActivity.class).setAction("action_notification_create_pics"), PendingIntent.FLAG_UPDATE_CURRENT));
        build.contentView.setOnClickPendingIntent(R.id.b7, PendingIntent.getService(App.instance2, 2, new Intent(App.instance2, MainService.class).setAction("action_notification_stop_service"), PendingIntent.FLAG_UPDATE_CURRENT));
        return build;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainService.isRunning = false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        try {
            // startForeground runs before the action check, so a stop request briefly reposts the
            // notification before stopForeground(true) removes it. Any exception in this block is
            // swallowed, leaving isRunning at its last value.
            this.startForeground(300, this.buildNotification());
            MainService.isRunning = true;
            if (intent != null && "action_notification_stop_service".equalsIgnoreCase(intent.getAction())) {
                AnalyticsLogger.getOrCreate().logUserEvent("setting_notification_cancel");
                this.stopForeground(true);
                this.stopSelf();
                MainService.isRunning = false;
            }
        } catch (Exception ex) {
        }
        // START_STICKY: the system restarts the service after killing it, passing a null intent.
        return START_STICKY;
    }
}

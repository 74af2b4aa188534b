/*
 * On device boot completion, starts the alarm restore service and then migrates widget styles.
 */
package app.reminder.receiver;

import app.util2.AppLog;
import app.util3.WidgetNoteUpdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notes.pro.android.notepad.async.AlarmRestoreOnRebootService;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every broadcast received, before the action check; any other action is ignored
        // after logging.
        AppLog.logVerbose("System rebooted: refreshing reminders");
        if("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            AlarmRestoreOnRebootService.startRestoreService(context, intent);
            WidgetNoteUpdater.migrateWidgetStyles(context);
        }
    }
}

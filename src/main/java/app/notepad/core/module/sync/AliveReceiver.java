/*
 * Logs the action of each broadcast this receiver gets, under its tag, and logs a fixed
 * placeholder text instead when the delivered intent is null.
 */
package app.notepad.core.module.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AliveReceiver extends BroadcastReceiver {
    public final String tag = "AliveReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = "intent is null.";
        }
        Log.d(tag, "AliveReceiver:" + action);
    }
}

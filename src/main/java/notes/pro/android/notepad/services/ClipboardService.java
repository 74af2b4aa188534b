/*
 * Watches the system clipboard while the service is running. Each time the primary clip changes
 * and the clipboard-notify setting is enabled, it posts a notification if the first clip item has
 * non-empty text, and logs an analytics event. The listener is built in the constructor,
 * registered in onCreate and removed in onDestroy, so the same instance is added and removed.
 * Binding is not supported, because onBind returns null.
 */
package notes.pro.android.notepad.services;

import app.widget.AnalyticsLogger;
import app.util3.NotificationHelper;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import notes.pro.android.notepad.App;

public final class ClipboardService extends Service {
    /**
     * This stays null if the system service is unavailable, and both registration and removal
     * check for that.
     */
    private ClipboardManager clipboardManager;

    /**
     * It is final and created in the constructor, so removePrimaryClipChangedListener receives the
     * exact object that was added.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener primaryClipListener;

    public static final Companion Companion = new Companion();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(this.primaryClipListener);
        }
        Log.e("ClipboardManager", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.clipboardManager != null) {
            this.clipboardManager.removePrimaryClipChangedListener(this.primaryClipListener);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public ClipboardService() {
        ClipboardService service = this;
        this.primaryClipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public final void onPrimaryClipChanged() {
                // The setting is checked on every clip change, so turning it on or off takes
                // effect without restarting the service.
                if (App.userConfig.isClipboardNotifyEnabled()) {
                    ClipboardManager manager = ClipboardService.getClipboardManager(service);
                    ClipData clipData = manager != null ? manager.getPrimaryClip() : null;
                    String clipText = null;
                    if (clipData != null) {
                        // Only the first item of the clip is examined.
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null) {
                            CharSequence text = item.getText();
                            if (text != null) {
                                clipText = text.toString();
                            }
                        }
                    }
                    // A clip with no text, or with empty text, produces no notification and no
                    // event.
                    if (!TextUtils.isEmpty(clipText)) {
                        Log.e("ClipboardManager", "onPrimaryClipChanged show");
                        NotificationHelper.companion.showClipboardNotification(service);
                        AnalyticsLogger.companion.getInstance().logUserEvent("clip_noti_show");
                    }
                }

            }
        };
    }

    /**
     * Static accessor the anonymous listener uses to reach the manager field of the service.
     */
    public static final ClipboardManager getClipboardManager(ClipboardService service) {
        return service.clipboardManager;
    }
}

/*
 * Turns incoming Firebase Cloud Messaging messages into one tappable system notification.
 * onMessageReceived acts only on messages that carry a notification part, and passes that part
 * with the data map to showNotification. The data map's "url" value picks which activity the
 * notification opens and which extras it carries. Some values drop the message, depending on
 * backup settings, ad state, note count and time since first use. Each shown notification reuses
 * notification id 0 and request code 0, so a newer push replaces the earlier one.
 */
package notes.pro.android.notepad.services;

import app.widget.AnalyticsLogger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.faq.FaqActivity;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SettingActivityNew;
import notes.pro.android.notepad.ui.activities.TranslateActivity;
import notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1;
import notes.pro.android.notepad.ui.activities.VipBillingActivityOldUsers;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

import qnet.note.app.R;

public class FirebasePushService extends FirebaseMessagingService {
    public static final boolean DEBUG = false;

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Matches the data "url" case-insensitively to build the target intent, then posts the
     * notification. A missing key gives null, which matches no branch and falls to the
     * MainActivity default. Each early return skips both the notification and the "noti_FCM_show"
     * event.
     */
    private void showNotification(final RemoteMessage.Notification notification, final Map<String, String> data) {
        final Bundle bundle = new Bundle();
        final String url = data.get("url");
        // The url is merged into the intent extras just before posting, so the opened activity can
        // see which push value launched it.
        bundle.putString("url", url);
        final Intent intent;
        if ("backup".equalsIgnoreCase(url)) {
            // A backup push is dropped when backup is already enabled in the user config.
            if (App.userConfig.isBackupEnabled()) {
                return;
            }
            intent = new Intent(this, BackupAndRestoreActivity.class).putExtra("fcm", 1);
        } else if ("edit_backgroud".equalsIgnoreCase(url)) {
            // These two static DetailFragment counters are zeroed before every edit_* route that
            // passes a DailyReminderReceiver code. They are not zeroed for plain "edit",
            // "edit_checklist", "edit_record", "edit_pic" or "pdf".
            DetailFragment.pendingAttachmentCount = 0;
            DetailFragment.activeCategoryCount = 0;
            intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newsTickerCode);
        } else if ("edit_emoji".equalsIgnoreCase(url)) {
            DetailFragment.pendingAttachmentCount = 0;
            DetailFragment.activeCategoryCount = 0;
            intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newEmojiCode);
        } else if ("edit_font".equalsIgnoreCase(url)) {
            DetailFragment.pendingAttachmentCount = 0;
            DetailFragment.activeCategoryCount = 0;
            intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newFontCode);
        } else if ("edit_draw".equalsIgnoreCase(url)) {
            DetailFragment.pendingAttachmentCount = 0;
            DetailFragment.activeCategoryCount = 0;
            intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newDrawBgCode);
        } else if ("edit_pen".equalsIgnoreCase(url)) {
            DetailFragment.pendingAttachmentCount = 0;
            DetailFragment.activeCategoryCount = 0;
            intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newPensCode);
        } else {
            if ("iap_normal".equalsIgnoreCase(url)) {
                // The normal purchase push is dropped while App.canShowAds() is true. The
                // special-offer branches below match only when it is false.
                if (App.canShowAds()) {
                    return;
                }
                (intent = new Intent(this, VipBillingActivityA78VersionCase1.class)).putExtra("reason", "notifi_normal");
            } else {
                if ("pdf".equalsIgnoreCase(url)) {
                    intent = new Intent(this, EditActivity.class).putExtra("from_daily", 11);
                } else {
                    if ("iap_special50".equalsIgnoreCase(url) && !App.canShowAds()) {
                        // Needs more than one active note and at least 604800000 ms (7 days) since
                        // first use, or the message is dropped. Example: first use 8 days ago with
                        // 2 notes opens the 50% offer.
                        if (App.userConfig != null && DbHelper.getInstance().getNotesActive().size() > 1 && System.currentTimeMillis() - App.userConfig.getFirstUseTime() >= 604800000L) {
                            (intent = new Intent(this, VipBillingActivityOldUsers.class)).putExtra("notify_push", "billing");
                            intent.putExtra("reason", "notifi_special");
                            intent.putExtra("discount", "50%");
                            AnalyticsLogger.getOrCreate().logUserEvent("notify_old_user_vip");
                        } else {
                            return;
                        }
                    } else if ("iap_special30".equalsIgnoreCase(url) && !App.canShowAds()) {
                        // Needs an age from 432000000 ms (5 days) up to but not including
                        // 604800000 ms (7 days). With the other two checks this splits time since
                        // first use into non-overlapping windows: 3 to 5 days gives 10%, 5 to 7
                        // days gives 30%, and 7 days or more gives 50%.
                        if (App.userConfig != null && DbHelper.getInstance().getNotesActive().size() > 1 && System.currentTimeMillis() - App.userConfig.getFirstUseTime() >= 432000000L && System.currentTimeMillis() - App.userConfig.getFirstUseTime() < 604800000L) {
                            (intent = new Intent(this, VipBillingActivityOldUsers.class)).putExtra("notify_push", "billing");
                            intent.putExtra("reason", "notifi_special");
                            intent.putExtra("discount", "30%");
                            AnalyticsLogger.getOrCreate().logUserEvent("notify_old_user_vip7");
                        } else {
                            return;
                        }
                    } else if ("iap_special10".equalsIgnoreCase(url) && !App.canShowAds()) {
                        // Window is 259200000 to 432000000 ms (3 to 5 days). Example: a user 4
                        // days in with 3 notes gets the 10% offer, while a user 2 days in has the
                        // message dropped.
                        if (App.userConfig != null && DbHelper.getInstance().getNotesActive().size() > 1 && System.currentTimeMillis() - App.userConfig.getFirstUseTime() >= 259200000L && System.currentTimeMillis() - App.userConfig.getFirstUseTime() < 432000000L) {
                            (intent = new Intent(this, VipBillingActivityOldUsers.class)).putExtra("notify_push", "billing");
                            intent.putExtra("reason", "notifi_special");
                            intent.putExtra("discount", "10%");
                            AnalyticsLogger.getOrCreate().logUserEvent("notify_old_user_vip9");
                        } else {
                            return;
                        }
                    } else if ("update".equalsIgnoreCase(url)) {
                        intent = new Intent(this, MainActivity.class);
                    } else if ("edit".equalsIgnoreCase(url)) {
                        intent = new Intent(this, EditActivity.class);
                    } else if ("edit_checklist".equalsIgnoreCase(url)) {
                        intent = new Intent(this, EditActivity.class).putExtra("from_daily", 1);
                    } else if ("edit_record".equalsIgnoreCase(url)) {
                        intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.reminderCode12);
                    } else if ("edit_pic".equalsIgnoreCase(url)) {
                        intent = new Intent(this, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.wedThreeCode);
                    } else if ("setting_translate".equalsIgnoreCase(url)) {
                        intent = new Intent(this, TranslateActivity.class);
                    } else if ("sidebar_FAQ".equalsIgnoreCase(url)) {
                        intent = new Intent(this, FaqActivity.class);
                    } else if ("siderbar_setting".equalsIgnoreCase(url)) {
                        intent = new Intent(this, SettingActivityNew.class);
                    } else {
                        // Unknown or missing url values land here. So does any iap_special* value
                        // arriving while App.canShowAds() is true, since its branch condition
                        // fails and the chain falls through. All of these open MainActivity with
                        // from_daily 6.
                        intent = new Intent(this, MainActivity.class).putExtra("from_daily", 6);
                    }
                }
            }
        }
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means every push shares one PendingIntent slot,
        // and its extras are replaced by the latest intent.
        final PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Title and body come straight from the FCM notification payload. Auto-cancel removes the
        // notification once it is tapped.
        final NotificationCompat.Builder autoCancel = new NotificationCompat.Builder(this, "fcm_notify").setContentTitle(notification.getTitle()).setContentText(notification.getBody()).setAutoCancel(true);
        // The vibration pattern is no delay, then 100 ms on, 100 ms off, 100 ms on.
        final NotificationCompat.Builder setPriority = autoCancel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(activity).setVibrate(new long[]{0L, 100L, 100L, 100L}).setPriority(NotificationCompat.PRIORITY_MAX);
        final NotificationCompat.Builder smallIcon = setPriority.setSmallIcon(R.drawable.kn);
        // The channel id "fcm_notify" must match the id given to the builder, so the notification
        // posts on this channel on API 26 and above.
        final NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification pop up on screen.
            notificationManager.createNotificationChannel(new NotificationChannel("fcm_notify", "fcm_notify", NotificationManager.IMPORTANCE_HIGH));
        }
        // The fixed id 0 makes each new push replace the previous one instead of stacking.
        notificationManager.notify(0, smallIcon.build());
        AnalyticsLogger.getOrCreate().logUserEvent("noti_FCM_show");
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        final Map<String, String> data = remoteMessage.getData();
        Log.e("FirebasePushService", "Message data payload: " + data);
        if (notification != null) {
            this.showNotification(notification, data);
        }
    }
}

/*
 * Runs as a scheduled job that may post at most one local reminder notification per run.
 * onStartJob skips all work on devices whose brand contains "moto" or while the screen is
 * landscape. Otherwise it makes sure Firebase and the shared App.userConfig exist and re-arms the
 * reminder schedulers. It then records the current hour and weekday in fields and branches on
 * whether the user is new. sendReminder walks a priority chain and sends a broadcast to
 * DailyReminderReceiver, or posts a backup notification through showBackupNotification. All timing
 * gates read and write timestamps kept in App.userConfig.
 */
package notes.pro.android.notepad.alive;

import app.prefs.ThemeConfig;
import app.reminder.config.NotificationTypes;
import app.util3.NetworkUtils;
import app.util3.ReminderScheduler;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.widget.AnalyticsLogger;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.utils.ScreenUtils;

public class NotesJobService extends JobService {

    /**
     * Prefix for the error log lines written when a run fails.
     */
    public static final String logTag = NotesJobService.class.getSimpleName();
    /**
     * Hour from 0 to 23, taken from Calendar.HOUR_OF_DAY in onStartJob before sendReminder reads
     * it.
     */
    public int hourOfDay = 0;
    /**
     * Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7. sendReminder reads this field rather than a
     * parameter, so it gives a correct weekday only after onStartJob has set it.
     */
    public int newUserDayOfWeek = 0;
    @Override
    public  boolean onStartJob(JobParameters param) {
        // When this filter fails, the method returns false without calling jobFinished or doing
        // any work.
        if (!Build.BRAND.toLowerCase().contains("moto") && !ScreenUtils.isLandscape(this)) {
            try {
                try {
                    // Firebase start-up errors are swallowed so the reminder logic still runs.
                    if (!App.sdkInitialized) {
                        FirebaseApp.initializeApp(this);
                    }
                } catch (Exception e) {
                }
                // Lazily builds the config from the application context; everything below
                // dereferences App.userConfig.
                if (App.userConfig == null) {
                    App.userConfig = UserConfig.factory.getInstance(this.getApplicationContext());
                }
                // Both schedulers get the argument 20 and run only while notifications are
                // enabled.
                if (App.userConfig.isNotificationEnabled()) {
                    ReminderScheduler.scheduleReminder20(this, 20);
                }
                if (App.userConfig.isNotificationEnabled()) {
                    ReminderScheduler.scheduleReminder21(this, 20);
                }
                // Takes one snapshot of the local time, so the hour and the weekday come from the
                // same instant.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                newUserDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // Existing users go through sendReminder; new users get only the weekday notice,
                // and only once getFirstWrite is true.
                if (!App.userConfig.getNewUser()) {
                    //老用户：8点到21点之间，距上次推送至少30分钟
                    if (hourOfDay >= 8 && hourOfDay <= 21 && (System.currentTimeMillis() - App.userConfig.getLastPushTime()) >= 30 * 60 * 1000) {
                        // The window is inclusive, so 21:59 passes and 22:00 does not. The gap is
                        // 30*60*1000 = 1,800,000 ms since the last push.
                        if (App.userConfig != null && App.userConfig.isNotificationEnabled()) {
                            sendReminder(hourOfDay);
                        }
                    }
                } else if (App.userConfig.getFirstWrite()) {
                    //新用户：周二、周五上午8点到11点的本地每日通知
                    if (App.userConfig != null && App.userConfig.isNotificationEnabled() && (newUserDayOfWeek == Calendar.TUESDAY || newUserDayOfWeek == Calendar.FRIDAY)
                            && hourOfDay >= 8 && hourOfDay <= 11 && (System.currentTimeMillis() - App.userConfig.getDailyLocle()) > 15 * 60 * 60 * 1000) {
                        // The timestamp is written before the language check, so even an
                        // unsupported language blocks another attempt for 15 hours (54,000,000
                        // ms).
                        App.userConfig.setDailyLocle(System.currentTimeMillis());

                        // Locale.toString gives a value like "fr_FR", which the substring turns
                        // into "fr". A string shorter than two characters makes substring throw,
                        // and the code then keeps "en".
                        String languageNoty = "US-en";
                        Locale cl = ScreenUtils.getCurrentLocale();
                        if (cl != null) {
                            languageNoty = cl.toString();
                        }

                        String language = "en";
                        try {
                            language = languageNoty.substring(0, 2).toLowerCase();
                        } catch (Exception e) {
                        }

                        try {
                            // Only languages listed in ThemeConfig.languageCodes get the broadcast
                            // and the analytics event. The event carries today's date in
                            // compactPattern format.
                            if (ThemeConfig.languageCodes.contains(language)) {
                                Intent localOpen = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.localNotifyAction);
                                sendBroadcast(localOpen);
                                Bundle bundle = new Bundle();
                                bundle.putString("key_noti", DateHelper.formatWithPattern(new Date(System.currentTimeMillis()), DateHelper.compactPattern));
                                AnalyticsLogger.getOrCreate().logEventAndNewUser("daily_notfi_send", bundle);
                            }
                        } catch (Exception e) {
                            Log.e(logTag, "AliveJob service is run error: " + e.toString());
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(logTag, "AliveJob service is run error: " + e.toString());
            } finally {
                try {
                    // Runs on success and on error alike. Passing false asks JobScheduler not to
                    // retry this run.
                    jobFinished(param, false);
                } catch (Exception e) {
                }
            }
        }
        // Returning false tells JobScheduler the work is already done in this call.
        return false;
    }

    /**
     * Checks the branches in order and acts on the first that matches, so at most one notification
     * goes out per call. Each branch that sends something also sets lastPushTime, which feeds the
     * 30-minute gate in onStartJob.
     */
    private void sendReminder(int hourOfDay) {
        if (App.userConfig != null) {
            Intent localIntent = null;
            //未创建笔记用户15小时通知
            if ((System.currentTimeMillis() - App.userConfig.getFirstTime()) >= 3600 * 1000 * 15
                    && DbHelper.getInstance().getNotesActive().size() == 0
                    && !App.userConfig.getNoteNotCreateNotification1()) {
                // Fires once 15 hours (54,000,000 ms) have passed since getFirstTime and there are
                // still no active notes. The flag keeps it from showing again.
                localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.createNotesOneAction);
                App.userConfig.setNoteNotCreateNotification1(true);
                App.userConfig.setLastPushTime(System.currentTimeMillis());
            } else if ((System.currentTimeMillis() - App.userConfig.getFirstTime()) >= 3600 * 1000 * 24
                    && DbHelper.getInstance().getNotesActive().size() == 0
                    && !App.userConfig.getNoteNotCreateNotification2()) {
                //是否有创建笔记用户24小时通知
                localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.createNotesTwoAction);
                // Because the 15-hour branch is checked first, a user who reaches 24 hours without
                // either flag set gets the first notice now. The second follows on a later run, at
                // least 30 minutes after.
                App.userConfig.setNoteNotCreateNotification2(true);
                App.userConfig.setLastPushTime(System.currentTimeMillis());
            } else if (NetworkUtils.isNetworkConnected(this)
                    && DbHelper.getInstance().getNotesActive().size() > 5
                    && (System.currentTimeMillis() - App.userConfig.getFirstTime()) >= 7*3600 * 1000 * 24
                    && (System.currentTimeMillis() - App.userConfig.getTimeBackupLastTime()) >= 3600* 1000 * 24*3
                    && hourOfDay <= 11 && !App.userConfig.getBackupAutoSwitch()) {
                //备份
                showBackupNotification();
                // The backup branch needs a network connection, more than 5 notes, 7 days
                // (604,800,000 ms) since first use, and 3 days (259,200,000 ms) since the last
                // backup notice. It also needs the hour to be at most 11 and the auto-backup
                // switch to be off. It posts directly, so localIntent stays null and no broadcast
                // follows.
                App.userConfig.setLastPushTime(System.currentTimeMillis());
            } else if ((newUserDayOfWeek == Calendar.TUESDAY || newUserDayOfWeek == Calendar.FRIDAY) && hourOfDay >= 8 && hourOfDay <= 11
                    && (System.currentTimeMillis() - App.userConfig.getDailyLocle()) > 15 * 60 * 60 * 1000) {
                //周二、周五上午的本地每日通知
                App.userConfig.setDailyLocle(System.currentTimeMillis());

                // Same language rule as in onStartJob, but if substring fails the fallback here is
                // "zh".
                String languageNoty = "US-en";
                Locale cl = ScreenUtils.getCurrentLocale();
                if (cl != null) {
                    languageNoty = cl.toString();
                }

                String language = "zh";
                try {
                    language = languageNoty.substring(0, 2).toLowerCase();
                } catch (Exception e) {
                }
                // lastPushTime is updated only when the language is supported. dailyLocle was
                // already stamped above either way.
                if (ThemeConfig.languageCodes.contains(language)) {
                    localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.localNotifyAction);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_noti", DateHelper.formatWithPattern(new Date(System.currentTimeMillis()), DateHelper.compactPattern));
                    AnalyticsLogger.getOrCreate().logEventAndNewUser("daily_notfi_send", bundle);

                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                }
            } else {
                // Each feature announcement is shown once: sending sets its "11" flag, and having
                // either flag of a pair set skips that item. The order is sticker background
                // (needs at least one active note), pens, drawing background, emoji, then font.
                // Once every flag is set, nothing is sent.
                if (DbHelper.getInstance().getNotesActive().size() > 0 && !App.userConfig.getNewReleaseVersion30() && !App.userConfig.getNewReleaseVersion19()) {
                    localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.newStickerBgAction);
                    App.userConfig.setNewReleaseVersion19(true);
                    AnalyticsLogger.getOrCreate().logUserEvent("notify_new_stick_bg_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.getNewDrawpenRelease1() && !App.userConfig.getNewDrawpenRelease11()) {
                    localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.newPensAction);
                    App.userConfig.setNewDrawpenRelease11(true);
                    AnalyticsLogger.getOrCreate().logUserEvent("notify_new_drawing_pen_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.getNewDrawbgRelease1() && !App.userConfig.getNewDrawbgRelease11()) {
                    localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.newDrawBgAction);
                    App.userConfig.setNewDrawbgRelease11(true);
                    AnalyticsLogger.getOrCreate().logUserEvent("notify_new_drawing_bg_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.getNewEmojiRelease1() && !App.userConfig.getNewEmojiRelease11()) {
                    localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.newEmojiAction);
                    App.userConfig.setNewEmojiRelease11(true);
                    AnalyticsLogger.getOrCreate().logUserEvent("notify_new_emoji_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                } else if (!App.userConfig.getNewFontRelease1() && !App.userConfig.getNewFontRelease11()) {
                    localIntent = new Intent(this, DailyReminderReceiver.class).setAction(DailyReminderReceiver.newFontAction);
                    App.userConfig.setNewFontRelease11(true);
                    AnalyticsLogger.getOrCreate().logUserEvent("notify_new_font_show");
                    App.userConfig.setLastPushTime(System.currentTimeMillis());
                }
            }
            // Only the branches that built an intent broadcast here; the backup branch and the
            // skipped cases leave it null.
            if (localIntent != null) {
                sendBroadcast(localIntent);
            }
        }
    }

    /**
     * Builds a tap target that opens BackupAndRestoreActivity with a "title" extra and a "url"
     * extra. Request code 0 with FLAG_UPDATE_CURRENT makes a repeat reuse the same PendingIntent
     * and replace its extras.
     */
    private void showBackupNotification() {
        Intent notifyIntent = new Intent(this, BackupAndRestoreActivity.class);
        String content = "backupshow2";
        notifyIntent.putExtra("title", content);
        Bundle bundle = new Bundle();
        bundle.putString("url", "backup");
        notifyIntent.putExtras(bundle);
        PendingIntent checkPermission = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationsHelper notificationsHelper = new NotificationsHelper(this);
        // The notification is non-ongoing and of type BACKUPS, with its title and body text taken
        // from string resources.
        notificationsHelper.initNonOngoing(NotificationTypes.NotificationType.BACKUPS, R.drawable.aao, getResources().getString(qnet.note.app.R.string.bh), checkPermission)
                .setContentText(getResources().getString(R.string.a3f));
        notificationsHelper.show();
        // Starts the 3-day gate that sendReminder checks before showing this notice again.
        App.userConfig.setTimeBackupLastTime(System.currentTimeMillis());
        AnalyticsLogger.getOrCreate().logUserEvent("time_notfi_backup_regular_show");
    }

    @Override
    public boolean onStopJob(JobParameters param) {
        try {
            // Passing false to jobFinished, and returning false below, both decline rescheduling
            // when the system stops the job.
            jobFinished(param, false);
        } catch (Exception e) {

        }
        return false;
    }
}

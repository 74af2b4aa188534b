/*
 * Turns incoming broadcasts into local notifications. onReceive compares the intent action with
 * the action constants and calls one show* helper. Each helper makes sure the "local_notify"
 * channel exists, then builds a NotificationCompat whose PendingIntent opens an activity with
 * extras such as "from_daily". Every helper posts under notification id 4, so a newer notification
 * replaces one still on screen. Which variant appears next depends on counters in App.userConfig
 * (the daily reminder index and the Tuesday and Friday push counters), and a helper moves its
 * counter forward each time it picks a variant.
 */
package notes.pro.android.notepad.receiver;

import app.util3.ThemeHelper;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.util3.NotificationHelper;
import app.widget.AnalyticsLogger;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CalendarActivity;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.TranslateActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

/**
 * onReceive compares the incoming action with the strings declared here, so a broadcast whose
 * action matches none of them does nothing.
 */
public final class DailyReminderReceiver extends BroadcastReceiver {
    /**
     * Single instance of the memberless Companion, made through the constructor that takes a
     * DefaultConstructorMarker, with null passed.
     */
    public static final Companion companion = new Companion(null);
    /**
     * These two actions post the same create-note notification, with variant 1 and variant 2 of
     * its icon and text.
     */
    public static final String createNotesOneAction = "create_notes_1";
    public static final String createNotesTwoAction = "create_notes_2";
    /**
     * Not final, so this action string and the ones after it can be reassigned at run time;
     * onReceive reads their current values on every broadcast.
     */
    public static String reminderAction = "daily.reminder.common";
    public static String checklistAction = "daily.reminder.checklist";
    public static String newStickerBgAction = "daily.reminder.newsticker";
    public static String newPensAction = "daily.reminder.newpens";
    public static String newDrawBgAction = "daily.reminder.newdrawbg";
    public static String newEmojiAction = "daily.reminder.newemoji";
    public static String newFontAction = "daily.reminder.newfont";
    public static String localNotifyAction = "daily.local.notify";
    /**
     * These codes go into the "from_daily" extra and also offset the PendingIntent request code
     * from 1313. For example, newFontCode 10 gives request code 1323, so each code gets its own
     * PendingIntent slot.
     */
    public static final int newsTickerCode = 6;
    public static final int newPensCode = 7;
    public static final int newDrawBgCode = 8;
    public static final int newEmojiCode = 9;
    public static final int newFontCode = 10;
    /**
     * Used only by slot 6 of the Tuesday rotation in showWeekdayReminder.
     */
    public static final int wedThreeCode = 11;
    public static final int reminderCode12 = 12;
    public static final int reminderCode15 = 15;
    public static final int reminderCode16 = 16;
    public static final int reminderCode19 = 19;
    /**
     * Aliases that hold the same values as reminderCode19 and reminderCode16, that is 19 and 16.
     */
    public static final int pdfExportCode = reminderCode19;
    public static final int shareEditCode = reminderCode16;
    /**
     * The from_daily values of the "edit_*" links, the same codes the push messages use.
     */
    public static final int TYPE_BACKGROUND = newsTickerCode;
    /**
     * TYPE_DRAW is 8 and TYPE_EMOJI is 9. TYPE_FONT on the next line is 10.
     */
    public static final int TYPE_DRAW = newDrawBgCode;
    public static final int TYPE_EMOJI = newEmojiCode;
    public static final int TYPE_FONT = newFontCode;

    /**
     * Sends each known action to its helper. A null action, or one that matches no constant, is
     * ignored without any notification or analytics event.
     */
    @Override
    public void onReceive(Context mContext, Intent intent) {
        // Kotlin null checks. They throw before any work is done if the context or the intent is
        // null.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.createNotesOneAction)) {
                // The arguments are the large-icon drawable, the title string, the text string and
                // variant 1, which decides which analytics event the helper logs.
                showCreateNoteNotification(mContext, qnet.note.app.R.drawable.aaq, qnet.note.app.R.string.rv, qnet.note.app.R.string.rt, 1);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.createNotesTwoAction)) {
                showCreateNoteNotification(mContext, qnet.note.app.R.drawable.aar, qnet.note.app.R.string.rw, qnet.note.app.R.string.ru, 2);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.reminderAction)) {
                // Reads the current hour of day (0–23) in the device's default time zone.
                // System.currentTimeMillis() is set explicitly, though getInstance already starts
                // at the current time.
                Calendar mCalendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(mCalendar, "mCalendar");
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                int startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                // only shown between 21:00 and 22:59
                if (21 <= startHour && startHour <= 22) {
                    // Logged before showDailyReminder runs. Its event therefore counts attempts
                    // even when building the notification fails inside that method's catch.
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("noti_daily_reminder_show");
                    showDailyReminder(mContext);
                }
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.checklistAction)) {
                // Logged before the checklist scan, so it is recorded even when no checklist
                // qualifies and nothing is posted.
                AnalyticsLogger.companion.getOrCreate().logUserEvent("noti_checklist_reminder_show");
                showChecklistNotification();
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.newStickerBgAction)) {
                // The five "new ..." actions all share the same content-text string. They differ
                // only in title and in the code that sets the extra and the request code.
                showLocalNotification(qnet.note.app.R.string.bj, qnet.note.app.R.string.ql, DailyReminderReceiver.newsTickerCode);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.newPensAction)) {
                showLocalNotification(qnet.note.app.R.string.i5, qnet.note.app.R.string.ql, DailyReminderReceiver.newPensCode);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.newDrawBgAction)) {
                showLocalNotification(qnet.note.app.R.string.i4, qnet.note.app.R.string.ql, DailyReminderReceiver.newDrawBgCode);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.newEmojiAction)) {
                showLocalNotification(qnet.note.app.R.string.il, qnet.note.app.R.string.ql, DailyReminderReceiver.newEmojiCode);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.newFontAction)) {
                showLocalNotification(qnet.note.app.R.string.lz, qnet.note.app.R.string.ql, DailyReminderReceiver.newFontCode);
            } else if (Intrinsics.areEqual((Object) action, (Object) DailyReminderReceiver.localNotifyAction)) {
                // Posts something only on Tuesday or Friday. On other days showWeekdayReminder
                // does nothing.
                showWeekdayReminder(mContext);
            }
        }
    }

    /**
     * Shows the create-note prompt that opens EditActivity. It always uses request code 1313, the
     * same code as the checklist and daily reminders. PendingIntents with the same request code
     * and an equal intent (same target activity) are shared, and FLAG_UPDATE_CURRENT makes the
     * newest extras win. codeInt goes into the "click_create_note_notification" extra and picks
     * the analytics event.
     */
    private final void showCreateNoteNotification(Context mContext, int smallIconMap, int titleText,
                                                  int contentText, int codeInt) {
        try {
            // The application context App.app is used to build and post. Only the large-icon
            // bitmap is decoded through mContext's resources.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.app);
            Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(App.app)");
            // Called before every post with the same channel id the builder uses, so the channel
            // is in place when notify runs.
            NotificationHelper.companion.createEasyNotesChannel(App.app, "local_notify");
            Intent intent = new Intent(App.app, EditActivity.class);
            // from_daily 0 here, unlike the non-zero codes the other EditActivity notifications
            // pass.
            intent.putExtra("from_daily", 0);
            intent.putExtra("click_create_note_notification", codeInt);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A priority of 1 is NotificationCompat.PRIORITY_HIGH, which the check message on the
            // next line also names.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(App.app, "local_notify")
                            .setSmallIcon(R.drawable.aao)
                            .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), smallIconMap))
                            .setContentTitle(App.app.getString(titleText))
                            .setContentText(App.app.getString(contentText))
                            .setContentIntent(PendingIntent.getActivity(App.app, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setPriority(1);
            Intrinsics.checkNotNullExpressionValue(mBuilder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification localNotification = mBuilder.build();
            Intrinsics.checkNotNullExpressionValue(localNotification, "builder.build()");
            // Id 4 is shared by every notification in this receiver, so this one replaces any
            // earlier one still showing.
            notificationManager.notify(4, localNotification);
            // Only 1 counts as the first reminder. Any other value, not just 2, is logged as the
            // second.
            if (codeInt == 1) {
                AnalyticsLogger.companion.getOrCreate().logUserEvent("first_reminder_show");
            } else {
                AnalyticsLogger.companion.getOrCreate().logUserEvent("second_reminder_show");
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Posts one slot of the weekday rotation. dailyValue is the slot index and goes into
     * "daily_report". weekReport goes into "week". codeInt sets "from_daily" and the request code
     * 1313 + codeInt, and activity is the target. For example, Tuesday slot 4 passes code 6, so
     * the request code is 1319 and the target is EditActivity.
     */
    private final void showWeekNotification(Context mContext, int smallIconMap, int dailyValue, String weekReport, int titleText, int contentText, int codeInt, Class<?> activity) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.app);
            Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(App.app)");
            NotificationHelper.companion.createEasyNotesChannel(App.app, "local_notify");
            Intent intent = new Intent(App.app, activity);

            // Clears two static counters on DetailFragment when the notification is built, not
            // when it is tapped. showLocalNotification does the same.
            DetailFragment.pendingAttachmentCount = 0;
            DetailFragment.activeCategoryCount = 0;
            intent.putExtra("from_daily", codeInt);
            intent.putExtra("week", weekReport);
            intent.putExtra("daily_report", dailyValue);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(App.app, "local_notify")
                            .setSmallIcon(R.drawable.aao)
                            .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), smallIconMap))
                            .setContentTitle(App.app.getString(titleText))
                            .setContentText(App.app.getString(contentText))
                            .setContentIntent(PendingIntent.getActivity(App.app, codeInt + 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setPriority(1);
            Intrinsics.checkNotNullExpressionValue(mBuilder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification localNotification = mBuilder.build();
            Intrinsics.checkNotNullExpressionValue(localNotification, "builder.build()");
            notificationManager.notify(4, localNotification);
            // After posting, logs "daily_notfi_show" with "key_noti" set to today's date in
            // DateHelper.compactPattern. This is separate from the per-slot event the caller logs.
            Bundle b = new Bundle();
            b.putString("key_noti",
                    DateHelper.formatWithPattern(new Date(System.currentTimeMillis()),
                            DateHelper.compactPattern));
            AnalyticsLogger.companion.getOrCreate().logEventAndNewUser("daily_notfi_show", b);
        } catch (Exception unused) {
        }
    }

    /**
     * Checklist 提醒
     */
    private final void showChecklistNotification() {
        // Posts only if at least one checklist note was modified within the last 43,200,000 ms (12
        // hours) and has content containing the literal "[ ]". The scan stops at the first such
        // note.
        try {
            List<Note> checklists = DbHelper.getInstance().getChecklists();
            // A null list and an empty list both end the method with nothing posted.
            if (checklists == null || checklists.size() <= 0) {
                return;
            }

            boolean isCorrect = false;
            Iterator iterator = checklists.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Note it = (Note) iterator.next();
                // The try is per note, so a note whose getters throw is skipped and the scan goes
                // on to the next one.
                try {
                    // Example: a note modified 11 hours ago gives 39,600,000 ms, which is within
                    // the limit. One modified 13 hours ago gives 46,800,000 ms and fails. A
                    // modification time in the future gives a negative difference, which also
                    // passes.
                    if ((System.currentTimeMillis() - it.getLastModification() <= 43200000) &&
                            !TextUtils.isEmpty(it.getContent()) &&
                            it.getContent().contains("[ ]")) {
                        isCorrect = true;
                        break;
                    }
                } catch (Exception ignore) {
                }
            }

            if (!isCorrect) {
                return;
            }
            Calendar localCalendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(localCalendar, "calendar");
            localCalendar.setTimeZone(TimeZone.getDefault());
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.app);
            Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(App.app)");
            NotificationHelper.companion.createEasyNotesChannel(App.app, "local_notify");
            Intent intent = new Intent(App.app, MainActivity.class);
            // Uses the key "from_daily1", not "from_daily", with value 1, and sets no large icon,
            // unlike the other helpers.
            intent.putExtra("from_daily1", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(App.app, "local_notify")
                            .setSmallIcon(R.drawable.aao)
                            .setContentTitle(App.app.getString(qnet.note.app.R.string.qs))
                            .setContentText(App.app.getString(qnet.note.app.R.string.qr))
                            .setContentIntent(PendingIntent.getActivity(App.app, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setPriority(1);
            Intrinsics.checkNotNullExpressionValue(mBuilder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification localNotification = mBuilder.build();
            Intrinsics.checkNotNullExpressionValue(localNotification, "builder.build()");
            notificationManager.notify(4, localNotification);
        } catch (Exception unused) {

        }
    }

    /**
     * Cycles through four variants using App.userConfig.getShowCheckListReminder() as an index
     * from 1 to 4. Each call shows the variant for the stored index and moves it on: 1→2→3→4→1.
     * Slot 0 of each list is a 0 placeholder, so the list index equals the case number. All four
     * titles are the same string, as are all four texts. Only the large icon changes between
     * variants.
     */
    private final void showDailyReminder(Context mContext) {

        int type = 0;
        int title = 0, text = 0, icon = 0;
        List<Integer> titles1 =
                CollectionsKt.listOf(0,
                        qnet.note.app.R.string.qx,
                        qnet.note.app.R.string.qx,
                        qnet.note.app.R.string.qx,
                        qnet.note.app.R.string.qx);

        List<Integer> titles2 =
                CollectionsKt.listOf(0,
                        qnet.note.app.R.string.qt,
                        qnet.note.app.R.string.qt,
                        qnet.note.app.R.string.qt,
                        qnet.note.app.R.string.qt);

        List<Integer> icons = CollectionsKt.listOf(0,
                qnet.note.app.R.drawable.aaq,
                qnet.note.app.R.drawable.aar,
                qnet.note.app.R.drawable.img_special8_select,
                qnet.note.app.R.drawable.aas);

        // Example: a stored 3 gives type 3 and icons.get(3), and stores 4. A value outside 1..4
        // matches no case, so the counter stays as it is and type, title, text and icon all remain
        // 0.
        int checkIndex = App.userConfig.getShowCheckListReminder();
        switch (checkIndex) {
            case 1:
                type = 1;
                title = titles1.get(1);
                text = titles2.get(1);
                icon = icons.get(1);
                App.userConfig.setShowCheckListReminder(App.userConfig.getShowCheckListReminder() + 1);
                AnalyticsLogger.companion.getOrCreate().logUserEvent("noti_daily_reminder1_show");
                break;
            case 2:
                type = 2;
                title = titles1.get(2);
                text = titles2.get(2);
                icon = icons.get(2);
                App.userConfig.setShowCheckListReminder(App.userConfig.getShowCheckListReminder() + 1);
                AnalyticsLogger.companion.getOrCreate().logUserEvent("noti_daily_reminder2_show");
                break;
            case 3:
                type = 3;
                title = titles1.get(3);
                text = titles2.get(3);
                icon = icons.get(3);
                App.userConfig.setShowCheckListReminder(App.userConfig.getShowCheckListReminder() + 1);
                AnalyticsLogger.companion.getOrCreate().logUserEvent("noti_daily_reminder3_show");
                break;
            case 4:
                type = 4;
                title = titles1.get(4);
                text = titles2.get(4);
                icon = icons.get(4);
                // Resets to 1 rather than 0, so the placeholder slot 0 is never chosen once the
                // cycle is running.
                App.userConfig.setShowCheckListReminder(1);
                AnalyticsLogger.companion.getOrCreate().logUserEvent("noti_daily_reminder4_show");
                break;

        }
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.app);
            Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(App.app)");
            NotificationHelper.companion.createEasyNotesChannel(App.app, "local_notify");
            Intent intent = new Intent(App.app, MainActivity.class);
            // "showDailyReminderClick" carries the variant number (1–4). The value 0 only arises
            // when no case matched.
            intent.putExtra("from_daily", 1);
            intent.putExtra("showDailyReminderClick", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(App.app, "local_notify")
                            .setSmallIcon(R.drawable.aao)
                            .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                            .setContentTitle(App.app.getString(title))
                            .setContentText(App.app.getString(text))
                            .setContentIntent(PendingIntent.getActivity(App.app, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setPriority(1);
            Intrinsics.checkNotNullExpressionValue(mBuilder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
            Notification localNotification = mBuilder.build();
            Intrinsics.checkNotNullExpressionValue(localNotification, "builder.build()");
            notificationManager.notify(4, localNotification);
        } catch (Exception unused) {
        }
    }

    /**
     * Reads the day of week in the default time zone. Calendar.TUESDAY is 3 and Calendar.FRIDAY is
     * 6, and only these two days post anything. Each day has its own persistent counter, taken
     * modulo 8 to pick one of eight slots. For example, a Tuesday counter of 13 gives slot 5 and
     * is then stored as 14.
     */
    private final void showWeekdayReminder(Context mContext) {
        Calendar localCalendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(localCalendar, "calendar");
        localCalendar.setTimeZone(TimeZone.getDefault());
        int ss = localCalendar.get(Calendar.DAY_OF_WEEK);
        switch (ss) {
            case 3://周二
            {
                int i = App.userConfig.getPushOnTuesday() % 8;
                List<Integer> titles = CollectionsKt.listOf(
                        qnet.note.app.R.string.a4e,
                        qnet.note.app.R.string.a4f,
                        qnet.note.app.R.string.a4g,
                        qnet.note.app.R.string.a4h,
                        qnet.note.app.R.string.a4i,
                        qnet.note.app.R.string.a4j,
                        qnet.note.app.R.string.a4k,
                        qnet.note.app.R.string.a4l);

                List<Integer> texts = CollectionsKt.listOf(
                        qnet.note.app.R.string.a2i,
                        qnet.note.app.R.string.a2j,
                        qnet.note.app.R.string.a2k,
                        qnet.note.app.R.string.a2l,
                        qnet.note.app.R.string.a2m,
                        qnet.note.app.R.string.a2n,
                        qnet.note.app.R.string.a2o,
                        qnet.note.app.R.string.a2p);

                // Slots 0 and 1 use the same drawable. Titles, texts and icons are looked up by
                // the same slot index i.
                List<Integer> icons = CollectionsKt.listOf(
                        qnet.note.app.R.drawable.img_special1_select,
                        qnet.note.app.R.drawable.img_special1_select,
                        qnet.note.app.R.drawable.img_special10_select,
                        qnet.note.app.R.drawable.img_shopping_thumb14,
                        qnet.note.app.R.drawable.anime_view_06,
                        qnet.note.app.R.drawable.img_school_thumb15,
                        qnet.note.app.R.drawable.img_special31_select,
                        qnet.note.app.R.drawable.img_special38_select

                );
                // The counter moves forward before the slot is shown. A post that fails silently
                // inside showWeekNotification still uses up that slot.
                App.userConfig.setPushOnTuesday(App.userConfig.getPushOnTuesday() + 1);
                // Slots 0–3 pass "notification_tue" with code 0 (request code 1313). Slots 4–7
                // pass "notification_wed" with codes 6, 9, 11 and 7, which give request codes
                // 1319, 1322, 1324 and 1320. Each slot logs its own event after the call, whether
                // or not the post succeeded.
                switch (i) {
                    case 0:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_tue",
                                titles.get(i), texts.get(i), 0, MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_tue1_show");
                        break;
                    case 1:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_tue",
                                titles.get(i), texts.get(i), 0, MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_tue2_show");
                        break;
                    case 2:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_tue",
                                titles.get(i), texts.get(i), 0, MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_tue3_show");
                        break;

                    case 3:
                        // Slot 3 is the only Tuesday slot that opens CalendarActivity.
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_tue",
                                titles.get(i), texts.get(i), 0, CalendarActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_tue4_show");
                        break;

                    case 4:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_wed",
                                titles.get(i), texts.get(i), DailyReminderReceiver.newsTickerCode, EditActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_wed1_show");
                        break;

                    case 5:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_wed",
                                titles.get(i), texts.get(i), DailyReminderReceiver.newEmojiCode, EditActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_wed2_show");
                        break;

                    case 6:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_wed",
                                titles.get(i), texts.get(i), DailyReminderReceiver.wedThreeCode, EditActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_wed3_show");
                        break;

                    case 7:
                        // Slot 7 opens CategorySettingActivity rather than EditActivity, still
                        // passing newPensCode.
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_wed",
                                titles.get(i), texts.get(i), DailyReminderReceiver.newPensCode, CategorySettingActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_wed4_show");
                        break;
                }
            }
            break;

            case 6://周五
            {
                // The Friday counter is kept apart from the Tuesday one, so the two rotations move
                // independently.
                int i = App.userConfig.getPushOnFriday() % 8;
                List<Integer> titles = CollectionsKt.listOf(
                        qnet.note.app.R.string.a45,
                        qnet.note.app.R.string.a46,
                        qnet.note.app.R.string.a47,
                        qnet.note.app.R.string.a48,
                        qnet.note.app.R.string.a4a,
                        qnet.note.app.R.string.a4b,
                        qnet.note.app.R.string.a4c,
                        qnet.note.app.R.string.a4d);

                List<Integer> texts = CollectionsKt.listOf(
                        qnet.note.app.R.string.a2a,
                        qnet.note.app.R.string.a2b,
                        qnet.note.app.R.string.a2c,
                        qnet.note.app.R.string.a2d,
                        qnet.note.app.R.string.a2e,
                        qnet.note.app.R.string.a2f,
                        qnet.note.app.R.string.a2g,
                        qnet.note.app.R.string.a2h);

                List<Integer> icons = CollectionsKt.listOf(
                        qnet.note.app.R.drawable.img_special_school02_select,
                        qnet.note.app.R.drawable.img_special10_select,
                        qnet.note.app.R.drawable.img_music_select03,
                        qnet.note.app.R.drawable.aap,
                        qnet.note.app.R.drawable.img_special7_select,
                        qnet.note.app.R.drawable.aat,
                        qnet.note.app.R.drawable.img_special7_select,
                        qnet.note.app.R.drawable.img_special8_select
                );
                App.userConfig.setPushOnFriday(App.userConfig.getPushOnFriday() + 1);
                // Slots 0–3 pass "notification_fri" and slots 4–7 pass "notification_sat". All of
                // them use code 0, so every Friday slot shares request code 1313.
                switch (i) {
                    case 0:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_fri",
                                titles.get(i), texts.get(i), 0,
                                MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_fri1_show");
                        break;
                    case 1:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_fri",
                                titles.get(i), texts.get(i), 0,
                                EditActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_fri2_show");
                        break;
                    case 2:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_fri",
                                titles.get(i), texts.get(i), 0,
                                EditActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_fri3_show");
                        break;

                    case 3:
                        // Slot 3 is posted only when ThemeHelper.canPinWidget(App.app) returns
                        // true. Otherwise nothing is shown, but the counter has already moved on,
                        // so the next Friday goes to slot 4.
                        if (ThemeHelper.canPinWidget(App.app)) {
                            showWeekNotification(mContext, icons.get(i), i,
                                    "notification_fri",
                                    titles.get(i), texts.get(i), 0,
                                    WidgetSelectActivity.class);
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_fri4_show");
                        }
                        break;

                    case 4:
                        // Slot 4 is the only Friday slot that opens TranslateActivity.
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_sat",
                                titles.get(i), texts.get(i), 0,
                                TranslateActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_sat1_show");
                        break;

                    case 5:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_sat",
                                titles.get(i), texts.get(i), 0,
                                MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_sat2_show");
                        break;

                    case 6:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_sat",
                                titles.get(i), texts.get(i), 0,
                                MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_sat3_show");
                        break;

                    case 7:
                        showWeekNotification(mContext, icons.get(i), i,
                                "notification_sat",
                                titles.get(i), texts.get(i), 0,
                                MainActivity.class);
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("daily_notfi_sat4_show");
                        break;
                }
            }
            break;

        }
    }

    /**
     * Posts when App.userConfig is null or isDailyReminderOn() is true, so nothing blocks the post
     * before the config exists. It uses request code 1313 + codeInt. For example, newEmojiCode 9
     * gives 1322, the same request code as Tuesday slot 5, which also targets EditActivity with
     * code 9. There is no large icon.
     */
    private final void showLocalNotification(int titleText, int contentText, int codeInt) {
        if (App.userConfig == null || App.userConfig.isDailyReminderOn()) {
            Calendar localCalendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(localCalendar, "calendar");
            localCalendar.setTimeZone(TimeZone.getDefault());
            try {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.app);
                Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(App.app)");
                NotificationHelper.companion.createEasyNotesChannel(App.app, "local_notify");
                Intent intent = new Intent(App.app, EditActivity.class);
                // The same reset of the DetailFragment counters that showWeekNotification does
                // before building its intent.
                DetailFragment.pendingAttachmentCount = 0;
                DetailFragment.activeCategoryCount = 0;
                intent.putExtra("from_daily", codeInt);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(App.app, "local_notify")
                                .setSmallIcon(R.drawable.aao)
                                .setContentTitle(App.app.getString(titleText))
                                .setContentText(App.app.getString(contentText))
                                .setContentIntent(PendingIntent.getActivity(App.app, 1313 + codeInt, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                                .setAutoCancel(true)
                                .setPriority(1);
                Intrinsics.checkNotNullExpressionValue(mBuilder, "NotificationCompat.Build…tionCompat.PRIORITY_HIGH)");
                Notification localNotification = mBuilder.build();
                Intrinsics.checkNotNullExpressionValue(localNotification, "builder.build()");
                // Id 4 again, so this replaces any reminder from the other helpers that is still
                // showing.
                notificationManager.notify(4, localNotification);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Holds no members. The public constructor that takes a DefaultConstructorMarker only calls
     * the private one, and it is what the companion field uses.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}

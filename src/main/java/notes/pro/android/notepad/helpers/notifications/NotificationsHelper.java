/*
 * Builds and posts notifications through one NotificationCompat.Builder held by the helper, with
 * fluent methods that return this. A caller first calls an init method (initBasic, init,
 * initOngoing or initNonOngoing) to create a fresh builder, then any setters, then show or
 * notifyWithId. A setter called before any init finds no builder. createChannels registers one
 * channel for each entry in the NotificationTypes map on Android O and later, and initOngoing
 * reads channel ids from that same map.
 */
package notes.pro.android.notepad.helpers.notifications;

import app.reminder.config.NotificationInfo;
import app.reminder.config.NotificationTypes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import qnet.note.app.R;

public class NotificationsHelper {

  private NotificationManager notificationManager;
  private NotificationCompat.Builder builder;
  private Context context;

  public NotificationsHelper(Context context) {
    // Keeps the application context, so the helper does not hold on to an activity passed in.
    this.context = context.getApplicationContext();
    if (notificationManager == null) {
      notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
  }

  /**
   * Uses the info's channel id, title and level as the channel's id, name and importance. Android
   * ignores later changes to the sound or vibration of a channel id that already exists.
   */
  private void createChannel(
      final Uri defaultSound, NotificationTypes.NotificationType notificationType, NotificationInfo notificationInfo) {
    NotificationChannel channel =
        new NotificationChannel(
            notificationInfo.channelId, notificationInfo.title, notificationInfo.level);
    channel.setDescription(notificationInfo.description);
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .build();
    channel.setSound(defaultSound, audioAttributes);
    channel.enableVibration(true);
    channel.enableLights(true);
    channel.setShowBadge(true);
    // setAllowBubbles exists only from API 29.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      channel.setAllowBubbles(true);
    }
    channel.setLockscreenVisibility(1);
    notificationManager.createNotificationChannel(channel);
  }

  /**
   * Calls the private createChannel for outside callers, who must be on API 26 or later, since
   * NotificationChannel exists only from there.
   */
  public static void createChannelFrom(
      NotificationsHelper helper, Uri defaultSound, NotificationTypes.NotificationType notificationType, NotificationInfo notificationInfo) {
    helper.createChannel(defaultSound, notificationType, notificationInfo);
  }

  /**
   * Each call discards any earlier builder. The pattern {0, 100, 100, 100} waits 0 ms, vibrates
   * 100 ms, pauses 100 ms and vibrates 100 ms again.
   */
  public NotificationsHelper initBasic(
      String channelId, int icon, String messageTitle, PendingIntent pendingIntent) {
    builder =
        new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(messageTitle)
            .setColor(context.getResources().getColor(R.color.cd))
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(new long[] {0, 100, 100, 100})
            .setShowWhen(true)
            .setContentIntent(pendingIntent);
    return this;
  }

  public NotificationsHelper setContentText(String messageText) {
    builder.setContentText(messageText);
    return this;
  }

  /**
   * The channel id comes from the NotificationTypes map, so a type with no entry there fails. With
   * isOngoing true, auto-cancel is off and the ongoing flag is on, so the user cannot swipe it
   * away.
   */
  public NotificationsHelper initOngoing(
      NotificationTypes.NotificationType notificationType,
      int icon,
      String messageTitle,
      PendingIntent pendingIntent,
      boolean isOngoingNotification) {
    builder =
        new NotificationCompat.Builder(
                context,
                NotificationTypes.notificationTypes
                    .get(notificationType)
                    .channelId)
            .setSmallIcon(icon)
            .setContentTitle(messageTitle)
            .setAutoCancel(!isOngoingNotification)
            .setOngoing(isOngoingNotification)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVibrate(new long[] {0, 100, 100, 100})
            .setColor(context.getResources().getColor(R.color.cd))
            .setContentIntent(pendingIntent);
    return this;
  }

  /**
   * A null or empty pattern falls back to {500, 500}: wait 500 ms, then vibrate 500 ms.
   */
  public NotificationsHelper setVibrate(long[] pattern) {
    if (pattern == null || pattern.length == 0) {
      pattern = new long[] {500, 500};
    }
    builder.setVibrate(pattern);
    return this;
  }

  public NotificationsHelper init(String channelId, int icon, String messageTitle, PendingIntent pendingIntent) {
    return initBasic(channelId, icon, messageTitle, pendingIntent);
  }

  /**
   * Passes false, so the notification is cancelled on tap and can be swiped away.
   */
  public NotificationsHelper initNonOngoing(
      NotificationTypes.NotificationType notificationType, int icon, String messageTitle, PendingIntent pendingIntent) {
    return initOngoing(notificationType, icon, messageTitle, pendingIntent, false);
  }

  public void createChannels() {
    if (Build.VERSION.SDK_INT
        >= Build.VERSION_CODES.O) {
      // The ringtone default, not the notification tone, becomes every channel's sound.
      final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
      NotificationTypes.notificationTypes.forEach(
          (notificationType, notificationInfo) -> createChannel(defaultSound, notificationType, notificationInfo));
    }
  }

  /**
   * Always uses the tag "0", so each show replaces the notification posted before it.
   */
  public NotificationsHelper show() {
    return notifyWithId(0);
  }

  /**
   * Posts with the tag set to the objectId text and the numeric id fixed at 0, so only the tag
   * tells notifications apart. For example, notifyWithId(42) posts under tag "42", and a second
   * call with 42 replaces it.
   */
  public NotificationsHelper notifyWithId(long objectId) {
    // Without a content intent, some Android versions reject the notification, so an empty
    // activity intent is set. FLAG_IMMUTABLE is required when targeting API 31 or later.
    if (builder.build().contentIntent == null) {
      builder.setContentIntent(
          PendingIntent.getActivity(
              context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
    notificationManager.notify(String.valueOf(objectId), 0, builder.build());
    return this;
  }

  /**
   * Only takes effect before Android O, because from O on the channel's sound wins. A null tone
   * changes nothing, and an empty one picks the default ringtone.
   */
  public NotificationsHelper setSound(String notificationTone) {
    if (notificationTone != null) {
      if (Build.VERSION.SDK_INT
          < Build.VERSION_CODES.O) {
        Uri soundUri =
            TextUtils.isEmpty(notificationTone)
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                : Uri.parse(notificationTone);
        builder.setSound(soundUri);
      }
    }
    return this;
  }

  public NotificationManager getNotificationManager() {
    return notificationManager;
  }

  /**
   * Ends up with the {500, 500} pattern.
   */
  public NotificationsHelper setDefaultVibrate() {
    return setVibrate(null);
  }

  public NotificationCompat.Builder getBuilder() {
    return builder;
  }

  /**
   * Blue light, 1000 ms on and 1000 ms off. From Android O the channel's light setting governs
   * instead.
   */
  public NotificationsHelper setLights() {
    builder.setLights(Color.BLUE, 1000, 1000);
    return this;
  }
}

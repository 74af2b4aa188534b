/*
 * Builds a feedback email prefilled with device details and hands it to a mail app.
 * sendFeedbackEmail puts the model, network country code, current locale, SDK level and a fixed
 * app version into the body. It tries the Gmail package first. If that launch throws, it clears
 * the package and shows a system chooser instead. Both launches go through startActivitySafely.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

import app.common.util.log.Logger;

public class FeedbackMailer {

  /**
   * Logs the call, then starts the intent only when it is non-null. Exceptions from startActivity
   * still reach the caller, and the Gmail-to-chooser fallback in sendFeedbackEmail depends on
   * that.
   */
  public static void startActivitySafely(Context context, Intent onGoingIntent) {
    Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (onGoingIntent != null)
      context.startActivity(onGoingIntent);
  }

  public static void sendFeedbackEmail(Context context) {
    // Send an email to developer
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String simCountryName = telephonyManager.getNetworkCountryIso();
    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    intent.setType("plain/text");
    intent.putExtra(android.content.Intent.EXTRA_EMAIL,
            new String[]{"feedback@mail.example"});
    intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
            App.context.getResources().getString(R.string.kv) + "1.1.47.1112");
    intent.putExtra(Intent.EXTRA_TEXT, "\n------" +
            "\nPhone Model: " + Build.MODEL +
            "\nCountryCode:" + simCountryName +
            "\nLanguage:" + ScreenUtils.getCurrentLocale().toString() +
            "\nAndroid Version: " + Build.VERSION.SDK +
            "\nApp Version: 1.1.47.1112");
    try {
      intent.setPackage("com.google.android.gm");
      startActivitySafely(context, intent);

    } catch (Exception e) {
      // Gmail is not available, let the user pick any mail app
      intent.setPackage(null);
      startActivitySafely(context, Intent.createChooser(intent, ""));
    }
  }
}

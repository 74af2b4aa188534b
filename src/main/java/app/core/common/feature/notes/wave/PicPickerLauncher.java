package app.core.common.feature.notes.wave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.File;

import app.feedback.FeedbackMailer;
import app.prefs.ThemeConfig;
import app.util3.ThemeHelper;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

/**
 * Opens the purchase page for a VIP feature, and holds the small helpers its callers share.
 * The source tag names the feature that asked; the page reads it from the "reason" extra.
 */
public class PicPickerLauncher {
    private static final String VIP_PAGE = "notes.pro.android.notepad.ui.activities.VipBillingActivityA78VersionCase1";
    private static final String SOCIAL_PAGE = "notes.pro.android.notepad.ui.activities.SocialActivity";

    public static void launch(Context context, UserConfig config, String source) {
        launch(context, config, source, false, false);
    }

    public static void launch(Context context, UserConfig config, String source, boolean fromDesktopWidget, boolean editPageBgColor) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, VIP_PAGE);
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("reason", source);
        }
        intent.putExtra("isDesktopAddWidget", fromDesktopWidget);
        intent.putExtra("isEditPageBgColor", editPageBgColor);
        start(context, intent);
    }

    public static void launchPicker(Context context, UserConfig config, String source) {
        launch(context, config, source);
    }

    public static void pickImage(Context context, UserConfig config, String source) {
        launch(context, config, source);
    }

    public static void start(Context context, UserConfig config, String source) {
        launch(context, config, source);
    }

    public static void open(Context context, UserConfig config, String source) {
        launch(context, config, source);
    }

    public static void openPurchase(Context context, UserConfig config, String source) {
        launch(context, config, source);
    }

    public static void openProPage(Context context, UserConfig config, String source) {
        launch(context, config, source);
    }

    /**
     * A VIP widget background: the page learns that the desktop widget asked.
     */
    public static void launchVip(Context context, UserConfig config, String source) {
        launch(context, config, source, true, false);
    }

    /**
     * The follow-us entry opens the social links page.
     */
    public static void launch(Context context) {
        if (context != null) {
            start(context, new Intent().setClassName(context, SOCIAL_PAGE));
        }
    }

    public static void sendFeedback(Context context) {
        FeedbackMailer.sendFeedbackEmail(context);
    }

    /**
     * The countdown offer runs in the countries that sell subscriptions.
     */
    public static boolean isSupported() {
        String country = ThemeHelper.getCountryCode(App.getAppContext());
        return ThemeConfig.subscriptionCountries.contains(country.toLowerCase());
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }

    public static int applyAlpha(float alpha, int color) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int countOccurrences(String text, String part) {
        int count = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            count++;
        }
        return count;
    }

    /**
     * Position of the colour in the colour picker's palette, or -1.
     */
    public static int findColorIndex(int color) {
        int[] colors = App.getAppContext().getResources().getIntArray(R.array.i);
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Back leaves the editor before any prompt for a note opened from outside the list, or one
     * left empty.
     */
    public static boolean shouldExitOnBack(SharedPreferences preferences, String content, boolean fromOutside, Note note) {
        return fromOutside || note == null || TextUtils.isEmpty(content);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

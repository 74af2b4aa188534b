/*
 * Answers questions about the device screen, orientation, display metrics, locale and image
 * rotation, mostly through static helpers. Several methods only forward to another under a second
 * name. The instance side only stores and reads the "language_select" preference. Each getInstance
 * or getConfig call builds a new object over the shared prefs, so nothing is cached here.
 */
package notes.pro.android.notepad.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Vibrator;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;
import java.util.Locale;

import app.prefs.SharedPrefsKt;
import app.util3.ContextUtilsKt;
import app.util3.StatusBarHelper;
import notes.pro.android.notepad.App;

/**
 * Screen sizes, orientation and density, and the language the user picked for the app (0 follows
 * the system).
 */
public final class ScreenUtils {
    /**
     * The only state; it is filled in the constructor and used by the language methods.
     */
    private final SharedPreferences prefs;

    private ScreenUtils(Context context) {
        this.prefs = SharedPrefsKt.getSharedPrefs(context);
    }

    public static ScreenUtils getInstance(Context context) {
        // Returns a new object on each call; all instances read and write the same preference.
        return new ScreenUtils(context);
    }

    public static ScreenUtils getConfig(Context context) {
        return getInstance(context);
    }

    public int getLanguageSelect() {
        // Without a stored value this gives 0, the follow-the-system choice.
        return prefs.getInt("language_select", 0);
    }

    public int getLanguageIndex() {
        return getLanguageSelect();
    }

    public void setLanguageSelect(int index) {
        // apply writes in the background, but later reads through the same prefs see the new value
        // at once.
        prefs.edit().putInt("language_select", index).apply();
    }

    public static int dpToPx(int dp) {
        return ContextUtilsKt.dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    /** What angle is past the last whole step, e.g. 47 with step 5 gives 2 (47 - 2 = 45). */
    public static float normalizeAngle(float angle, float step) {
        // The result takes the sign of angle: -47 with step 5 gives -2. A step of 0 gives NaN.
        return angle % step;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOriatationLandscap(Context context) {
        return isLandscape(context);
    }

    public static boolean isLargeLayout(Context context) {
        // Masks out the size bits, so LARGE and XLARGE pass while SMALL and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen(Context context) {
        return isLargeLayout(context);
    }

    /**
     * This and isPad answer the same large-layout check.
     */
    public static boolean isTablet(Context context) {
        return isLargeLayout(context);
    }

    public static boolean isPad(Context context) {
        return isLargeLayout(context);
    }

    public static boolean isLowEndDevice(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    public static int getScreenWidth() {
        // Reads the system-wide Resources, so no context is needed, but it ignores any context's
        // own configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // Reads the given context's metrics, which can differ from the system-wide ones above.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }

    public static Locale getCurrentLocale() {
        // Reads the first locale of the system configuration, so a locale set through setAppLocale
        // on a context does not show here.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static Locale getSystemLocale() {
        return getCurrentLocale();
    }

    public static Context createLocaleContext(Context context, Locale locale) {
        // Works on a copy, so the passed context keeps its locale; callers must use the returned
        // context.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static void setAppLocale(Context context, Locale locale) {
        // Changes the JVM default locale and then the context's resources in place, affecting
        // everything that shares them.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A device without a vibrator service is skipped without error.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    /** The clockwise degrees an image's EXIF orientation asks for, 0 when it has none. */
    public static int getFileRotation(String path) {
        try {
            // Returns 0, 90, 180 or 270; any failure to open or parse the file also gives 0.
            return new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getUriRotation(Uri uri) {
        // The stream is closed by try-with-resources; any failure to open or read the uri gives 0.
        try (InputStream in = App.getAppContext().getContentResolver().openInputStream(uri)) {
            return new ExifInterface(in).getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }
}

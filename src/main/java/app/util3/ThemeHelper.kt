/*
 * Gathers device, locale, permission and theme helpers in one singleton, with shared night-mode
 * state behind them. Callers store a uiMode with saveUiMode, and applyNightMode writes it into a
 * context's configuration when the theme mode is 2. applyNightModeContext then builds a configured
 * context and compares each new uiMode with the one recorded before. The two private fields
 * persist across calls, so call order changes results. The other helpers stand alone and read only
 * platform services or build fields.
 */
package app.util3

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.core.lifecycle.ActivityStack

import java.util.Locale

import app.common.util.log.Logger

import notes.pro.android.notepad.App
import notes.pro.android.notepad.services.MainService
import notes.pro.android.notepad.ui.activities.MainActivity

object ThemeHelper {
    /** The name Java callers reach this object by. */
    @JvmField
    val Companion = this

    /** The lock screens use the dialog fragment where isPixel6 holds. */
    object LockStyle {
        /**
         * Returns the same answer as isLockFragmentEnabled and isSystemLockEnabled, since all
         * three delegate to isPixel6.
         */
        @JvmStatic
        fun useDialogFragment(): Boolean = isPixel6()
    }

    fun isLockFragmentEnabled(): Boolean = isPixel6()

    fun isSystemLockEnabled(): Boolean = isPixel6()

    fun setSavedUiMode(uiMode: Int) = saveUiMode(uiMode)

    /**
     * Gives exactly what getCountryCode gives, so the network country is tried before the SIM
     * country.
     */
    @JvmStatic
    fun getSimCountry(context: Context): String = getCountryCode(context)
    /**
     * Holds 0 until saveUiMode is called, and applyNightMode copies it whole into the
     * configuration in theme mode 2.
     */
    private var savedUiMode = 0
    /**
     * -1 means no uiMode has been recorded yet; applyNightMode and applyNightModeContext both read
     * and overwrite it.
     */
    private var lastUiMode = -1
    private val countryCodes = arrayListOf("us", "ma", "it", "th", "br", "de", "gb", "my", "au", "fr", "tw", "at", "sa", "nl", "ru", "kr", "jp", "cn", "ph", "es", "ke", "ng", "ca", "za")

    private val regionCodes = arrayListOf("de", "fr", "in", "tr", "kr", "es", "ar", "cn")

    private val AUDIO_PERMISSIONS = arrayOf("android.permission.RECORD_AUDIO")

    private val STORAGE_PERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * Returns a lowercase-or-as-given ISO code from the telephony service, or an empty string,
     * never null.
     */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        val telephonyManager = context.getSystemService("phone") as TelephonyManager
        var countryCodeValue = telephonyManager.networkCountryIso
        if (TextUtils.isEmpty(countryCodeValue)) {
            countryCodeValue = telephonyManager.simCountryIso
        }
        // isEmpty is true for null as well, so this turns a missing SIM value into "" as well as
        // keeping an empty one.
        if (TextUtils.isEmpty(countryCodeValue)) {
            countryCodeValue = ""
        }
        return countryCodeValue
    }

    /**
     * Reports true when any running process has this package's name and an importance equal to
     * 100, and false on any exception.
     */
    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        var isForeground = false
        try {
            val activityManagerObj = context.getSystemService("activity") as ActivityManager
            for (appProcess in activityManagerObj.runningAppProcesses) {
                if (appProcess.processName == context.packageName && appProcess.importance == 100) {
                    isForeground = true
                }
            }
        } catch (th: Exception) {
        }
        return isForeground
    }

    /**
     * Logs a trace line on every call, then starts the activity only for a non-null intent, so a
     * null intent is silently dropped.
     */
    @JvmStatic
    fun launchActivity(activity: Activity, intent: Intent?) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent != null) {
            activity.startActivity(intent)
        }
    }

    @JvmStatic
    fun startAppActivity(context: App, intent: Intent?) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/App;->startActivity(Landroid/content/Intent;)V")
        if (intent != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Captures lastUiMode before applyNightMode runs, because applyNightMode may replace -1 with
     * savedUiMode and hide the first change.
     */
    @JvmStatic
    fun applyNightModeContext(context: Context): Context {
        val previousUiMode = lastUiMode
        val nightContext = applyNightMode(context)
        val themedResources = nightContext.resources
        val modifyConfiguration = themedResources.configuration
        // The configuration here is the one applyNightMode may have edited in place, so the new
        // context carries the saved uiMode.
        val configContext = context.createConfigurationContext(modifyConfiguration)
        // In theme mode 2, when the uiMode differs from the one recorded before this call (none
        // is recorded before the first), while the app is in the foreground, this stops
        // MainService, opens the splash action and finishes MainActivity. Any exception is
        // swallowed and the configured context is still returned.
        if (App.getThemeMode() == 2) {
            val uiModeChanged = previousUiMode != modifyConfiguration.uiMode
            lastUiMode = modifyConfiguration.uiMode
            try {
                if (uiModeChanged && ActivityStack.getInstance().isForeground()) {
                    val stopIntent = Intent(App.instance, MainService::class.java).setAction("action_notification_stop_service")
                    App.instance.startService(stopIntent)
                    val intent = Intent("notes.go.to.splash").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startAppActivity(App.instance, intent)
                    MainActivity.instance?.finish()
                }
            } catch (th: Exception) {
            }
        }
        // Records the uiMode on every call, so the next call compares against this one even
        // outside theme mode 2.
        if (lastUiMode == -1 || lastUiMode != modifyConfiguration.uiMode) {
            Log.v("UiMode", "config changed")
            lastUiMode = modifyConfiguration.uiMode
        }
        return configContext
    }

    /**
     * Returns true only when the permission is already held; otherwise it asks and returns false,
     * and the answer reaches the fragment's permission-result callback under requestCode.
     */
    @JvmStatic
    fun requestStoragePermission(fragment: Fragment, requestCode: Int): Boolean {
        var granted = false
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(STORAGE_PERMISSIONS, requestCode)
        } else {
            granted = true
        }
        return granted
    }

    // Formats a duration in milliseconds as HH:MM:SS
    @JvmStatic
    fun formatDuration(duration: Long): String {
        var hours: String?
        var mins: String?
        val seconds: String
        val hour = duration / 1000 / 3600
        var minute = ((duration / 1000) % 3600).toInt() / 60
        var second = (duration / 1000).toInt() % 60
        if (hour < 10) {
            hours = "0$hour"
        } else {
            hours = hour.toString() + ""
        }
        if (minute < 10) {
            mins = "0$minute"
        } else {
            mins = "" + minute
        }
        if (second < 10) {
            seconds = "0$second"
        } else {
            seconds = second.toString() + ""
        }
        var time = "$mins:$seconds"
        // Both branches prefix an hours field, so the output always has three fields, and more
        // than 99 hours gives a wider first field.
        if ("00" != hours) {
            time = "$hours:$time"
        } else {
            time = "00:$time"
        }
        return time
    }

    /**
     * Works like requestStoragePermission but for audio recording, returning false whenever a
     * request is made.
     */
    @JvmStatic
    fun requestAudioPermission(fragment: Fragment, requestCode: Int): Boolean {
        var granted = false
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(AUDIO_PERMISSIONS, requestCode)
        } else {
            granted = true
        }
        return granted
    }

    /**
     * Edits the Configuration object of the given context's resources in place and returns the
     * same context, not a new one.
     */
    fun applyNightMode(context: Context): Context {
        val themedResources = context.resources
        val mod = themedResources.configuration
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            // Clears the night bits first so that OR-ing in UI_MODE_NIGHT_NO leaves the other
            // uiMode bits unchanged.
            mod.uiMode = mod.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
            mod.uiMode = mod.uiMode or Configuration.UI_MODE_NIGHT_NO
        } else if (App.getThemeMode() == 2) {
            if (lastUiMode == -1) {
                lastUiMode = savedUiMode
            }
            // Checks only the night bits of the saved value, so a savedUiMode of 0 selects
            // MODE_NIGHT_NO.
            if (savedUiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            // Replaces the whole uiMode, not just the night bits, with the saved value.
            mod.uiMode = savedUiMode
        }
        return context
    }

    fun saveUiMode(uiMode: Int) {
        savedUiMode = uiMode
    }

    /**
     * Matches any of three brand substrings after lowercasing with the default locale.
     */
    fun isXiaomi(): Boolean {
        return Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi") || Build.BRAND.lowercase(Locale.getDefault()).contains("redmi") || Build.BRAND.lowercase(Locale.getDefault()).contains("poco")
    }

    fun isSamsung(): Boolean {
        return Build.MODEL.lowercase(Locale.getDefault()).contains("samsung")
    }

    fun isGoogleDevice(): Boolean {
        return Build.BRAND.lowercase(Locale.getDefault()).contains("google") || Build.BRAND.lowercase(Locale.getDefault()).contains("pixel")
    }

    /**
     * Aims the view intent at one store package, and any exception from building or starting it is
     * swallowed.
     */
    fun openStorePage(activity: Activity) {
        try {
            val storeIntent = Intent("android.intent.action.VIEW", Uri.parse("https://apps.example/store/apps/details?id=notepad.color.pro"))
            storeIntent.setPackage("com.android.vending")
            launchActivity(activity, storeIntent)
        } catch (th: Exception) {
        }
    }

    fun isRtlLocale(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Matches any model name containing "pixel 6" in lowercase, so longer model names with that
     * prefix also match.
     */
    fun isPixel6(): Boolean {
        return Build.MODEL.lowercase(Locale.getDefault()).contains("pixel 6")
    }

    /**
     * Unlike the other checks this one is an exact, case-sensitive model comparison.
     */
    fun isHonor7C(): Boolean {
        return "Honor 7C" == Build.MODEL
    }

    @JvmStatic
    fun getUiMode(context: Context): Int {
        val editor = context.resources
        return editor.configuration.uiMode
    }

    /**
     * Returns false for a null context, for API levels below O and for three brand groups, before
     * the widget manager is consulted.
     */
    @JvmStatic
    fun canPinWidget(context: Context?): Boolean {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        if (Build.BRAND.lowercase(Locale.getDefault()).contains("oppo") || Build.BRAND.lowercase(Locale.getDefault()).contains("vivo") || isXiaomi()) {
            return false
        }
        val appWidgetManager: AppWidgetManager? = AppWidgetManager.getInstance(context)
        if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported()) {
            return false
        }
        // Requires at least one installed widget provider, so true means pinning is supported and
        // a provider exists.
        val appWidgetProviders = appWidgetManager.installedProviders
        return appWidgetProviders != null && appWidgetProviders.isNotEmpty()
    }
}

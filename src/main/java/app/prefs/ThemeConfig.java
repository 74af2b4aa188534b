/*
 * Holds the app's shared appearance, region, product and locale constants, plus small helpers that
 * check backgrounds, look up gradient colors, test time windows and open the store listing. All
 * data lives in static fields filled once by the static block at the end, so every caller reads
 * the same lists and arrays. Instance methods are reached through INSTANCE and the rest are
 * static; the two groups share state only through these fields and the selected font. Background
 * checks compare strings exactly against fixed sets, the gradient lookups map a color string to a
 * two-color list or null, and the time checks compare the clock with the install time from
 * App.userConfig or with a fixed window.
 */
package app.prefs;

import app.ui.widgets.RecurrenceState;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

/**
 * Final, with a private constructor, so INSTANCE is the only object; instance helpers are called
 * as ThemeConfig.INSTANCE.method() while the static ones need no instance.
 */
public final class ThemeConfig {
    /**
     * Initialized before the static block because it comes first in the class, so the lists and
     * arrays are still null while this constructor runs; the empty constructor reads none of them,
     * which keeps that order harmless.
     */
    public static final ThemeConfig INSTANCE = new ThemeConfig();

    /**
     * The one piece of mutable state with accessors: null until setCurrentFont stores a font, and
     * any caller can replace it or set it back to null.
     */
    private static FontBean currentFont;

    /**
     * Private and reached only through getMonthlySkus; the static block gives it a single product
     * identifier.
     */
    private static final List<String> monthlySkus;

    /**
     * Lower-case two-letter country codes, so a lookup with contains only matches a code given in
     * the same lower case.
     */
    public static final List<String> subscriptionCountries;

    /**
     * Lower-case codes like the other region lists; its contents are set once in the static block
     * and are not reassigned afterwards.
     */
    public static final List<String> priceCountries;

    /**
     * Final and filled once in the static block; membership tests use equals, so the case of the
     * code matters.
     */
    public static final List<String> promoRegions;

    /**
     * Filled once in the static block with lower-case codes; membership checks behave the same
     * whether a code appears once or more.
     */
    public static final List<String> paymentRegions;

    /**
     * Unlike the other region lists its codes are upper-case, so a lower-case country code such as
     * "us" is not found here.
     */
    public static final List<String> upperRegions;

    /**
     * Private and reached only through getYearlySkus; the base identifier comes first, followed by
     * its variants.
     */
    private static final List<String> yearlySkus;

    /** The fonts of the latest font release, shown with a "new" badge (FontAdadpter). */
    public static final List<String> newFonts;

    /**
     * After the static block both names refer to the same array, so writing an element through one
     * is visible through the other, but assigning a new array to one name leaves the other
     * unchanged.
     */
    public static String[] fontFileNames, FONT_FILE_NAMES;

    /**
     * Not final, and built with Arrays.asList, so elements can be replaced in place while add or
     * remove throws UnsupportedOperationException.
     */
    public static List<String> backgroundNames;

    /**
     * Not final; holds seven hex color strings, some with six digits and no alpha.
     */
    public static String[] defaultColors;

    /**
     * Each entry has a partner at the same index in shortDatePatterns that is this pattern with
     * the year removed, for example index 1 "yyyy-MM-dd" pairs with "MM-dd", so the two arrays
     * must stay the same length and order.
     */
    public static String[] datePatterns;

    /**
     * Nine entries kept in step with datePatterns; some values repeat because different full
     * patterns lose the same year part, as "yyyy-MM-dd" and "MM-dd-yyyy" both become "MM-dd".
     */
    public static String[] shortDatePatterns;

    /**
     * Color resource ids from the app's R class, seven entries, resolved when the static block
     * runs.
     */
    public static List<Integer> colorResIds;

    /**
     * Sixteen language codes held apart from the locale list, which has a different length and
     * order, so an index into one does not match the other.
     */
    public static final List<String> languageCodes;

    /**
     * All four names point to one list after the static block, so any of them can be used
     * interchangeably; index 0 holds null, so code that reads an element must allow for it.
     */
    public static final List<Locale> localeList, localeMap, supportedLocales, languageLocales;

    /**
     * Nine items built in the static block, with ids 101 through 109 in that order, each tied to
     * its own drawable resource.
     */
    public static final List<RecurrenceState> themeItems;

    /**
     * Private so no second instance can be made outside this class.
     */
    private ThemeConfig() {}

    /**
     * True only for an exact, case-sensitive match with one of ten identifiers; a null argument is
     * rejected by the parameter check before any comparison. For example "grid_bg9" returns true,
     * while "GRID_BG9" or "#FFFFFFFF" returns false because only the lower-case "#ffffffff" is
     * listed.
     */
    public final boolean isSpecialBackground(String stickColor) {
        Intrinsics.checkNotNullParameter(stickColor, "stickColor");
        return Intrinsics.areEqual(stickColor, "img_special36_bg")
                || Intrinsics.areEqual(stickColor, "img_special38_bg")
                || Intrinsics.areEqual(stickColor, "img_special35_bg")
                || Intrinsics.areEqual(stickColor, "img_special37_bg")
                || Intrinsics.areEqual(stickColor, "img_special17_bg")
                || Intrinsics.areEqual(stickColor, "img_special18_bg")
                || Intrinsics.areEqual(stickColor, "img_special22_bg")
                || Intrinsics.areEqual(stickColor, "grid_bg9") || Intrinsics.areEqual(stickColor, "grid_bg10")
                || Intrinsics.areEqual(stickColor, "#ffffffff");
    }

    /**
     * Returns whatever setCurrentFont last stored, or null if nothing has been stored yet.
     */
    public final FontBean getCurrentFont() {
        return currentFont;
    }

    /**
     * Compares the note's sticky color with a fixed set of hex colors and background identifiers,
     * case-sensitively, calling getStickyColor again for each comparison until one matches. A null
     * note throws at the parameter check, while a note whose sticky color is null gives false
     * because each comparison is null-tolerant. The set shares many names with isPremiumBackground
     * but also accepts values such as "#ffffffff", "#B394C8FF" and "dark" that isPremiumBackground
     * rejects.
     */
    public final boolean hasSpecialBackground(Note noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "note");
        return Intrinsics.areEqual("#ffffffff", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_special25_bg", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#B394C8FF", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF2472F4", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF287D5B", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_color_bg14", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_color_bg15", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_color_bg16", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_color_bg18", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_color_bg19", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_color_bg20", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_school_bg15", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF202024", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_special_stpatrick04_bg", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_special_music04_bg", noteEntity.getStickyColor())
                || Intrinsics.areEqual("darking_bg02", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF05173E", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF05173F", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF030F38", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF0E177F", noteEntity.getStickyColor())
                || Intrinsics.areEqual("child_select04", noteEntity.getStickyColor())
                || Intrinsics.areEqual("child_bottom04", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF8383D7", noteEntity.getStickyColor())
                || Intrinsics.areEqual("independent03", noteEntity.getStickyColor())
                || Intrinsics.areEqual("independent04", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF2F5BB8", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF112457", noteEntity.getStickyColor())
                || Intrinsics.areEqual("anime_bg8", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_03", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_04", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_07", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_08", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_09", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_10", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_11", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_12", noteEntity.getStickyColor())
                || Intrinsics.areEqual("christmas_bg_01", noteEntity.getStickyColor())
                || Intrinsics.areEqual("newyear_bg_01", noteEntity.getStickyColor())
                || Intrinsics.areEqual("newyear_bg_02", noteEntity.getStickyColor())
                || Intrinsics.areEqual("dream_bg_03", noteEntity.getStickyColor())
                || Intrinsics.areEqual("dream_bg_04", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#2F2F2F", noteEntity.getStickyColor())
                || Intrinsics.areEqual("dark", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_home_view_21", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_view_21", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_view_20", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_bg_19", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_bg_19_small", noteEntity.getStickyColor())
                || Intrinsics.areEqual("grid_bg20_view", noteEntity.getStickyColor())
                || Intrinsics.areEqual("dream_06", noteEntity.getStickyColor())
                || Intrinsics.areEqual("dream_07", noteEntity.getStickyColor())
                || Intrinsics.areEqual("dream_08", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_25", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_28", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_29", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF121022", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF0F0E2E", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF071A38", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF4A92B3", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF000048", noteEntity.getStickyColor())
                || Intrinsics.areEqual("shape_land29_bg", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_land_bg_12", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_land_bg_13", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_land_bg_14", noteEntity.getStickyColor())
                || Intrinsics.areEqual("img_land_bg_15", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg18", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg17", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_17", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_18", noteEntity.getStickyColor())
                || Intrinsics.areEqual("#FF007AD9", noteEntity.getStickyColor())
                || Intrinsics.areEqual("anima_04", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_25", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_28", noteEntity.getStickyColor())
                || Intrinsics.areEqual("landscape_bg_29", noteEntity.getStickyColor());
    }

    /**
     * Opens the store listing for packageName, first through the market URI and then through the
     * web page. Only ActivityNotFoundException from the first attempt leads to the fallback; any
     * other exception from it reaches the caller, while every failure in the fallback is
     * swallowed, so the user may see nothing at all.
     */
    public final void rateApp(Activity activity, String packageName) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // Limiting the intent to a single package with setPackage means a device without that
            // package has no matching activity, and startActivity then throws
            // ActivityNotFoundException, which is what sends control to the catch below.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            safeStartActivity(activity, intent);
        } catch (ActivityNotFoundException unused) {
            // No store app installed: open the requested app's web store page instead
            try {
                // The fallback uses the packageName argument, so both point to the same listing.
                safeStartActivity(activity,
                        new Intent("android.intent.action.VIEW",
                        Uri.parse("https://store.example/store/apps/details?id=" + packageName)));
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Writes the static field directly, so the new value is seen by every later getCurrentFont
     * call; passing null clears the selection.
     */
    public final void setCurrentFont(FontBean font) {
        currentFont = font;
    }

    // Between 12 hours and 280 days after install
    public static final boolean isInPromoPeriod() {
        // Example: an install one day ago gives 86,400,000 ms, at least 43,200,000 and at most
        // 24,192,000,000, so the result is true; both bounds are inclusive. An install time later
        // than the current clock gives a negative difference and false.
        return System.currentTimeMillis() - App.userConfig.getInstallTime() >= 43200000L && System.currentTimeMillis() - App.userConfig.getInstallTime() <= 24192000000L;
    }

    /**
     * Maps sixteen exact color strings to a start and end color pair and returns null for anything
     * else, including the same color written in another letter case. Example: "#B396E0C2" returns
     * ["#D6F9EB", "#CC96E0C2"], and "#ffe3eefd" returns ["#ffebf3ff", "#ffe3eefd"].
     */
    public static final List<String> getGradientForColor(String color) {
        Intrinsics.checkNotNullParameter(color, "color");
        List<String> gradientForColor = null;
        // The case labels are the String.hashCode values of the strings tested inside them; the
        // switch narrows to one case by hash and the equals check then confirms the exact text, so
        // a different string with the same hash leaves the result null.
        switch (color.hashCode()) {
            case -75047420:
                if (color.equals("#B394C8FF")) {
                    // For the seven inputs starting with "#B3" the end color carries alpha CC; for
                    // all of them except "#B394C8FF" it also keeps the input's red, green and blue
                    // digits.
                    gradientForColor = !TextUtils.isEmpty("#E1EEFC") && !TextUtils.isEmpty("#CCA8D2FE") ?
                            CollectionsKt.listOf(new String[]{"#E1EEFC", "#CCA8D2FE"}) : null;
                    break;
                }
                break;
            case -73148597:
                if (color.equals("#B396E0C2")) {
                    gradientForColor = !TextUtils.isEmpty("#D6F9EB") && !TextUtils.isEmpty("#CC96E0C2") ?
                            CollectionsKt.listOf(new String[]{"#D6F9EB", "#CC96E0C2"}) : null;
                    break;
                }
                break;
            case 185354750:
                if (color.equals("#B3B7B7FF")) {
                    gradientForColor = !TextUtils.isEmpty("#E7E7FE") && !TextUtils.isEmpty("#CCB7B7FF") ?
                            CollectionsKt.listOf(new String[]{"#E7E7FE", "#CCB7B7FF"}) : null;
                    break;
                }
                break;
            case 255544265:
                if (color.equals("#B3DEB9FC")) {
                    gradientForColor = !TextUtils.isEmpty("#F1E1FE") && !TextUtils.isEmpty("#CCDEB9FC") ?
                            CollectionsKt.listOf(new String[]{"#F1E1FE", "#CCDEB9FC"}) : null;
                    break;
                }
                break;
            case 311025231:
                if (color.equals("#B3FCDD86")) {
                    gradientForColor = !TextUtils.isEmpty("#FBF6CC") && !TextUtils.isEmpty("#CCFCDD86") ?
                            CollectionsKt.listOf(new String[]{"#FBF6CC", "#CCFCDD86"}) : null;
                    break;
                }
                break;
            case 313705783:
                if (color.equals("#B3FFACBC")) {
                    gradientForColor = !TextUtils.isEmpty("#FEE0E6") && !TextUtils.isEmpty("#CCFFACBC") ?
                            CollectionsKt.listOf(new String[]{"#FEE0E6", "#CCFFACBC"}) : null;
                    break;
                }
                break;
            case 313765332:
                if (color.equals("#B3FFCCAA")) {
                    gradientForColor = !TextUtils.isEmpty("#FCE8DB") && !TextUtils.isEmpty("#CCFFCCAA") ?
                            CollectionsKt.listOf(new String[]{"#FCE8DB", "#CCFFCCAA"}) : null;
                    break;
                }
                break;
            case 901933404:
                if (color.equals("#ffE8E8E8")) {
                    // For the "#ff" inputs the end color is the caller's own string, so the
                    // returned list keeps its exact spelling and case.
                    gradientForColor = !TextUtils.isEmpty("#ffededed") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#ffededed", color}) : null;
                    break;
                }
                break;
            case 1814446255:
                if (color.equals("#ffe3eefd")) {
                    gradientForColor = !TextUtils.isEmpty("#ffebf3ff") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#ffebf3ff", color}) : null;
                    break;
                }
                break;
            case 1815367808:
                if (color.equals("#ffe4ecf6")) {
                    gradientForColor = !TextUtils.isEmpty("#ffeef3f9") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#ffeef3f9", color}) : null;
                    break;
                }
                break;
            case 1831055141:
                if (color.equals("#ffddf7e6")) {
                    gradientForColor = !TextUtils.isEmpty("#ffe9fbef") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#ffe9fbef", color}) : null;
                    break;
                }
                break;
            case 1858732981:
                if (color.equals("#ffece9ff")) {
                    gradientForColor = !TextUtils.isEmpty("#fff2efff") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#fff2efff", color}) : null;
                    break;
                }
                break;
            case 1887383180:
                if (color.equals("#fffcf0ce")) {
                    gradientForColor = !TextUtils.isEmpty("#fffff6dd") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#fffff6dd", color}) : null;
                    break;
                }
                break;
            case 1888282691:
                if (color.equals("#fffde6e6")) {
                    gradientForColor = !TextUtils.isEmpty("#ffffeded") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#ffffeded", color}) : null;
                    break;
                }
                break;
            case 1890132588:
                if (color.equals("#ffffe9d9")) {
                    gradientForColor = !TextUtils.isEmpty("#fffff0e5") && !TextUtils.isEmpty(color) ?
                            CollectionsKt.listOf(new String[]{"#fffff0e5", color}) : null;
                    break;
                }
                break;
            case 1890205731:
                if (color.equals("#ffffffff")) {
                    // White is the one "#ff" input whose end color is a fixed value instead of the
                    // input itself.
                    gradientForColor = !TextUtils.isEmpty("#ffffffff") && !TextUtils.isEmpty("#FBF9F7") ?
                            CollectionsKt.listOf(new String[]{"#ffffffff", "#FBF9F7"}) : null;
                    break;
                }
                break;
        }
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            return gradientForColor;
        }
        return CollectionsKt.listOf(new String[]{"", ""});
    }

    /**
     * Accepts the same sixteen inputs as getGradientForColor and gives the same pairs for the nine
     * "#ff" entries; the seven "#B3" entries instead start with alpha 52 and end with alpha CC.
     * Example: "#B3FFACBC" returns ["#52FFACBC", "#CCFFACBC"], and any unmatched input returns
     * null.
     */
    public static final List<String> getPureBgGradient(String backGroundColor) {
        Intrinsics.checkNotNullParameter(backGroundColor, "color");
        int hashCode = backGroundColor.hashCode();
        // Logs the computed hash on every call, before the lookup and whether or not the color
        // matches.
        QLog.debug("getPureBgColor", "hashCode:" + hashCode);
        List<String> colors = null;
        switch (hashCode) {
            case -75047420:
                if (backGroundColor.equals("#B394C8FF")) {
                    // As in getGradientForColor, "#B394C8FF" is the one "#B3" entry whose output
                    // colors do not reuse its own red, green and blue digits.
                    colors = !TextUtils.isEmpty("#52A8D2FE") && !TextUtils.isEmpty("#CCA8D2FE") ?
                            CollectionsKt.listOf(new String[]{"#52A8D2FE", "#CCA8D2FE"}) : null;
                    break;
                }
                break;
            case -73148597:
                if (backGroundColor.equals("#B396E0C2")) {
                    colors = !TextUtils.isEmpty("#5296E0C2") && !TextUtils.isEmpty("#CC96E0C2") ?
                            CollectionsKt.listOf(new String[]{"#5296E0C2", "#CC96E0C2"}) : null;
                    break;
                }
                break;
            case 185354750:
                if (backGroundColor.equals("#B3B7B7FF")) {
                    colors = !TextUtils.isEmpty("#52B7B7FF") && !TextUtils.isEmpty("#CCB7B7FF") ?
                            CollectionsKt.listOf(new String[]{"#52B7B7FF", "#CCB7B7FF"}) : null;
                    break;
                }
                break;
            case 255544265:
                if (backGroundColor.equals("#B3DEB9FC")) {
                    colors = !TextUtils.isEmpty("#52DEB9FC") && !TextUtils.isEmpty("#CCDEB9FC") ?
                            CollectionsKt.listOf(new String[]{"#52DEB9FC", "#CCDEB9FC"}) : null;
                    break;
                }
                break;
            case 311025231:
                if (backGroundColor.equals("#B3FCDD86")) {
                    colors = !TextUtils.isEmpty("#52FCDD86") && !TextUtils.isEmpty("#CCFCDD86") ?
                            CollectionsKt.listOf(new String[]{"#52FCDD86", "#CCFCDD86"}) : null;
                    break;
                }
                break;
            case 313705783:
                if (backGroundColor.equals("#B3FFACBC")) {
                    colors = !TextUtils.isEmpty("#52FFACBC") && !TextUtils.isEmpty("#CCFFACBC") ?
                            CollectionsKt.listOf(new String[]{"#52FFACBC", "#CCFFACBC"}) : null;
                    break;
                }
                break;
            case 313765332:
                if (backGroundColor.equals("#B3FFCCAA")) {
                    colors = !TextUtils.isEmpty("#52FFCCAA") && !TextUtils.isEmpty("#CCFFCCAA") ?
                            CollectionsKt.listOf(new String[]{"#52FFCCAA", "#CCFFCCAA"}) : null;
                    break;
                }
                break;
            case 901933404:
                if (backGroundColor.equals("#ffE8E8E8")) {
                    colors = !TextUtils.isEmpty("#ffededed") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#ffededed", backGroundColor}) : null;
                    break;
                }
                break;
            case 1814446255:
                if (backGroundColor.equals("#ffe3eefd")) {
                    colors = !TextUtils.isEmpty("#ffebf3ff") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#ffebf3ff", backGroundColor}) : null;
                    break;
                }
                break;
            case 1815367808:
                if (backGroundColor.equals("#ffe4ecf6")) {
                    colors = !TextUtils.isEmpty("#ffeef3f9") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#ffeef3f9", backGroundColor}) : null;
                    break;
                }
                break;
            case 1831055141:
                if (backGroundColor.equals("#ffddf7e6")) {
                    colors = !TextUtils.isEmpty("#ffe9fbef") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#ffe9fbef", backGroundColor}) : null;
                    break;
                }
                break;
            case 1858732981:
                if (backGroundColor.equals("#ffece9ff")) {
                    colors = !TextUtils.isEmpty("#fff2efff") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#fff2efff", backGroundColor}) : null;
                    break;
                }
                break;
            case 1887383180:
                if (backGroundColor.equals("#fffcf0ce")) {
                    colors = !TextUtils.isEmpty("#fffff6dd") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#fffff6dd", backGroundColor}) : null;
                    break;
                }
                break;
            case 1888282691:
                if (backGroundColor.equals("#fffde6e6")) {
                    colors = !TextUtils.isEmpty("#ffffeded") && !TextUtils.isEmpty(backGroundColor) ?
                            CollectionsKt.listOf(new String[]{"#ffffeded", backGroundColor}) : null;
                    break;
                }
                break;
            case 1890132588:
                if (backGroundColor.equals("#ffffe9d9")) {
                    colors = !TextUtils.isEmpty("#fffff0e5") && !TextUtils.isEmpty(backGroundColor) ?
                          CollectionsKt.listOf(new String[]{"#fffff0e5", backGroundColor}) : null;
                    break;
                }
                break;
            case 1890205731:
                if (backGroundColor.equals("#ffffffff")) {
                    colors = !TextUtils.isEmpty("#ffffffff") && !TextUtils.isEmpty("#FBF9F7") ?
                            CollectionsKt.listOf(new String[]{"#ffffffff", "#FBF9F7"}) : null;
                    break;
                }
                break;
        }
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            return colors;
        }
        return CollectionsKt.listOf(new String[]{"", ""});
    }

    /**
     * Delegates to isInPromoPeriod, so the two always give the same answer for the same clock and
     * install time.
     */
    public static final boolean isPromoActive() {
        return isInPromoPeriod();
    }

    /**
     * Delegates to isSalePeriod and so shares its fixed window and time-zone handling.
     */
    public static final boolean isBlackFridayPeriod() {
        return isSalePeriod();
    }

    /** The Christmas window MainActivity works out and stores when it starts. */
    public static final boolean isChristmasPeriod() {
        return App.userConfig.isChristmasPromoActive();
    }

    /**
     * Delegates to getGradientForColor, so unknown colors give null here as well.
     */
    public static final List<String> gradientForColor(String color) {
        return getGradientForColor(color);
    }

    /**
     * Both bounds are parsed with the deprecated Date(String) constructor on every call, which
     * reads them in the device's default time zone, so the window's absolute start and end move
     * with that zone; both ends are inclusive.
     */
    public static final boolean isSalePeriod() {
        Date startDate = new Date("2022/11/17 00:00:01");
        Date endDate = new Date("2022/11/25 23:59:59");
        return System.currentTimeMillis() >= startDate.getTime() && System.currentTimeMillis() <= endDate.getTime();
    }

    /**
     * 2,419,200,000 ms is 28 × 86,400,000, so an install 30 days ago (2,592,000,000 ms) gives
     * true, one 27 days ago gives false, and exactly 28 days counts as true; there is no upper
     * bound, unlike isInPromoPeriod.
     */
    public static final boolean isInstalledOver28Days() {
        return System.currentTimeMillis() - App.userConfig.getInstallTime() >= 2419200000L;
    }

    /**
     * Returns the shared static list itself, not a copy, so every caller sees the same single
     * monthly identifier.
     */
    public static final List<String> getMonthlySkus() {
        return monthlySkus;
    }

    /**
     * Returns the shared static list itself, with the base yearly identifier first and the
     * discounted variants after it.
     */
    public static final List<String> getYearlySkus() {
        return yearlySkus;
    }

    /**
     * Writes a debug log line, then starts the intent on the given activity and does nothing for a
     * null intent. Exceptions from startActivity, including ActivityNotFoundException, pass
     * straight to the caller, and rateApp depends on that to choose its fallback.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        app.common.util.log.Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Uses TextUtils.equals, which returns false for null against these non-null names, so unlike
     * the other two background checks a null argument gives false instead of an exception. It
     * accepts both stored background names and preview names such as "school_view_09" and
     * "landscape_view_03", all compared case-sensitively.
     */
    public final boolean isPremiumBackground(String selectedBackground) {
        return TextUtils.equals("img_special25_bg", selectedBackground) || TextUtils.equals("anime_view_03", selectedBackground) || TextUtils.equals("#FF2472F4", selectedBackground) || TextUtils.equals("school_view_09", selectedBackground) || TextUtils.equals("#FF287D5B", selectedBackground) || TextUtils.equals("#FF202024", selectedBackground) || TextUtils.equals("#2F2F2F", selectedBackground) || TextUtils.equals("school_view_10", selectedBackground) || TextUtils.equals("grid_color_bg14", selectedBackground) || TextUtils.equals("gradtion_view_14", selectedBackground) || TextUtils.equals("grid_color_bg15", selectedBackground) || TextUtils.equals("grid_color_bg18", selectedBackground) || TextUtils.equals("grid_color_bg19", selectedBackground) || TextUtils.equals("grid_color_bg20", selectedBackground) || TextUtils.equals("gradtion_view_15", selectedBackground) || TextUtils.equals("gradtion_view_18", selectedBackground) || TextUtils.equals("gradtion_view_19", selectedBackground) || TextUtils.equals("gradtion_view_20", selectedBackground) || TextUtils.equals("grid_color_bg16", selectedBackground) || TextUtils.equals("gradtion_view_16", selectedBackground) || TextUtils.equals("stpatrick04", selectedBackground) || TextUtils.equals("img_special_stpatrick04_bg", selectedBackground) || TextUtils.equals("img_special_music04_bg", selectedBackground) || TextUtils.equals("music_view_04", selectedBackground) || TextUtils.equals("img_school_bg15", selectedBackground) || TextUtils.equals("school_view_15", selectedBackground) || TextUtils.equals("school_view_16", selectedBackground) || TextUtils.equals("darking_view_01", selectedBackground) || TextUtils.equals("darking_view_02", selectedBackground) || TextUtils.equals("darking_view_03", selectedBackground) || TextUtils.equals("darking_view_04", selectedBackground) || TextUtils.equals("#FF0E177F", selectedBackground) || TextUtils.equals("#FF0C1D66", selectedBackground) || TextUtils.equals("#FF05173E", selectedBackground) || TextUtils.equals("#FF05173F", selectedBackground) || TextUtils.equals("#FF030F38", selectedBackground) || TextUtils.equals("darking_bg01", selectedBackground) || TextUtils.equals("darking_bg02", selectedBackground) || TextUtils.equals("child_bottom04", selectedBackground) || TextUtils.equals("child_select04", selectedBackground) || TextUtils.equals("#FF8383D7", selectedBackground) || TextUtils.equals("independent03", selectedBackground) || TextUtils.equals("independent04", selectedBackground) || TextUtils.equals("#FF2F5BB8", selectedBackground) || TextUtils.equals("#FF112457", selectedBackground) || TextUtils.equals("anime_bg8", selectedBackground) || TextUtils.equals("anime08", selectedBackground) || TextUtils.equals("landscape_view_04", selectedBackground) || TextUtils.equals("landscape_view_03", selectedBackground) || TextUtils.equals("landscape_view_07", selectedBackground) || TextUtils.equals("landscape_view_08", selectedBackground) || TextUtils.equals("landscape_view_09", selectedBackground) || TextUtils.equals("landscape_view_10", selectedBackground) || TextUtils.equals("landscape_view_11", selectedBackground) || TextUtils.equals("landscape_view_12", selectedBackground) || TextUtils.equals("landscape_bg_03", selectedBackground) || TextUtils.equals("landscape_bg_04", selectedBackground) || TextUtils.equals("landscape_bg_07", selectedBackground) || TextUtils.equals("landscape_bg_08", selectedBackground) || TextUtils.equals("landscape_bg_09", selectedBackground) || TextUtils.equals("landscape_bg_10", selectedBackground) || TextUtils.equals("landscape_bg_11", selectedBackground) || TextUtils.equals("landscape_bg_12", selectedBackground) || TextUtils.equals("christmas_bg_view_01", selectedBackground) || TextUtils.equals("christmas_bg_01", selectedBackground) || TextUtils.equals("newyear_bg_01", selectedBackground) || TextUtils.equals("newyear_bg_02", selectedBackground) || TextUtils.equals("dream_bg_03", selectedBackground) || TextUtils.equals("dream_bg_04", selectedBackground) || TextUtils.equals("grid_view_21", selectedBackground) || TextUtils.equals("grid_view_20", selectedBackground) || TextUtils.equals("grid_bg_19", selectedBackground) || TextUtils.equals("grid_bg20_view", selectedBackground) || TextUtils.equals("grid_home_view_21", selectedBackground) || TextUtils.equals("grid_bg_19_small", selectedBackground) || TextUtils.equals("dream_06", selectedBackground) || TextUtils.equals("dream_07", selectedBackground) || TextUtils.equals("dream_08", selectedBackground) || TextUtils.equals("landscape_bg_25", selectedBackground) || TextUtils.equals("landscape_bg_28", selectedBackground) || TextUtils.equals("landscape_bg_29", selectedBackground) || TextUtils.equals("#FF121022", selectedBackground) || TextUtils.equals("#FF0F0E2E", selectedBackground) || TextUtils.equals("#FF071A38", selectedBackground) || TextUtils.equals("#FF4A92B3", selectedBackground) || TextUtils.equals("shape_land29_bg", selectedBackground) || TextUtils.equals("#FF000048", selectedBackground) || TextUtils.equals("img_land_bg_12", selectedBackground) || TextUtils.equals("img_land_bg_13", selectedBackground) || TextUtils.equals("img_land_bg_14", selectedBackground) || TextUtils.equals("img_land_bg_15", selectedBackground) || TextUtils.equals("landscape_bg17", selectedBackground) || TextUtils.equals("landscape_bg18", selectedBackground) || TextUtils.equals("landscape_bg_17", selectedBackground) || TextUtils.equals("landscape_bg_18", selectedBackground) || TextUtils.equals("#FF007AD9", selectedBackground) || TextUtils.equals("anima_04", selectedBackground);
    }

    static {
        // Runs once when the class is initialized, right after INSTANCE is created; each list
        // keeps the order written here, and later code reads the fields without rebuilding them.
        List<String> subList = CollectionsKt.listOf(new String[]{"us", "tw", "kr", "de", "fr", "it"});
        subscriptionCountries = subList;
        List<String> price = CollectionsKt.listOf(new String[]{"us", "de", "mx", "br", "id", "cl", "gb", "ca", "it", "nl", "ch", "ph", "fr", "pl", "es", "au", "hu", "cn"});
        priceCountries = price;
        List<String> promoData = CollectionsKt.listOf(new String[]{"kr", "de", "us", "tw", "jp", "cn"});
        promoRegions = promoData;
        List<String> paymentData =
                CollectionsKt.listOf(new String[]{"id", "th", "jp", "kr", "vi", "my", "mm", "ph", "tw", "sg", "cn", "ca", "ar", "cl", "co", "pe", "pk", "us", "mx", "co", "ar"});
        paymentRegions = paymentData;
        // Upper-case copies of region codes, so comparisons against this list need upper-case
        // input.
        List<String> upperData =
                CollectionsKt.listOf(new String[]{"DE", "TW", "US", "KR", "ID", "MX", "BR", "HU", "MY", "PE", "NL", "IT", "CA", "AU", "PT", "JP", "CH", "SG", "HK", "BE", "IL", "NZ", "IE", "FI", "CN"});
        upperRegions = upperData;
        // Four yearly identifiers with the base one first; getYearlySkus hands out this list
        // unchanged.
        yearlySkus = CollectionsKt.listOf(new String[]{"yearly_v1", "yearly_v1_special", "yearly_v1_special_10off", "yearly_v1_special_30off"});
        monthlySkus = CollectionsKt.listOf("monthly_v1");
        // Six font file names, all .ttf, that the existing doc comment above the field describes.
        newFonts = CollectionsKt.listOf(new String[]{"diplomata.ttf", "meiescript.ttf", "pacifico.ttf", "pinyonscript.ttf", "tapestry.ttf", "twinklestar.ttf"});
        // Twelve font files mixing .ttf and .otf, so callers must use each full name with its
        // extension when matching or loading.
        String[] fontNames = {"moarope.ttf", "lobstertwo.ttf", "ubuntu.ttf", "adistro.otf", "magiera.ttf", "great_vibes.otf", "floane.otf", "marker_felt.ttf", "hachi_maru_pop.ttf", "poping.ttf", "futura.ttf", "roboto.ttf"};
        fontFileNames = FONT_FILE_NAMES = fontNames;
        // Background identifiers, many of which isPremiumBackground also accepts; contains and
        // indexOf on this list use equals, so matching is exact and case-sensitive.
        backgroundNames = Arrays.asList(new String[]{"img_special25_bg", "anime_view_03", "#FF2472F4", "school_view_09", "#FF287D5B", "school_view_10", "grid_color_bg14", "gradtion_view_14", "grid_color_bg15", "grid_color_bg18", "grid_color_bg19", "grid_color_bg20", "gradtion_view_15", "gradtion_view_18", "gradtion_view_19", "gradtion_view_20", "grid_color_bg16", "gradtion_view_16", "gradtion_view_16", "img_special_music04_bg", "img_special_stpatrick04_bg", "stpatrick04", "img_school_bg15", "#FF202024", "#FF0E177F", "#FF0C1D66", "#FF05173E", "#FF05173F", "#FF030F38", "darking_bg01", "darking_bg02", "child_bottom04", "#FF8383D7", "anime_bg8", "#FF112457", "#FF2F5BB8", "landscape_bg_03", "landscape_bg_04", "landscape_bg_07", "landscape_bg_08", "landscape_bg_09", "landscape_bg_10", "landscape_bg_11", "landscape_bg_12", "christmas_bg_01", "newyear_bg_01", "newyear_bg_02", "dream_bg_03", "dream_bg_04", "grid_bg_19", "grid_bg_19_small", "grid_view_20", "grid_view_21", "grid_bg20_view", "grid_home_view_21", "dream_06", "dream_07", "dream_08", "landscape_bg_25", "landscape_bg_28", "landscape_bg_29", "#FF121022", "#FF0F0E2E", "#FF071A38", "#FF4A92B3", "#FF000048", "shape_land29_bg", "img_land_bg_12", "img_land_bg_13", "img_land_bg_14", "img_land_bg_15", "#FF007AD9"});
        defaultColors = new String[]{"#ffffff", "#000000", "#E75E58", "#F5C543", "#57BE6A", "#4FABF8", "#6467E7"};
        // Nine patterns; the same index in shortDatePatterns gives the matching pattern without
        // the year.
        datePatterns = new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy", "MM-dd-yyyy", "MM/dd/yyyy", "dd.MM.yyyy", "yyyy.MM.dd", "yyyy.dd.MM", "yyyy/MM/dd"};
        shortDatePatterns = new String[]{"dd/MM", "MM-dd", "dd-MM", "MM-dd", "MM/dd", "dd.MM", "MM.dd", "dd.MM", "MM/dd"};
        // Seven color resource ids, the same count as defaultColors.
        colorResIds = CollectionsKt.listOf(new Integer[]{R.color.fj, R.color.fk, R.color.fl, R.color.fm, R.color.fn, R.color.fo, R.color.fp});
        // Sixteen language codes in their own order, independent of the locale list built next.
        languageCodes = CollectionsKt.listOf(new String[]{"pt", "ar", "fr", "ru", "in", "th", "es", "it", "tr", "de", "zh", "pl", "ko", "ja", "nl", "en"});
        // Twenty-eight entries: null first, then locales built from bare language codes, with
        // Locale.TAIWAN and Locale.SIMPLIFIED_CHINESE also carrying a country.
        List<Locale> locales = CollectionsKt.listOf(new Locale[]{null, new Locale("es"), new Locale("en"), new Locale("de"), new Locale("fil"), new Locale("fr"), new Locale("in"), new Locale("it"), new Locale("ms"), new Locale("pt"), new Locale("te"), new Locale("hi"), new Locale("th"), new Locale("ko"), new Locale("ru"), Locale.TAIWAN, Locale.SIMPLIFIED_CHINESE, new Locale("ja"), new Locale("vi"), new Locale("tr"), new Locale("ar"), new Locale("fa"), new Locale("nl"), new Locale("pl"), new Locale("ro"), new Locale("hu"), new Locale("uk"), new Locale("el")});
        // Chained assignment makes all four fields share one list object.
        localeList = localeMap = supportedLocales = languageLocales = locales;
        // The second constructor argument is -1 for the first item, 1 for the last and 0 for the
        // seven in between, and both boolean arguments are false for every item.
        themeItems = CollectionsKt.listOf(new RecurrenceState[]{new RecurrenceState(101, -1, R.drawable.ji, false, false), new RecurrenceState(102, 0, R.drawable.hw, false, false), new RecurrenceState(103, 0, R.drawable.n4, false, false), new RecurrenceState(104, 0, R.drawable.ih, false, false), new RecurrenceState(105, 0, R.drawable.eo, false, false), new RecurrenceState(106, 0, R.drawable.h8, false, false), new RecurrenceState(107, 0, R.drawable.hj, false, false), new RecurrenceState(108, 0, R.drawable.h_, false, false), new RecurrenceState(109, 1, R.drawable.kq, false, false)});
    }
}

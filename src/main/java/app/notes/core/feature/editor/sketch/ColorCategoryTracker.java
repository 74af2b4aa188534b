/*
 * Logs analytics events for a color category picked by index into a fixed list of seven event
 * names. Each of the three nullable Boolean arguments, when non-null, adds one event: the plain
 * name, the name plus "_btm", or the name plus "_swipe". Only their nullness is read, never their
 * value. When MainActivity.pageCount is 1 or 2, each event is also logged a second time with a
 * suffix.
 */
package app.notes.core.feature.editor.sketch;

import app.widget.AnalyticsLogger;

import java.util.List;

import kotlin.collections.CollectionsKt;

import notes.pro.android.notepad.ui.activities.MainActivity;

public final class ColorCategoryTracker {
    /**
     * Order matters: applyTracking and callers of getCategories use a position here as the item
     * index. Indexes outside 0 to 6 make get throw IndexOutOfBoundsException.
     */
    private static final List<String> CATEGORIES = CollectionsKt.listOf(new String[]{
            "edit_color_cate_hot",
            "edit_color_cate_special",
            "edit_color_cate_color",
            "edit_color_cate_school",
            "edit_color_cate_shopping",
            "edit_color_cate_festival",
            "edit_color_cate_grid"});


    public static final void applyTracking(int item, Boolean flag_a, String groupType, Boolean isPinned) {
        long currentIndex = MainActivity.pageCount;
        // Any other page count logs only the unsuffixed events. For example, item 2 with only
        // groupType set gives "edit_color_cate_color_btm".
        if (currentIndex != 1L && currentIndex != 2L) {
            if (flag_a != null) {
                AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item));
            }
            if (groupType != null) {
                AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + "_btm");
            }
            if (isPinned != null) {
                AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + "_swipe");
                return;
            }
            return;
        }
        // Determine suffix: "_A" for index 1, "_B" for other indices
        String suffix = (currentIndex == 1L) ? "_A" : "_B";
        // Traced case: item 2, flag_a and groupType non-null, pageCount 1 logs
        // "edit_color_cate_color", then "edit_color_cate_color_A", then
        // "edit_color_cate_color_btm", then "edit_color_cate_color_btm_A".
        if (flag_a != null) {
            AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item));
            AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + suffix);
        }
        if (groupType != null) {
            AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + "_btm");
            AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + "_btm" + suffix);
        }
        if (isPinned != null) {
            AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + "_swipe");
            AnalyticsLogger.Companion.getOrCreate().logUserEvent(CATEGORIES.get(item) + "_swipe" + suffix);
        }
    }

    /**
     * Returns the same list instance that applyTracking indexes, so a position here maps directly
     * to its item argument.
     */
    public static final List<String> getCategories() {
        return CATEGORIES;
    }

}

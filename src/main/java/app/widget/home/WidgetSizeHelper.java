/*
 * Reads a widget's size options from AppWidgetManager and converts them from dp to pixels using
 * the display density. The bound that is read depends on orientation: portrait uses the minimum
 * width and maximum height, and any other orientation uses the maximum width and minimum height.
 */
package app.widget.home;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class WidgetSizeHelper {
    /**
     * Stateless singleton, so every caller shares this one instance.
     */
    public static final WidgetSizeHelper INSTANCE = new WidgetSizeHelper();

    private WidgetSizeHelper() {
    }

    private final int getAppWidgetOption(Context context, int appWidgetId, String key) {
        // An option that is absent reads as 0, so an unreported size becomes 0 px.
        return AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt(key, 0);
    }

    private final int dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        // The cast truncates: 75 dp at density 2.625 gives 196.875, which becomes 196 px.
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    public final int getWidgetHeight(Context context, boolean portrait, int appWidgetId) {
        // In portrait the tallest reported height is used; otherwise the shortest.
        return getAppWidgetOption(context, appWidgetId, portrait ? "appWidgetMaxHeight" : "appWidgetMinHeight");
    }

    public final Pair<Integer, Integer> getWidgetSize(Context context, int appWidgetId) {
        Resources resources = context.getResources();
        boolean portrait = true;
        // Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined both take the
        // landscape bounds.
        if (resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            portrait = false;
        }
        int widgetWidth = getWidgetWidth(context, portrait, appWidgetId);
        int widgetHeight = getWidgetHeight(context, portrait, appWidgetId);
        // The pair holds the width first and the height second, both in pixels.
        return TuplesKt.to(dpToPx(context, widgetWidth), dpToPx(context, widgetHeight));
    }

    public final int getWidgetWidth(Context context, boolean portrait, int appWidgetId) {
        return getAppWidgetOption(context, appWidgetId, portrait ? "appWidgetMinWidth" : "appWidgetMaxWidth");
    }
}

/*
 * Base provider for home-screen widgets: on an update or a size change it builds eight
 * PendingIntents that open MainActivity, each with its own action and the widget id, and maps them
 * to view ids in a SparseArray. It then reads the widget's minimum size, asks the subclass's
 * buildRemoteViews for a layout with compact-width and compact-height flags, and pushes that
 * layout through AppWidgetManager. onUpdate first logs a fixed set of analytics events, plus more
 * events gated on the debug build and two user-config flags, and then refreshes every instance of
 * the concrete subclass. onEnabled shows a toast on devices ThemeHelper does not report as
 * Samsung, then calls ActivityStackManager's finishAll.
 */
package app.widget.home;

import app.widget.AnalyticsLogger;
import app.widget.listeners.ActivityStackManager;
import app.util3.ThemeHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.MainActivity;

public abstract class HomeWidgetProvider extends AppWidgetProvider {
    /**
     * Subclasses return the full layout for one widget; each flag is true when the matching
     * minimum size option is below 110 dp, and clickIntents is keyed by the view id each intent
     * should be attached to.
     */
    public abstract RemoteViews buildRemoteViews(Context context, int appWidgetId, boolean compactWidth, boolean compactHeight, SparseArray<PendingIntent> clickIntents);

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Re-rendering on an options change lets the compact flags follow the widget's new size.
        updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // These events are logged once per onUpdate call, however many ids the call carries.
        AnalyticsLogger.getOrCreate().logUserEvent("widget_home_single_add");
        AnalyticsLogger.getOrCreate().logUserEvent("widget_home_single_add_OK");
        AnalyticsLogger.getOrCreate().logUserEvent("widget_style_shortbar_add_ok");
        if (App.isDebugBuild()) {
            AnalyticsLogger.getOrCreate().logUserEvent("home_widget_mgt_quickstart_add");
            AnalyticsLogger.getOrCreate().logUserEvent("home_widget_home_quickstart_add_OK");
        }
        if (App.userConfig.isWidgetPromoteQuickstart()) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_promote_quickstart_add");
            AnalyticsLogger.getOrCreate().logUserEvent("widget_promote_quickstart_home_add_ok");
        }
        if (App.userConfig.isSidebarQuickstart()) {
            AnalyticsLogger.getOrCreate().logUserEvent("siderbar_41_quickstart_add");
            AnalyticsLogger.getOrCreate().logUserEvent("siderbar_41_quickstart_add_OK");
        }
        // Ids are looked up for the concrete subclass rather than taken from appWidgetIds, so every
        // instance of this widget type is refreshed and other widget types are left alone.
        for (int appWidgetId : appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()))) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        // The superclass call runs only after every widget of this type has been redrawn.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The toast is skipped only when ThemeHelper reports a Samsung device.
        if (!ThemeHelper.INSTANCE.isSamsung()) {
            Toast.makeText(context, qnet.note.app.R.string.a79, Toast.LENGTH_SHORT).show();
        }
        ActivityStackManager.getInstance().finishAll();
    }

    /**
     * Builds the click intents for widget appWidgetId and pushes a fresh layout for it.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // All eight intents target MainActivity and differ only by action, so MainActivity tells
        // the click sources apart by reading the action together with the widget_id extra.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("action_widget");
        intent.putExtra("widget_id", appWidgetId);
        // The widget id as request code keeps each
        // widget's intents apart, since the widget_id extra alone does not make PendingIntents
        // distinct. Within one widget, the differing actions keep the eight intents apart.
        PendingIntent activity = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.setAction("action_widget_show_list");
        intent2.putExtra("widget_id", appWidgetId);
        // FLAG_UPDATE_CURRENT makes a repeated update replace the extras of an existing matching
        // PendingIntent instead of keeping stale ones.
        PendingIntent activity2 = PendingIntent.getActivity(context, appWidgetId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent3 = new Intent(context, MainActivity.class);
        intent3.setAction("action_widget_take_photo");
        intent3.putExtra("widget_id", appWidgetId);
        PendingIntent activity3 = PendingIntent.getActivity(context, appWidgetId, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent4 = new Intent(context, MainActivity.class);
        intent4.setAction("action_widget_draw");
        intent4.putExtra("widget_id", appWidgetId);
        PendingIntent activity4 = PendingIntent.getActivity(context, appWidgetId, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent5 = new Intent(context, MainActivity.class);
        intent5.setAction("action_widget_record");
        intent5.putExtra("widget_id", appWidgetId);
        PendingIntent activity5 = PendingIntent.getActivity(context, appWidgetId, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent6 = new Intent(context, MainActivity.class);
        intent6.setAction("action_widget_checklist");
        intent6.putExtra("widget_id", appWidgetId);
        PendingIntent activity6 = PendingIntent.getActivity(context, appWidgetId, intent6, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent7 = new Intent(context, MainActivity.class);
        intent7.setAction("action_widget_add_new_notes");
        intent7.putExtra("widget_id", appWidgetId);
        PendingIntent activity7 = PendingIntent.getActivity(context, appWidgetId, intent7, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent8 = new Intent(context, MainActivity.class);
        intent8.setAction("action_widget_bg");
        intent8.putExtra("widget_id", appWidgetId);
        PendingIntent activity8 = PendingIntent.getActivity(context, appWidgetId, intent8, PendingIntent.FLAG_UPDATE_CURRENT);
        // The options bundle supplies the sizes in dp; a missing key reads as 0, which counts as
        // compact.
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        SparseArray<PendingIntent> sparseArray = new SparseArray<>();
        // The list-view id comes from the app's own R class, while the other seven come from
        // qnet.note.app.R.
        sparseArray.put(R.id.a05, activity2);
        sparseArray.put(qnet.note.app.R.id.cb, activity);
        sparseArray.put(qnet.note.app.R.id.gv, activity3);
        sparseArray.put(qnet.note.app.R.id.n5, activity4);
        sparseArray.put(qnet.note.app.R.id.aa5, activity5);
        sparseArray.put(qnet.note.app.R.id.i1, activity6);
        sparseArray.put(qnet.note.app.R.id.cc, activity7);
        sparseArray.put(qnet.note.app.R.id.f_, activity8);
        // The comparison is strict: a minimum width of 100 dp gives compactWidth true, while 110
        // dp gives false.
        appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, appWidgetId, appWidgetOptions.getInt("appWidgetMinWidth") < 110, appWidgetOptions.getInt("appWidgetMinHeight") < 110, sparseArray));
    }
}

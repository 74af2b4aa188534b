/*
 * Renders home-screen note widgets in one of eight styles, with each subclass choosing its style
 * through getStyleType. On an update, widgets that already have stored style rows are redrawn by
 * WidgetNoteUpdater. A lone new id that arrives while the customize screen holds a style bean is
 * bound to that bean and saved. Any other unbound widget gets a placeholder whose tap opens either
 * a note-creation flow or a note picker, depending on whether active notes exist. Deleting a
 * widget removes its rows, and option changes redraw it from the stored rows.
 */
package app.widget.home;

import app.widget.listeners.ActivityStackManager;
import app.theme.model.WidgetStyleBean;
import app.util3.ContextUtilsKt;
import app.util3.ThemeHelper;
import app.util3.WidgetNoteUpdater;
import app.widget.AnalyticsLogger;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;

import qnet.note.app.R;

abstract public class NoteWidgetProvider extends AppWidgetProvider {
    private static final String logTag = NoteWidgetProvider.class.getSimpleName();

    /**
     * Style number from 1 to 8. It indexes the background array as style minus one, picks the
     * label padding and colour, and is passed on so later screens know which style to build.
     */
    public abstract int getStyleType();

    /**
     * Placeholder for an unbound widget when there are no active notes. The tap opens the main
     * screen with a style bean that carries only this widget id and style, so a newly created note
     * can be tied to this widget.
     */
    private void buildCreateNoteWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        WidgetStyleBean widgetStyleBean = new WidgetStyleBean();
        widgetStyleBean.setWidget_id(appWidgetId);
        widgetStyleBean.setSelect_widget_position(getStyleType());

        RemoteViews  remoteViews = new RemoteViews(context.getPackageName(), R.layout.l6);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("action_widget_no_notes_create_new_notes");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("widget_style_bean", widgetStyleBean);
        // Using the widget id as the request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT replaces its extras. With a shared code, two widgets would open with
        // the same bean.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ar1, clickPendingIntent);

        // Styles 3, 4, 7 and 8 push the label down by 20 dp; the other styles keep the layout's
        // padding.
        if (getStyleType() == 3 || getStyleType() == 4  || getStyleType() ==7 || getStyleType() == 8  ){
            remoteViews.setViewPadding(R.id.aqy, 0, ContextUtilsKt.dpToPx(20),0,0);
        }
        remoteViews.setTextViewText(R.id.aqy, context.getResources().getString(R.string.n0));
        if (getStyleType() == 6){
            remoteViews.setTextColor(R.id.aqy, context.getResources().getColor(notepad.jishiben.riji.R.color.rz));
        }

        // Eight backgrounds in style order, so style 1 takes index 0 and style 8 takes index 7. A
        // style outside 1 to 8 throws ArrayIndexOutOfBoundsException here.
        final int[] colors = {R.drawable.ic_widget_bg_theme_19, R.drawable.ic_widget_bg_theme_20,
                R.drawable.a9c,R.drawable.a9d,R.drawable.a9e,R.drawable.a9f,R.drawable.a9g,R.drawable.a9h};
        remoteViews.setImageViewResource(R.id.aqs,
                colors[(getStyleType() - 1)]);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Uses the same layout as the create placeholder but shows a different label. The tap opens
     * the note picker with the widget id and style as plain extras, so the picker can bind the
     * chosen note to this widget.
     */
    private void buildSelectNotesWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews  remoteViews = new RemoteViews(context.getPackageName(), R.layout.l6);
        Intent intentSelect = new Intent(context, DesktopSelectNotesListActivity.class);
        intentSelect.setAction("action_desktop_add_widget");
        intentSelect.putExtra("widget_id", appWidgetId);
        intentSelect.putExtra("select_widget_position", getStyleType());
        intentSelect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent selectPendingIntent = PendingIntent.getActivity(context, appWidgetId, intentSelect, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ar1, selectPendingIntent);

        if (getStyleType() == 3 || getStyleType() == 4  || getStyleType() ==7 || getStyleType() == 8  ){
            remoteViews.setViewPadding(R.id.aqy, 0, ContextUtilsKt.dpToPx(20),0,0);
        }
        remoteViews.setTextViewText(R.id.aqy, context.getResources().getString(R.string.er));
        if (getStyleType() == 6){
            remoteViews.setTextColor(R.id.aqy, context.getResources().getColor(notepad.jishiben.riji.R.color.rz));
        }

        final int[] colors = {R.drawable.ic_widget_bg_theme_19, R.drawable.ic_widget_bg_theme_20,
                R.drawable.a9c,R.drawable.a9d,R.drawable.a9e,R.drawable.a9f,R.drawable.a9g,R.drawable.a9h};
        remoteViews.setImageViewResource(R.id.aqs,
                colors[(getStyleType() - 1)]);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Each removed id loses its stored style rows, so any later query for that id finds
        // nothing and treats the widget as unbound.
        for (int appWidgetId : appWidgetIds) {
            WidgetStyleDBHelper.getInstance().newWidgetIdDelete(appWidgetId);
        }
    }
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle
            newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        Log.e(logTag, "onAppWidgetOptionsChanged: " + appWidgetId);
        // Redraws the widget from its stored rows, for example after a resize; a widget with no
        // row is left unchanged.
        List<WidgetStyleBean> widgetStyleBeanList = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetId);
        if (widgetStyleBeanList.size()>0){
            for (WidgetStyleBean styleBean : widgetStyleBeanList){
                WidgetNoteUpdater.updateWidget(context, styleBean);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.e(logTag, "onDisabled: ");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // A single-id update of a widget with no stored row while the customize screen holds a
        // style bean is treated as the widget just added from that screen.
        if (appWidgetIds.length == 1) {
            // widget add new
            if (WidgetCustomizeActivity.Companion.getStyleBean() != null
                    && WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetIds[0]).isEmpty()) {
                // The bean is a static held by the customize screen. It is saved once in this
                // one-element loop, taking this widget's id before the row is created and drawn.
                WidgetStyleBean styleBean = WidgetCustomizeActivity.Companion.getStyleBean();
                // add WidgetStyleBean
                for (int widgetId : appWidgetIds) {

                    styleBean.setWidget_id(widgetId);
                    WidgetStyleDBHelper.getInstance().create(styleBean);
                    WidgetNoteUpdater.updateWidget(context, styleBean);

                    Log.e(logTag, "onUpdate: " + styleBean.toString());
                }

                if (!ThemeHelper.INSTANCE.isSamsung()){
                    Toast.makeText(context, R.string.a79, Toast.LENGTH_SHORT).show();
                }

                // Marks the report as a completed add rather than a show or an add attempt before
                // it is sent.
                if (styleBean.getWidgetFirebaseReport()!=null){
                    styleBean.getWidgetFirebaseReport().setReportShow(false);
                    styleBean.getWidgetFirebaseReport().setReportAdd(false);
                    styleBean.getWidgetFirebaseReport().setReportAddOk(true);
                    WidgetNoteUpdater.reportStyleEvent(WidgetCustomizeActivity.class.getSimpleName(), styleBean.getWidgetFirebaseReport());
                }

                Bundle params = new Bundle();
                // Joins three style values with '%', so an alpha of 80 and a font size of 16 give
                // "<vip value>%80%16".
                params.putString("widget_content", styleBean.getVipBgFirebaseReport() + "%" + styleBean.getAlpha() +"%" + styleBean.getFont_size());
                AnalyticsLogger.getOrCreate().logEventAndNewUser("widget_style_add_ok", params);

                // Closes every activity the stack manager tracks, then returns so the per-id pass
                // below does not run again for this widget.
                ActivityStackManager.getInstance().finishAll();
                return;
            }
        }

        // General pass: each id is redrawn from its rows when it has any; otherwise it gets a
        // placeholder chosen by the active-note count.
        for (int appWidgetId : appWidgetIds) {
            List<WidgetStyleBean> widgetStyleBeanList = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetId);
            if (widgetStyleBeanList.size() > 0) {
                // widget exists, update data
                for (WidgetStyleBean styleBean : widgetStyleBeanList) {
                    WidgetNoteUpdater.updateWidget(context, styleBean);
                }
            } else {
                // else, build select widget or create new note widget
                AnalyticsLogger.getOrCreate().logUserEvent((ThemeHelper.canPinWidget(context) ? "widget_device_support_yes" : "widget_device_support_no"));
                // Counted once per unbound widget. Zero active notes gives the create placeholder;
                // any other count, for example 3 (logged as "3"), gives the picker.
                int noteCount = DbHelper.getInstance().getNotesActive().size();
                if (noteCount == 0) {
                    // create new note widget
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_launchert_num0_show");
                    buildCreateNoteWidget(context, appWidgetManager, appWidgetId);
                } else {
                    // select widget
                    Bundle params = new Bundle();
                    params.putString("notes_num", String.valueOf(noteCount));
                    AnalyticsLogger.getOrCreate().logEventAndNewUser("widget_launchert_num1_show", params);
                    buildSelectNotesWidget(context, appWidgetManager, appWidgetId);
                }
            }

        }
    }
}

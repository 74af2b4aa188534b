/*
 * Tests the home-screen widgets on Robolectric's widget manager shadow, starting each test from
 * the databases opened by FreshDatabases.open(). addNoteWidget places a pending style bean on
 * WidgetCustomizeActivity's companion and creates a WidgetNoteProvider3x3_01 widget, so the
 * provider stores that style for the new id. It then clears the bean. Tests read the rendered
 * views by id, deliver widget broadcasts straight to a provider's onReceive, and count style rows
 * through WidgetStyleDBHelper.
 */
package app.widget.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.theme.model.WidgetStyleBean;
import app.util3.WidgetNoteUpdater;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.widget.CheckListWidgetService;
import notes.pro.android.notepad.widget.SelectFunctionWidgetProvider;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_01;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);
    /**
     * The shadow creates widgets, returns a widget's current views and returns its provider.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    @Before
    public void freshDatabases() throws ReflectiveOperationException {
        FreshDatabases.open();
    }

    private Note saveNote(String title, String content, boolean checklist) {
        Note note = new Note();
        // A fixed creation time, so every saved note gets the same timestamp.
        note.setCreation(1_700_000_000_000L);
        note.setTitle(title);
        note.setContent(content);
        note.setChecklist(checklist);
        return DbHelper.getInstance().updateNote(note, true);
    }

    private int addNoteWidget(Note note) {
        WidgetStyleBean style = new WidgetStyleBean();
        style.setNote_id(note.get_id());
        // The content colour as an ARGB hex string; the test below reads it back as 0xff1565c0.
        style.setFont_content_color("#ff1565c0");
        WidgetCustomizeActivity.Companion.setStyleBean(style);
        // Each update builds the views anew, so getViewFor shows the latest RemoteViews and not
        // ones applied over older views.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(WidgetNoteProvider3x3_01.class, R.layout.l6);
        // Left set, the pending bean would make later updates look like a new placement, as the
        // third test checks.
        WidgetCustomizeActivity.Companion.setStyleBean(null); // the customize screen closes once placed
        return widgetId;
    }

    private String text(int widgetId, int viewId) {
        // The view with that id must be a TextView, or the cast fails.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void noteWidgetShowsTheNoteInItsStyleAndFollowsEdits() {
        Note note = saveNote("Groceries", "eggs", false);
        int widgetId = addNoteWidget(note);
        assertEquals("Groceries", text(widgetId, R.id.arb));
        assertEquals("eggs", text(widgetId, R.id.ar4));
        TextView content = widgets.getViewFor(widgetId).findViewById(R.id.ar4);
        assertEquals(0xff1565c0, content.getCurrentTextColor());

        note.setContent("eggs and bread");
        DbHelper.getInstance().updateNote(note, true);
        // A plain activity is enough as the context for the refresh.
        WidgetNoteUpdater.refreshWidgetsForNote(note, Robolectric.buildActivity(Activity.class).get());
        assertEquals("eggs and bread", text(widgetId, R.id.ar4));
    }

    @Test
    public void aRemovedNoteWidgetLeavesNoStyleForItsId() {
        int widgetId = addNoteWidget(saveNote("Groceries", "eggs", false));
        // Placing the widget stored exactly one style row for its id.
        assertEquals(1, WidgetStyleDBHelper.getInstance().newWidgetIdQuery(widgetId).size());
        // The delete broadcast goes straight to the provider, as the launcher would send it when
        // the widget is removed.
        widgets.getAppWidgetProviderFor(widgetId).onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        assertEquals(0, WidgetStyleDBHelper.getInstance().newWidgetIdQuery(widgetId).size());
    }

    @Test
    public void anUpdateOfAPlacedWidgetIsNotTakenForTheOneBeingPinned() {
        int widgetId = addNoteWidget(saveNote("Groceries", "eggs", false));
        // A pending bean while an existing widget updates must not add a row for that widget or
        // remove its row.
        WidgetCustomizeActivity.Companion.setStyleBean(new WidgetStyleBean()); // a pin from the customize screen is pending
        widgets.getAppWidgetProviderFor(widgetId).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        WidgetCustomizeActivity.Companion.setStyleBean(null);
        assertEquals(1, WidgetStyleDBHelper.getInstance().newWidgetIdQuery(widgetId).size());
    }

    @Test
    public void checklistWidgetListsTheItems() {
        // "[ ]" marks an open item and "[x]" a done one; two lines give two rows.
        Note note = saveNote("Trip", "[ ]passport\n[x]tickets", true);
        int widgetId = addNoteWidget(note);
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Builds the service and asks it for the row factory of this widget's id.
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.setupService(CheckListWidgetService.class).onGetViewFactory(intent);
        // Loads the rows, as a host does, before any count or row is read.
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        // Row 1 is the second item, shown as "tickets" without its "[x]" marker.
        View row = rows.getViewAt(1).apply(context, null);
        assertEquals("tickets", ((TextView) row.findViewById(R.id.y7)).getText().toString());
    }

    @Test
    public void quickActionButtonsOpenTheAppOnTheirAction() {
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(SelectFunctionWidgetProvider.class, R.layout.l7);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        // Stores a size of 250 × 110 on the widget; the broadcast below hands the same options to
        // the provider.
        manager.updateAppWidgetOptions(widgetId, size);
        widgets.getAppWidgetProviderFor(widgetId).onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size));

        // Buttons and expected intent actions are paired by index.
        int[] buttons = {R.id.cc, R.id.i1, R.id.n5};
        String[] actions = {"action_widget_add_new_notes", "action_widget_checklist", "action_widget_draw"};
        for (int i = 0; i < buttons.length; i++) {
            widgets.getViewFor(widgetId).findViewById(buttons[i]).performClick();
            // Takes the next started activity from the queue, so each click is checked against its
            // own intent.
            Intent opened = shadowOf(context).getNextStartedActivity();
            assertEquals(actions[i], opened.getAction());
            // The default -1 makes a missing widget_id extra fail the check.
            assertEquals(widgetId, opened.getIntExtra("widget_id", -1));
        }
    }

    @Test
    public void aRoutineUpdateOfAPlacedQuickActionWidgetLeavesTheOpenAppAlone() {
        // Placed without a pending style bean and without forcing new views on update.
        int widgetId = widgets.createWidget(SelectFunctionWidgetProvider.class, R.layout.l7);
        // setup() brings the activity through creation up to resumed.
        Activity open = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        widgets.getAppWidgetProviderFor(widgetId).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        // The routine update must not close the activity that is open.
        assertFalse(open.isFinishing());
    }
}

/*
 * Drives the note widget flow under Robolectric. A note is saved, a widget is placed through the
 * shadow widget manager, and taps lead from the widget through the note-select screen to the
 * customize screen, where a style and an opacity are picked and added. Each test then checks one
 * of three things: the rows WidgetStyleDBHelper stored for a widget id, which activities are
 * finishing, or the style held on WidgetCustomizeActivity.Companion. Order matters: saveNote
 * switches tasks to synchronous and widget views to recreation before any widget exists, and
 * next() drains the main looper before it reads the started intent.
 */
package notes.pro.android.notepad.ui.activities.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.theme.model.WidgetStyleBean;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_01;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetCustomizeTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's widget manager. Widgets created through it are the ones whose
     * views the tests click, and whose ids key the styles looked up afterwards.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    @Before
    public void freshDatabases() throws ReflectiveOperationException {
        FreshDatabases.open();
    }

    private Intent next() {
        // Activity starts triggered by clicks may be posted to the main looper. Draining it first
        // makes sure the start has been recorded before it is read; otherwise the read could come
        // back null.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes the intent it returns, so successive calls yield successive starts,
        // and null once none are left.
        return shadowOf(context).getNextStartedActivity();
    }

    private Note note;
    private int widgetId;

    private void saveNote() {
        note = new Note();
        note.setCreation(1_700_000_000_000L);
        note.setTitle("Groceries");
        note.setContent("eggs");
        // Keeps the note that updateNote returns, because its get_id is what the assertions
        // compare with the saved widget style.
        note = DbHelper.getInstance().updateNote(note, true);
        // Makes the shadow rebuild a widget's views on every update, so getViewFor returns views
        // from the latest RemoteViews and not from the first ones.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Runs the app's paused AsyncTasks at once on the calling thread, so work they start from
        // a click is done when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private WidgetCustomizeActivity openCustomize(Intent intent) {
        WidgetCustomizeActivity customize =
                Robolectric.buildActivity(WidgetCustomizeActivity.class, intent).setup().get();
        // Robolectric gives the activity its own AppWidgetManager, which lists installed providers apart.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, WidgetNoteProvider3x3_01.class);
        shadowOf(AppWidgetManager.getInstance(customize)).addInstalledProvider(info);
        return customize;
    }

    /** Places a note widget, picks the note on its select screen and opens the customize screen. */
    private WidgetCustomizeActivity customizeAPlacedWidget() {
        saveNote();

        // The widget id is kept in a field because the first and third tests look up saved styles
        // by it.
        widgetId = widgets.createWidget(WidgetNoteProvider3x3_01.class, R.layout.l6);
        // Tapping this view on the placed widget starts the note-select screen, whose intent
        // next() then collects.
        widgets.getViewFor(widgetId).findViewById(R.id.ar1).performClick();
        DesktopSelectNotesListActivity select =
                Robolectric.buildActivity(DesktopSelectNotesListActivity.class, next()).setup().get();
        // Lets the select list bind its rows. Only one note was saved, so child 0 is that note.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = select.findViewById(notepad.jishiben.riji.R.id.ac1);
        notes.getChildAt(0).performClick();
        // Picking the note starts the customize screen, which is built from that started intent.
        return openCustomize(next());
    }

    private void pickStyleAndAdd(WidgetCustomizeActivity customize, int style) {
        RecyclerView styles = customize.findViewById(R.id.theme_recycler_one);
        // The clicked child index ends up one higher in the saved row. In the first test, index 2
        // gives select_widget_position 3 and the title background "widget_title_widget_themes_3".
        styles.getChildAt(style).findViewById(R.id.item_layout).performClick();
        ((SeekBar) customize.findViewById(R.id.seek_bar)).setProgress(70);
        // Adding saves the picked style and seek-bar value for the widget; in the first test the
        // 70 comes back as the stored alpha.
        customize.findViewById(R.id.add_widget_button).performClick();
    }

    @Test
    public void placedWidgetPicksANoteAndAStyleAndSavesThem() {
        pickStyleAndAdd(customizeAPlacedWidget(), 2);

        List<WidgetStyleBean> saved = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(widgetId);
        // Exactly one style row is stored for the placed widget.
        assertEquals(1, saved.size());
        assertEquals((long) note.get_id(), saved.get(0).getNote_id());
        assertEquals(3, saved.get(0).getSelect_widget_position());
        assertEquals("widget_title_widget_themes_3", saved.get(0).getTitle_bg());
        assertEquals(70, saved.get(0).getAlpha());

        // Saving closed the screen: the next widget placed asks for its note again.
        int next = widgets.createWidget(WidgetNoteProvider3x3_01.class, R.layout.l6);
        assertTrue(WidgetStyleDBHelper.getInstance().newWidgetIdQuery(next).isEmpty());
    }

    @Test
    public void aWidgetPinnedFromTheEditorShowsTheNoteAndClosesTheWidgetScreens() {
        saveNote();
        WidgetCustomizeActivity.Companion.setNote(note); // as the editor's widget button does
        // The style list is opened with is_sidebar false, and the note to use is already set on
        // the companion.
        WidgetSelectActivity styles = Robolectric.buildActivity(WidgetSelectActivity.class,
                new Intent().putExtra("is_sidebar", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its taps count from half a second on
        RecyclerView list = styles.findViewById(R.id.widget_select_list);
        // Child 2 of the style list opens the customize screen, whose intent next() collects.
        list.getChildAt(2).findViewById(R.id.widget_layout).performClick();
        WidgetCustomizeActivity customize = openCustomize(next());
        pickStyleAndAdd(customize, 2);

        int placed = widgets.createWidget(WidgetNoteProvider3x3_01.class, R.layout.l6); // the launcher places it
        // A widget created after adding gets a stored style whose note id is the editor's note.
        assertEquals((long) note.get_id(), WidgetStyleDBHelper.getInstance().newWidgetIdQuery(placed).get(0).getNote_id());
        assertTrue(styles.isFinishing());
        assertTrue(customize.isFinishing());
    }

    @Test
    public void aVipStyleSendsAnUnpaidUserToTheUpgradeInsteadOfSaving() {
        WidgetCustomizeActivity customize = customizeAPlacedWidget();
        // Index 1 of the style list is the style the test name calls VIP. With it, nothing is
        // saved, the screen stays open and another activity is started.
        pickStyleAndAdd(customize, 1);

        assertTrue(WidgetStyleDBHelper.getInstance().newWidgetIdQuery(widgetId).isEmpty());
        assertFalse(customize.isFinishing());
        assertNotNull(next());
        customize.finish(); // leaving the screen drops the style it shares with the providers
    }

    @Test
    public void theThemeMarkedForAFreshTitleWidgetIsTheOneItAdds() {
        WidgetCustomizeActivity customize = openCustomize(
                new Intent(context, WidgetCustomizeActivity.class).putExtra("select_widget_position", 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the themes are listed after the opening animation
        View add = customize.findViewById(R.id.add_widget_button);
        add.performClick();
        // The style that the first add leaves on the companion is kept as the reference.
        WidgetStyleBean added = WidgetCustomizeActivity.Companion.getStyleBean();

        RecyclerView themes = customize.findViewById(R.id.theme_recycler_two);
        View marked = null;
        // Scans the second theme list for the row whose selected_view is visible, keeping the last
        // such row.
        for (int i = 0; i < themes.getChildCount(); i++) {
            if (themes.getChildAt(i).findViewById(R.id.selected_view).getVisibility() == View.VISIBLE) marked = themes.getChildAt(i);
        }
        marked.findViewById(R.id.item_layout).performClick();
        add.performClick();
        // Picking the marked theme and adding again must leave an equal style on the companion.
        assertEquals(added, WidgetCustomizeActivity.Companion.getStyleBean());
        customize.finish();
    }
}

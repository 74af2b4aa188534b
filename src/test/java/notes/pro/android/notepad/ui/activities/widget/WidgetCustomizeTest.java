package notes.pro.android.notepad.ui.activities.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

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
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    @Before
    public void freshDatabases() throws ReflectiveOperationException {
        FreshDatabases.open();
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void placedWidgetPicksANoteAndAStyleAndSavesThem() {
        Note note = new Note();
        note.setCreation(1_700_000_000_000L);
        note.setTitle("Groceries");
        note.setContent("eggs");
        note = DbHelper.getInstance().updateNote(note, true);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, WidgetNoteProvider3x3_01.class);
        widgets.addInstalledProvider(info);
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // A widget placed from the launcher's list asks for its note.
        int widgetId = widgets.createWidget(WidgetNoteProvider3x3_01.class, R.layout.l6);
        widgets.getViewFor(widgetId).findViewById(R.id.ar1).performClick();
        DesktopSelectNotesListActivity select =
                Robolectric.buildActivity(DesktopSelectNotesListActivity.class, next()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = select.findViewById(notepad.jishiben.riji.R.id.ac1);
        notes.getChildAt(0).performClick();

        WidgetCustomizeActivity customize =
                Robolectric.buildActivity(WidgetCustomizeActivity.class, next()).setup().get();
        RecyclerView styles = customize.findViewById(R.id.theme_recycler_one);
        styles.getChildAt(2).findViewById(R.id.item_layout).performClick();
        ((SeekBar) customize.findViewById(R.id.seek_bar)).setProgress(70);
        // Robolectric gives the activity its own AppWidgetManager, which lists installed providers apart.
        shadowOf(AppWidgetManager.getInstance(customize)).addInstalledProvider(info);
        customize.findViewById(R.id.add_widget_button).performClick();

        List<WidgetStyleBean> saved = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(widgetId);
        assertEquals(1, saved.size());
        assertEquals((long) note.get_id(), saved.get(0).getNote_id());
        assertEquals(3, saved.get(0).getSelect_widget_position());
        assertEquals("widget_title_widget_themes_3", saved.get(0).getTitle_bg());
        assertEquals(70, saved.get(0).getAlpha());
    }
}

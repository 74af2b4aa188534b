/*
 * Checks SearchNotesActivity's text search, its type, colour, tag and category shortcuts, its
 * match highlighting and its empty view. Before each test setUp empties the database. Notes are
 * then saved through BackupAndRestoreActivityTest.save or DbHelper, and search opens the screen
 * and retypes the query until a result shows. found reads the result count and treats a hidden
 * list as no results, so a list left over from an earlier query is never counted. The tests on the
 * colour swatch and on the marked word read real pixels or colours and compare them by contrast
 * ratio.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.prefs.ThemeConfig;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class SearchNotesActivityTest {

    @Before
    public void setUp() {
        // Each test starts with no notes, so counts depend only on what that test saves.
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    private static void save(String title, String mime, Category category, String tags) {
        Note note = new Note();
        note.setTitle(title);
        // The content repeats the title, so a text query for the title also matches the body.
        note.setContent(title + " text");
        note.setCategory(category);
        note.setTags(tags);
        note.setAttachmentsList(new ArrayList<>());
        // Only notes given a mime type get an attachment, and the type decides which type filter
        // finds them.
        if (mime != null) {
            note.getAttachmentsList().add(new Attachment(title.hashCode(), Uri.parse("file:///x/" + title), title, 1, 0, mime));
        }
        BackupAndRestoreActivityTest.save(note);
    }

    /** Taps the item at position of a shortcut list (types or colours). */
    private static void tap(RecyclerView list, int position) throws Exception {
        // getChildAt counts laid-out children, which matches the adapter position only while the
        // list sits at its start.
        list.getChildAt(position).performClick();
        // Idling lets the filter run before the count is read.
        BackupAndRestoreActivityTest.idle();
    }

    private static int found(SearchNotesActivity activity) {
        // A hidden list counts as zero results, whatever its adapter still holds.
        return activity.notesRecycleView.getVisibility() == android.view.View.VISIBLE ? activity.notesRecycleView.getAdapter().getItemCount() : 0;
    }

    /** Opens search and types query until the saved notes have loaded and one is found. */
    private static SearchNotesActivity search(String query) throws Exception {
        SearchNotesActivity activity = Robolectric.buildActivity(SearchNotesActivity.class).setup().get();
        // The notes load on the shared AsyncTask pool, which earlier tests may still keep busy.
        for (int i = 0; i < 50 && found(activity) == 0; i++) {
            BackupAndRestoreActivityTest.idle();
            activity.editTextView.setText(query);
        }
        BackupAndRestoreActivityTest.idle();
        return activity;
    }

    @Test
    public void findsNotesByTextTypeColourTagAndCategory() throws Exception {
        Category work = new Category(5L, "Projects", null, "-1");
        // Storing the category makes it appear as a chip in flowLayout.
        DbHelper.getInstance().updateCategory(work);
        // The stored tag list "trip," makes "trip" the first chip in tagLayout, the tag the Song
        // note carries.
        App.userConfig.setTags("trip,");
        save("Milk", "image/jpeg", null, null);
        save("Song", "audio/amr", null, "trip");
        save("Plan", null, work, null);
        Note checklist = new Note();
        checklist.setTitle("Todo");
        checklist.setContent("[ ] eggs");
        checklist.setChecklist(true);
        // 3600000 ms is one hour, so the alarm lies in the future and the note counts as a
        // reminder.
        checklist.setAlarm(System.currentTimeMillis() + 3600000L);
        // Colour 2 matches swatch position 2, which is tapped below and finds this note alone.
        checklist.setStickyColor(ThemeConfig.defaultColors[2]);
        BackupAndRestoreActivityTest.save(checklist);

        SearchNotesActivity activity = search("milk");
        assertEquals(1, found(activity));
        // A match must be visible on screen, not only present in the adapter.
        assertTrue("the match is on screen", activity.notesRecycleView.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // Clearing the query lets the shortcut filters act on the saved notes instead of on
        // "milk".
        activity.editTextView.setText("");
        // Types: drawings, checklist, images, reminders, recordings.
        int[] expected = {0, 1, 1, 1, 1};
        for (int type = 0; type < expected.length; type++) {
            tap(activity.typeRecyclerView, type);
            assertEquals("type " + type, expected[type], found(activity));
        }
        tap(activity.colorsRecyclerView, 2);
        assertEquals(1, found(activity));
        // The first tag chip is "trip", which only Song carries.
        activity.tagLayout.getChildAt(0).performClick();
        assertEquals(1, found(activity));
        for (int i = 0; i < activity.flowLayout.getChildCount(); i++) {
            // The category chip is found by its label, since its position among the chips is not
            // fixed.
            if ("Projects".equals(((TextView) activity.flowLayout.getChildAt(i)).getText().toString())) {
                activity.flowLayout.getChildAt(i).performClick();
            }
        }
        // Only Plan is in the Projects category.
        assertEquals(1, found(activity));
    }

    @Test
    public void aLockedNoteAsksForItsPinFirst() throws Exception {
        // The PIN stored here is the one typed into the lock dialog below.
        App.userConfig.setPwdCode("1234");
        Note note = new Note();
        note.setTitle("Secret");
        note.setContent("");
        note.setLocked(true);
        DbHelper.getInstance().updateNote(note, true);
        SearchNotesActivity activity = search("secret");

        activity.notesRecycleView.getChildAt(0).performClick();
        // Tapping a locked note starts nothing until the PIN is given.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppLockActivityTest.typePin(ShadowDialog.getLatestDialog(), "1234");
        // With the PIN right, the editor opens.
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWhiteColourSwatchShowsItsEdgeOnThePage() throws Exception {
        save("Milk", null, null, null);
        SearchNotesActivity activity = Robolectric.buildActivity(SearchNotesActivity.class).setup().get();
        BackupAndRestoreActivityTest.idle();
        View white = activity.colorsRecyclerView.getChildAt(0);
        Bitmap swatch = Bitmap.createBitmap(white.getWidth(), white.getHeight(), Bitmap.Config.ARGB_8888);
        white.draw(new Canvas(swatch));
        TypedValue page = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, page, true);
        // The pixel at the left edge, halfway down, must differ from the theme's page background
        // by a contrast ratio of at least 3.
        assertTrue(ColorUtils.calculateContrast(swatch.getPixel(0, swatch.getHeight() / 2), page.data) >= 3);
    }

    @Test
    public void anUpperCaseQueryMarksTheWordInTheNotesOwnCase() throws Exception {
        Note note = new Note();
        note.setTitle("İzmir budget"); // İ lower-cases to two letters
        note.setContent("İzmir: the Milk budget is low");
        note.setAttachmentsList(new ArrayList<>());
        BackupAndRestoreActivityTest.save(note);
        // The query is upper case, while the note's words are in lower case.
        SearchNotesActivity activity = search("BUDGET");
        for (int words : new int[]{R.id.a6i, R.id.a6e}) { // the title, then the text
            Spanned text = (Spanned) ((TextView) activity.notesRecycleView.getChildAt(0).findViewById(words)).getText();
            // The shown text keeps its own letters, not a lower-cased copy.
            assertTrue(text.toString().startsWith("İzmir"));
            BackgroundColorSpan mark = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
            // The mark must cover exactly "budget": lower-casing "İzmir budget" outside a Turkish
            // locale makes İ two chars, so there "budget" starts at index 7 instead of 6, and
            // offsets taken from that copy would mark "udget ".
            assertEquals("budget", text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString());
        }
    }

    @Test
    @Config(qualifiers = "night")
    public void theMarkedWordReadsOnItsMarkByNight() throws Exception {
        App.userConfig.setThemeState(1); // Theme → Dark, as the settings screen sets it
        Note note = new Note();
        note.setTitle("Milk");
        note.setContent("Milk text");
        note.setStickyColor("#ffffffff"); // by night its words are white
        note.setAttachmentsList(new ArrayList<>());
        BackupAndRestoreActivityTest.save(note);
        SearchNotesActivity activity = search("milk");
        View card = activity.notesRecycleView.getChildAt(0);
        for (int words : new int[]{R.id.a6i, R.id.a6e}) { // the title, then the text
            TextView text = card.findViewById(words);
            Spanned shown = (Spanned) text.getText();
            BackgroundColorSpan mark = shown.getSpans(0, shown.length(), BackgroundColorSpan.class)[0];
            // A text colour set on the marked word takes precedence; without one the view's own
            // text colour applies.
            ForegroundColorSpan[] ink = shown.getSpans(shown.getSpanStart(mark), shown.getSpanEnd(mark), ForegroundColorSpan.class);
            int word = ink.length > 0 ? ink[0].getForegroundColor() : text.getCurrentTextColor();
            // The word and its mark must have a contrast ratio of at least 4.5.
            assertTrue(ColorUtils.calculateContrast(word, mark.getBackgroundColor()) >= 4.5);
        }
    }

    @Test
    public void clearingASearchThatFoundNothingTakesItsNoMatchMessageAway() throws Exception {
        save("Milk", null, null, null);
        SearchNotesActivity activity = search("milk");
        activity.editTextView.setText("zzz");
        // "zzz" matches no note, so the no-match message shows.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        activity.editTextView.setText("");
        // An empty query must hide the message again.
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }
}

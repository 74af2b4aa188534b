/*
 * Exercises the home screen's note list on MainActivity and DataMainActivity. Notes are saved
 * straight into DbHelper, then the screen is started and settled. The tests drive the toolbar
 * menu, the sort dialog, the long-press popup and batch selection, then check the adapter's titles
 * and the stored note state. Native-graphics tests draw views to bitmaps to compare card colours
 * and to check that words reach a 4.5 contrast ratio against what is drawn behind them. The public
 * static helpers are shared with the folder and calendar tests.
 */
package notes.pro.android.notepad.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.pridelor.libbase.login.LoginManager;

import app.util3.DrawableLoader;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.CheckListItem;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.folder.FolderFragment;
import notes.pro.android.notepad.view.CheckListView;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    /**
     * Static, so it counts saves across every test in the process; creation times keep rising and
     * never repeat within a run.
     */
    private static int saved;
    private MainActivity activity;
    /**
     * Set by startHome, or to the archive screen's list in the archive test, and read by shown and
     * card.
     */
    private ListFragment list;

    @Before
    public void freshDatabase() throws Exception {
        resetDatabase();
    }

    /** The home screen's login listeners outlive the test's application: a later test would get them. */
    @After
    public void forgetListeners() throws Exception {
        forgetLoginListeners();
    }

    public static void forgetLoginListeners() throws Exception {
        // Reaches the private listeners list of the LoginManager singleton by reflection, then
        // empties it.
        Field listeners = LoginManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(LoginManager.getInstance())).clear();
    }

    public static void resetDatabase() throws Exception {
        // DbHelper is a process-wide singleton: each test's application opens its own.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance call build a new helper.
        instance.set(null, null);
    }

    public static Note save(String title, int pinned) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setIsPined(pinned);
        // Example: the first save in a run gets now + 1000 ms and the second gets now + 2000 ms.
        // Notes saved within one millisecond still get distinct, rising creation times.
        note.setCreation(System.currentTimeMillis() + 1000 * ++saved); // a note's id is its creation time
        // Returns what updateNote gives back; tests use its getCreation to look the note up again.
        return DbHelper.getInstance().updateNote(note, true);
    }

    /** Starts the home screen as the launcher's next step does, and waits for its list loader. */
    private void startHome() throws InterruptedException {
        activity = startMain();
        list = page(activity, ListFragment.class);
    }

    public static MainActivity startMain() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible, then
        // settle waits for its loaders.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the given type, or null if the activity has none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** Lets the background note loaders finish and their results reach the list. */
    public static void settle() throws InterruptedException {
        // Twenty rounds, each advancing the main looper clock by 60 ms and sleeping 25 ms of real
        // time. That is about 1.2 s of looper time and 0.5 s for background threads; the final
        // idle runs whatever their last results posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); // a second between taps
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shown() {
        // Reads titles from the adapter, in display order, not from the laid-out views.
        NoteAdapter adapter = ListFragment.getAdapter(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) titles.add(adapter.getItem(i).getTitle());
        return titles;
    }

    @Test
    public void homeListShowsSavedNotesPinnedFirst() throws Exception {
        save("first", 0);
        save("pinned", 1);
        save("last", 0);
        startHome();
        // "pinned" was saved second, yet it comes first.
        assertEquals("pinned", shown().get(0));
        assertEquals(3, shown().size());
        // INVISIBLE, not GONE, is what a non-empty list gives the empty layout.
        assertEquals(View.INVISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void emptyHomeShowsTheEmptyState() throws Exception {
        startHome();
        assertEquals(0, shown().size());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void sortOrderAndGridViewChangeTheListAndAreKept() throws Exception {
        save("beta", 0);
        save("alpha", 0);
        save("gamma", 0);
        startHome();
        Menu menu = activity.getToolbar().getMenu();
        menu.performIdentifierAction(R.id.action_menu_sort, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick(); // OK keeps the default: newest created first
        settle();
        // Newest created first: gamma got the largest offset from save, then alpha, then beta.
        assertEquals(List.of("gamma", "alpha", "beta"), shown());
        menu.performIdentifierAction(R.id.action_menu_sort, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.o).performClick(); // title, A to Z
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        settle();
        assertEquals(List.of("alpha", "beta", "gamma"), shown());
        // One menu item switches between grid and list.
        boolean grid = list.list.getLayoutManager() instanceof StaggeredGridLayoutManager;
        // Before the switch, the item's title is a5n when the grid is on and a5m otherwise.
        assertEquals(list.getString(grid ? R.string.a5n : R.string.a5m), menu.findItem(R.id.a33).getTitle().toString());
        menu.performIdentifierAction(R.id.a33, 0);
        settle();
        assertEquals(!grid, list.list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(list.getString(R.string.a5m), menu.findItem(R.id.a33).getTitle().toString()); // rebuilt: the name of both views

        // A second home screen must restore both the title order and the toggled view mode, which
        // is also stored under "expanded_view".
        startHome();
        assertEquals(List.of("alpha", "beta", "gamma"), shown());
        assertEquals(!grid, activity.preferences.getBoolean("expanded_view", grid));
        assertEquals(!grid, list.list.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    /** Long-presses the note at a position and taps one row of its action menu. */
    private void longPressAction(int position, int action) throws InterruptedException {
        // Uses the view holder at that adapter position, which exists only while the row is laid
        // out.
        list.list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The action menu is the application's latest popup window, and the given id picks the row
        // to tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        settle();
    }

    @Test
    public void longPressActionsChangeTheNoteInTheDatabase() throws Exception {
        Note kept = save("kept", 0);
        Note gone = save("gone", 0);
        startHome();
        DbHelper db = DbHelper.getInstance();
        // a9a gives the note pin state 1, and the pinned note then moves ahead of the newer
        // "gone".
        longPressAction(shown().indexOf("kept"), R.id.a9a);
        assertEquals(1, db.getNote(kept.getCreation()).getPinState());
        assertEquals(List.of("kept", "gone"), shown());

        // Position 1 is now "gone". a9c asks for confirmation, and the dialog's g7 button then
        // trashes the note.
        longPressAction(1, R.id.a9c);
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        settle();
        assertTrue(db.getNote(gone.getCreation()).isTrashed());

        longPressAction(0, R.id.a96);
        // a96 opens a dialog whose list h9 picks a category; item 1 gives the first stored
        // category.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.h9)).performItemClick(1);
        settle();
        assertEquals(db.getCategories().get(0).getName(), db.getNote(kept.getCreation()).getCategory().getName());

        // a97 starts EditActivity. a9d then archives the note, which leaves the home list empty.
        longPressAction(0, R.id.a97);
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        longPressAction(0, R.id.a9d);
        assertTrue(db.getNote(kept.getCreation()).isArchived());
        assertEquals(List.of(), shown());
    }

    @Test
    public void aSecondRowCardsMenuScrollsToTrashWhichTrashesTheNote() throws Exception {
        for (String title : new String[]{"one", "three", "four"}) save(title, 0);
        Note two = save("two", 0); // newest first: the third card, in the grid's second row
        startHome();
        card("two").performLongClick();
        settle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View trash = menu.findViewById(R.id.a9c);
        // Asks the parents to bring the trash row's rectangle into view at once, as a finger
        // scroll through the menu would.
        trash.requestRectangleOnScreen(new Rect(0, 0, trash.getWidth(), trash.getHeight()), true); // the finger scrolls the menu
        Rect seen = new Rect();
        int[] at = new int[2];
        trash.getLocationOnScreen(at);
        // The visible part of the trash row is as tall as the a99 row, so no part of it is hidden.
        assertTrue(trash.getGlobalVisibleRect(seen) && seen.height() == menu.findViewById(R.id.a99).getHeight());
        // The row also lies within the window's height.
        assertTrue(at[1] >= 0 && at[1] + seen.height() <= activity.getWindow().getDecorView().getHeight());
        trash.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        settle();
        // Confirming with g7 trashes the note on the second row.
        assertTrue(DbHelper.getInstance().getNote(two.getCreation()).isTrashed());
    }

    /** Selects the notes at the positions, taps a toolbar button and confirms. */
    private void batch(int button, int... positions) throws InterruptedException {
        // This menu item puts the list into selection, in which a row tap picks that note, as the
        // following taps rely on.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu_select_all));
        settle();
        for (int position : positions) {
            list.list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The action button is found on the toolbar layout; below, al1 archives and al2 trashes,
        // each after confirming with g7.
        activity.getToolbarLayout().findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        settle();
    }

    @Test
    public void batchArchiveAndTrashChangeTheSelectedNotes() throws Exception {
        Note one = save("one", 0);
        Note two = save("two", 0);
        Note three = save("three", 0);
        startHome();
        DbHelper db = DbHelper.getInstance();
        // Both positions are looked up before any change to the list.
        batch(R.id.al1, shown().indexOf("one"), shown().indexOf("two"));
        assertTrue(db.getNote(one.getCreation()).isArchived());
        assertTrue(db.getNote(two.getCreation()).isArchived());
        assertEquals(List.of("three"), shown());

        // Only "three" is left, so it sits at position 0.
        batch(R.id.al2, 0);
        assertTrue(db.getNote(three.getCreation()).isTrashed());
        assertEquals(List.of(), shown());
    }

    @Test
    public void selectAllAfterPickingANoteArchivesEveryNote() throws Exception {
        Note one = save("one", 0);
        Note two = save("two", 0);
        startHome();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu_select_all));
        settle();
        list.list.findViewHolderForAdapterPosition(shown().indexOf("one")).itemView.performClick();
        activity.getToolbarLayout().findViewById(R.id.al5).performClick(); // select all
        // After al5, archiving applies to both notes, including the one not tapped.
        activity.getToolbarLayout().findViewById(R.id.al1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g7).performClick();
        settle();
        assertTrue(DbHelper.getInstance().getNote(one.getCreation()).isArchived());
        assertTrue(DbHelper.getInstance().getNote(two.getCreation()).isArchived());
    }

    @Test
    public void homeMenuListsEachEntryOnceAndNoSelectModeEntry() throws Exception {
        startHome();
        Menu menu = activity.getToolbar().getMenu();
        List<Integer> visible = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) visible.add(menu.getItem(i).getItemId());
        }
        // A set as large as the list means no id is visible twice.
        assertEquals(new HashSet<>(visible).size(), visible.size());
        assertTrue(visible.containsAll(List.of(R.id.action_search, R.id.action_menu_sort, R.id.action_menu_select_all)));
        // These entries must stay hidden outside selection.
        for (int selectOnly : new int[]{R.id.action_archive, R.id.action_unarchive, R.id.action_trash,
                R.id.action_untrash, R.id.action_delete, R.id.action_cancel}) {
            assertFalse(visible.contains(selectOnly));
        }
    }

    private View card(String title) {
        // Finds a card by its title's adapter position; the row must be laid out for its holder to
        // exist.
        return list.list.findViewHolderForAdapterPosition(shown().indexOf(title)).itemView;
    }

    /** The colour a view draws at its centre. */
    private static int centre(View view) {
        // Renders the view into a bitmap of its own size and reads the middle pixel; createBitmap
        // throws if the view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedCardIsMarkedAndTheOthersAreNot() throws Exception {
        save("picked", 0);
        save("left", 0);
        startHome();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu_select_all));
        settle();
        card("picked").performClick();
        settle();
        View picked = card("picked").findViewById(R.id.adf);
        View left = card("left").findViewById(R.id.adf);
        // Both marks are shown and laid out, so the comparison below is between views that were
        // actually drawn.
        assertTrue(picked.isShown() && left.isShown() && picked.getWidth() > 0);
        // The picked card's adf view draws a different centre colour from the unpicked one.
        assertNotEquals(centre(picked), centre(left));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLockedCardShowsItsLockAndACutTitleEndsInAnEllipsis() throws Exception {
        Note secret = save("Secret", 0);
        secret.setLocked(true);
        // Stores the lock on the note that has already been saved.
        DbHelper.getInstance().updateNote(secret, false);
        String title = "Banana bread with walnuts and a pinch of cinnamon";
        save(title, 0);
        startHome();
        ImageView lock = card("Secret").findViewById(R.id.a11);
        // The lock must be shown, have a drawable and take up width.
        assertTrue(lock.isShown() && lock.getDrawable() != null && lock.getWidth() > 0);
        TextView cut = card(title).findViewById(R.id.a6i);
        assertTrue(cut.getLayout().getEllipsisCount(0) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPinnedCardShowsItsPinAndALockedCardsDateReads() throws Exception {
        save("Games", 1);
        Note secret = save("Secret", 0);
        secret.setLocked(true);
        DbHelper.getInstance().updateNote(secret, false);
        startHome();
        ImageView pin = card("Games").findViewById(R.id.a8n);
        assertTrue(pin.isShown() && pin.getDrawable() != null && pin.getWidth() > 0);
        // The first argument is the assertion's failure message.
        assertEquals("a short title shows whole", 0, ((TextView) card("Games").findViewById(R.id.a6i)).getLayout().getEllipsisCount(0));
        TextView date = card("Secret").findViewById(R.id.a6h);
        assertTrue(date.isShown() && date.length() > 0);
        assertTrue(ColorUtils.calculateContrast(date.getCurrentTextColor(), behind(date)) >= 4.5); // on the note's yellow
    }

    /** The colour the home screen draws just past the end of a view's first line of words. */
    private int behind(TextView words) {
        // Draws the whole decor view, then samples 6 px right of the first line's right edge at
        // the view's vertical middle. This reads the card behind the words, not a glyph.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        int[] at = new int[2];
        words.getLocationInWindow(at);
        return bitmap.getPixel(at[0] + (int) words.getLayout().getLineRight(0) + 6, at[1] + words.getHeight() / 2);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void byNightALockedCardsTitleAndACardsDateRead() throws Exception {
        App.userConfig.setThemeState(1); // Dark theme
        Note games = save("Games", 0);
        Note delta = save("Delta", 0);
        delta.setLocked(true);
        for (Note white : new Note[]{games, delta}) {
            // Both cards get an opaque white background.
            white.setStickyColor("#ffffffff");
            DbHelper.getInstance().updateNote(white, false);
        }
        startHome();
        activity.getToolbar().getMenu().performIdentifierAction(R.id.a33, 0); // the list view shows each card's date
        settle();
        TextView title = card("Delta").findViewById(R.id.a6j);
        TextView date = card("Games").findViewById(R.id.a6g);
        assertTrue(title.isShown() && date.isShown() && date.length() > 0);
        // The locked card's title and the other card's date must each reach a 4.5 contrast ratio
        // by night.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), behind(title)) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(date.getCurrentTextColor(), behind(date)) >= 4.5);
    }

    private static void saveWithBackground(String title, String background, int type) {
        Note note = save(title, 0);
        note.setStickyColor(background); // as the editor's Background panel stores it
        note.setStickyType(type);
        DbHelper.getInstance().updateNote(note, false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardShowsTheBackgroundPickedInTheEditor() throws Exception {
        String[] picked = {"#B3FCDD86", "grid_color_bg10", "grid_bg7", "img_special26_bg"}; // Colors, Gradients, Grids, Pictures
        // Sticky types, paired by index with the picked values.
        int[] types = {0, 1, 2, 7};
        // Each note's title is its background value, so card(name) finds the matching card.
        for (int i = 0; i < picked.length; i++) saveWithBackground(picked[i], picked[i], types[i]);
        startHome();
        for (String name : picked) {
            Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // Loads the same background by name, draws it into a 4 by 4 bitmap and takes pixel (2,
            // 2) as the expected centre colour.
            Drawable background = DrawableLoader.loadDrawable(activity, name);
            background.setBounds(0, 0, 4, 4);
            background.draw(new Canvas(drawn));
            // Compares hex strings, so a failure prints both colours, with the background name as
            // the message.
            assertEquals(name, Integer.toHexString(drawn.getPixel(2, 2)), Integer.toHexString(centre(card(name).findViewById(R.id.vb))));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titlesAndDatesOnColouredCardsReadByDayAndByNight() throws Exception {
        saveWithBackground("Slate", "#B3859093", 0); // a mid-tone of the Colors tab
        saveWithBackground("Valley", "landscape_bg_03", 7); // a picture whose card gets light words
        // Runs the check once by day and once by night, setting the qualifiers before each
        // startHome.
        for (String qualifiers : new String[]{"w320dp-h470dp", "w320dp-h470dp-night"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            if (qualifiers.endsWith("night")) App.userConfig.setThemeState(1); // Settings › Theme › Dark
            startHome();
            // Only the list view shows each card's date, so the grid is switched off when it is
            // on.
            if (list.list.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                activity.getToolbar().getMenu().performIdentifierAction(R.id.a33, 0); // the list view shows each card's date
                settle();
            }
            for (String title : new String[]{"Slate", "Valley"}) {
                for (int words : new int[]{R.id.a6i, R.id.a6g}) {
                    TextView shown = card(title).findViewById(words);
                    int back = behind(shown);
                    assertTrue(shown.isShown() && shown.length() > 0);
                    // compositeColors lays the text colour over the sampled background first, so
                    // translucent words are judged by the colour they show. Each title and date,
                    // in both modes, must reach 4.5.
                    assertTrue(qualifiers + " " + title, ColorUtils.calculateContrast(ColorUtils.compositeColors(shown.getCurrentTextColor(), back), back) >= 4.5);
                }
            }
        }
    }

    @Test
    public void anArchivedCardsLongPressRowReadsUnarchiveAndUnarchivesIt() throws Exception {
        Note archived = save("archived", 0);
        archived.setArchived(true);
        DbHelper.getInstance().updateNote(archived, true);
        MainActivity main = startMain();
        RecyclerView folders = page(main, FolderFragment.class).getView().findViewById(R.id.rv_entry_list);
        folders.measure(0, 0);
        // Laid out by hand so the folder list has rows to click.
        folders.layout(0, 0, 1000, 2000);
        folders.getChildAt(2).performClick(); // Folders → Archive
        Intent opened = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(DataMainActivity.class, opened).setup().get();
        settle();
        list = page(activity, ListFragment.class);
        card("archived").performLongClick();
        View row = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.a9d);
        assertTrue(row.findViewById(R.id.iv_fav).isShown());
        // The label is the first child of the iv_fav view inside the row.
        assertEquals("Unarchive", ((TextView) ((ViewGroup) row.findViewById(R.id.iv_fav)).getChildAt(0)).getText().toString());
        row.performClick();
        settle();
        // Tapping clears the archived flag, and the note leaves the archive list.
        assertFalse(DbHelper.getInstance().getNote(archived.getCreation()).isArchived());
        assertEquals(List.of(), shown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChecklistPreviewThatNarrowsHidesTheRowsThatNoLongerFit() throws Exception {
        CheckListView preview = new CheckListView(startMain());
        List<CheckListItem> items = new ArrayList<>();
        // The first item is long enough to wrap at a narrow width; the other two are short.
        for (String text : new String[]{"Flour, eggs, milk, butter, sugar, a jar of honey, vanilla, "
                + "baking powder, lemons, cream and a bar of dark chocolate for the cake", "Oven", "Plates"}) {
            CheckListItem item = new CheckListItem();
            item.setText(text);
            items.add(item);
        }
        preview.setConfig(items, false, new Note());
        for (int width : new int[]{3000, 150}) { // each item fits one line, then the first fills the preview
            preview.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Laying out at 150 px after 3000 px lets the preview hide rows it showed at the wide
            // width.
            preview.layout(0, 0, width, preview.getMeasuredHeight());
        }
        assertEquals(View.VISIBLE, preview.rowViews.get(0).getVisibility());
        // The first row stays visible while the second is gone, because the first now fills the
        // preview.
        assertEquals(View.GONE, preview.rowViews.get(1).getVisibility());
    }
}

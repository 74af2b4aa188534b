/*
 * Drives the note editor as a user would: typing text and checklists, formatting, picking
 * backgrounds and stickers, attaching images and sketches, setting reminders, undoing, locking and
 * deleting, then reads what the database kept. Each test starts on a new database from newDatabase
 * and ends with closeScreens handing every opened screen to closeAll. Many checks come in two
 * halves: leave the editor with exit and read the single stored note with only(), then open that
 * note again and check that the editor shows it. Dialogs and popups are reached as Robolectric's
 * latest dialog or popup, so each step must open the view that the next step reads.
 */
package notes.pro.android.notepad.ui.activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.ink.stroke.MaterialIconSpan;
import app.resources.ResourceIds;
import checklist.widget.core.base.views.ChecklistView;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.edit.bullet.MyBulletSpan;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.BottomToolsAdadpter;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import qnet.note.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static notes.pro.android.notepad.ui.activities.Editors.detail;
import static notes.pro.android.notepad.ui.activities.Editors.exit;
import static notes.pro.android.notepad.ui.activities.Editors.only;
import static org.robolectric.Shadows.shadowOf;

/** The note editor, started as the list starts it, used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * JUnit builds a new instance for each test, so this helper's list of opened screens starts
     * empty every time.
     */
    private final Editors editors = new Editors();

    @Before
    public void newDatabase() throws Exception {
        // Each test begins with an empty store, so only() and the active and trash counts see only
        // what that test saved.
        FreshDatabases.open();
    }

    @After
    public void closeScreens() {
        // Closes every screen opened through the helper or added to its opened list.
        editors.closeAll();
    }

    @Test
    public void textNoteIsSavedAndEditedAgain() {
        // Null opens a new note; the saved note is read back with only() and opened again below.
        EditActivity a = editors.open(null, 0);
        detail(a).title.setText("Shopping");
        detail(a).content.setText("milk and bread");
        exit(a);
        Note note = only();
        assertEquals("Shopping", note.getTitle());
        assertEquals("milk and bread", note.getContent());

        a = editors.open(note, 0);
        assertEquals("milk and bread", detail(a).content.getText().toString());
        // The tool bar is one row below the title and text, which get most of the window
        assertTrue(a.findViewById(R.id.jx).getHeight() > a.getWindow().getDecorView().getHeight() / 2);
        // Appended rather than set, so the full string comes out only if the reopened text was
        // already in the field.
        detail(a).content.append(" and eggs");
        exit(a);
        assertEquals("milk and bread and eggs", only().getContent());
    }

    @Test
    public void newNotesRecordToolReadsRecord() {
        // The tool at adapter position 2 must read Record on a new note.
        RecyclerView tools = detail(editors.open(null, 0)).mBottomBar.findViewById(R.id.akt);
        assertEquals("Record", ((TextView) tools.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }

    @Test
    public void tappingDrawClearsItsNewFeatureMarker() {
        InputHelperView bar = detail(editors.open(null, 0)).mBottomBar;
        bar.setThemeImgRed(false); // a new editor marks the theme tool, and one tool is marked at a time
        // Marks the draw tool instead, so the click below has a marker to clear.
        bar.updateDrawRed(true, true);
        bar.findViewById(R.id.ng).performClick();
        RecyclerView tools = bar.findViewById(R.id.akt);
        // -1 means that no tool is marked any more.
        assertEquals(-1, ((BottomToolsAdadpter) tools.getAdapter()).getCurrentRedIndex());
    }

    /**
     * Depth-first search of the view tree for the first ChecklistView, returning null when there
     * is none. The loop also tests for ViewGroup, so a leaf view ends its branch at once.
     */
    private static ChecklistView checklist(View v) {
        if (v instanceof ChecklistView) {
            return (ChecklistView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ChecklistView found = checklist(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void checklistNoteKeepsItsItemsAndChecks() {
        // With 1 the new editor opens with a checklist, which the search below finds.
        EditActivity a = editors.open(null, 1);
        ChecklistView list = checklist(detail(a).contentLayout);
        list.getChildAt(0).getEditText().setText("milk");
        list.getChildAt(1).getEditText().setText("bread");
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        exit(a);
        Note note = only();
        assertTrue(note.isChecklist());
        // Each item is saved on its own line as [ ] or [x] followed by its text, with -#- at the
        // end; ticked milk now follows unticked bread.
        assertEquals("[ ]bread\n[x]milk-#-", note.getContent());

        // Reopened, the items keep the saved order: bread unticked first, then milk ticked.
        list = checklist(detail(editors.open(note, 0)).contentLayout);
        assertEquals("bread", list.getChildAt(0).getText());
        assertFalse(list.getChildAt(0).isChecked());
        assertEquals("milk", list.getChildAt(1).getText());
        assertTrue(list.getChildAt(1).isChecked());
    }

    @Test
    public void byNightAnUntickedBoxShowsOnTheNote() {
        App.userConfig.setThemeState(1); // Dark theme
        EditActivity a = editors.open(null, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the boxes take the note's colours 150 ms after it
        CompoundButton box = (CompoundButton) ((ViewGroup) checklist(detail(a).contentLayout).getChildAt(0)).getChildAt(0);
        ColorStateList tint = box.getButtonTintList();
        int note = ((ColorDrawable) a.editContainer.getBackground()).getColor();
        // 3 is the WCAG contrast ratio for graphics. The tint is read for the box's current
        // drawable state, with 0 when no state matches, and the box must also be shown.
        assertTrue(box.isShown() && tint != null && ColorUtils.calculateContrast(tint.getColorForState(box.getDrawableState(), 0), note) >= 3);
    }

    /**
     * Returns the one span of the given type over the character at start; the test fails, naming
     * the type and position, unless exactly one such span covers it.
     */
    private static <T> T span(EditText text, int start, Class<T> type) {
        T[] spans = text.getText().getSpans(start, start + 1, type);
        assertEquals(type.getSimpleName() + " at " + start, 1, spans.length);
        return spans[0];
    }

    @Test
    public void formattingIsKeptAcrossSaveAndReopen() {
        EditActivity a = editors.open(null, 0);
        EditText content = detail(a).content;
        content.setText("bold italic under");
        // Each row holds the start, the end and a tool button: bold on 0-4, italic on 5-11, and
        // two tools on 12-17, where under must then carry both an underline and a 20 dp size.
        int[][] ranges = {{0, 4, R.id.an6}, {5, 11, R.id.wf}, {12, 17, R.id.fi}, {12, 17, R.id.r6}};
        for (int[] r : ranges) {
            content.setSelection(r[0], r[1]);
            detail(a).mBottomBar.findViewById(r[2]).performClick();
        }
        content.requestFocus();
        content.setSelection(0);
        // The cursor is at 0 in the focused text, so the bullet tool acts on the first line.
        detail(a).mBottomBar.findViewById(R.id.gd).performClick();
        exit(a);

        content = detail(editors.open(only(), 0)).content;
        // Positions are measured from where bold is found, not from 0: italic at +6, under at +13.
        int at = content.getText().toString().indexOf("bold");
        assertEquals(Typeface.BOLD, span(content, at, StyleSpan.class).getStyle());
        assertEquals(Typeface.ITALIC, span(content, at + 6, StyleSpan.class).getStyle());
        span(content, at + 13, UnderlineSpan.class);
        assertEquals(ScreenUtils.dpToPx(20), span(content, at + 13, AbsoluteSizeSpan.class).getSize());
        // The bullet span sits at 0 with the style Dots.
        assertEquals("Dots", span(content, 0, MyBulletSpan.class).getStyle());
    }

    /** The editor's Background dialog, opened from its tool bar. */
    private static DialogFragment backgroundDialog(EditActivity a) {
        // Opens the dialog and runs the looper once so its fragment is added; the fragment is
        // found in the detail fragment's child manager under tag 312.
        detail(a).mBottomBar.findViewById(R.id.a7i).performClick();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) detail(a).getChildFragmentManager().findFragmentByTag("312");
    }

    @Test
    public void backgroundPickedInTheColourDialogIsKept() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("x");
        DialogFragment dialog = backgroundDialog(a);
        RecyclerView colours = dialog.getDialog().findViewById(R.id.aa4);
        // Cell 7 is a picture background, and its preview image must be set.
        assertNotNull("a picture background shows its preview", ((ImageView) colours.getChildAt(7).findViewById(R.id.wv)).getDrawable());
        colours.getChildAt(3).performClick(); // the third of the catalogue: the grid paper grid_bg7
        ShadowLooper.idleMainLooper();
        View cell = colours.getChildAt(3), swatch = cell.findViewById(R.id.wv), ring = cell.findViewById(R.id.wx);
        assertEquals("the picked cell shows its ring", View.VISIBLE, ring.getVisibility());
        assertNotNull(((ImageView) ring).getDrawable());
        // The ring's top and bottom must match the swatch's, so it lies right over it.
        assertEquals("over its swatch", swatch.getTop() + "," + swatch.getBottom(), ring.getTop() + "," + ring.getBottom());
        assertEquals("a cell is one swatch high", cell.getHeight(), swatch.getTop() + swatch.getBottom());
        dialog.dismiss();
        exit(a);
        // Stored by name with sticky type 2; the reopened editor's note carries the same name.
        assertEquals("grid_bg7", only().getStickyColor());
        assertEquals(2, only().getStickyType());
        assertEquals("grid_bg7", detail(editors.open(only(), 0)).note.getStickyColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the previews' pixels are decoded for real
    public void backgroundPreviewHasTheColourItPaints() {
        EditActivity a = editors.open(null, 0);
        View cell = backgroundDialog(a).getDialog().findViewById(R.id.aa4);
        cell = ((RecyclerView) cell).getChildAt(7); // img_special34_bg, shown by its preview spring_view_04
        Bitmap preview = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.wv)).getDrawable()).getBitmap();
        cell.performClick();
        ShadowLooper.idleMainLooper();
        // The first pixel of the editor's background bitmap must equal the first pixel of the
        // preview.
        assertEquals(((BitmapDrawable) a.backgroundImag.getDrawable()).getBitmap().getPixel(0, 0), preview.getPixel(0, 0));
    }

    @Test
    public void everyBackgroundTabShowsItsKindAndPaints() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("x");
        Dialog dialog = backgroundDialog(a).getDialog();
        TabLayout tabs = dialog.findViewById(R.id.jf);
        ViewPager pages = dialog.findViewById(R.id.jh);
        // Seven tabs in this order; each is clicked, must carry its listed name and must show at
        // least one cell in its page's list.
        String[] names = {"Popular", "Gradients", "Colors", "Pictures", "Scenes", "Bottom pictures", "Grids"};
        for (int i = 0; i < names.length; i++) {
            tabs.getTabAt(i).view.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            // Each page's view is taken from the adapter's getItem(i) rather than from the pager's
            // children.
            RecyclerView cells = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(R.id.aa4);
            assertTrue(names[i] + " shows cells", cells.getChildCount() > 0);
        }
        // Back on tab index 2, the third cell is picked, and it is saved as the colour string
        // #B3FFCCAA.
        tabs.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.aa4))
                .getChildAt(2).performClick(); // the third plain colour
        dialog.dismiss();
        exit(a);
        assertEquals("#B3FFCCAA", only().getStickyColor());
    }

    @Test
    public void sharedImageBecomesAnAttachment() throws Exception {
        // A 4x4 PNG in the cache folder, shared in as a file URI.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity.editingNote = null;
        // This form of open takes an intent sent as another app's share would send it; the editor
        // is left at once, so the image alone makes the note.
        exit(editors.open(new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), EditActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png))));
        assertEquals(1, only().getAttachmentsList().size());
        // One attachment in the note, and one across all stored attachments.
        assertEquals(1, DbHelper.getInstance().getAllAttachments().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the brushes decode their texture image for real
    public void sketchDrawnInDrawActivityBecomesAnAttachment() {
        // With 6 the new editor starts the draw screen for a result at once, and the next line
        // reads that request.
        EditActivity a = editors.open(null, 6);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        ActivityController<DrawActivity> drawing = Robolectric.buildActivity(DrawActivity.class, request.intent).setup();
        editors.opened.add(drawing);
        DrawActivity draw = drawing.get();
        // Half a second of main looper gives the draw screen's fragment and brush time to be set
        // up.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        SketchFragmentNew sketch = (SketchFragmentNew) draw.getSupportFragmentManager().findFragmentById(R.id.rn);
        long t = SystemClock.uptimeMillis();
        // One stroke from (10,10) through (60,80) to (90,90) over 20 ms, so the sketch holds a
        // drawing.
        sketch.mBrushView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sketch.mBrushView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        sketch.mBrushView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 90, 0));
        // Done finishes the draw screen; its result code and intent are then handed back to the
        // editor as the system would hand them.
        sketch.tvDone.performClick();
        assertTrue(draw.isFinishing());
        shadowOf(a).receiveResult(request.intent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        exit(a);
        // The sketch is saved as a PNG attachment.
        assertEquals("image/png", ((Attachment) only().getAttachmentsList().get(0)).getMime_type());
    }

    /** Taps an entry of the editor's "more" bubble. */
    private static void more(EditActivity a, int item) {
        // Opens the more bubble, taps the given entry in the latest popup, and runs the looper
        // once so the entry's dialog or screen is up.
        detail(a).moreView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reminderWithARepeatIsSaved() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("call mum");
        more(a, R.id.x7);
        Dialog reminder = ShadowDialog.getLatestDialog();
        // Opens the repeat picker, a fragment in the activity's manager under the tag
        // DialogReminderRepeatFragment.
        reminder.findViewById(R.id.aay).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment repeat = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogReminderRepeatFragment");
        RecyclerView options = repeat.getView().findViewById(ResourceIds.rvRepeat);
        options.getChildAt(1).findViewById(R.id.ame).performClick(); // weekly
        repeat.getView().findViewById(ResourceIds.tvConfirm).performClick();
        // Confirms the reminder dialog; the saved rule must then begin with FREQ=WEEKLY, the RFC
        // 5545 recurrence form.
        reminder.findViewById(R.id.am9).performClick();
        exit(a);
        assertNotNull(only().getAlarm());
        assertTrue(only().getRecurrenceRule(), only().getRecurrenceRule().startsWith("FREQ=WEEKLY"));
    }

    /** The editor on a kept note with a reminder in an hour, its reminders list open. */
    private EditActivity remindersOfANoteWithOne() {
        // The note is stored before it is opened, with an alarm one hour (3,600,000 ms) ahead, so
        // the reminders list shows one entry.
        Note note = new Note();
        note.setContent("call mum");
        note.setAlarm(System.currentTimeMillis() + 3_600_000L);
        // updateNote with true returns the stored note, which is then opened in the editor.
        EditActivity a = editors.open(DbHelper.getInstance().updateNote(note, true), 0);
        more(a, R.id.x7);
        return a;
    }

    @Test
    public void reminderAddedToANoteThatHasOneIsSaved() {
        EditActivity a = remindersOfANoteWithOne();
        Dialog reminders = ShadowDialog.getLatestDialog();
        // Add opens a new reminder's dialog on top of the list; it is confirmed and the looper
        // run, so the list holds the new reminder before the list's own confirm.
        reminders.findViewById(R.id.akc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.am9).performClick();
        ShadowLooper.idleMainLooper();
        reminders.findViewById(R.id.am9).performClick();
        exit(a);
        // Alarms are saved as one comma-separated string, so two times after the add.
        assertEquals(2, only().getAlarm().split(",").length);
    }

    @Test
    public void timePickedForAReminderBeingEditedIsSaved() {
        EditActivity a = remindersOfANoteWithOne();
        Dialog reminders = ShadowDialog.getLatestDialog();
        ((RecyclerView) reminders.findViewById(R.id.cr)).getChildAt(0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.aka).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 4:30 on the 24-hour clock; after OK and the edit and list confirms, the stored alarm
        // must read hour 4 and minute 30.
        picker.updateTime(4, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.am9).performClick();
        ShadowLooper.idleMainLooper();
        reminders.findViewById(R.id.am9).performClick();
        exit(a);
        Calendar saved = Calendar.getInstance();
        // A single alarm is stored as its time in milliseconds.
        saved.setTimeInMillis(Long.parseLong(only().getAlarm()));
        assertEquals("4:30", saved.get(Calendar.HOUR_OF_DAY) + ":" + saved.get(Calendar.MINUTE));
    }

    @Test
    public void reminderListOfANoteWithNoRemindersOpensAndAddsOne() {
        EditActivity a = editors.open(null, 0);
        String[] picked = new String[1];
        // Opens the reminder list directly for a note without an alarm; the callback receives the
        // comma-separated text of the times.
        DialogAddCategory.showAlarmDialog(new Note(), a, (text, repeat) -> picked[0] = text);
        Dialog reminders = ShadowDialog.getLatestDialog();
        assertTrue(reminders.isShowing());
        reminders.findViewById(R.id.akc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.am9).performClick();
        ShadowLooper.idleMainLooper();
        // One time after one add.
        assertEquals(1, picked[0].split(",").length);
    }

    @Test
    public void reminderListClosedWithBackNoLongerListensForReminders() {
        remindersOfANoteWithOne();
        // Back on the list dialog; afterwards no receiver may be left for notes.reminder.added.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("notes.reminder.added")));
    }

    @Test
    public void reminderDialogClosedWithBackNoLongerListensForTheRingtone() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("call mum");
        more(a, R.id.x7);
        // Back on the reminder dialog must also remove the receiver for notes.rington.choose.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("notes.rington.choose")));
    }

    @Test
    public void nextMonthButtonPutsANewReminderInNextMonth() {
        EditActivity a = remindersOfANoteWithOne();
        Dialog reminders = ShadowDialog.getLatestDialog();
        reminders.findViewById(R.id.akc).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // The next-month button of the new reminder's date dialog.
        date.findViewById(R.id.yh).performClick();
        date.findViewById(R.id.am9).performClick();
        ShadowLooper.idleMainLooper();
        reminders.findViewById(R.id.am9).performClick();
        exit(a);
        Calendar added = Calendar.getInstance();
        added.setTimeInMillis(Long.parseLong(only().getAlarm().split(",")[0])); // the newest is listed first
        Calendar nextMonth = Calendar.getInstance();
        // The expected month is day 1 of this month moved on by one month, compared with the month
        // of the newest alarm.
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(nextMonth.get(Calendar.MONTH), added.get(Calendar.MONTH));
    }

    @Test
    public void typingIsUndoneAndRedoneWithTheEditorsButtons() {
        EditActivity a = editors.open(null, 0);
        EditText content = detail(a).content;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the history starts recording after the note is shown
        content.requestFocus();
        // Two appends make two steps of history: undo removes only the second, and redo brings it
        // back.
        content.getText().append("one");
        content.getText().append(" two");
        detail(a).content_undo.performClick();
        assertEquals("one", content.getText().toString());
        detail(a).content_redo.performClick();
        assertEquals("one two", content.getText().toString());
    }

    @Test
    public void stickerTokenIsShownAsAnImage() {
        Note note = new Note();
        // [&emoji_1] is a sticker token inside the text.
        note.setContent("hi [&emoji_1] there");
        Editable text = detail(editors.open(note, 0)).content.getText();
        MaterialIconSpan[] spans = text.getSpans(0, text.length(), MaterialIconSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 3, after hi and its space, and ends where the token ends, so it
        // covers the whole token.
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals("hi [&emoji_1]".length(), text.getSpanEnd(spans[0]));
    }

    @Test
    public void stickerChosenFromAPackIsSavedInTheText() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("hi ");
        detail(a).content.requestFocus();
        // The cursor goes after hi and its space, where the sticker is inserted.
        detail(a).content.setSelection(3);
        detail(a).mBottomBar.findViewById(R.id.ie).performClick();
        ShadowLooper.idleMainLooper();
        // The sticker dialog is a child fragment of the detail fragment under tag 226; page 0
        // holds the emoji and page 1 the first pack.
        DialogFragment stickers = (DialogFragment) detail(a).getChildFragmentManager().findFragmentByTag("226");
        ViewPager pages = stickers.getDialog().findViewById(R.id.jh);
        pages.setCurrentItem(1); // the first pack
        ShadowLooper.idleMainLooper();
        RecyclerView pack = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.aa4);
        pack.getChildAt(0).performClick();
        exit(a);
        // The sticker is saved as the token [&pack1_1] right after the text, and it shows as one
        // image span on reopening.
        assertEquals("hi [&pack1_1]", only().getContent());
        Editable text = detail(editors.open(only(), 0)).content.getText();
        assertEquals(1, text.getSpans(0, text.length(), MaterialIconSpan.class).length);
    }

    /**
     * Runs on an 800 by 400 dp landscape screen.
     */
    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    public void inLandscapeARowOfSevenEmojiFitsTheDialog() {
        EditActivity a = editors.open(null, 0);
        detail(a).mBottomBar.findViewById(R.id.ie).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment stickers = (DialogFragment) detail(a).getChildFragmentManager().findFragmentByTag("226");
        ViewPager pages = stickers.getDialog().findViewById(R.id.jh);
        RecyclerView emoji = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.aa4);
        int cell = emoji.getChildAt(0).findViewById(R.id.abo).getWidth(); // the square the adapter sizes
        // Seven cells of the width the adapter set must fit into the list's width; the message
        // gives both numbers.
        assertTrue(cell + " px cells in a row of " + emoji.getWidth(), 0 < cell && 7 * cell <= emoji.getWidth());
    }

    @Test
    public void featurePromoOpensOnceThreeNotesAreKept() {
        // Three stored notes with creation times 1, 2 and 3, which must differ because the
        // creation time is a note's key.
        for (long i = 1; i <= 3; i++) {
            Note note = new Note();
            note.setTitle("note " + i);
            note.setCreation(i); // a note's key
            DbHelper.getInstance().updateNote(note, true);
        }
        exit(editors.open(null, 0)); // the drawing guide comes first
        editors.open(null, 0);
        // The latest dialog must hold this view and be showing on the second new editor.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ag4));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pdfExportForAnUnpaidUserOpensThePurchasePage() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("print me");
        // No purchase is made in this test, so the PDF entry opens the purchase page with the
        // reason pdf.
        more(a, R.id.x6);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), page.getComponent().getClassName());
        assertEquals("pdf", page.getStringExtra("reason"));
    }

    @Test
    public void lockFromTheMoreBubbleStoresTheNoteLocked() {
        App.userConfig.setPwdCode("1234"); // a PIN set up before
        try {
            EditActivity a = editors.open(null, 0);
            detail(a).content.setText("secret");
            more(a, R.id.x2);
            ShadowDialog.getLatestDialog().findViewById(R.id.a15).performClick(); // the free try of the lock offer
            exit(a);
            assertTrue(only().isLocked());
        } finally {
            // Cleared in finally, so the PIN does not carry over into later tests.
            App.userConfig.setPwdCode("");
        }
    }

    @Test
    public void emptyNoteIsNotKept() {
        EditActivity a = editors.open(null, 0);
        // Leaving an empty new note finishes the editor and keeps nothing, neither among the
        // active notes nor in the trash.
        exit(a);
        assertTrue(a.isFinishing());
        assertEquals(0, DbHelper.getInstance().getNotesActive().size());
        assertEquals(0, DbHelper.getInstance().getNotesTrashed().size());

        a = editors.open(null, 0);
        detail(a).title.setText("Old");
        exit(a);
        a = editors.open(only(), 0);
        // A kept note emptied of its title goes to the trash rather than disappearing.
        detail(a).title.setText("");
        exit(a);
        assertEquals(0, DbHelper.getInstance().getNotesActive().size());
        assertEquals(1, DbHelper.getInstance().getNotesTrashed().size());
    }

    @Test
    public void deleteConfirmAsksAboveItsButtonsAndAFingerOnOkDeletes() {
        EditActivity a = editors.open(null, 0);
        detail(a).content.setText("old");
        more(a, R.id.x5);
        Dialog confirm = ShadowDialog.getLatestDialog();
        View question = confirm.findViewById(R.id.mi), ok = confirm.findViewById(R.id.g7);
        int[] q = new int[2], b = new int[2];
        question.getLocationInWindow(q);
        ok.getLocationInWindow(b);
        // In window coordinates, the bottom of the question must be at or above the top of OK.
        assertTrue("the question comes before its buttons", q[1] + question.getHeight() <= b[1]);
        // At least 48 dp tall, converted to pixels with the screen density.
        assertTrue(ok.getHeight() >= 48 * a.getResources().getDisplayMetrics().density);
        // OK is tapped through the subscription tests' tap helper; the dialog must close, and the
        // note must end up in the trash.
        notes.pro.android.notepad.subs.SubsListActivityTest.tap(ok);
        assertFalse(confirm.isShowing());
        exit(a);
        assertEquals(1, DbHelper.getInstance().getNotesTrashed().size());
    }
}

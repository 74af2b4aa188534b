package notes.pro.android.notepad.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.prefs2.DbVersionPrefs;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.UserInfoManager;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        // The helper is one for the process, and Robolectric makes a new application (and data
        // folder) for every test: the one App.onCreate opened still holds an earlier test's.
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((DbHelper) instance.get(null)).close();
        instance.set(null, null);
        db = DbHelper.getInstance();
    }

    private Note newNote(String title, String content) throws InterruptedException {
        Thread.sleep(2); // a new note's key is the current millisecond
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        return db.updateNote(note, true);
    }

    private static List<String> titles(List notes) {
        List<String> titles = new ArrayList<>();
        for (Object note : notes) {
            titles.add(((Note) note).getTitle());
        }
        return titles;
    }

    /** Lists what the list screen shows for the drawer entry (or category id) stored as "navigation". */
    private static List<String> section(String navigation) {
        App.getPreferences().edit().putString("navigation", navigation).commit();
        return titles(DbHelper.getInstance().getAllNotes(true, false));
    }

    @Test
    public void noteIsSavedUpdatedMovedAndListed() throws Exception {
        Note note = newNote("Shopping", "milk, 500 g");
        note.setTags("#home");
        db.updateNote(note, true);
        Note other = newNote("Work", "report 50%_done");

        Note read = db.getNote(note.getCreation());
        assertEquals("milk, 500 g", read.getContent());
        assertEquals("#home", read.getTags());
        assertEquals(List.of("Shopping"), titles(db.getNotesByTags("#home")));
        // The pattern is taken literally, and a locked note is searched by its title alone.
        Note diary = newNote("Diary", "50%_ secret");
        diary.setLocked(true);
        db.updateNote(diary, true);
        section("Notes");
        assertEquals(List.of("Work"), titles(db.getNotesByPattern("50%_")));
        db.deleteNote(diary);

        db.trashNote(read, true);
        assertEquals(List.of("Shopping"), section("Trash"));
        assertEquals(List.of("Work"), section("Notes"));
        db.trashNote(read, false);
        db.archiveNote(read, true);
        assertEquals(List.of("Shopping"), section("Archive"));
        assertEquals(1, db.getNotesActiveSize());

        db.deleteNote(other);
        assertNull(db.getNote(other.getCreation()));
        assertEquals(1, titles(db.getAllNotes(false, false)).size());
    }

    @Test
    public void notesAreListedInTheOrderChosenInTheSortDialog() throws Exception {
        newNote("alpha", "a");
        newNote("Beta", "");
        newNote("alpha", "z");
        List<String> contents = new ArrayList<>();
        // What ListFragment.onFrequencyChanged stores for "title, A to Z": a title tie goes by content.
        App.getPreferences().edit().putString("sorting_column", "title").putInt("sort_accend", 4).commit();
        for (Object note : db.getNotesActive()) {
            contents.add(((Note) note).getTitle() + ((Note) note).getContent());
        }
        assertEquals(List.of("alphaa", "alphaz", "Beta"), contents);
        App.getPreferences().edit().putString("sorting_column", "creation").putInt("sort_accend", 3).commit();
        assertEquals(List.of("alpha", "Beta", "alpha"), titles(db.getNotesActive()));
    }

    @Test
    public void eachAccountSeesItsOwnNotesAndTheyGoWhenTheAccountIsDeleted() throws Exception {
        newNote("Guest", "");
        UserInfoManager.getInstance().setOpenId("u1");
        UserInfoManager.getInstance().setLogin(true);
        newNote("Mine", "");
        assertEquals(List.of("Mine"), titles(db.getNotesActive()));

        // App.onCreate clears the account's notes, on a thread of their own, before its deletion goes out.
        LoginEventManager.getInstance().onLogoutAccountRequested();
        for (int i = 0; i < 500 && db.getNotesActiveSize() > 0; i++) {
            Thread.sleep(10);
        }
        UserInfoManager.getInstance().setLogin(false);
        assertEquals(List.of("Guest"), titles(db.getAllNotes(false, false)));
    }

    @Test
    public void categoryIsCreatedRenamedUsedAndDeleted() throws Exception {
        Category category = new Category();
        category.setName("Home");
        db.updateCategory(category);
        category.setName("House");
        db.updateCategory(category);
        assertEquals(1, db.getCategories().size());
        assertEquals("House", db.getCategory(category.getId()).getName());

        Note note = newNote("Rent", "");
        note.setCategory(db.getCategory(category.getId()));
        db.updateNote(note, true);
        newNote("Loose", "");
        assertEquals(List.of("Rent"), section(String.valueOf(category.getId())));
        assertEquals(List.of("Loose"), section("Uncategorized"));
        assertEquals(1, db.getCategorizedCount(category));

        db.deleteCategory(category);
        assertTrue(db.getCategories().isEmpty());
    }

    @Test
    public void attachmentsAreStoredAndReadBackWithTheirNote() {
        Note note = new Note();
        note.setTitle("Trip");
        note.addAttachment(new Attachment(Uri.parse("file:///photo.jpg"), "image/jpeg"));
        Attachment audio = new Attachment(Uri.parse("file:///voice.amr"), "audio/amr");
        audio.setId(audio.getId() + 1);
        note.addAttachment(audio);
        db.updateNote(note, true);

        Note read = db.getNote(note.getCreation());
        assertEquals(2, read.getAttachmentsList().size());
        assertEquals("file:///photo.jpg", read.getAttachmentsList().get(0).getUri().toString());
        assertEquals("audio/amr", read.getAttachmentsList().get(1).getMime_type());

        // The editor keeps the list it opened with as the old one; what is gone from the note goes.
        Note edited = new Note(read);
        edited.setAttachmentsListOld(read.getAttachmentsList());
        edited.getAttachmentsList().remove(1);
        db.updateNote(edited, true);
        assertEquals(1, db.getNote(note.getCreation()).getAttachmentsList().size());
    }

    @Test
    public void legacyDatabaseIsUpgradedWithItsNotes() throws Exception {
        File file = new File(db.getDatabase().getPath());
        db.close();
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(file, null);
        legacy.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY, _title TEXT, _type INTEGER, _color INTEGER,"
                + " _parent INTEGER, _body TEXT, _pinned INTEGER, _trashed INTEGER, _date LONG, _modified_date LONG)");
        legacy.execSQL("INSERT INTO notes VALUES (1, 'Errands', 3, 0, 0, '', 0, 0, 1000, 1000)");
        legacy.execSQL("INSERT INTO notes VALUES (2, 'Memo', 1, 2, 1, 'call back', 1, 0, 2000, 2500)");
        legacy.execSQL("INSERT INTO notes VALUES (3, 'List', 4, 0, 0, '[{\"check\":true,\"name\":\"Milk\"},{\"check\":false,\"name\":\"Eggs\"}]', 0, 0, 2000, 3000)");
        legacy.setVersion(6);
        legacy.close();

        SQLiteDatabase opened = DbHelper.getInstance(true).getWritableDatabase();
        for (int i = 0; i < 500 && opened.isOpen(); i++) {
            Thread.sleep(10);
        }
        assertFalse(opened.isOpen());
        assertTrue(DbVersionPrefs.getInstance().isUpdateSuccess());

        db = DbHelper.getInstance();
        Note memo = db.getNote(2000L);
        assertEquals("call back", memo.getContent());
        assertEquals("Errands", memo.getCategory().getName());
        assertEquals("#ffe9e2fe", memo.getStickyColor());
        Note list = db.getNote(2001L);
        assertEquals("[x]Milk" + System.lineSeparator() + "[ ]Eggs-#-", list.getContent());
        assertTrue(list.isChecklist());
        assertEquals(1, db.getCategories().size());
    }
}

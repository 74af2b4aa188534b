package notes.pro.android.notepad.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.base.common.util.ThreadPools;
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
        db = freshHelper();
    }

    @After
    public void tearDown() throws Exception {
        // Deletions are queued for sync on this thread; let them finish with the database they use.
        ThreadPools.sequentialExecutor.submit(() -> { }).get();
        freshHelper();
    }

    /**
     * The helper is one for the process, and Robolectric makes a new application (and data folder)
     * for every test: the one App.onCreate opened holds an earlier test's context.
     */
    private static DbHelper freshHelper() throws Exception {
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((DbHelper) instance.get(null)).close();
        instance.set(null, null);
        return DbHelper.getInstance();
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
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        LoginEventManager.getInstance().onLogoutAccountRequested();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                thread.join(5000);
            }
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

    /** Replaces the database file with one of the legacy schema, its notes table named as given. */
    private File legacyDatabase(String table, int version) {
        File file = new File(db.getDatabase().getPath());
        db.close();
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(file, null);
        legacy.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _title TEXT, _type INTEGER, _color INTEGER,"
                + " _parent INTEGER, _body TEXT, _pinned INTEGER, _trashed INTEGER, _date LONG, _modified_date LONG)");
        legacy.execSQL("INSERT INTO " + table + " VALUES (1, 'Errands', 3, 0, 0, '', 0, 0, 1000, 1000)");
        legacy.execSQL("INSERT INTO " + table + " VALUES (2, 'Memo', 1, 2, 1, 'call back', 1, 0, 2000, 2500)");
        legacy.execSQL("INSERT INTO " + table + " VALUES (3, 'List', 4, 0, 0, '[{\"check\":true,\"name\":\"Milk\"},{\"check\":false,\"name\":\"Eggs\"}]', 0, 0, 2000, 3000)");
        legacy.setVersion(version);
        legacy.close();
        return file;
    }

    @Test
    public void legacyDatabaseIsUpgradedWithItsNotes() throws Exception {
        legacyDatabase("notes", 6);
        // As App.onCreate opens it at the next start; the home list reads the notes right after.
        DbHelper.getInstance().getWritableDatabase();
        assertLegacyNotesCameThrough();
    }

    @Test
    public void anUpgradeCutShortIsFinishedAtTheNextStart() throws Exception {
        // The legacy table was renamed and the new tables made, but the copy never committed.
        File file = legacyDatabase("notes_old", 8);
        SQLiteDatabase cut = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
        db.onCreate(cut);
        cut.close();
        // What App.onCreate does at the next start when DbVersionPrefs says the upgrade failed.
        SQLiteDatabase opened = DbHelper.getInstance().getWritableDatabase();
        DbHelper.getInstance().upgradeV8(opened);
        assertLegacyNotesCameThrough();
    }

    private void assertLegacyNotesCameThrough() {
        assertTrue(DbVersionPrefs.getInstance().isUpdateSuccess());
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

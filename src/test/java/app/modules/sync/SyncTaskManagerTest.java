/*
 * Simulates two installs by wiping the database and files folder between syncs, while the store
 * folder set by the oss.store property lasts for the whole class. LocalApiServer answers the token
 * and capacity paths, counts token fetches, and reports the capacity held in capacityMb. sync()
 * registers one listener on both the category and note helpers, starts through refreshCapacity,
 * and waits until both have finished. After each test the server stops and the user info is
 * cleared. Each test signs in with its own openId and so works in its own folder,
 * qnet/wind_note/<openId>.
 */
package app.modules.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.LocalApiServer;
import com.pridelor.sync.http.entity.OssTokenBean;

import Ilil.app.sync.oss.OssServiceHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import category.sync.CategorySyncHelper;
import category.sync.NoteSyncHelper;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;

/**
 * Two installs of one signed-in user sync through the object store (a folder here) with the
 * vendor's token and capacity calls served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskManagerTest {
    private static File store;
    private LocalApiServer server;
    /**
     * Volatile because tests set it while the server's threads read it when building the capacity
     * reply.
     */
    private volatile long capacityMb = 100;
    /**
     * Incremented on server threads; the last test stops waiting once a second fetch is seen.
     */
    private final AtomicInteger tokenFetches = new AtomicInteger();

    @BeforeClass
    public static void setStore() throws Exception {
        store = Files.createTempDirectory("oss").toFile();
        // Points the sync's object store at this folder; the last test clears the property for a
        // while and restores it.
        System.setProperty("oss.store", store.getAbsolutePath());
    }

    @Before
    public void startServer() throws Exception {
        server = new LocalApiServer(path -> {
            // Counted before the body is built, so every token request is seen even if its reply
            // is never read.
            if (path.endsWith("/note/getOssToken")) tokenFetches.incrementAndGet();
            String body = path.endsWith("/note/getOssToken")
                    ? "{\"code\":600,\"data\":{\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"securityToken\":\"token\"}}"
                    : path.endsWith("/note/userCapacity") ? "{\"code\":600,\"data\":{\"capacity\":" + capacityMb + "}}"
                    : "{\"code\":500,\"msg\":\"not here\"}";
            return body;
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the signed-in user so the next test's signIn starts from nothing.
        com.pridelor.libbase.login.UserInfoManager.getInstance().clearUserInfo();
    }

    private static void signIn(String openId) {
        // The openId becomes the user's folder name in the store, as the assertions on
        // qnet/wind_note/u-1 show.
        LoginManager.getInstance().saveUserInfo(SsoType.QQ, "Tester", "", "", openId, "");
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits at most 600 × 50 ms, about thirty seconds, idling the main looper so results
        // posted there are delivered.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the sync as the app starts it and waits until both the categories and the notes finished. */
    private static void sync() throws InterruptedException {
        // One counter for both helpers: the sync is over only when both have called onFinish.
        AtomicInteger finished = new AtomicInteger();
        SyncHelper.SyncListener listener = new SyncHelper.SyncListener() {
            public void onStart() { }
            public void onFinish() { finished.incrementAndGet(); }
        };
        CategorySyncHelper.getInstance().addListener(listener);
        NoteSyncHelper.getInstance().addListener(listener);
        SyncTaskManager.getInstance().refreshCapacity();
        idleUntil(() -> finished.get() == 2);
        // Removed so a later sync() does not also count into this finished counter.
        CategorySyncHelper.getInstance().removeListener(listener);
        NoteSyncHelper.getInstance().removeListener(listener);
    }

    /** What a new install of the app holds: no database, no files. */
    private static void freshInstall() {
        // The path is read from the open database before the helper is closed.
        File db = new File(DbHelper.getInstance().getDatabase(true).getPath());
        DbHelper.getInstance().close();
        // Fails if there was no database file to delete.
        assertTrue(SQLiteDatabase.deleteDatabase(db));
        // Gets the helper again after the file is gone, so later calls work on a database made
        // anew.
        DbHelper.getInstance(true);
        // The store folder lies outside the files folder, so the cloud copy survives this wipe.
        for (File f : RuntimeEnvironment.getApplication().getFilesDir().listFiles()) deleteAll(f);
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        // Children are removed first because a folder that is not empty cannot be deleted;
        // listFiles gives null for a plain file.
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }

    private static Note newNote(String title, Category category) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent("milk, bread");
        note.setCategory(category);
        // The saved note is returned; tests use its creation time as its key.
        return DbHelper.getInstance().updateNote(note, true);
    }

    private static Set<String> titles() {
        Set<String> titles = new TreeSet<>();
        // Collected into a TreeSet so the comparison ignores order and duplicates.
        for (Note n : (List<Note>) DbHelper.getInstance().getNotes("", true)) titles.add(n.getTitle());
        return titles;
    }

    @Test
    public void secondInstallDownloadsMergesClashesAndDeletes() throws Exception {
        signIn("u-1");
        Category work = DbHelper.getInstance().updateCategory(new Category(1000L, "Work", "", "#ff0000"));
        // The creation time also names the note's zip in the user's store folder.
        long id = newNote("Shopping", work).getCreation();
        sync();
        File userDir = new File(store, "qnet/wind_note/u-1");
        assertTrue(new File(userDir, id + ".zip").isFile());
        assertTrue(new File(userDir, "Note_sync_config.json").isFile());
        // Kept to be saved later as the first install's edit.
        Note onFirst = DbHelper.getInstance().getNote(id);

        // The second install of the same user gets the note and its category.
        freshInstall();
        sync();
        Note onSecond = DbHelper.getInstance().getNote(id);
        assertEquals("Shopping", onSecond.getTitle());
        assertEquals("Work", DbHelper.getInstance().getCategories().get(0).getName());
        assertEquals("Work", onSecond.getCategory().getName());

        // Changed on both sides: the later sync keeps both, the local copy as "title (1)".
        onSecond.setTitle("Shopping B");
        DbHelper.getInstance().updateNote(onSecond, true);
        sync();
        // Kept to bring back a stale copy after the delete below.
        Note secondSynced = DbHelper.getInstance().getNote(id);
        // Back to a state like the first install: an empty database that then gets the first
        // install's edited copy, which clashes with "Shopping B" already in the store.
        freshInstall();
        onFirst.setTitle("Shopping A");
        DbHelper.getInstance().updateNote(onFirst, true);
        sync();
        assertEquals(new TreeSet<>(List.of("Shopping A (1)", "Shopping B")), titles());

        // Deleted on one side, deleted on the other.
        DbHelper.getInstance().deleteNote(id, false);
        app.base.common.util.ThreadPools.sequentialExecutor.submit(() -> { }).get(); // the delete is queued there
        sync();
        // The delete reached the store: the note's zip is gone.
        assertFalse(new File(userDir, id + ".zip").exists());
        freshInstall();
        // A fresh install that holds a copy of a note deleted elsewhere; after the sync only the
        // other note remains.
        DbHelper.getInstance().updateNote(secondSynced, false);
        sync();
        assertEquals(Set.of("Shopping A (1)"), titles());
    }

    @Test
    public void capacityCheckReportsTheSpaceUsedAndRefusesUploadsPastTheLimit() throws Exception {
        signIn("u-2");
        // A 1 MB limit, which the first upload uses up.
        capacityMb = 1;
        long first = newNote("First", null).getCreation();
        sync();
        AtomicInteger used = new AtomicInteger(-1);
        // Records the used space from the first report; -1 means none has arrived yet.
        CapacityHelper.getInstance().addListener(bean -> used.set((int) bean.getUseCapacity()));
        CapacityHelper.getInstance().updateCapacity();
        idleUntil(() -> used.get() >= 0);
        assertEquals(1, used.get());

        AtomicInteger full = new AtomicInteger();
        CapacityHelper.getInstance().setOutOfCapacityListener(full::incrementAndGet);
        long second = newNote("Second", null).getCreation();
        sync();
        // The out-of-capacity listener fires exactly once for the refused upload.
        assertEquals(1, full.get());
        assertEquals(0, CapacityHelper.getInstance().loadCapacity().getUsableCapacity());
        File userDir = new File(store, "qnet/wind_note/u-2");
        assertTrue(new File(userDir, first + ".zip").isFile());
        // The first note stays in the store and the second was never uploaded.
        assertFalse(new File(userDir, second + ".zip").exists());
    }

    /** A sync into a full cloud space tells the user so. */
    @Test
    public void aFullSpaceIsToldToTheUser() throws Exception {
        signIn("u-5");
        // No space at all, so the very first upload is refused.
        capacityMb = 0;
        newNote("Shopping", null);
        sync();
        // Compared against the app's own string resource, not a copy of its text.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(
                RuntimeEnvironment.getApplication().getString(qnet.note.app.R.string.sync_space_full)));
    }

    /** A category of the same name on both installs becomes one, its notes and their pictures with it. */
    @Test
    public void sameNamedCategoriesMergeAndAttachmentsComeAlong() throws Exception {
        signIn("u-3");
        Category first = DbHelper.getInstance().updateCategory(new Category(1000L, "Work", "", "#ff0000"));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // Three known bytes, compared again after the second install downloads the note.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Note shopping = new Note();
        shopping.setTitle("Shopping");
        shopping.setCategory(first);
        shopping.addAttachment(new Attachment(Uri.fromFile(photo), "image/jpeg"));
        long id = DbHelper.getInstance().updateNote(shopping, true).getCreation();
        sync();

        // The wipe also deletes photo.jpg, so the final check proves it was brought back from the
        // store.
        freshInstall();
        // Same name as the first install's category but a different id and colour.
        Category second = DbHelper.getInstance().updateCategory(new Category(2000L, "Work", "", "#00ff00"));
        long other = newNote("Trip", second).getCreation();
        sync();
        List<Category> categories = DbHelper.getInstance().getCategories();
        assertEquals(1, categories.size());
        // The category that was already in the store keeps its id 1000, and the second install's
        // note moves to it.
        assertEquals(1000L, (long) categories.get(0).getId());
        assertEquals(1000L, (long) DbHelper.getInstance().getNote(other).getCategory().getId());
        Note downloaded = DbHelper.getInstance().getNote(id);
        assertEquals(1000L, (long) downloaded.getCategory().getId());
        assertEquals(1, downloaded.getAttachmentsList().size());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(photo.toPath()));
    }

    /** A sync config that can't be read stops that sync, which still tells its listeners it ended. */
    @Test
    public void anUnreadableConfigEndsTheSyncWithoutUploading() throws Exception {
        signIn("u-4");
        File userDir = new File(store, "qnet/wind_note/u-4");
        userDir.mkdirs();
        // Bytes that are not gzip, where the sync expects to read its stored config.
        Files.write(new File(userDir, "Note_sync_config.json").toPath(), "not gzip".getBytes());
        long id = newNote("Shopping", null).getCreation();
        sync();
        assertFalse(new File(userDir, id + ".zip").exists());
        // The unreadable config is left as it was, not overwritten.
        assertEquals("not gzip", new String(Files.readAllBytes(new File(userDir, "Note_sync_config.json").toPath())));
    }

    /** A caller that asks for a token while the client for a fresh one is being made gets it only with its client. */
    @Test
    public void aTokenIsHandedOutOnlyOnceItsClientIsMade() throws Exception {
        OssServiceHelper oss = OssServiceHelper.getInstance();
        // With tokenTime at zero the helper fetches a new token and makes a new client.
        ReflectionHelpers.setField(oss, "tokenTime", 0L); // no token yet, as on the first sync after sign-in
        AtomicBoolean making = new AtomicBoolean();
        // Makes the nested call below happen on the first getFilesDir call only.
        AtomicBoolean once = new AtomicBoolean();
        AtomicReference<Boolean> handedOutWhileMaking = new AtomicReference<>();
        OssServiceHelper.TokenCallback second = new OssServiceHelper.TokenCallback() {
            // compareAndSet keeps the state from the first delivery only; later calls leave it
            // unchanged.
            public void onToken(OssTokenBean s) { handedOutWhileMaking.compareAndSet(null, making.get()); }
            public void onError(Exception e) { }
        };
        // The client looks up its folder through the context while it is being made: a second caller comes then.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                // On the first call the client is still being made. Here a second caller asks for
                // a token and then waits until it is served or a second token request reaches the
                // server.
                if (once.compareAndSet(false, true)) {
                    making.set(true);
                    oss.fetchToken(this, second);
                    // Waits at most 600 × 50 ms, and ends early once the second caller has a token
                    // or a second fetch has started.
                    for (int i = 0; i < 600 && handedOutWhileMaking.get() == null && tokenFetches.get() < 2; i++) {
                        try { Thread.sleep(50); } catch (InterruptedException e) { break; }
                    }
                    making.set(false);
                }
                return super.getFilesDir();
            }
        };
        // Without the property the client is made on the context's files folder, which is what
        // calls getFilesDir; the old value is kept to restore.
        String dir = System.clearProperty("oss.store");
        try {
            // The first caller passes no callback; only the second caller's delivery is checked.
            oss.fetchToken(context, null);
            idleUntil(() -> handedOutWhileMaking.get() != null);
        } finally {
            System.setProperty("oss.store", dir);
            ReflectionHelpers.setField(oss, "tokenTime", 0L); // the next sync makes a client on the test's store
        }
        // The token must reach the second caller only after the first client is made, never while
        // making was still true.
        assertFalse(handedOutWhileMaking.get());
    }
}

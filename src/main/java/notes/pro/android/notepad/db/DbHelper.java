/*
 * Stores notes, their attachments and categories in SQLite behind one shared helper, and turns
 * rows into Note, Attachment and Category objects. Most note reads pass a WHERE fragment to
 * getNotes. getNotes adds the current SyncTaskManager user filter, orders by the sort settings
 * held in SharedPreferences, LEFT JOINs categories and loads each note's attachments. Writes use
 * insert-or-replace keyed by millisecond-timestamp ids, and deletions queue the removed ids with
 * the note and category sync helpers. onUpgrade steps through schema versions in order, and
 * version 8 moves the legacy notes table into a freshly created schema inside one transaction.
 */
package notes.pro.android.notepad.db;

import category.sync.CategorySyncHelper;
import category.sync.NoteSyncHelper;
import app.prefs2.DbVersionPrefs;
import app.prefs2.SyncHintPrefs;
import app.util3.NavigationUtils;
import app.widget.AnalyticsLogger;

import lib.device.screen.ScreenChecker;
import app.modules.sync.SyncTaskManager;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.InventoryBean;
import notes.pro.android.notepad.models.Note;

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton SQLiteOpenHelper: callers get it through the getInstance overloads, never the private
 * constructor, so they all share one open database.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NOTES = "notes";
    public static final String TABLE_ATTACHMENTS = "attachments";
    public static final String TABLE_CATEGORY = "categories";

    /**
     * Same column as KEY_CREATION: a note's id is its creation timestamp, so deleting, fetching or
     * updating "by id" matches the creation column.
     */
    public static final String KEY_ID = "creation";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CREATION = "creation";
    public static final String KEY_LAST_MODIFICATION = "last_modification";
    public static final String KEY_ARCHIVED = "archived";
    public static final String KEY_TRASHED = "trashed";
    public static final String KEY_REMINDER = "alarm";
    public static final String KEY_REMINDER_FIRED = "reminder_fired";
    public static final String KEY_RECURRENCE_RULE = "recurrence_rule";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_ADDRESS = "address";
    /**
     * Holds the same column name as KEY_CATEGORY_ID, which lets getNotes join the two tables with
     * USING(category_id).
     */
    public static final String KEY_CATEGORY = "category_id";
    public static final String KEY_LOCKED = "locked";
    public static final String KEY_PINED = "pined";
    public static final String KEY_STICKYCOLOR = "sticky_color";
    public static final String KEY_STICKY_TYPE = "sticky_type";
    public static final String KEY_FONT_NAME = "font_name";
    public static final String KEY_CHECKLIST = "checklist";
    public static final String KEY_CALENDAR = "calendar";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_FAV = "favorite";

    public static final String KEY_ATTACHMENT_ID = "attachment_id";
    public static final String KEY_ATTACHMENT_NOTE_ID = "note_id";
    public static final String KEY_ATTACHMENT_URI = "uri";
    public static final String KEY_ATTACHMENT_MIME_TYPE = "mime_type";
    public static final String KEY_ATTACHMENT_NAME = "name";
    public static final String KEY_ATTACHMENT_SIZE = "size";
    public static final String KEY_ATTACHMENT_LENGTH = "length";
    public static final String KEY_ATTACHMENT_ORDER = "order_id";
    public static final String KEY_ATTACHMENT_SORT = "sort_id";

    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CATEGORY_NAME = "name";
    public static final String KEY_CATEGORY_DESCRIPTION = "description";
    public static final String KEY_CATEGORY_COLOR = "color";
    public static final String KEY_CATEGORY_LOCK = "cate_lock";
    private static final int DATABASE_VERSION = 10;
    private static final String TAG = "DbHelper";
    private static final String CREATE_QUERY = "notes.sql";
    private static final String SQL_DIR = "db";
    /**
     * The one shared helper, created lazily under the class lock; it holds a Context for its whole
     * life, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private static DbHelper instance;
    /**
     * Opened in multi-process mode; supplies the sort column, the sort direction code and the
     * past-reminders filter read by getNotes and getAllNotes.
     */
    private final SharedPreferences prefs;
    private final Context mContext;
    /**
     * Set by updateNote to the writable database it used; getDatabase(true) falls back to this
     * value when getWritableDatabase throws, so it is null until updateNote has run once.
     */
    private SQLiteDatabase db;

    /**
     * Creation keys already handed out during the legacy migration; upgradeV8 clears it so
     * checkNoteId only sees keys from the current run.
     */
    private ArrayList<Long> noteIdList = new ArrayList<>();

    private DbHelper(Context context) {
        // The version passed here, not DATABASE_VERSION, is what SQLiteOpenHelper compares with
        // the stored version to decide between onCreate and onUpgrade(old, 8).
        super(context, "notes.db", null, 8);
        mContext = context;
        String sharedPrefsFile = "notes.pro.android.notepad_preferences";
        prefs = mContext.getSharedPreferences(sharedPrefsFile, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Returns the first value at or above candidateId that is not in the list, recursing one step
     * per clash, and records the result in the field list. Example: the list holds 1000 and 1001,
     * a candidate of 1000 returns 1002, and 1002 is added.
     */
    private long checkNoteId(ArrayList<Long> noteIdList, long candidateId) {
        if (noteIdList.contains(candidateId)) {
            QLog.debug(TAG, "checkNoteId 出现重复id");
            return checkNoteId(noteIdList, candidateId + 1);
        }
        this.noteIdList.add(candidateId);
        return candidateId;
    }

    /**
     * Legacy sticky colours, indexed by the old table's _color integer in getSql; an index outside
     * 0..9 throws, and migrateLegacyNotes then reports the error and skips that note.
     */
    public String[] color = {
            "#ffffe7e7", "#fffff3fe", "#ffe9e2fe", "#ffe0e8fe", "#fffffad6",
            "#ffeef8ff", "#ffe6fdfb", "#ffffeacc", "#fff4ffe6", "#ffffffff"
    };

    /**
     * Prepares text for a single-quoted LIKE literal used with ESCAPE '\': quotes are doubled, and
     * % and _ get a backslash so they match literally. Example: "50%_o'k" becomes "50\%\_o''k".
     */
    public static String escapeSql(String str) {
        return StringUtils.replace(str, "'", "''").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Runs each statement parsed from assets/db/<sql> on its own and ignores failures of single
     * statements, so the later ones still run; parse or asset read errors still propagate to the
     * caller.
     */
    private void execSqlFile(String sql, final SQLiteDatabase db) throws SQLException, IOException {
        for (String cmd : SqlParser.parseSqlFile(SQL_DIR + "/" + sql, mContext.getAssets())) {
            try {
                db.execSQL(cmd);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses the application context from App, so it is the usual entry point for code without a
     * Context at hand.
     */
    public static DbHelper getInstance() {
        synchronized (DbHelper.class) {
            return getInstance(App.getAppContext2());
        }
    }

    /**
     * Legacy-schema steps (underscore-prefixed columns), each run only when onUpgrade passes its
     * version number.
     */
    private void upgradeV2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE notes ADD _label TEXT DEFAULT ''");
        db.execSQL("drop trigger _t1_dn");
    }

    private void upgradeV3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE notes ADD _reminder_enabled INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE notes ADD _reminder_time LONG");
        db.execSQL("ALTER TABLE notes ADD _reminder_frequency INTEGER DEFAULT 0");
    }

    private void upgradeV4(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE notes ADD _modified_date LONG DEFAULT '0'");
    }

    /**
     * Backfills the new sort column from _id, and the modified date from _date on rows still at
     * the 0 default that upgradeV4 gave them.
     */
    private void upgradeV5(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE notes ADD _pinned_sort INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE notes ADD _sort INTEGER DEFAULT 0");
        db.execSQL("update notes set _sort = _id");
        db.execSQL("update notes set _modified_date = _date where _modified_date = 0");
    }

    private void upgradeV6(SQLiteDatabase db) {
        // Both label sort columns start out equal to _id, so existing rows keep their insertion
        // order.
        db.execSQL("ALTER TABLE notes ADD _label_sort INTEGER DEFAULT '0'");
        db.execSQL("ALTER TABLE notes ADD _label_pinned_sort INTEGER DEFAULT '0'");
        db.execSQL("update notes set _label_pinned_sort = _id");
        db.execSQL("update notes set _label_sort = _id");
    }

    /**
     * Rewrites the whole note row; passing true gives it a fresh modification time, except for
     * calendar-created notes, whose time updateNote never refreshes.
     */
    public void archiveNote(Note note, boolean active) {
        note.setArchived(active);
        updateNote(note, true);
    }

    /**
     * Passes false, so the stored modification time is kept when the note already has one.
     */
    public void clearNoteLock(Note note) {
        note.setLocked(false);
        updateNote(note, false);
    }

    /**
     * Does nothing for a null or empty user id; otherwise unlocks every note of that user in one
     * statement.
     */
    public void clearUserAllLock(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            getDatabase(true).execSQL("update notes set locked = 0 where user_id = ?", new Object[]{userId});
        }
    }

    /**
     * Returns the number of rows deleted. The id is queued for sync deletion even when nothing
     * matched, and notes that point at the category are not changed here.
     */
    public long deleteCategory(Category category) {
        int deleted = getDatabase(true).delete(TABLE_CATEGORY, KEY_CATEGORY_ID + " = ?", new String[]{String.valueOf(category.getId())});
        // Queue the deleted id for sync
        ArrayList<String> delCatIdSync = new ArrayList<>();
        delCatIdSync.add(String.valueOf(category.getId()));
        CategorySyncHelper.getInstance().queueDelete(delCatIdSync);
        return deleted;
    }

    /**
     * noteId is matched against the creation column. The note's attachments are removed only on a
     * real delete; when moving to trash they stay. The id is always queued with the sync helper,
     * and the result is always true.
     */
    public boolean deleteNote(long noteId, boolean isMovingToTrash) {
        SQLiteDatabase db = getDatabase(true);
        db.delete(TABLE_NOTES, KEY_CREATION + " = ?", new String[]{String.valueOf(noteId)});
        ArrayList<String> noteIdSync = new ArrayList<>();
        noteIdSync.add(String.valueOf(noteId));
        NoteSyncHelper.getInstance().queueDelete(noteIdSync);
        if (!isMovingToTrash) {
            db.delete(TABLE_ATTACHMENTS, KEY_ATTACHMENT_NOTE_ID + " = ?", new String[]{String.valueOf(noteId)});
        }
        return true;
    }

    /**
     * Each trashed note of the current user goes through deleteNote(Note), which also removes its
     * attachments.
     */
    public void emptyTrash() {
        for (Note note : (List<Note>) getNotesTrashed()) {
            deleteNote(note);
        }
    }

    /**
     * An empty condition leaves the query unfiltered, so this returns attachment rows of every
     * note and user.
     */
    public ArrayList getAllAttachments() {
        String query = "";
        return getAttachments(query);
    }

    public List getAllNotes(Boolean checkArchived, Boolean checkPosition) {
        return getAllNotes(checkArchived, checkPosition, -1);
    }

    /**
     * whereCondition is appended unchanged, so it must be empty or start with a space. Values are
     * read by position 0–7, matching the SELECT column order. A blob too big to read ends the loop
     * early, and the attachments read so far are returned.
     */
    public ArrayList<Attachment> getAttachments(String whereCondition) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        String query = "SELECT " + KEY_ATTACHMENT_ID + ","
                + KEY_ATTACHMENT_URI + ","
                + KEY_ATTACHMENT_NAME + ","
                + KEY_ATTACHMENT_SIZE + ","
                + KEY_ATTACHMENT_LENGTH + ","
                + KEY_ATTACHMENT_MIME_TYPE + ","
                + KEY_ATTACHMENT_ORDER + ","
                + KEY_ATTACHMENT_SORT
                + " FROM " + TABLE_ATTACHMENTS
                + whereCondition;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    Attachment attachment = new Attachment(
                            cursor.getLong(0),
                            Uri.parse(cursor.getString(1)),
                            cursor.getString(2),
                            cursor.getInt(3),
                            cursor.getInt(4),
                            cursor.getString(5));
                    attachment.setOrder(cursor.getInt(6));
                    attachment.setSort(cursor.getInt(7));

                    attachments.add(attachment);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteBlobTooBigException ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachments;
    }

    /**
     * Lists the current user's categories ordered by category_id; because new ids are creation
     * millis, that is roughly oldest first. Any exception returns the categories read so far.
     */
    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT category_id,name,description,color,cate_lock,last_modification,last_sync,user_id FROM " + TABLE_CATEGORY + " WHERE user_id =? ORDER BY " + KEY_CATEGORY_ID + " COLLATE NOCASE ASC", new String[]{SyncTaskManager.getInstance().getUserId()});
            if (cursor.moveToFirst()) {
                do {
                    // Position 5 is last_modification, passed to the constructor; the sync fields
                    // are then read by column name.
                    Category category = new Category(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(5));
                    category.setLocked(cursor.getInt(4));
                    long syncLastModification = cursor.getLong(cursor.getColumnIndex("last_modification"));
                    category.setSyncLastModification(syncLastModification);
                    long syncLastSync = cursor.getLong(cursor.getColumnIndex("last_sync"));
                    category.setSyncLastSync(syncLastSync);
                    String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                    category.setUserId(userId);
                    categories.add(category);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return categories;
    }

    /**
     * Counts the user's notes in the category that are neither archived nor trashed; IS NOT 1 also
     * counts rows where those flags are NULL.
     */
    public int getCategorizedCount(Category cate) {
        SQLiteDatabase database = this.getDatabase();
        String catNotesCount = "SELECT COUNT(*) FROM notes WHERE " + KEY_CATEGORY + " = " + cate.getId() + " AND " + KEY_ARCHIVED + " IS NOT 1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id=?";
        String userId = SyncTaskManager.getInstance().getUserId();
        try (Cursor c = database.rawQuery(catNotesCount, new String[]{userId})) {
            int count = 0;
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
            return count;
        }
    }

    /**
     * No user filter here, unlike getCategories; returns null when no row has this id.
     */
    public Category getCategory(Long categoryId) {
        SQLiteDatabase database = this.getDatabase();
        Category category = null;
        String selectQuery = "SELECT category_id,name,description,color,cate_lock,last_sync,last_modification,user_id FROM " + TABLE_CATEGORY + " WHERE category_id = " + categoryId;
        try (Cursor cursor = database.rawQuery(selectQuery, null)) {
            if (cursor.moveToFirst()) {
                category = new Category(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                category.setLocked(cursor.getInt(4));
                long syncLastModification = cursor.getLong(cursor.getColumnIndex("last_modification"));
                category.setSyncLastModification(syncLastModification);
                long syncLastSync = cursor.getLong(cursor.getColumnIndex("last_sync"));
                category.setSyncLastSync(syncLastSync);
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                category.setUserId(userId);
            }
        }
        return category;
    }

    /**
     * Passes false, so these rows come back in database order, not the user's sort order.
     */
    public List getChecklists() {
        return getNotes(" WHERE " + KEY_CHECKLIST + " = 1", false);
    }

    public SQLiteDatabase getDatabase() {
        return getDatabase(false);
    }

    /**
     * Locked notes in every state, archived and trashed included, unsorted.
     */
    public List getMasked() {
        return getNotes(" WHERE " + KEY_LOCKED + " = 1", false);
    }

    /**
     * Looks the id up in the creation column, within the current user only; returns null when
     * nothing matches.
     */
    public Note getNote(long id) {
        List list = getNotes(" WHERE " + KEY_CREATION + " = " + id, true);
        return list.isEmpty() ? null : (Note) list.get(0);
    }

    public ArrayList getNoteAttachments(Note note) {
        // Matches note_id with the note's _id; updateNote writes note_id as _id, or as the
        // creation key when _id is null.
        return getAttachments(" WHERE " + KEY_ATTACHMENT_NOTE_ID + " = " + note.get_id());
    }

    public List getNotes(String whereCondition, boolean queryTitle) {
        return getNotes(whereCondition, queryTitle, -1);
    }

    public List getNotesActive() {
        return getNotesActive(-1);
    }

    /**
     * Counts notes that are not archived or trashed
     */
    public int getNotesActiveSize() {
        // Each *Size method follows this pattern: it counts for the current user and returns 0
        // when anything throws.
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM notes WHERE " + KEY_ARCHIVED + " IS NOT 1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id =?", new String[]{SyncTaskManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int size = (int) cursor.getLong(0);
                cursor.close();
                return size;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public List getNotesArchived() {
        // Always unlimited; the limit given to getAllNotes is not applied in this mode.
        return getNotes(" WHERE " + KEY_ARCHIVED + " = 1 AND " + KEY_TRASHED + " IS NOT 1 ", true);
    }

    public int getNotesArchivedSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM notes WHERE " + KEY_ARCHIVED + "=1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id =?", new String[]{SyncTaskManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int size = (int) cursor.getLong(0);
                cursor.close();
                return size;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public List getNotesByCategory(Long categoryId, Boolean checkPosition) {
        return getNotesByCategory(categoryId, checkPosition, -1);
    }

    /**
     * The navigation mode narrows the search: 3 searches trash, any other mode excludes it, 1
     * keeps only archived notes, 6 one category and 4 uncategorized notes; index 2 adds an alarm
     * filter. Locked notes match on title only, so their content is never searched. Example: "a_b"
     * becomes LIKE '%a\_b%' ESCAPE '\'.
     */
    public List getNotesByPattern(String pattern) {
        pattern = escapeSql(pattern);
        int navigation = NavigationUtils.getNavigationMode();
        return getNotes(
                new StringBuilder()
                        .append(" WHERE " + KEY_TRASHED + (navigation == 3 ? " IS 1" : " IS NOT 1"))
                        .append((navigation == 1) ? " AND " + KEY_ARCHIVED + " IS 1" : "")
                        .append((navigation == 6) ? " AND " + KEY_CATEGORY + " = " + NavigationUtils.getNavigationId() : "")
                        .append((navigation == 4) ? " AND (" + KEY_CATEGORY + " IS NULL OR " + KEY_CATEGORY + " == 0)" + " " : "")
                        .append((NavigationUtils.isNavigationIndex(2)) ? " AND " + KEY_REMINDER + " IS NOT NULL" : "")
                        .append(" AND ")
                        .append("( ")
                        .append("( ")
                        .append(KEY_LOCKED + " IS NOT 1 AND (")
                        .append(KEY_TITLE + " LIKE '%" + pattern + "%' ESCAPE '\\' ")
                        .append(" OR " + KEY_CONTENT + " LIKE '%" + pattern + "%' ESCAPE '\\' ")
                        .append(")")
                        .append(") OR ")
                        .append("( ")
                        .append(KEY_LOCKED + " = 1 AND " + KEY_TITLE + " LIKE '%" + pattern + "%' ESCAPE '\\' ")
                        .append(")")
                        .append(")")
                        .toString(),
                true);
    }

    public List getNotesByTags(String tag) {
        try {
            // Substring match on the tags text; only quotes are escaped, so % and _ in the tag
            // still act as LIKE wildcards.
            return getNotes(" WHERE " + KEY_TAGS + " LIKE '%" + StringUtils.replace(tag, "'", "''") + "%' " + " AND " + KEY_TRASHED + " IS NOT 1 ", true);
        } catch (NumberFormatException e) {
            return new ArrayList();
        }
    }

    public int getNotesFavoriteSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM notes WHERE " + KEY_FAV + "=1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id =?", new String[]{SyncTaskManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int size = (int) cursor.getLong(0);
                cursor.close();
                return size;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public List getNotesFavorited() {
        return getNotes(" WHERE " + KEY_FAV + " = 1 AND " + KEY_TRASHED + " IS NOT 1 ", true);
    }

    /**
     * Counts locked notes in every state, trashed included, unlike the other counters.
     */
    public int getNotesLockedSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM notes WHERE " + KEY_LOCKED + " = 1 AND user_id =?", new String[]{SyncTaskManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int size = (int) cursor.getLong(0);
                cursor.close();
                return size;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public List getNotesTrashed() {
        return getNotes(" WHERE " + KEY_TRASHED + " = 1 ", true);
    }

    public int getNotesTrashedSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM notes WHERE " + KEY_TRASHED + "=1 AND user_id =?", new String[]{SyncTaskManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int size = (int) cursor.getLong(0);
                cursor.close();
                return size;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * A category id of NULL or 0 both count as uncategorized.
     */
    public List getNotesUncategorized() {
        return getNotes(" WHERE ("
                + KEY_CATEGORY + " IS NULL OR " + KEY_CATEGORY + " == 0)"
                + " AND " + KEY_TRASHED + " IS NOT 1"
                + " AND " + KEY_ARCHIVED + " IS NOT 1", true);
    }

    public List getNotesWithLocation() {
        // Both conditions are needed: a NULL longitude and a stored 0 both mean no location.
        return getNotes(" WHERE " + KEY_LONGITUDE + " IS NOT NULL AND " + KEY_LONGITUDE + " != 0 ", true);
    }

    public List getNotesWithLock(boolean locked) {
        return getNotes(" WHERE " + KEY_LOCKED + (locked ? " = 1 " : " IS NOT 1 "), true);
    }

    public List getNotesWithReminder(boolean past) {
        // With past true only alarms at or after the current time in millis are kept; with false
        // any note with an alarm is kept.
        return getNotes(" WHERE " + KEY_REMINDER + (past ? " >= " + Calendar.getInstance().getTimeInMillis() : " IS NOT NULL")
                + " AND " + KEY_ARCHIVED + " IS NOT 1" + " AND " + KEY_TRASHED + " IS NOT 1", true);
    }

    public List getNotesWithReminderNotFired() {
        return getNotes(" WHERE " + KEY_REMINDER + " IS NOT NULL"
                + " AND " + KEY_REMINDER_FIRED + " IS NOT 1"
                + " AND " + KEY_ARCHIVED + " IS NOT 1"
                + " AND " + KEY_TRASHED + " IS NOT 1", true);
    }

    public List getPined() {
        return getNotes(" WHERE " + KEY_PINED + " = 1", false);
    }

    public List getPinedNotTrashed() {
        return getNotes(" WHERE " + KEY_PINED + " = 1 AND " + KEY_TRASHED + " IS NOT 1", false);
    }

    public List getPinedNotTrashedSort() {
        return getNotes(" WHERE " + KEY_PINED + " = 1 AND " + KEY_TRASHED + " IS NOT 1", true);
    }

    public List getTodayReminders() {
        // The alarm millis are divided by 1000 to get unix seconds, and both sides are UTC
        // calendar dates, because DATE('now') is UTC.
        return getNotes(" WHERE DATE(" + KEY_REMINDER + "/1000, 'unixepoch') = DATE('now') AND " + KEY_TRASHED + " IS NOT 1", false);
    }

    public boolean isUseNewId() {
        // True only while ScreenChecker reports the device as not locked.
        return !ScreenChecker.isDeviceLocked(mContext);
    }

    /**
     * Removes the user's notes and categories; attachment rows are not touched here. Does nothing
     * for an empty user id.
     */
    public void logoutAccountDb(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            getDatabase(true).execSQL("delete from " + TABLE_NOTES + " where user_id =?", new Object[]{userId});
            getDatabase(true).execSQL("delete from " + TABLE_CATEGORY + " where user_id =?", new Object[]{userId});
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Schema comes from the asset file; any error is swallowed, so the database can be created
        // with missing tables.
        try {
            execSqlFile(CREATE_QUERY, sqLiteDatabase);
        } catch (Exception e) {
            // No Ops
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Write-ahead logging is turned off on each open, before the base onOpen runs.
        db.disableWriteAheadLogging();
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies each step from oldVersion+1 up to newVersion in order; versions 7 and above 8
        // have no step. Example: 3 → 8 runs V4, V5 and V6, skips 7, then runs V8.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            switch (version) {
                case 2:
                    upgradeV2(db);
                    break;
                case 3:
                    upgradeV3(db);
                    break;
                case 4:
                    upgradeV4(db);
                    break;
                case 5:
                    upgradeV5(db);
                    break;
                case 6:
                    upgradeV6(db);
                    break;
                case 8:
                    upgradeV8(db);
                    break;
            }
        }
    }

    /**
     * Only logs how many rows notes_old holds, or the exception message. A caught-exception report
     * named readOldNoteTable is sent every time, whatever the outcome.
     */
    public void readOldNoteTable() {

        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                Cursor cursor = db.query("notes_old", new String[]{"_id"}, null, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    QLog.debug(TAG, "oldNoteSize : " + cursor.getCount());
                    cursor.close();
                }
            }
        } catch (Exception e) {
            QLog.debug(TAG, "readOldNoteTable Exception : " + e.getMessage());
        }

        CrashReporter.reportCaughtException(new Exception("readOldNoteTable"));
    }

    public List searchAllNotes(Boolean checkPosition) {
        // Both the argument and search-specific logic are ignored; this is the unlimited list of
        // active notes.
        return getNotesActive();
    }

    /**
     * Changes only the fired flag, matched on the creation key, and leaves the modification time
     * alone.
     */
    public void setReminderFired(long id, boolean fired) {
        ContentValues values = new ContentValues();
        values.put(KEY_REMINDER_FIRED, fired);
        getDatabase(true).update(TABLE_NOTES, values, KEY_CREATION + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Rewrites the full note like archiveNote, so trashing also refreshes the modification time of
     * non-calendar notes.
     */
    public void trashNote(Note note, boolean trashed) {
        note.setTrashed(trashed);
        updateNote(note, true);
    }

    /**
     * id is the owning note's key, written to note_id. A missing attachment id becomes the current
     * millis in the row only, so the returned object still has a null id. Rows in conflict are
     * replaced, not merged.
     */
    public Attachment updateAttachment(long id, Attachment attachment, SQLiteDatabase db) {
        if (attachment == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        Long attachmentId = attachment.getId() == null ? Calendar.getInstance().getTimeInMillis() : attachment.getId();
        values.put(KEY_ATTACHMENT_ID, attachmentId);
        values.put(KEY_ATTACHMENT_NOTE_ID, id);
        values.put(KEY_ATTACHMENT_URI, attachment.getUri().toString());
        values.put(KEY_ATTACHMENT_MIME_TYPE, attachment.getMime_type());
        values.put(KEY_ATTACHMENT_NAME, attachment.getName());
        values.put(KEY_ATTACHMENT_SIZE, attachment.getSize());
        values.put(KEY_ATTACHMENT_LENGTH, attachment.getLength());
        values.put(KEY_ATTACHMENT_ORDER, attachment.getOrder());
        values.put(KEY_ATTACHMENT_SORT, attachment.getSort());
        db.insertWithOnConflict(TABLE_ATTACHMENTS, KEY_ATTACHMENT_ID, values, SQLiteDatabase.CONFLICT_REPLACE);
        return attachment;
    }

    public Category updateCategory(Category category) {
        ContentValues values = new ContentValues();
        // A new category takes the current millis as its id and as its last_modification; an
        // existing one gets last_modification set to now. The returned object keeps a null id.
        Long categoryId = category.getId() == null ? Calendar.getInstance().getTimeInMillis() : category.getId();
        values.put(KEY_CATEGORY_ID, categoryId);
        values.put(KEY_CATEGORY_NAME, category.getName());
        values.put(KEY_CATEGORY_DESCRIPTION, category.getDescription());
        values.put(KEY_CATEGORY_COLOR, category.getColor());
        values.put(KEY_LAST_MODIFICATION, category.getId() == null ? categoryId : System.currentTimeMillis());
        values.put(KEY_CATEGORY_LOCK, category.getLocked());
        values.put("last_sync", category.getSyncLastSync());
        // An empty user id is filled in with the signed-in user's id, so the category shows in
        // getCategories.
        if (TextUtils.isEmpty(category.getUserId())) {
            values.put("user_id", SyncTaskManager.getInstance().getUserId());
        } else {
            values.put("user_id", category.getUserId());
        }

        getDatabase(true).insertWithOnConflict(TABLE_CATEGORY, KEY_CATEGORY_ID, values, SQLiteDatabase.CONFLICT_REPLACE);
        return category;
    }

    public void updateLastSync(SyncInfo logic) {
        SQLiteDatabase db = getDatabase(true);
        // Both values are concatenated into the statement; the target row is the note whose
        // creation key equals the sync id.
        db.execSQL("update " + TABLE_NOTES + " set last_sync = " + logic.getSyncLastSync() + " where " + KEY_CREATION + " = " + logic.getSyncId());
    }

    public Note updateNote(Note note, boolean updateModificationDate) {
        // Kept in the field too, so a later getDatabase(true) failure can fall back to this
        // database.
        db = getDatabase(true);
        String noteContent = note.getContent();

        // The note row and its attachment inserts and deletes commit together; if any step throws
        // before setTransactionSuccessful, endTransaction in finally rolls all of them back.
        db.beginTransaction();

        // Values to be used in query
        ContentValues values = new ContentValues();
        try {
        values.put(KEY_TITLE, note.getTitle());
        values.put(KEY_CONTENT, noteContent);
        // An existing creation value is always kept. A new note takes the current time, or the
        // user's selected calendar time when getCalendarCreate() is 1, so a note created from a
        // calendar day is keyed by that day.
        values.put(KEY_CREATION, note.getCalendarCreate() != 1 ?
                (note.getCreation() == null ? Calendar.getInstance().getTimeInMillis() : note.getCreation()) :
                (note.getCreation() == null ? App.userConfig.getCalendarSelectionTime() : note.getCreation()));

        // For non-calendar notes the stored time is kept only when the flag is false and a time
        // exists; otherwise it becomes now. Calendar notes keep their time whatever the flag is,
        // or take the calendar selection time.
        long modificationDate = note.getCalendarCreate() != 1 ?
                (note.getLastModification() != null && !updateModificationDate ?
                        note.getLastModification() :
                        Calendar.getInstance().getTimeInMillis()) :
                (note.getLastModification() == null ? App.userConfig.getCalendarSelectionTime() : note.getLastModification());
        if (TextUtils.isEmpty(note.getUserId())) {
            values.put("user_id", SyncTaskManager.getInstance().getUserId());
        }
        values.put(KEY_LAST_MODIFICATION, modificationDate);
        values.put(KEY_ARCHIVED, (note.isArchived()));
        values.put(KEY_TRASHED, (note.isTrashed()));
        values.put(KEY_REMINDER, note.getAlarm());
        values.put(KEY_REMINDER_FIRED, (note.isReminderFired()));
        values.put(KEY_RECURRENCE_RULE, note.getRecurrenceRule());
        values.put(KEY_LATITUDE, note.getLatitude());
        values.put(KEY_LONGITUDE, note.getLongitude());
        values.put(KEY_ADDRESS, (note.getAddress()));
        values.put(KEY_CATEGORY, note.getCategory() != null ? note.getCategory().getId() : null);
        // A null Boolean is stored as false, and the checklist flag below works the same way.
        values.put(KEY_LOCKED, note.isLocked() != null && note.isLocked());
        values.put(KEY_PINED, note.getPinState());
        values.put(KEY_STICKYCOLOR, note.getStickyColor());
        values.put(KEY_STICKY_TYPE, note.getStickyType());
        values.put(KEY_FONT_NAME, note.getFontName());
        values.put(KEY_CHECKLIST, note.isChecklist() != null && note.isChecklist());
        values.put(KEY_CALENDAR, note.getCalendarCreate());
        values.put(KEY_PATTERN, note.getPattern());
        values.put(KEY_TAGS, note.getTags());
        values.put(KEY_FAV, note.getFavorite());

//		setting last_sync key in every note
        Cursor cur = db.query(TABLE_NOTES, new String[]{"last_sync"}, KEY_CREATION + "=?", new String[]{String.valueOf(note.getCreation())}, null, null, null, null);
        values.put("last_sync", note.getSyncLastSync());
        if (cur != null) {
            while (cur.moveToNext()) {

                long lastSync = cur.getLong(cur.getColumnIndex("last_sync"));
                if (note.getSyncLastSync() >= lastSync) {
                    values.put("last_sync", note.getSyncLastSync());
                } else {
                    values.put("last_sync", lastSync);
                }
            }
            cur.close();
        }
//		setting user_id key in every note
        values.put("user_id", TextUtils.isEmpty(note.getUserId()) ? SyncTaskManager.getInstance().getUserId() : note.getUserId());
        // Replace removes the conflicting row and inserts a new one, so columns not put into
        // values fall back to their defaults.
        db.insertWithOnConflict(TABLE_NOTES, KEY_CREATION, values, SQLiteDatabase.CONFLICT_REPLACE);

        // New attachments
        List attachmentListOld = note.getAttachmentsListOld();
        if (note.getAttachmentsList() != null) {
            for (int i = 0; i < note.getAttachmentsList().size(); i++) {
                if (note.getAttachmentsList().get(i) != null &&
                        note.getAttachmentsList().get(i) instanceof Attachment) {
                    // When the note has no _id yet, its attachments are tied to the creation value
                    // just written, the key the note is read back by.
                    Long attachmentId = note.get_id() == null ? values.getAsLong(KEY_CREATION) : note.get_id();
                    updateAttachment(attachmentId, (Attachment) note.getAttachmentsList().get(i), db);

                    if (attachmentListOld != null) {
                        attachmentListOld.remove(note.getAttachmentsList().get(i));
                    }
                }
            }
        }

        // Old attachments removal
        if (attachmentListOld != null) {
            // Attachments left over are deleted by their attachment id.
            for (int i = 0; i < attachmentListOld.size(); i++) {
                if (attachmentListOld.get(i) != null &&
                        attachmentListOld.get(i) instanceof Attachment) {
                    db.delete(TABLE_ATTACHMENTS, KEY_ATTACHMENT_ID + " = ?",
                            new String[]{String.valueOf(((Attachment) attachmentListOld.get(i)).getId())});
                }
            }
        }

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        //Force note parameters update
        note.setCreation(note.getCreation() == null ? values.getAsLong(KEY_CREATION) : note.getCreation());
        note.setLastModification(values.getAsLong(KEY_LAST_MODIFICATION));

        return note;
    }

    public void updateUserId() {
        // Rows with an empty user_id are given to the current user; a null id is written as the
        // text "null".
        String userId = String.valueOf(SyncTaskManager.getInstance().getUserId());
        getDatabase(true).execSQL("update notes set user_id=? where user_id=''", new Object[]{userId});
        getDatabase(true).execSQL("update categories set user_id=? where user_id=''", new Object[]{userId});
    }

    /**
     * Migrates the legacy notes table to the new schema before the upgrade completes.
     */
    public void upgradeV8(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // Starts a fresh set of used creation keys for checkNoteId before the migration assigns
        // any.
        noteIdList.clear();

        SyncHintPrefs.getInstance().setVersionUpdate(true);
        //重置分类
        UserConfig userConfigPrivPro = UserConfig.UserConfigProvider.getInstance(App.getAppContext2());
        userConfigPrivPro.setInitCate(true);

        // The flag is cleared before migrating and set again only after the migration transaction
        // is marked successful, so a crash part way leaves it false.
        DbVersionPrefs.getInstance().setUpdateSuccess(false);
        migrateLegacyNotes(db);

    }

    private void migrateLegacyNotes(SQLiteDatabase newDb) {
        long startTime = System.currentTimeMillis();
        QLog.debug(TAG, "update start : " + startTime);
        try {
            // The old table is renamed and the new schema is created from the asset file. A
            // failure here is only printed, and the copy below runs against whatever tables exist.
            newDb.execSQL("ALTER TABLE notes RENAME TO notes_old");

            execSqlFile(CREATE_QUERY, newDb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All category and note inserts share one transaction, so they commit together in
        // endTransaction.
        newDb.beginTransaction();

        //旧数据库分类转换为新分类
        long cateId = System.currentTimeMillis();
        Map<String, Long> cateMap = new LinkedHashMap<>();
        // In the legacy table, rows with _type 3 are categories, not notes.
        Cursor cateCursor = newDb.query("notes_old", new String[]{"_id", "_title", "_modified_date"}, "_type =?", new String[]{"3"}, null, null, null);
        if (cateCursor != null) {
            ContentValues cateValues = new ContentValues();
            while (cateCursor.moveToNext()) {
                try {
                    String oldCateId = cateCursor.getString(cateCursor.getColumnIndex("_id"));
                    cateMap.put(oldCateId, cateId);
                    String cateName = cateCursor.getString(cateCursor.getColumnIndex("_title"));
                    cateValues.put(KEY_CATEGORY_ID, cateId);
                    cateValues.put(KEY_CATEGORY_COLOR, -8268550);
                    cateValues.put(KEY_CATEGORY_NAME, cateName);
                    long lastModification;
                    lastModification = cateId;
                    cateValues.put(KEY_LAST_MODIFICATION, lastModification);
                    cateValues.put("user_id", SyncTaskManager.getInstance().getUserId());
                    newDb.insert(TABLE_CATEGORY, null, cateValues);
                } catch (Exception e) {
                    CrashReporter.reportCaughtException(e);
                }
                // The values are cleared and the id advanced even when an insert failed, so a
                // failed row leaves a gap and does not shift the later ids.
                cateValues.clear();
                cateId += 1L;
            }
        }
        cateCursor.close();

        //旧数据库note迁移到新数据库
        Cursor noteCursor = newDb.query("notes_old", new String[]{"_id", "_title", "_type", "_color", "_parent", "_body", "_pinned", "_color", "_trashed", "_modified_date", "_date"}, null, null, null, null, null);
        try {
            if (noteCursor != null) {
                ContentValues noteValues = new ContentValues();
                ArrayList<Attachment> attachmentList = new ArrayList<>();
                while (noteCursor.moveToNext()) {
                    int type = noteCursor.getInt(noteCursor.getColumnIndex("_type"));
                    if (type != 3) {
                        try {
                            // A note that fails to convert or insert is reported and skipped, and
                            // clearing noteValues stops its fields from leaking into the next
                            // note.
                            getSql(noteValues, noteCursor, cateMap, type);
                            newDb.insert(TABLE_NOTES, null, noteValues);
                        } catch (Exception e) {
                            CrashReporter.reportCaughtException(e);
                        }
                        noteValues.clear();
                    }
                }
                noteCursor.close();
                long endTime = System.currentTimeMillis();
                QLog.error("sqliteTime", "" + (endTime - startTime));
            }

            newDb.setTransactionSuccessful();
            DbVersionPrefs.getInstance().setUpdateSuccess(true);
        } finally {
            try {
                // Commits when the transaction was marked successful and rolls back otherwise.
                newDb.endTransaction();
                // The database it was handed stays open for the helper's other users.
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        QLog.debug(TAG, "update time : " + (endTime - startTime));
    }

    /**
     * Fills values with one migrated note. Type 1 copies _body as content. Type 4 treats _body as
     * a JSON checklist and writes one "[x]name" or "[ ]name" line per item, plus the "-#-" suffix,
     * address "+" and checklist 1; other types get no content. Example: milk checked, eggs not,
     * gives "[x]milk\n[ ]eggs-#-". A null body makes Gson return null, so the note throws and is
     * skipped.
     */
    private ContentValues getSql(ContentValues values, Cursor noteCursor, Map<String, Long> cateMap, int type) {
        String title = noteCursor.getString(noteCursor.getColumnIndex("_title"));
        String content = "";
        if (type == 1) {
            content = noteCursor.getString(noteCursor.getColumnIndex("_body"));
            values.put(KEY_CONTENT, content);
        } else if (type == 4) {
            String jsonStr = noteCursor.getString(noteCursor.getColumnIndex("_body"));
            List<InventoryBean> inventoryBeans = new Gson().fromJson(jsonStr,
                    new TypeToken<List<InventoryBean>>() {
                    }.getType());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < inventoryBeans.size(); i++) {
                InventoryBean bean = inventoryBeans.get(i);
                if (bean.isCheck()) {
                    stringBuilder.append("[x]");
                } else {
                    stringBuilder.append("[ ]");
                }
                stringBuilder.append(bean.getName());
                if (i != inventoryBeans.size() - 1) {
                    stringBuilder.append(System.getProperty("line.separator"));
                }
            }
            content = stringBuilder.substring(0, stringBuilder.length()) + "-#-";
            values.put(KEY_CONTENT, content);
            values.put(KEY_ADDRESS, "+");
            values.put(KEY_CHECKLIST, 1);
        }
        //parent
        String parent = noteCursor.getString(noteCursor.getColumnIndex("_parent"));
        String newParent = null;
        // A parent that is not a migrated category id leaves the new category NULL, which makes
        // the note uncategorized.
        if (cateMap.containsKey(parent)) {
            newParent = String.valueOf(cateMap.get(parent));
        }
        long creation = noteCursor.getLong(noteCursor.getColumnIndex("_date"));
        // The old _date becomes the creation key, moved up by checkNoteId until it is unique among
        // the migrated notes.
        values.put(KEY_CREATION, checkNoteId(noteIdList, creation));
        values.put(KEY_TITLE, title);
        values.put(KEY_LAST_MODIFICATION, noteCursor.getLong(noteCursor.getColumnIndex("_modified_date")));
        values.put(KEY_TRASHED, noteCursor.getInt(noteCursor.getColumnIndex("_trashed")));
        values.put(KEY_CATEGORY, newParent);
        values.put(KEY_PINED, noteCursor.getInt(noteCursor.getColumnIndex("_pinned")));
        // The old _color index picks a colour string from the color array.
        values.put(KEY_STICKYCOLOR, color[noteCursor.getInt(noteCursor.getColumnIndex("_color"))]);
        values.put("user_id", SyncTaskManager.getInstance().getUserId());

        return values;
    }

    /**
     * With checkArchived true the current navigation mode picks the list: 0 active, 1 archived, 2
     * reminders, 3 trash, 4 uncategorized, 5 favourites, 6 the selected category. limit reaches
     * only modes 0 and 6. Otherwise every note of the user is returned, sorted.
     */
    public List getAllNotes(Boolean checkArchived, Boolean checkPosition, int limit) {
        String selectQueryForPosition = "";
        QLog.error("taskTest", "getAllNotes: " + checkPosition);
        if (Boolean.TRUE.equals(checkArchived)) {
            String navigationId;
            switch (NavigationUtils.getNavigationMode()) {
                case 0:
                    return getNotesActive(limit);
                case 1:
                    return getNotesArchived();
                case 2:
                    // The preference is turned into "1" or "0" and compared back, so true asks
                    // getNotesWithReminder for alarms at or after now.
                    navigationId = prefs.getBoolean("settings_filter_past_reminders", false) ? "1" : "0";
                    return getNotesWithReminder(navigationId.equals("1"));
                case 3:
                    return getNotesTrashed();
                case 4:
                    return getNotesUncategorized();
                case 5:
                    return getNotesFavorited();
                case 6:
                    return getNotesByCategory(NavigationUtils.getNavigationId(), checkPosition, limit);
                default:
                    String query = selectQueryForPosition;
                    return getNotes(query, true);
            }
        } else {
            String query = selectQueryForPosition;
            return getNotes(query, true);
        }
    }

    /**
     * Read-only callers always get getReadableDatabase. If opening for writing throws, the
     * database last stored by updateNote is returned, which is null if updateNote has not run yet.
     */
    public SQLiteDatabase getDatabase(boolean writable) {
        if (!writable) {
            return this.getReadableDatabase();
        }
        try {
            return this.getWritableDatabase();
        } catch (Exception e) {
            return this.db;
        }
    }

    public List getNotes(String whereCondition, boolean sort, int limit) {
        QLog.debug(TAG, "getNotes start");
        List<Note> notes = new ArrayList<>();
        // Defaults are the creation column and method 2, which is DESC. Methods 1, 3 and 4 give
        // ASC, and 0, 2 and 5 give DESC; any other value adds no direction, so SQLite's ascending
        // default applies.
        String sortingColumn = prefs.getString("sorting_column", KEY_CREATION);
        int sortingMethod = prefs.getInt("sort_accend", 2);
        String sortingDirection;
        switch (sortingMethod) {
            case 1:
            case 3:
            case 4:
                sortingDirection = " ASC ";
                break;
            case 0:
            case 2:
            case 5:
                sortingDirection = " DESC ";
                break;
            default:
                sortingDirection = "";
                break;
        }
        // Sorting by title appends the content, so notes with equal titles are ordered by content.
        if (sortingColumn.equals(KEY_TITLE)) {
            sortingColumn += "||" + KEY_CONTENT;
        }
        // Notes without an alarm sort as 0 instead of NULL.
        if (sortingColumn.equals(KEY_REMINDER)) {
            sortingColumn = "IFNULL(" + KEY_REMINDER + ", 0)";
        }
        String orderingClause = " ORDER BY ";

        StringBuilder query = new StringBuilder();
        query.append("SELECT notes.creation,notes.last_modification,title,content,archived,trashed,alarm,reminder_fired,recurrence_rule,latitude,longitude,address,locked,pined,sticky_color,sticky_type,font_name,checklist,calendar,pattern,tags,favorite,category_id,name,description,color,cate_lock,notes.last_sync,notes.user_id FROM notes LEFT JOIN categories USING( category_id) ");
        // whereCondition must be empty or begin with " WHERE"; the user filter is added either
        // way. Example: "" becomes " WHERE notes.user_id=?", and " WHERE trashed = 1 " becomes "
        // WHERE trashed = 1  AND notes.user_id=?".
        query.append(TextUtils.isEmpty(whereCondition) ? whereCondition += " WHERE notes.user_id=?" : (whereCondition += " AND notes.user_id=?"));
        String queryUserId = String.valueOf(SyncTaskManager.getInstance().getUserId());
        // The name is qualified with notes., because categories also has a last_modification
        // column and the join would make the bare name ambiguous.
        if (sortingColumn.equals(KEY_LAST_MODIFICATION)) {
            sortingColumn = "notes." + sortingColumn;
        }
        if (sortingColumn.equals(KEY_CREATION)) {
            sortingColumn = "notes." + sortingColumn;
        }
        query.append(sort ? orderingClause + sortingColumn + " COLLATE NOCASE " + sortingDirection : "");
        if (limit != -1) {
            query.append("limit 0," + limit);
        }

        Cursor cursor = getDatabase().rawQuery(query.toString(), new String[]{queryUserId});
        try {
            String BOOL_TRUE = "1";
            if (cursor.moveToFirst()) {
                do {
                    // index walks the SELECT list in order, so the setters below must stay in the
                    // same order as the columns in the query.
                    int index = 0;
                    Note note = new Note();
                    note.setCreation(cursor.getLong(index++));
                    note.setLastModification(cursor.getLong(index++));
                    note.setTitle(cursor.getString(index++));
                    note.setContent(cursor.getString(index++));
                    // Flags count as true only when the column reads as the text "1".
                    note.setArchived(BOOL_TRUE.equals(cursor.getString(index++)));
                    note.setTrashed(BOOL_TRUE.equals(cursor.getString(index++)));
                    note.setAlarm(cursor.getString(index++));
                    note.setReminderFired(cursor.getInt(index++));
                    note.setRecurrenceRule(cursor.getString(index++));
                    note.setLatitude(cursor.getString(index++));
                    note.setLongitude(cursor.getString(index++));
                    note.setAddress(cursor.getString(index++));
                    note.setLocked(BOOL_TRUE.equals(cursor.getString(index++)));
                    note.setIsPined(cursor.getInt(index++));
                    note.setStickyColor(cursor.getString(index++));
                    note.setStickyType(cursor.getInt(index++));
                    note.setFontName(cursor.getString(index++));
                    note.setChecklist(BOOL_TRUE.equals(cursor.getString(index++)));
                    note.setCalendarCreate(cursor.getInt(index++));
                    note.setPattern(cursor.getString(index++));
                    note.setTags(cursor.getString(index++));
                    note.setFavorite(cursor.getInt(index++));
                    // getLong returns 0 for a NULL category_id, so notes without a category get no
                    // Category, and index stops advancing past the category columns.
                    long catId = cursor.getLong(index++);
                    if (catId != 0) {
                        Category category = new Category(catId, cursor.getString(index++), cursor.getString(index++), cursor.getString(index++));
                        category.setLocked(cursor.getInt(index++));
                        note.setCategory(category);
                    }
                    // Fixed positions 27 and 28 are used because index is short by four when the
                    // category branch was skipped.
                    long syncLastSync = cursor.getLong(27);
                    note.setSyncLastSync(syncLastSync);
                    note.setUserId(cursor.getString(28));
                    // Runs one attachment query per note row, matching note_id with the note's
                    // _id.
                    note.setAttachmentsList(getNoteAttachments(note));
                    notes.add(note);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AnalyticsLogger.getOrCreate().logUserEvent("database_load_error");
        } catch (Throwable ignored) {
            // Errors while reading are swallowed as well
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notes;
    }

    public List getNotesActive(int limit) {
        return getNotes(" WHERE " + KEY_ARCHIVED + " IS NOT 1 AND " + KEY_TRASHED + " IS NOT 1 ", true, limit);
    }

    /**
     * The third argument is used as the row limit, with -1 meaning no limit. With checkArchived
     * true, IS NOT 0 keeps archived notes and those whose flag is NULL; with false, archived notes
     * are left out.
     */
    public List getNotesByCategory(Long categoryId, Boolean checkArchived, int offset) {
        try {
            Long id = categoryId;
            return getNotes(" WHERE "
                    + KEY_CATEGORY + " = " + id + " AND "
                    + KEY_TRASHED + " IS NOT 1"
                    + (checkArchived ? " AND " + KEY_ARCHIVED + " IS NOT 0" : " AND " + KEY_ARCHIVED + " IS NOT 1"), true, offset);

        } catch (NumberFormatException e) {
            // On this exception the call falls back to the navigation-driven list.
            return getAllNotes(true, true);
        }
    }

    /**
     * Only the first call's context is kept; later calls return the existing helper and ignore
     * their argument.
     */
    public static DbHelper getInstance(Context mContext) {
        synchronized (DbHelper.class) {
            if (instance == null) {
                instance = new DbHelper(mContext);
            }
            return instance;
        }
    }

    public boolean deleteNote(Note note) {
        // A full delete: the note's attachments go as well.
        return deleteNote(note, false);
    }

    public boolean deleteNote(Note note, boolean isMovingToTrash) {
        // The note's _id is handed on as the key that deleteNote matches against the creation
        // column.
        return deleteNote(note.get_id(), isMovingToTrash);
    }

    /**
     * flush true replaces the shared helper with a new one that reuses the previous context, or
     * the app context if none is known. The old helper is not closed here.
     */
    public static DbHelper getInstance(boolean flush) {
        synchronized (DbHelper.class) {
            if (instance == null || flush) {
                Context context;
                if (instance == null || instance.mContext == null) {
                    context = App.getAppContext2();
                } else {
                    context = instance.mContext;
                }
                instance = new DbHelper(context);
            }
            return instance;
        }
    }

    public Attachment updateAttachment(Attachment attachment) {
        // Passes -1 as the owning note id, so the saved row's note_id is -1.
        return updateAttachment(-1, attachment, getDatabase(true));
    }

    @Override
    public String getDatabaseName() {
        // Reports "my-notes", not the file name given to the constructor.
        return "my-notes";
    }

}

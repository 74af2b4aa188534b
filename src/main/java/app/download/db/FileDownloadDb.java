/*
 * Stores per-thread download progress in SQLite, keyed by URL. A lazily created process-wide
 * instance builds a fresh helper on each openDatabase call, so every operation opens, uses and
 * closes its own connection. insert writes one row per ThreadData in a single transaction, and
 * update rewrites length and size for rows matched by thread id and URL. query rebuilds ThreadData
 * objects for a URL, and delete removes every row for a URL. Failures are swallowed or only
 * printed, so no exception reaches the caller.
 */
package app.download.db;

import app.download.ThreadData;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadDb extends DatabaseBase {
    private static FileDownloadDb instance;


    private FileDownloadDb(Context context, String name) {
        super(context, name);
    }

    /**
     * The context and name passed on the first call are kept; arguments passed on later calls are
     * ignored.
     */
    public static FileDownloadDb getInstance(Context context, String dbName) {
        if(instance == null) {
            synchronized (FileDownloadDb.class) {
                if(instance == null) {
                    instance = new FileDownloadDb(context, dbName);
                }
            }
        }
        return instance;
    }

    @Override
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            SQLiteOpenHelper helper = createHelper();
            sQLiteDatabase = helper.getWritableDatabase();
        } catch (Exception e) {
        }
        return sQLiteDatabase;
    }

    @Override
    public SQLiteOpenHelper createHelper() {
        return new FileDownloadDbHelper(context, getDbName());
    }

    public void insert(String url, List<ThreadData> list) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            try {
                // One transaction covers the whole list: if any row fails,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row of
                // this call.
                db.beginTransaction();
                for (ThreadData data : list) {
                    String sql = "insert into file_download_record_table (_url, _thread_id, _download_length, _file_size) values(?, ?, ?, ?)";
                    // Numbers are bound as strings, e.g. thread 2 with 1024 bytes becomes "2" and
                    // "1024"; the integer columns convert such text back to integers.
                    String[] objs = new String[]{url, "" + data.getThreadId(), "" + data.getDownloadLength(), "" + data.getFileSize()};
                    db.execSQL(sql, objs);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e2) {
                }
            }
            if (db != null) {
                db.close();
            }
        }
    }

    public void delete(String url) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            try {
                // Removes the rows of every thread for the URL at once.
                db.execSQL("delete from file_download_record_table where _url=?", new String[]{url});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    public List<ThreadData> query(String url) {
        List<ThreadData> downloadRecords = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        if (db != null) {
            try {
                cursor = db.rawQuery("select _thread_id, _download_length, _file_size from file_download_record_table where _url=?", new String[]{url});
                while (cursor.moveToNext()) {
                    // Indexes follow the select list: 0 is thread id, 1 download length, 2 file
                    // size; the constructor takes id and size, and the length is set afterwards.
                    ThreadData threadData = new ThreadData(cursor.getInt(0), cursor.getLong(2));
                    threadData.setDownloadLength(cursor.getLong(1));
                    downloadRecords.add(threadData);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (db != null) {
                db.close();
            }
        }
        return downloadRecords;
    }

    public void update(String url, List<ThreadData> list) {
        SQLiteDatabase database = openDatabase();
        if (database != null) {
            try {
                database.beginTransaction();
                for (ThreadData datum : list) {
                    // Rows with no matching thread id and URL are left as they are; nothing is
                    // inserted, so insert must have created them first.
                    String sql = "update file_download_record_table set _download_length=?, _file_size=? where _thread_id=? and _url=?";
                    String[] objs = new String[]{"" + datum.getDownloadLength(), "" + datum.getFileSize(), "" + datum.getThreadId(), url};
                    database.execSQL(sql, objs);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                }
            }
            database.close();
        }
    }
}

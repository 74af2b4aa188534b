/*
 * SQLiteOpenHelper at schema version 2 that creates a single table of download records, one row
 * per URL and thread.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FileDownloadDbHelper extends SQLiteOpenHelper {
    public FileDownloadDbHelper(Context context, String name) {
        super(context, name, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("drop table if exists file_download_record_table");
        db.execSQL("create table if not exists file_download_record_table( _id integer not null primary key autoincrement,_url character,_thread_id integer,_download_length integer,_file_size integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, so all stored progress is discarded.
        onCreate(db);
    }
}

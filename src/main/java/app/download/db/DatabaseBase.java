/*
 * Abstract base for a SQLite-backed store: subclasses supply the helper and open the database, and
 * the constructor fixes the database file name before either is used.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public abstract class DatabaseBase {
    public static final String CLASS_NAME = "ILL.IL1Iii.IL1Iii.IL1Iii.lIi丨I.IL1Iii.IL1Iii";
    public static final String DEFAULT_DB_NAME = "easy_file_downloader.db";
    private int version = 1;
    public Context context = null;
    public String dbName;

    public abstract SQLiteOpenHelper createHelper();

    public abstract SQLiteDatabase openDatabase();

    public DatabaseBase(Context context, String dbName) {
        this.context = context;
        // A null name and an empty name both fall back to the default file name.
        if (TextUtils.isEmpty(dbName)) {
            this.dbName = DEFAULT_DB_NAME;
        } else {
            this.dbName = dbName;
        }
    }

    public String getDbName() {
        return dbName;
    }
}

package notes.pro.android.notepad.db;

import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new data folder, but the database helpers' singletons keep the
 * previous test's open database: tests that count notes or widget rows drop them first.
 */
public final class FreshDatabases {
    private FreshDatabases() {
    }

    public static void open() throws ReflectiveOperationException {
        for (Class<?> helper : new Class<?>[]{DbHelper.class, WidgetStyleDBHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            SQLiteOpenHelper last = (SQLiteOpenHelper) instance.get(null);
            if (last != null) {
                last.close();
            }
            instance.set(null, null);
        }
    }
}

/*
 * Stores and reads home-screen widget styles in a single SQLite file that has two tables: an older
 * one whose background and colour columns are integers, and a newer one that stores them as text
 * and adds a background type and a corner location. create, update and newWidgetIdDelete write
 * only to the newer table. widgetIdQuery reads the older table, and clearTable empties it. One
 * lazily built helper is shared through getInstance. Each write opens the database, keeps the
 * handle in a field that getDatabase falls back on, and runs inside a transaction that rolls back
 * if any step throws. Every query maps cursor rows to beans and treats -1 as "all rows".
 */
package notes.pro.android.notepad.db;

import app.theme.model.WidgetStyleBean;
import app.theme.model.OldWidgetStyleBean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;

/**
 *  widget数据库助手
 */
public class WidgetStyleDBHelper extends SQLiteOpenHelper {

	private static final String TAG = WidgetStyleDBHelper.class.getSimpleName();
	/**
	 *  当前数据库版本
	 */
	private static final int VERSION = 2;
	
	/**
	 *  数据库文件名
	 */
	private static final String DATABASE_NAME = "widget_style.db";
	
	/**
	 *  表名
	 */
	private static final String TABLE_NAME = "widget_styletable";

	/**
	 * Holds the newer table, which is the only table that create, update and newWidgetIdDelete
	 * change; its colour and background columns are text, not integers.
	 */
	private static final String NEW_TABLE_NAME = "new_widget_styletable";
	
	/**
	 *  创建表语句
	 */
	private final String TABLE_NAME_SQL = "create table if not exists " + TABLE_NAME + "( "
			+"_id integer not null primary key autoincrement,"
			+"widget_id integer,"
			+"note_id long,"
			+"title_bg integer,"
			+"bottom_bg integer,"
			+"bottom_bg_splicing_image text,"
			+"center_bg integer,"
			+"center_bg_splicing_image text,"
			+"font_name text,"
			+"font_top_color integer,"
			+"font_content_color integer,"
			+"font_size integer,"
			+"bottom_corner_bg integer,"
			+"alpha integer,"
			+"is_old_version_widget integer,"
			+"select_widget_position integer,"
			+"check_list_select_style integer"
			+ ");";

	/**
	 *  创建表语句
	 */
	private final String NEW_TABLE_NAME_SQL = "create table if not exists " + NEW_TABLE_NAME + "( "
			+"_id integer not null primary key autoincrement,"
			+"widget_id integer,"
			+"note_id long,"
			+"bg_type integer,"
			+"title_bg text,"
			+"bottom_bg text,"
			+"bottom_bg_splicing_image text,"
			+"center_bg text,"
			+"center_bg_splicing_image text,"
			+"font_name text,"
			+"font_top_color text,"
			+"font_content_color text,"
			+"font_size integer,"
			+"bottom_corner_bg text,"
			+"bottom_corner_bg_location integer,"
			+"alpha integer,"
			+"select_widget_position integer,"
			+"check_list_select_style integer"
			+ ");";

	/** 
	 *  唯一实例
	 */
	private static WidgetStyleDBHelper instance = null;
	/**
	 * Set by create, update and newWidgetIdDelete each time they open the database, and never
	 * cleared afterwards.
	 */
	private SQLiteDatabase db;

	/**
	 * Passing a null factory keeps the default cursors; with VERSION 2, SQLiteOpenHelper runs
	 * onCreate for a new file and onUpgrade for a file still at version 1.
	 */
	private WidgetStyleDBHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}
	
	/**
	 *  返回此单例
	 * @return
	 * 			DBHelper
	 */
	public static WidgetStyleDBHelper getInstance() {
		// The monitor on the class is re-entrant, so taking the same lock again inside
		// getInstance(Context) cannot deadlock.
		synchronized (WidgetStyleDBHelper.class) {
			return getInstance(App.getAppContext());
		}
	}

	/**
	 *  返回此单例
	 * @return
	 * 			DBHelper
	 */
	public static WidgetStyleDBHelper getInstance(Context mContext) {
		synchronized (WidgetStyleDBHelper.class) {
			// Only the first caller's context is used to build the helper; any context passed in
			// later calls is ignored.
			if (null == instance) {
				instance = new WidgetStyleDBHelper(mContext);
			}

			return instance;
		}
	}

	/**
	 * 初始化SQLiteDatabase实例
	 * @return
	 * 			SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase() {
		// Asks for a readable handle, which SQLiteOpenHelper usually opens writable anyway unless
		// the file can only be opened read-only.
		return getDatabase(false);
	}

	/**
	 * 初始化SQLiteDatabase实例
	 * @param:
	 * 必须是true很false
	 * 			isUpdate,是否更新
	 * @return
	 * 			SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase(boolean isUpdate) {
		SQLiteDatabase db_;
		try {
			// The first successful open here is what triggers onCreate or onUpgrade, so both
			// tables exist before any query runs.
			db_ = isUpdate ? getWritableDatabase() : getReadableDatabase();

		} catch (IllegalStateException e) {
			// If opening throws IllegalStateException, this returns the database last stored by
			// create, update or newWidgetIdDelete. It is null if none of them has run yet.
			db_ = db;
		}

		return db_;
	}
	
	/**
	 * 创建新的项目
	 * @param widgetStyleBean
	 */
	public void create(WidgetStyleBean widgetStyleBean) {
		// Storing the handle in the shared field is what lets getDatabase return it later if
		// opening fails.
		db = getDatabase(true);
		// The insert is committed only if setTransactionSuccessful is reached; an exception leaves
		// the transaction unmarked, and endTransaction then rolls it back.
		db.beginTransaction();

		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("widget_id", widgetStyleBean.getWidget_id());
			initialValues.put("note_id", widgetStyleBean.getNote_id());
			initialValues.put("bg_type", widgetStyleBean.getBg_type());
			initialValues.put("title_bg", widgetStyleBean.getTitle_bg());
			initialValues.put("bottom_bg", widgetStyleBean.getBottom_bg());
			initialValues.put("bottom_bg_splicing_image", widgetStyleBean.getBottom_bg_splicing_image());
			initialValues.put("center_bg", widgetStyleBean.getCenter_bg());
			initialValues.put("center_bg_splicing_image", widgetStyleBean.getCenter_bg_splicing_image());
            initialValues.put("font_name", widgetStyleBean.getFont_name());
			initialValues.put("font_top_color", widgetStyleBean.getFont_top_color());
			initialValues.put("font_content_color", widgetStyleBean.getFont_content_color());
			initialValues.put("font_size", widgetStyleBean.getFont_size());
			initialValues.put("bottom_corner_bg", widgetStyleBean.getBottom_corner_bg());
			initialValues.put("bottom_corner_bg_location", widgetStyleBean.getBottom_corner_bg_location());
			initialValues.put("alpha", widgetStyleBean.getAlpha());
			initialValues.put("select_widget_position", widgetStyleBean.getSelect_widget_position());
			initialValues.put("check_list_select_style", widgetStyleBean.getCheck_list_select_style());

			// widget_id has no unique constraint and _id is left out of the values, so the REPLACE
			// conflict rule has nothing to collide with: calling create twice for widget 7 leaves
			// two rows for widget 7. The null-column argument matters only for empty values, which
			// cannot happen because all 17 keys are put.
			db.insertWithOnConflict(NEW_TABLE_NAME, "creation", initialValues, SQLiteDatabase.CONFLICT_REPLACE);
			db.setTransactionSuccessful();

		} catch (Exception e) {
			// The failure is only printed, so the caller cannot tell that nothing was stored.
			e.printStackTrace();

		} finally {
			db.endTransaction();
		}
		// The database stays open after the transaction ends, so other readers of the shared
		// helper keep a usable connection.
	}
	
	/**
	 * Update WidgetStyleBean
	 * @param widgetStyleBean
	 */
	public void update(WidgetStyleBean widgetStyleBean) {
		db = getDatabase(true);
		db.beginTransaction();

		try {
			ContentValues values = new ContentValues();
			values.put("widget_id", widgetStyleBean.getWidget_id());
			values.put("note_id", widgetStyleBean.getNote_id());
			values.put("bg_type", widgetStyleBean.getBg_type());
			values.put("title_bg", widgetStyleBean.getTitle_bg());
			values.put("bottom_bg", widgetStyleBean.getBottom_bg());
			values.put("bottom_bg_splicing_image", widgetStyleBean.getBottom_bg_splicing_image());
			values.put("center_bg", widgetStyleBean.getCenter_bg());
			values.put("center_bg_splicing_image", widgetStyleBean.getCenter_bg_splicing_image());
            values.put("font_name", widgetStyleBean.getFont_name());
			values.put("font_top_color", widgetStyleBean.getFont_top_color());
			values.put("font_content_color", widgetStyleBean.getFont_content_color());
			values.put("font_size", widgetStyleBean.getFont_size());
			values.put("bottom_corner_bg", widgetStyleBean.getBottom_corner_bg());
			values.put("bottom_corner_bg_location", widgetStyleBean.getBottom_corner_bg_location());
			values.put("alpha", widgetStyleBean.getAlpha());
			values.put("select_widget_position", widgetStyleBean.getSelect_widget_position());
			values.put("check_list_select_style", widgetStyleBean.getCheck_list_select_style());

			// The match key depends on the widget id. For example, widget_id 5 updates the rows
			// whose widget_id is 5. widget_id 0 with note_id 42 updates every row whose note_id is
			// 42, and each matched row gets all 17 values. If no row matches, nothing is inserted.
			if (widgetStyleBean.getWidget_id() > 0) {
                db.update(NEW_TABLE_NAME, values, "widget_id = ?",
                        new String[]{String.valueOf(widgetStyleBean.getWidget_id())});
            } else {
                db.update(NEW_TABLE_NAME, values,  "note_id = ?",
                        new String[]{String.valueOf(widgetStyleBean.getNote_id())});
            }

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db.endTransaction();
		}
	}

    /**
     * Catches Throwable so that a failing close inside a finally block cannot hide the list the
     * caller is about to get.
     */
    private void closeCursor(Cursor cursor) {
        if (null != cursor) {
			try {
				cursor.close();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
        }
    }

	/**
	 * 根据widget id查询widget style
	 * @param widgetId
	 * 			widget id
	 * @return
	 * 		widget style
	 */
	public List<OldWidgetStyleBean> widgetIdQuery(int widgetId) {
		List<OldWidgetStyleBean> list = new ArrayList<OldWidgetStyleBean>();
		Cursor cursor = null;
		try {
			// -1 is the marker for no filter, so getAllWidgetStyle reuses this method.
			if(widgetId == -1) {
				// This reads the old table, whose background and colour columns are integers, into
				// OldWidgetStyleBean. Nothing in this class writes to that table.
				cursor = getDatabase().query(TABLE_NAME, null, null, null, null, null, null);
			} else {
				// A widget id other than -1 selects only the rows stored for that widget.
				cursor = getDatabase().query(TABLE_NAME, null, "widget_id = ?",
						new String[] {String.valueOf(widgetId)}, null, null, null);
			}

			// If getDatabase returned null because opening failed, the NullPointerException is
			// caught below and the caller gets an empty list.
			while (cursor.moveToNext()) {
				OldWidgetStyleBean widgetStyleBean = new OldWidgetStyleBean();
				widgetStyleBean.setWidget_id(cursor.getInt(cursor.getColumnIndex("widget_id")));
				widgetStyleBean.setNote_id(cursor.getLong(cursor.getColumnIndex("note_id")));
				widgetStyleBean.setTitle_bg(cursor.getInt(cursor.getColumnIndex("title_bg")));
				widgetStyleBean.setBottom_bg(cursor.getInt(cursor.getColumnIndex("bottom_bg")));
				widgetStyleBean.setBottom_bg_splicing_image(cursor.getString(cursor.getColumnIndex("bottom_bg_splicing_image")));

				widgetStyleBean.setCenter_bg(cursor.getInt(cursor.getColumnIndex("center_bg")));
				widgetStyleBean.setCenter_bg_splicing_image(cursor.getString(cursor.getColumnIndex("center_bg_splicing_image")));
                widgetStyleBean.setFont_name(cursor.getString(cursor.getColumnIndex("font_name")));
				widgetStyleBean.setFont_top_color(cursor.getInt(cursor.getColumnIndex("font_top_color")));
				widgetStyleBean.setFont_content_color(cursor.getInt(cursor.getColumnIndex("font_content_color")));
				widgetStyleBean.setFont_size(cursor.getInt(cursor.getColumnIndex("font_size")));

				widgetStyleBean.setBottom_corner_bg(cursor.getInt(cursor.getColumnIndex("bottom_corner_bg")));
				widgetStyleBean.setAlpha(cursor.getInt(cursor.getColumnIndex("alpha")));

				// The flag is read as text and compared with "1": a stored integer 1 reads back as
				// "1" and gives true, while 0 or NULL gives false.
				widgetStyleBean.set_old_version_widget(("1").equals(cursor.getString(cursor.getColumnIndex("is_old_version_widget"))));
				widgetStyleBean.setSelect_widget_position(cursor.getInt(cursor.getColumnIndex("select_widget_position")));
				widgetStyleBean.setCheck_list_select_style(cursor.getInt(cursor.getColumnIndex("check_list_select_style")));
				list.add(widgetStyleBean);
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
            // Runs on success, on an empty result and after a caught exception, so the cursor is
            // closed on every path.
            closeCursor(cursor);
		}
		// Never null: a failed query and a query with no matches both return an empty list.
		return list;
	}

	/**
	 * Passes -1 so that newWidgetIdQuery reads every row of the newer table without a filter.
	 */
	public List<WidgetStyleBean> getNewAllWidgetStyle() {
		return newWidgetIdQuery(-1);
	}

	/**
	 * Passes -1 so that widgetIdQuery reads every row of the older table without a filter.
	 */
	public List<OldWidgetStyleBean> getAllWidgetStyle() {
		return widgetIdQuery(-1);
	}

	/**
	 * 根据note id查询widget style
	 * @param note_id
	 * 			note id
	 * @return
	 * 		widget style
	 */
	public List<WidgetStyleBean> newNoteIdQuery(long note_id) {
		List<WidgetStyleBean> list = new ArrayList<WidgetStyleBean>();
		Cursor cursor = null;
		try {
			// Unlike the widget-id queries, -1 is not treated specially here; it matches only rows
			// whose note_id equals -1.
			cursor = getDatabase().query(NEW_TABLE_NAME, null, "note_id = ?",
					new String[] {String.valueOf(note_id)}, null, null, null);
			while (cursor.moveToNext()) {
                WidgetStyleBean widgetStyleBean = new WidgetStyleBean();
				widgetStyleBean.setWidget_id(cursor.getInt(cursor.getColumnIndex("widget_id")));
				widgetStyleBean.setNote_id(cursor.getLong(cursor.getColumnIndex("note_id")));
				widgetStyleBean.setBg_type(cursor.getInt(cursor.getColumnIndex("bg_type")));
				widgetStyleBean.setTitle_bg(cursor.getString(cursor.getColumnIndex("title_bg")));
				widgetStyleBean.setBottom_bg(cursor.getString(cursor.getColumnIndex("bottom_bg")));
				widgetStyleBean.setBottom_bg_splicing_image(cursor.getString(cursor.getColumnIndex("bottom_bg_splicing_image")));

				widgetStyleBean.setCenter_bg(cursor.getString(cursor.getColumnIndex("center_bg")));
				widgetStyleBean.setCenter_bg_splicing_image(cursor.getString(cursor.getColumnIndex("center_bg_splicing_image")));
				widgetStyleBean.setFont_name(cursor.getString(cursor.getColumnIndex("font_name")));
				// The newer table keeps colours as text, so they are read with getString, whereas
				// widgetIdQuery reads the older table's colours with getInt.
				widgetStyleBean.setFont_top_color(cursor.getString(cursor.getColumnIndex("font_top_color")));
				widgetStyleBean.setFont_content_color(cursor.getString(cursor.getColumnIndex("font_content_color")));
				widgetStyleBean.setFont_size(cursor.getInt(cursor.getColumnIndex("font_size")));

				widgetStyleBean.setBottom_corner_bg(cursor.getString(cursor.getColumnIndex("bottom_corner_bg")));
				widgetStyleBean.setBottom_corner_bg_location(cursor.getInt(cursor.getColumnIndex("bottom_corner_bg_location")));
				widgetStyleBean.setAlpha(cursor.getInt(cursor.getColumnIndex("alpha")));

				widgetStyleBean.setSelect_widget_position(cursor.getInt(cursor.getColumnIndex("select_widget_position")));
				widgetStyleBean.setCheck_list_select_style(cursor.getInt(cursor.getColumnIndex("check_list_select_style")));
				list.add(widgetStyleBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            closeCursor(cursor);
		}
		return list;
	}

	/**
	 * 根据widget id查询widget style
	 * @param wdgetId
	 * 			widget id
	 * @return
	 * 		widget style
	 */
	public List<WidgetStyleBean> newWidgetIdQuery(int wdgetId) {
		List<WidgetStyleBean> list = new ArrayList<WidgetStyleBean>();
		Cursor cursor = null;
		try {
			if(wdgetId == -1) {
				// Same -1 convention as widgetIdQuery, but applied to the newer table, which has
				// text colour columns.
				cursor = getDatabase().query(NEW_TABLE_NAME, null, null, null, null, null, null);
			} else {
				cursor = getDatabase().query(NEW_TABLE_NAME, null, "widget_id = ?",
						new String[] {String.valueOf(wdgetId)}, null, null, null);
			}

			while (cursor.moveToNext()) {
				WidgetStyleBean widgetStyleBean = new WidgetStyleBean();
				widgetStyleBean.setWidget_id(cursor.getInt(cursor.getColumnIndex("widget_id")));
				widgetStyleBean.setNote_id(cursor.getLong(cursor.getColumnIndex("note_id")));
				widgetStyleBean.setBg_type(cursor.getInt(cursor.getColumnIndex("bg_type")));
				widgetStyleBean.setTitle_bg(cursor.getString(cursor.getColumnIndex("title_bg")));
				widgetStyleBean.setBottom_bg(cursor.getString(cursor.getColumnIndex("bottom_bg")));
				widgetStyleBean.setBottom_bg_splicing_image(cursor.getString(cursor.getColumnIndex("bottom_bg_splicing_image")));

				widgetStyleBean.setCenter_bg(cursor.getString(cursor.getColumnIndex("center_bg")));
				widgetStyleBean.setCenter_bg_splicing_image(cursor.getString(cursor.getColumnIndex("center_bg_splicing_image")));
				widgetStyleBean.setFont_name(cursor.getString(cursor.getColumnIndex("font_name")));
				widgetStyleBean.setFont_top_color(cursor.getString(cursor.getColumnIndex("font_top_color")));
				widgetStyleBean.setFont_content_color(cursor.getString(cursor.getColumnIndex("font_content_color")));
				widgetStyleBean.setFont_size(cursor.getInt(cursor.getColumnIndex("font_size")));

				widgetStyleBean.setBottom_corner_bg(cursor.getString(cursor.getColumnIndex("bottom_corner_bg")));
				widgetStyleBean.setBottom_corner_bg_location(cursor.getInt(cursor.getColumnIndex("bottom_corner_bg_location")));
				widgetStyleBean.setAlpha(cursor.getInt(cursor.getColumnIndex("alpha")));

				widgetStyleBean.setSelect_widget_position(cursor.getInt(cursor.getColumnIndex("select_widget_position")));
				widgetStyleBean.setCheck_list_select_style(cursor.getInt(cursor.getColumnIndex("check_list_select_style")));
				list.add(widgetStyleBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            // Closes the cursor on both the normal path and the exception path, so the list built
            // so far is returned and no cursor is left open.
            closeCursor(cursor);
		}
		return list;
	}

	public boolean newWidgetIdDelete(int widgetId) {
		boolean deleted = false;
		try {
			// Opening happens inside the try, so failures thrown while opening or deleting are
			// printed rather than passed to the caller.
			db = getDatabase(true);
			db.beginTransaction();

			// delete returns the number of rows removed, so this method reports true whenever the
			// call completes, even if no row matched. Like create and update, it leaves the
			// database open.
			int i = db.delete(NEW_TABLE_NAME, "widget_id = ?",
					new String[] { String.valueOf(widgetId)});
			if (i < 0) {
				return false;
			}
			deleted = true;

			db.setTransactionSuccessful();

            // Returning from inside try still runs the finally block, and because the transaction
            // was marked successful, endTransaction commits the delete.
            return true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db.endTransaction();
		}

		// Reached only after an exception, and it returns false when the exception came before
		// deleted was set.
		return deleted;
	}

	/**
	 * 当数据库被首次创建的时候调用
	 * @param db
	 *            SQLiteDatabase
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// A fresh install creates both tables, so the read paths for both the older and the newer
		// table find their table.
		db.execSQL(TABLE_NAME_SQL);
		db.execSQL(NEW_TABLE_NAME_SQL);
	}

	/**
	 * 当数据库升级时调用
	 * @param db
	 *            SQLiteDatabase
	 * @param oldVersion
	 *            旧版本号
	 * @param newVersion
	 *            新版本号
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Case 1 has no break, so a version-1 file runs both create statements. Because both use
		// "if not exists", an existing older table keeps its rows, and only the newer table is
		// added.
		switch (oldVersion) {
		case 1:
            db.execSQL(TABLE_NAME_SQL);
		case 2:
			db.execSQL(NEW_TABLE_NAME_SQL);
		}
	}

	/**
	 * 清空所有的小部件样式数据
	 */
	public void clearTable() {
		// Empties only the older table, outside any transaction; the newer table that create and
		// update write to is left untouched. Because the table uses AUTOINCREMENT, new _id values
		// keep counting from the old maximum.
		getDatabase(true).execSQL("delete from " + TABLE_NAME);
	}
}

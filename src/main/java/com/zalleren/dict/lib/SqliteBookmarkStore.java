/*
 * Stores bookmarked words in a SQLite table of the user-data database, one row per name with an
 * explanation and a millisecond timestamp. Each operation opens a handle through openDatabase,
 * catches and logs its own errors, and closes the handle afterward only when closeAfterUse is set.
 * Pages can be read synchronously through search or asynchronously through startSearch, which
 * pairs a BookmarkFetchThread with a BookmarkResultHandler that hands the page to the listener.
 */
package com.zalleren.dict.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalleren.dict.query.UserDataDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqliteBookmarkStore extends RecordStore {
	private Context context;
	/**
	 * Must be set through setListener before a startSearch result arrives, since
	 * BookmarkResultHandler calls it directly.
	 */
	protected BookmarkCallback listener;
	private SQLiteDatabase database = null;
	/**
	 * When true, each call opens its own handle from the helper and closes it on exit. When false,
	 * one handle is cached in database and reused until close().
	 */
	private boolean closeAfterUse = true;
	private String tableName = "";
	/**
	 * Derived once in the constructor from the configured dictionary type and given to every
	 * WordItem that search builds.
	 */
	private String category;
	private String contentLang;
	private String columns = "name,remark1,create_time";
	private UserDataDbHelper helper = null;

	private UserDataDbHelper getHelper() {
		if (helper == null)
			helper = new UserDataDbHelper(context);
		return helper;
	}

	public SqliteBookmarkStore(Context context, String tableName,
			boolean closeAfterUse) {
		this.closeAfterUse = closeAfterUse;
		this.context = context;
		this.tableName = tableName;
		if ("chengyu".equals(AppConfig.getInstance().getDictType())) {
			category = "chengyu";
		} else
			category = "hanzi";
		contentLang = AppConfig.getInstance().getContentLang();
	}

	/**
	 * Upsert keyed on name: a new word is inserted, an existing one gets its explanation replaced
	 * and its create_time reset to now, which moves it to the top of search's newest-first order.
	 */
	private void saveBookmark(WordItem wordItem, boolean append) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = openDatabase();
			cursor = database.rawQuery("select name from " + tableName
					+ " where name=?", new String[] { wordItem.getWord() });
			boolean hasRecord = cursor.moveToNext();
			long now = new Date().getTime();
			if (!hasRecord) {
				database.execSQL("insert into " + tableName
						+ " (name,remark1,create_time) values(?,?," + now + ")",
						new String[] { wordItem.getWord(),
								wordItem.getDisplayExplanation() });
			} else {
				database.execSQL("update " + tableName
						+ " set remark1=?,create_time=" + now + " where name=?",
						new String[] { wordItem.getDisplayExplanation(),
								wordItem.getWord() });
			}
		} catch (Exception e) {
			Log.e("Lexora", "failed to createItem0 bookmark!\n" + e.getMessage());
		} finally {
			UserDataDbHelper.closeCursor(cursor);
			if (closeAfterUse)
				UserDataDbHelper.closeDatabase(database);
		}
	}

	/**
	 * Returns null when the helper throws; the caller's next call on that handle then throws
	 * inside its own try block and is logged there.
	 */
	private SQLiteDatabase openDatabase() {
		try {
			if (closeAfterUse) {
				return getHelper().getReadableDatabase();
			} else {
				if (database == null) {
					database = getHelper().getReadableDatabase();
				}
				// A cached handle that is no longer open is replaced rather than reused.
				if (!database.isOpen()) {
					database = getHelper().getReadableDatabase();
				}
				return database;
			}

		} catch (Exception e) {
			Log.w("Lexora", e.getMessage());
			return null;
		}
	}

	@Override
	public int deleteAll() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = openDatabase();
			database.execSQL("delete from " + tableName, new String[] {});
		} catch (Exception e) {
			Log.e("Lexora", "failed to deleteAll bookmark!\n" + e.getMessage());
		} finally {
			UserDataDbHelper.closeCursor(cursor);
			if (closeAfterUse)
				UserDataDbHelper.closeDatabase(database);
		}
		// The count is fixed at 1 whether or not rows were deleted or the statement failed.
		return 1;

	}

	@Override
	public List search(String keyword, int pageNo, int pageSize) {
		List result = new ArrayList();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = openDatabase();
			// Pages start at 1: pageNo 3 with pageSize 20 gives offset 40, the 41st to 60th newest
			// rows.
			int offset = (pageNo - 1) * pageSize;
			// The column indexes below follow the order in columns: name, remark1, create_time.
			cursor = database.rawQuery("select " + columns + " from "
					+ tableName + " order by create_time desc limit " + offset
					+ ", " + pageSize, new String[] {});
			while (cursor.moveToNext()) {
				WordItem wordItem = new WordItem(contentLang, category);
				wordItem.setWord(cursor.getString(0));
				// remark1 goes through setDisplayExplanation, so it lands in the traditional or
				// simplified field depending on contentLang, mirroring how saveBookmark read it.
				wordItem.setDisplayExplanation(cursor.getString(1));
				wordItem.setCreateTime(cursor.getLong(2));
				result.add(wordItem);
			}
		} catch (Exception e) {
			Log.e("Lexora", "failed to get bookmark list!\n" + e.getMessage());
		} finally {
			UserDataDbHelper.closeCursor(cursor);
			if (closeAfterUse)
				UserDataDbHelper.closeDatabase(database);
		}
		// On any error the list holds whatever rows were read before it, possibly none.
		return result;
	}

	@Override
	public void startSearch(long requestId, String word, int pageNo,
			int pageSize) {
		// The handler is created on the calling thread and delivers there, so startSearch needs a
		// thread with a Looper.
		BookmarkResultHandler handler = new BookmarkResultHandler(this,
				requestId);
		BookmarkFetchThread thread = new BookmarkFetchThread(this, word,
				pageNo, pageSize, handler);
		thread.start();
	}

	@Override
	public void addRecord(WordItem wordItem, boolean append) {
		saveBookmark(wordItem, append);
	}

	@Override
	public void setListener(BookmarkCallback listener) {
		this.listener = listener;

	}

	@Override
	public boolean contains(String word) {
		boolean found = false;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = openDatabase();
			cursor = database.rawQuery("select name from " + tableName
					+ " where name=?", new String[] { word });
			// True when at least one row has exactly this name.
			found = cursor.moveToNext();
		} catch (Exception e) {
			Log.e("Lexora", "failed to get bookmark!\n" + e.getMessage());
		} finally {
			UserDataDbHelper.closeCursor(cursor);
			if (closeAfterUse)
				UserDataDbHelper.closeDatabase(database);
		}
		return found;
	}

	@Override
	public int deleteItem(String word) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = openDatabase();
			database.execSQL("delete from " + tableName + " where name=?",
					new String[] { word });
		} catch (Exception e) {
			Log.e("Lexora", "failed to deleteItem bookmark!\n" + e.getMessage());
		} finally {
			UserDataDbHelper.closeCursor(cursor);
			if (closeAfterUse)
				UserDataDbHelper.closeDatabase(database);
		}
		return 1;
	}

	/**
	 * Closes only the cached handle used when closeAfterUse is false. Errors on close are ignored.
	 */
	@Override
	public void close() {
		try {
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		} catch (Exception e) {
		}

	}

}

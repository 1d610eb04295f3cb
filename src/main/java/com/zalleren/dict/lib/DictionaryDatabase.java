/*
 * Stores looked-up words in one SQLite table, keyed by the zi column, and reads them back newest
 * first as a bookmark list. The constructor fixes the table, the dictionary type and a
 * locale-dependent column list from AppConfig. Every query method gets its handle from
 * openDatabase, which gives either a per-call handle or a cached one depending on closeAfterUse.
 * Lists come back directly from search, or asynchronously through startSearch, which runs search
 * on a ResultLoader thread and hands the result through a ResultHandler to the listener.
 */
package com.zalleren.dict.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.zalleren.dict.query.UserDataDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DictionaryDatabase extends RecordStore {

    /**
     * Read by ResultHandler when a startSearch result is delivered.
     */
    protected BookmarkCallback listener;
    private String dataType;
    private String locale;
    private SQLiteDatabase database = null;
    private Context context;
    private boolean closeAfterUse = true;
    private String tableName = "";
    private String columns = "";
    private UserDataDbHelper internalHelper = null;
    private UserDataDbHelper externalHelper = null;

    public DictionaryDatabase(Context context, String tableName, boolean closeAfterUse) {
        this.closeAfterUse = closeAfterUse;
        this.context = context;
        this.tableName = tableName;
        if ("chengyu".equals(AppConfig.getInstance().getDictType()))
            dataType = "chengyu";
        else dataType = "hanzi";
        locale = AppConfig.getInstance().getContentLang();
        // The column list is positional: readItem reads by index and insertOrUpdate binds by
        // position, so both depend on this order. The zh-rTW list swaps in the zhuyin column and
        // the TW-suffixed columns.
        if ("zh-rTW".equals(locale)) {
            columns = "create_time,zi,unicode,zhuyin,bushoutw,bihuacounttw,bihuacounttw2";
        } else {
            columns = "create_time,zi,unicode,pinyin,bushoucn,bihuacountcn,bihuacountcn2";
        }
    }

    /**
     * Maps indexes 0 to 6 of a row selected with the columns list onto WordDetail in order. A key
     * longer than one UTF-16 unit is tagged "ciyu", so a two-character key gives "ciyu" while a
     * single character or a null key gives "hanzi".
     */
    private WordDetail readItem(Cursor c) {
        WordDetail item = new WordDetail(locale, dataType);
        String key = c.getString(1);
        item.setCreateTime(c.getLong(0));
        item.setWord(key);
        item.setPinyin(c.getString(2));
        item.setLocalizedExplanation(c.getString(3));
        item.setLocalizedTonedPinyin(c.getString(4));
        item.setLocalizedStrokes(c.getInt(5));
        item.setLocalizedRadicalStrokes(c.getInt(6));
        if (key != null && key.length() > 1) {
            item.setDictName("ciyu");
        } else {
            item.setDictName("hanzi");
        }
        return item;
    }

    /**
     * A new word is inserted with the current time. If a row with the same zi exists, only its
     * create_time is refreshed, which moves it to the top of search's newest-first order. Numbers
     * are concatenated into the SQL while text values are bound. A WordItem that is not a
     * WordDetail makes the cast throw, and that is caught and logged. The handle is closed only
     * when closeAfterUse is true.
     */
    private void insertOrUpdate(WordItem wordItem, boolean checkExist) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            WordDetail item = (WordDetail) wordItem;
            db = openDatabase();
            String sql = "select zi from " + tableName + " where zi=?";
            c = db.rawQuery(sql, new String[]{item.getWord()});
            long now = (new Date()).getTime();
            boolean exist = c.moveToNext();
            if (!exist) {
                sql = "insert into " + tableName + " (" + columns +
                        ") values(" + now + ",?,?,?,?," + item.getLocalizedStrokes() +
                        "," + item.getLocalizedRadicalStrokes() + ")";
                db.execSQL(sql, new String[]{item.getWord(),
                        item.getPinyin(), item.getLocalizedExplanation(), item.getLocalizedPhonetic()});
            } else {
                sql = "update " + tableName + " set create_time=" + now + " where zi=?";
                db.execSQL(sql, new String[]{item.getWord()});
                return;
            }
        } catch (Exception ex) {
            Log.e("WordBook", "failed to createItem0 records!\n" + ex.getMessage());
        } finally {
            UserDataDbHelper.closeCursor(c);
            if (closeAfterUse) UserDataDbHelper.closeDatabase(db);
        }
    }

    /**
     * With closeAfterUse true, each call gets the helper's handle and closes it in its finally
     * block. With false, one cached handle is reused, reopened if closed and released by close().
     * Returns null on failure, which sends callers into their catch.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            if (useExternalStorage()) {
                if (closeAfterUse) db = getExternalHelper().getReadableDatabase();
                else {
                    if (database == null) database = getExternalHelper().getReadableDatabase();
                    // A cached handle that was closed elsewhere is replaced rather than reused.
                    if (!database.isOpen()) database = getExternalHelper().getReadableDatabase();
                    db = database;
                }
            } else {
                if (closeAfterUse) db = getInternalHelper().getReadableDatabase();
                else {
                    if (database == null) database = getInternalHelper().getReadableDatabase();
                    if (!database.isOpen()) database = getInternalHelper().getReadableDatabase();
                    db = database;
                }
            }
        } catch (Exception ex) {
            Log.w("WordBook", ex.getMessage());
        }
        return db;
    }

    /**
     * Created lazily on first use and reused afterwards.
     */
    private UserDataDbHelper getInternalHelper() {
        if (internalHelper == null) internalHelper = new UserDataDbHelper(context);
        return internalHelper;
    }

    /**
     * The path is plain concatenation of the external storage root, the configured data dir and
     * the db name, with no separator inserted between them.
     */
    private UserDataDbHelper getExternalHelper() {
        if (externalHelper == null) {
            String name = AppConfig.getInstance().getUserDbName();
            int version = AppConfig.getInstance().getUserDbVersion();
            String dbDir = AppConfig.getInstance().getDataDir();
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            String dir = baseDir + dbDir + name;
            externalHelper = new UserDataDbHelper(context, dir, version);
        }
        return externalHelper;
    }

    private boolean useExternalStorage() {
        return false;
    }

    @Override
    public int deleteAll() {
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            String sql = "delete from " + tableName;
            db.execSQL(sql, new String[]{});
            return 1;
        } catch (Exception ex) {
            Log.e("WordBook", "failed to deleteAll records!\n" + ex.getMessage());
        } finally {
            UserDataDbHelper.closeCursor(null);
            if (closeAfterUse) UserDataDbHelper.closeDatabase(db);
        }
        return 1;
    }

    @Override
    public List search(String query, int page, int pageSize) {
        SQLiteDatabase db = null;
        Cursor c = null;
        List list = new ArrayList();
        try {
            db = openDatabase();
            int offset = (page - 1) * pageSize;
            String sql = "select " + columns + " from " + tableName;
            sql += " order by create_time desc limit " + offset + ", " + pageSize;
            c = db.rawQuery(sql, new String[]{});
            while (c.moveToNext()) {
                WordItem item = readItem(c);
                list.add(item);
            }
        } catch (Exception ex) {
            Log.e("WordBook", "failed to get records list!\n" + ex.getMessage());
        } finally {
            UserDataDbHelper.closeCursor(c);
            if (closeAfterUse) UserDataDbHelper.closeDatabase(db);
        }
        return list;
    }

    /**
     * The ResultHandler uses Handler's default constructor, so it binds to the calling thread's
     * Looper, and this must be called from a thread that has one. The query runs on a new
     * ResultLoader thread, and the result reaches listener tagged with requestId, so setListener
     * must have been called before delivery.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void startSearch(long requestId, String query, int page, int pageSize) {
        ResultHandler handler = new ResultHandler(this, requestId);
        new ResultLoader(this, query, page, pageSize, handler).start();
    }

    @Override
    public void addRecord(WordItem item, boolean checkExist) {
        insertOrUpdate(item, checkExist);
    }

    @Override
    public void setListener(BookmarkCallback listener) {
        this.listener = listener;
    }

    /**
     * True when at least one row has zi equal to query. Errors are logged and reported as false.
     */
    @Override
    public boolean contains(String query) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = openDatabase();
            String sql = "select zi from " + tableName + " where zi=?";
            c = db.rawQuery(sql, new String[]{query});
            if (c.moveToNext()) return true;
            else return false;
        } catch (Exception ex) {
            Log.e("WordBook", "failed to get records!\n" + ex.getMessage());
        } finally {
            UserDataDbHelper.closeCursor(c);
            if (closeAfterUse) UserDataDbHelper.closeDatabase(db);
        }
        return false;
    }

    /**
     * Deletes rows whose zi matches query and returns 1 whether or not the delete succeeded.
     */
    @Override
    public int deleteItem(String query) {
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            String sql = "delete from " + tableName + " where zi=?";
            db.execSQL(sql, new String[]{query});
            return 1;
        } catch (Exception ex) {
            Log.e("WordBook", "failed to deleteItem records!\n" + ex.getMessage());
        } finally {
            UserDataDbHelper.closeCursor(null);
            if (closeAfterUse) UserDataDbHelper.closeDatabase(db);
        }
        return 1;
    }

    /**
     * Only the handle cached when closeAfterUse is false is closed here.
     */
    @Override
    public void close() {
        try {
            if (database != null && database.isOpen()) {
                database.close();
                // Clearing the field makes the next openDatabase fetch a fresh handle from the
                // helper.
                database = null;
            }
        } catch (Exception ex) {
        }
    }
}

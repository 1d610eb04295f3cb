/*
 * Base for character searches: a subclass supplies the SQL text and arguments, and query runs them
 * on the shared database, building a WordDetail per row. startSearch runs the same query on a
 * QueryThread, and HanziQueryResultHandler hands the list and the request's token to the listener
 * set through setListener. The content language is fixed at construction, while the script choice
 * in columnList is read on every call.
 */
package com.zalleren.dict.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.WordDetail;

import java.util.ArrayList;
import java.util.List;

public abstract class HanziBaseQuery implements SearchSource
{
    protected SQLiteDatabase db = null;
    protected boolean closeDb = false;
    protected BookmarkCallback listener;
    private String language;
    private String dictName;

    protected abstract String buildSelection(String content, int page, int pageSize);

    protected abstract String[] buildSelectionArgs(String content, int page, int pageSize);

    public HanziBaseQuery(SQLiteDatabase database, boolean closeDb)
    {
        this.db = database;
        this.closeDb = closeDb;
        this.language = AppConfig.getInstance().getContentLang();
        this.dictName = "hanzi";
    }

    /**
     * Both variants list eight columns in the same order, so query's positional reads work in
     * either script mode; the traditional list uses the tw and zhuyin/cang columns in place of the
     * cn and pinyin/wubi ones.
     */
    protected String columnList()
    {
        if (AppConfig.getInstance().isTraditional()) return "hanzi.type,hanzi.unicode,hanzi.zi,hanzi.zhuyin,hanzi.bushoutw,hanzi.bihuacounttw,hanzi.bihuacounttw2,hanzi.cang";
        return "hanzi.type,hanzi.unicode,hanzi.zi,hanzi.pinyin,hanzi.bushoucn,hanzi.bihuacountcn,hanzi.bihuacountcn2,hanzi.wubi";
    }

    /**
     * Returns the operator padded with spaces for direct concatenation into SQL: a pattern
     * containing % such as "ab%" gets " like ", while null or any other text gets " = ".
     */
    protected String comparisonOperator(String pattern)
    {
        if (pattern == null) return " = ";
        if (pattern.indexOf("%") >= 0) return " like ";
        return " = ";
    }

    @Override
    public void setListener(BookmarkCallback callback) {
        this.listener = callback;
    }

    /**
     * The handler is built with Handler's no-argument constructor, so it binds to the calling
     * thread's Looper and the listener is called back on that thread.
     */
    @Override
    public void startSearch(final long token, String word, int page, int pageSize)
    {
        final Handler handler = new HanziQueryResultHandler(this, token);
        new QueryThread(this, word, page, pageSize, handler).start();
    }

    public List query(String content, int page, int pageSize) {
        Cursor c = null;
        List<WordDetail> list = new ArrayList<WordDetail>();
        try {
            String selsql = buildSelection(content, page, pageSize);
            String[] selargs = buildSelectionArgs(content, page, pageSize);
            c = this.db.rawQuery(selsql, selargs);
            // Columns are read by position 0 to 7, so the selection must return at least eight
            // columns in the order columnList gives them.
            while (c.moveToNext()) {
                WordDetail item = new WordDetail(this.language, this.dictName);
                item.setCount(c.getInt(0));
                item.setPinyin(c.getString(1));
                item.setWord(c.getString(2));
                item.setLocalizedExplanation(c.getString(3));
                item.setLocalizedTonedPinyin(c.getString(4));
                item.setLocalizedStrokes(c.getInt(5));
                item.setLocalizedRadicalStrokes(c.getInt(6));
                item.setLocalizedPinyin(c.getString(7));
                list.add(item);
            }
            return list;
        }
        catch(Exception e) {
            // Rows read before the failure stay in the returned list.
            Log.e("Zalleren", "failed to get list!\n" + e.getMessage());
            return list;
        }
        finally {
            // With closeDb set, the database is handed to closeDatabase after every call, failed
            // ones included.
            DictDbHelper.closeCursor(c);
            if (this.closeDb) {
                DictDbHelper.closeDatabase(this.db);
            }
        }
    }
}

/*
 * Base type for history and bookmark stores, with static factories that choose the backing class
 * from AppConfig's dictionary type. A type of "chengyu" selects SqliteBookmarkStore, and any other
 * value selects DictionaryDatabase. Each store is opened with the name "history" or "bookmark".
 * The get methods hand out one cached instance per name and class, while the create methods build
 * a new one on each call.
 */
package com.zalleren.dict.lib;

import android.content.Context;

import com.zalleren.dict.query.SearchSource;

import java.util.List;

public abstract class RecordStore implements SearchSource {
    /**
     * There are four caches, one per store name and backing class, so a change of dictionary type
     * at run time draws from the other pair of caches.
     */
    private static RecordStore historyInstance;
    private static RecordStore bookmarkInstance;
    private static RecordStore altHistoryInstance;
    private static RecordStore altBookmarkInstance;

    public static RecordStore getHistory(Context context) {
        RecordStore history;
        String dictType = ("chengyu".equals(AppConfig.getInstance().getDictType())) ? "chengyu" : "hanzi";
        if ("chengyu".equals(dictType)) {
            if (historyInstance == null) {
                // Cached stores are built with closeAfterUse false and keep the context of the
                // first call.
                historyInstance = new SqliteBookmarkStore(context, "history", false);
            }
            history = historyInstance;
        } else {
            if (altHistoryInstance == null) {
                altHistoryInstance = new DictionaryDatabase(context, "history", false);
            }
            history = altHistoryInstance;
        }
        return history;
    }

    /**
     * The caller chooses closeAfterUse, and the new store is not cached.
     */
    public static RecordStore createHistory(Context context, boolean closeAfterUse) {
        String dictType = ("chengyu".equals(AppConfig.getInstance().getDictType())) ? "chengyu" : "hanzi";
        if ("chengyu".equals(dictType)) {
            return new SqliteBookmarkStore(context, "history", closeAfterUse);
        }
        return new DictionaryDatabase(context, "history", closeAfterUse);
    }

    public static RecordStore getBookmark(Context context) {
        RecordStore bookmark;
        String dictType = ("chengyu".equals(AppConfig.getInstance().getDictType())) ? "chengyu" : "hanzi";
        if ("chengyu".equals(dictType)) {
            if (bookmarkInstance == null) {
                bookmarkInstance = new SqliteBookmarkStore(context, "bookmark", false);
            }
            bookmark = bookmarkInstance;
        } else {
            if (altBookmarkInstance == null) {
                altBookmarkInstance = new DictionaryDatabase(context, "bookmark", false);
            }
            bookmark = altBookmarkInstance;
        }
        return bookmark;
    }

    public static RecordStore createBookmark(Context context, boolean closeAfterUse) {
        String dictType = ("chengyu".equals(AppConfig.getInstance().getDictType())) ? "chengyu" : "hanzi";
        if ("chengyu".equals(dictType)) {
            return new SqliteBookmarkStore(context, "bookmark", closeAfterUse);
        }
        return new DictionaryDatabase(context, "bookmark", closeAfterUse);
    }

    public abstract int deleteAll();

    public abstract void close();

    public abstract boolean contains(String word);

    public abstract void addRecord(WordItem item, boolean flag);

    public abstract int deleteItem(String word);

    /**
     * page and pageSize come from the caller, and the element type of the list is left raw.
     */
    public abstract List search(String keyword, int page, int pageSize);
}

/*
 * Maps a dictionary kind and a numeric search type to a SearchSource, passing the database and
 * closeDb flag straight through. For "chengyu" any type yields a query, with unknown types falling
 * back to name search; for other kinds only types 100 to 106 yield one.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

import com.zalleren.dict.lib.AppConfig;

public class QueryFactory {

	public static SearchSource create(String dictType, int type, SQLiteDatabase db, boolean closeDb){
		SearchSource query = null;
        // Calling equalsIgnoreCase on the literal lets a null dictType reach the else branch
        // without throwing.
        if("chengyu".equalsIgnoreCase(dictType)){
            switch(type){
                case 100:
                    query = new NameSearchQuery(db, closeDb);
                    break;
                case 107:
                    query = new PinyinFirstQuery(db, closeDb);
                    break;
                case 108:
                    query = new StructureSearchQuery(db, closeDb);
                    break;
                default:
                    query = new NameSearchQuery(db, closeDb);
                    break;
            }
        }else {
            switch(type){
                case 100:
                    // Type 100 depends on the app context: pro context uses FallbackQuery,
                    // otherwise CharSetQuery.
                    if(AppConfig.getInstance().isProContext()){
                        query = new FallbackQuery(db, closeDb);
                    }else{
                        query = new CharSetQuery(db, closeDb);
                    }
                    break;
                case 101:
                    query = new PinyinQuery(db, closeDb);
                    break;
                case 102:
                    query = new ZhuyinQuery(db, closeDb);
                    break;
                case 103:
                    query = new CangQuery(db, closeDb);
                    break;
                case 104:
                    query = new WubiQuery(db, closeDb);
                    break;
                case 105:
                    query = new RadicalQuery(db, closeDb);
                    break;
                case 106:
                    query = new StrokeCountQuery(db, closeDb);
                    break;
            }
        }
		// For a non-chengyu kind an unlisted type, such as 107, matches no case and null is
		// returned, so callers must check before calling setListener or startSearch.
		return query;
	}
}

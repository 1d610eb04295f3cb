package com.zalleren.dict.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.WordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * base for query implement
 *
 */
public abstract class BaseQuery implements SearchSource {

	protected String tableName = "cy";
	protected BookmarkCallback listener;
	protected SQLiteDatabase db = null;
	protected boolean closeDb = false;
	
	protected String columns = "id,type,name,pinyin,zhuyin";
    
    private String language;
    private String dictName;
	
	
	public BaseQuery(SQLiteDatabase db, boolean closeDb){
		this.db = db;
		this.closeDb = closeDb;
		// Every item gets the content language as its language and "chengyu" as its dict name.
		this.language = AppConfig.getInstance().getContentLang();
        this.dictName = "chengyu";
	}
	
	protected abstract String buildSql(String text, int page, int pageSize);
    
    /**
	 * An asynchronous interface to query
	 * 
	 * After finished load, it will notify the listener. 
	 * 
	 */
    @Override
	public void startSearch(long token, final String text, final int page, final int pageSize){
    	// The token is kept by the handler, not the thread. The handler is created on the calling
    	// thread, which then receives the result.
    	QueryResultHandler resultHandler = new QueryResultHandler(this, token);
    	ListFetchThread loadThread = new ListFetchThread(this, text, page, pageSize, resultHandler);
    	loadThread.start();
    }
	
    /**
     * set the bookmark listener. you must set listener before any search
     * 
     * {@inheritDoc}
     */
    @Override
	public void setListener(BookmarkCallback listener){
		this.listener = listener;
	}

    protected abstract String[] buildArgs(String text, int page, int pageSize);
	
	/**
	 * Query data from database.
	 * 
	 * @return list of word
	 */
	public List query(String text, int page, int pageSize){
		List result = new ArrayList();
		
		Cursor cur = null;
		try {
			String sql = buildSql(text, page, pageSize);
            String[] args = buildArgs(text, page, pageSize);
			cur = db.rawQuery(sql, args);
			WordItem item;
			while(cur.moveToNext()){
				item = new WordItem(this.language, this.dictName);

                item.setTypeCode(cur.getInt(0));
   			    item.setCount(cur.getInt(1));
				item.setWord(cur.getString(2));
                item.setSimplifiedExplanation(cur.getString(3));
                item.setTraditionalExplanation(cur.getString(4));

				result.add(item);
			}
		}catch(Exception e){
			Log.e("Zalleren", "failed to get list!\n" + e.getMessage());
		}finally{
			DictDbHelper.closeCursor(cur);
            if(closeDb) DictDbHelper.closeDatabase(db);
		}
		return result;
	}
}

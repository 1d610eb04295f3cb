/*
 * Pages through the first-pronunciation rows of the ciyu table by word, for a keyword that may be
 * an exact word or a LIKE pattern. query gets the full SQL from buildSelection, with the keyword
 * already embedded as a quoted literal, and an empty argument array from buildSelectionArgs. It
 * then maps each row to a WordDetail. db and closeDb come from the superclass; with closeDb set,
 * query closes the database when done.
 */
package com.zalleren.dict.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.WordDetail;

import java.util.ArrayList;
import java.util.List;

public class CiyuListQuery extends HanziBaseQuery 
{
    private String locale;
    private String category;
    
	public CiyuListQuery(SQLiteDatabase dbobj, boolean closeDb)
	{
		super(dbobj, closeDb);	
		locale = AppConfig.getInstance().getContentLang();
		category = "ciyu";
	}
	
	/**
	 * A keyword containing % is matched with LIKE, any other with =. Doubling each single quote
	 * keeps the keyword inside the literal, so a'b becomes 'a''b'. pronseq=1 keeps one row per
	 * word.
	 */
	private String buildWhereClause(String keyword)
	{
	    // A null keyword has nothing to escape, so it is matched with "is null".
	    if (keyword==null)
	    {
	        return " name is null and pronseq=1";
	    }
	    else if (keyword.indexOf("%")>=0)
	    {
	        return " name like '" + keyword.replace("'", "''") + "' and pronseq=1";
	    }
	    else
	    {
	        return " name = '" + keyword.replace("'", "''") + "' and pronseq=1";
	    }
	}
	
	@Override
	protected String columnList()
	{
	    String cols = "name,pronseq,pinyin,zhuyin";
	    if (AppConfig.getInstance().isTraditional())
	    {}
		return cols;
	}
	
	/**
	 * page is 1-based: page 3 with pageSize 20 gives "limit 40, 20".
	 */
	@Override
	protected String buildSelection(String keyword, int page, int pageSize)
	{
	    String selection = "select " + columnList()
	            + " from ciyu where " + buildWhereClause(keyword)
                + " limit " + (page - 1) * pageSize + ", " + pageSize;
		return selection;
	}
	
	/**
	 * Empty because buildSelection inlines the keyword instead of binding it.
	 */
	@Override
	protected String[] buildSelectionArgs(String keyword, int page, int pageSize)
	{
	    String[] args = new String[]{};
	    
	    return args;
	}
	
	@Override
	public List query(String keyword, int page, int pageSize)
	{
	    Cursor dbcursor = null;	    
        List list = new ArrayList();
		try{
		    String selection = buildSelection(keyword, page, pageSize);
			String[] selectionArgs = buildSelectionArgs(keyword, page, pageSize);
			
			dbcursor = db.rawQuery(selection, selectionArgs);			
			while (dbcursor.moveToNext())
			{
	            // Columns are read by position from columnList: pinyin goes to the simplified
	            // explanation and zhuyin to the traditional one.
	            WordDetail item = new WordDetail(locale, category);
	            item.setWord( dbcursor.getString(0) );
	            item.setRank( dbcursor.getInt(1) );
	            item.setSimplifiedExplanation( dbcursor.getString(2) );
	            item.setTraditionalExplanation(dbcursor.getString(3) );
			    list.add(item);
			}
		}catch(Exception e){
			Log.e("Zalleren","failed to get list!\n"+e.getMessage());
		}finally{
			DictDbHelper.closeCursor(dbcursor);
			if (closeDb)
				DictDbHelper.closeDatabase(db);
		}
		return list;
	}	
	
	
}

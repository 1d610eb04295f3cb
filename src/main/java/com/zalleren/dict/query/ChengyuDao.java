/*
 * Reads idiom entries from the "cy" table of an open SQLite database into DictEntry objects,
 * either by exact name or at a random position among rows of type 1. Full rows are read by
 * position through readItem. getItemByName can fill some fields from a second row named by the
 * first, fetched with getRefInfoByName. The row count used for random picks is cached in a static
 * field shared by every instance. When closeDb is set, each public call closes the database in its
 * finally block, so such an instance serves one call.
 */
package com.zalleren.dict.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.DictEntry;

import java.util.Random;

public class ChengyuDao 
{
    private String locale;
    private String category;
    
    private SQLiteDatabase db = null;
    private boolean closeDb = true;
    private String tableName = "cy";
    /**
     * Order matters: readItem reads by position, so a column added or moved here must be matched
     * there.
     */
    private String columns = "id,name,type,pinyin,meaning,origin,origindesc,mainname,"
    		+"ref,synonym,antonym,zhuyin,book,recognize,grammar";
    
	public ChengyuDao(SQLiteDatabase db, boolean closeDb)
	{		
		this.db = db;
		this.closeDb = closeDb;
        locale = AppConfig.getInstance().getContentLang();
        category = "chengyu";
	}	
	
	/**
	 * Maps each column by its position in columns into setters whose names differ from the
	 * columns. type goes to count, pinyin to the simplified explanation, and mainname to pinyin.
	 * ref goes to radical, and zhuyin to the traditional explanation.
	 */
	private DictEntry readItem(Cursor cur)
    {
	    DictEntry item = new DictEntry(locale, category);
	    item.setTypeCode( cur.getInt(0) );
	    item.setWord( cur.getString(1) );
	    item.setCount( cur.getInt(2) );
	    item.setSimplifiedExplanation(cur.getString(3) );
	    item.setMeaning(cur.getString(4) );
	    item.setHeadword(cur.getString(5));
	    item.setTranslation(cur.getString(6));
	    item.setPinyin(cur.getString(7));
	    item.setRadical(cur.getString(8));
	    item.setExample(cur.getString(9));
	    item.setSource(cur.getString(10));
	    item.setTraditionalExplanation( cur.getString(11));
	    item.setTags( cur.getString(12));
	    item.setCategory( cur.getString(13));
	    item.setNotes( cur.getString(14));
	    return item;
    }
	
	/**
	 * Returns the cached count only when it is positive. A zero result is not cached, so an empty
	 * table or a failed count is queried again on the next call.
	 */
	private int getTotalCount()
	{
		if (cachedTotalCount > 0)
			return cachedTotalCount;
		cachedTotalCount = queryTotalCount();
		return cachedTotalCount;	
	}
	
	/**
	 * Reads the first row with the given name and keeps only id, meaning, origin and origindesc,
	 * stored as type code, meaning, headword and translation. Returns null when no row matches or
	 * the query fails.
	 */
	private DictEntry getRefInfoByName(String name)
    {
        Cursor cur = null;
        DictEntry item = null;
        try{
            String sql = "select id,meaning,origin,origindesc from " + tableName + " where name=?";
            String[] args = new String[] { name };
            cur = db.rawQuery(sql, args);        
            if (cur.moveToFirst())
            {
                item = new DictEntry(locale, category);                
                item.setTypeCode( cur.getInt(0) );
                item.setMeaning( cur.getString(1) );
                item.setHeadword(cur.getString(2));
                item.setTranslation(cur.getString(3));
            }else{
                item = null;
            }
        } catch (Exception e){
            Log.e("Zalleren","failed to getRefInfo by name!(name is "+name+")\n"+e.getMessage());
        } finally {
            DictDbHelper.closeCursor(cur);
        }
        return item;
    }
	
	/**
	 * Static, so the first positive count read by any instance is reused by all later instances,
	 * even ones opened on another database.
	 */
	private static int cachedTotalCount = 0;
	private int queryTotalCount()
	{
		int totalCount = 0;
		Cursor cur = null;
		try{
			// Counts only type 1 rows, the same set getRandomItemExcluding draws from.
			String sql = "select count(1) from "+tableName+" where type=1";
			String[] args = new String[]{};
			cur = db.rawQuery(sql, args);
			if (cur.moveToFirst())
			{
				totalCount = cur.getInt(0);
			}
		}catch(Exception e){
			Log.e("Zalleren","failed to _getTotalCount!\n"+e.getMessage());
		}finally{
			DictDbHelper.closeCursor(cur);
		}
		return totalCount;
	}
	
	private int pickRandomOffset()
	{
		int totalCount = getTotalCount();
		Random rand = new Random();
		// The remainder lies between -(count-1) and count-1, so its absolute value is a valid
		// zero-based offset. With count 10 and nextInt -23, the remainder is -3 and the offset 3.
		// A count of zero makes the modulo throw ArithmeticException, which the caller catches and
		// logs.
		int offset = Math.abs(rand.nextInt() % totalCount);
		if (offset>=totalCount)
			offset = 0;
		return offset;
	}
	
	public DictEntry getRandomItem()
	{
		return getRandomItemExcluding(null);
	}
	
	/**
	 * params, when given, holds a SQL list fragment at index 0 that is spliced into "name not in
	 * (...)", and the String[] it binds at index 1, e.g. {"?,?", new String[]{"a","b"}}. The
	 * number of placeholders must match the array length. The offset is drawn over all type 1 rows
	 * before exclusions. When it lands past the end of the filtered set, no row comes back and the
	 * result is null.
	 */
	public DictEntry getRandomItemExcluding(Object[] params)
	{
		DictEntry item = null;
		Cursor cur = null;
		try{			
			int offset = pickRandomOffset();
			String sql = "select "+columns+" from "+tableName+" where type=1 ";
			String[] args = new String[]{};
			
			if (params!=null)
			{
    			String excluding = (String)params[0];
                args = (String[])params[1];
                sql += " and name not in ("+excluding+")";
			}
			
			// SQLite "limit offset,count" form: skip offset rows and return one.
			sql += " limit "+offset+",1";
			cur = db.rawQuery(sql, args);
			
			if (cur.moveToFirst())
			{
				item = readItem(cur);
			}else{
				item = null;
			}
			if (item!=null && (item.getCount()!=1) && (item.getPinyin()!=null))
			{
			    DictEntry refItem = getRefInfoByName(item.getPinyin());
			    if (refItem != null)
			    {
			        item.setMeaning(refItem.getMeaning());
			        item.setHeadword(refItem.getHeadword());
			        item.setTranslation(refItem.getTranslation());
			    }
			}
		}catch(Exception e){
			Log.e("Zalleren","failed to getRandomItem!\n"+e.getMessage());
		}finally{
			// The cursor is closed before the database; with closeDb set this instance can't run
			// another query.
			DictDbHelper.closeCursor(cur);
			if (closeDb)
				DictDbHelper.closeDatabase(db);
		}
		return item;
	}
	
	/**
	 * Exact-name lookup with no type filter; returns null when no row has this name or the query
	 * fails.
	 */
	public DictEntry getItemByName(String name)
	{		
		DictEntry item = null;
		Cursor cur = null;
		try{
			String sql = "select "+columns+" from "+tableName+" where name=?";
			String[] args = new String[]{ name };			
			cur = db.rawQuery(sql, args);
			if (cur.moveToFirst())
			{
				item = readItem(cur);
			}else{
				item = null;
			}
            // Applies when the row's type (read into count) is not 1 and its mainname (read into
            // pinyin) is set. The row named by mainname then supplies meaning, origin and
            // origindesc, and its id is stored as the stroke count.
            if (item!=null && (item.getCount()!=1) && (item.getPinyin()!=null))
            {
                DictEntry refItem = getRefInfoByName(item.getPinyin());
                if (refItem != null)
                {
                    item.setStrokeCount(refItem.getTypeCode());
                    item.setMeaning(refItem.getMeaning());
                    item.setHeadword(refItem.getHeadword());
                    item.setTranslation(refItem.getTranslation());
                }
            }
		}catch(Exception e){
			Log.e("Zalleren","failed to get item by name!(name is "+name+")\n"+e.getMessage());
		}finally{
		    DictDbHelper.closeCursor(cur);
			if (closeDb)
				DictDbHelper.closeDatabase(db);
		}
		return item;		
	}
	
	
}

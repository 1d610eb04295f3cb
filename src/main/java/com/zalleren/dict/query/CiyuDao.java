/*
 * Reads the pronunciation rows of one word from the ciyu table and folds them into a single
 * WordDetail. getItemByName calls getListByName, which returns the rows ordered by pronseq. It
 * then turns each row into a WordResult example and copies the first row's readings onto the
 * detail. With closeDb set, getListByName closes the database before returning, so that instance
 * serves one lookup.
 */
package com.zalleren.dict.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.IndexedTitle;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordEntry;
import com.zalleren.dict.lib.WordResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CiyuDao 
{
    private String locale;
    private String category;
    
    private SQLiteDatabase db = null;
    private boolean closeDb = true;
    private String tableName = "ciyu";
	
	public CiyuDao(SQLiteDatabase db, boolean closeDb)
	{		
		this.db = db;
		this.closeDb = closeDb;
        locale = AppConfig.getInstance().getContentLang();
        category = "ciyu";
	}	
	
	/**
	 * Reads by position the six columns selected in getListByName: name, pronseq, pinyin, zhuyin,
	 * meaning, pron. pinyin lands in the simplified explanation, zhuyin in the traditional
	 * explanation and meaning in the source dict field.
	 */
	private WordDetail readEntry(Cursor cur)
    {
	    WordDetail detail = new WordDetail(locale, category);
	    detail.setWord( cur.getString(0) );
	    detail.setRank( cur.getInt(1) );
	    detail.setSimplifiedExplanation( cur.getString(2) );
	    detail.setTraditionalExplanation(cur.getString(3) );
	    detail.setSourceDict( cur.getString(4) );
	    detail.setPronunciation(cur.getString(5));
	    return detail;
    }
	
	/**
	 * Always returns a detail carrying the name. When no row matches, its examples list is empty
	 * and no other field is set.
	 */
	public WordDetail getItemByName(String name)
	{
	    WordDetail detail = new WordDetail(locale, category);
	    detail.setWord(name);

        try{
            List list = getListByName(name);
            List examples = new ArrayList();
            Iterator iter = list.iterator();
            int index = 0;
            while (iter.hasNext())
            {
                WordDetail item = (WordDetail)iter.next();
                
                // Each example nests the row's meaning two levels down: a WordResult holding one
                // WordEntry holding one IndexedTitle whose subtitle is the meaning.
                IndexedTitle title = new IndexedTitle();
                title.setSubtitle(item.getSourceDict());
                List wordEntryItems = new ArrayList();
                wordEntryItems.add(title);
                WordEntry wordEntry = new WordEntry();
                wordEntry.setItems(wordEntryItems);
                List wordEntries = new ArrayList();
                wordEntries.add(wordEntry);
                
                WordResult example = new WordResult();
                example.setItems(wordEntries);
                // The pinyin column (held in the simplified explanation) goes to the pinyin field
                // and zhuyin to the radical field; total records the row's position.
                example.setPinyin(item.getSimplifiedExplanation());
                example.setWord(item.getWord());
                example.setTotal(index);
                example.setRadical(item.getTraditionalExplanation());
                
                // Only the first row, the lowest pronseq, fills the detail's own reading fields;
                // pronunciation gets the word itself and rank is 0.
                if (index==0)
                {
                    detail.setSimplifiedExplanation(item.getSimplifiedExplanation());
                    detail.setPronunciation(item.getWord());
                    detail.setRank(index);
                    detail.setTraditionalExplanation( item.getTraditionalExplanation() );
                }
                examples.add(example);
                index ++;
            }
            detail.setExamples(examples);
		}catch(Exception e){
			Log.e("Zalleren","failed to getItemByName!(name is "+name+")\n"+e.getMessage());
		}finally{
			DictDbHelper.closeCursor(null);
			// With closeDb set, getListByName has already closed the database; this closes it a
			// second time.
			if (closeDb)
				DictDbHelper.closeDatabase(db);
		}
		return detail;		
	}
	
	/**
	 * Returns every row with the exact name, lowest pronseq first. The list is empty when none
	 * match, and holds the rows read so far if the query fails partway.
	 */
	public List getListByName(String name)
	{	    
	    List list = new ArrayList();
		Cursor cur = null;
		try{
			String sql = "select name,pronseq,pinyin,zhuyin,meaning,pron from "+tableName+" where name=? order by pronseq";
			String[] args = new String[]{ name };
			cur = db.rawQuery(sql, args);
			
			while (cur.moveToNext())
			{
			    list.add(readEntry(cur));
			}
		}catch(Exception e){
			Log.e("Zalleren","failed to getListByName!(name is "+name+")\n"+e.getMessage());
		}finally{
		    DictDbHelper.closeCursor(cur);
			if (closeDb)
				DictDbHelper.closeDatabase(db);
		}
		return list;		
	}
	
	
}

/*
 * Loads one character entry from the hanzi table, either by exact character or at a random
 * position among rows with type 1, and attaches its details: a tree of pronunciations, each
 * holding word classes that each hold ordered meanings, plus up to ten idiom names containing the
 * character. The entry lookups call getPronunciations, which calls getWordclasses per
 * pronunciation, which calls getMeanings per word class, so the number of queries grows with
 * pronunciations and word classes. The count of type 1 rows is kept in a static field shared by
 * every instance.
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
import java.util.List;
import java.util.Random;

/**
 * When closeDb is true, getItem and getRandomItem close db before returning; the reads nested in
 * them leave it open.
 */
public class HanziDao
{
    /**
     * Shared by all instances; zero means the count has not been read yet or the last read gave
     * nothing.
     */
    private static int cachedTotal = 0;
    private SQLiteDatabase db = null;
    private boolean closeDb = true;
    private String tableName = "hanzi";
    private String language;
    private String dictName;

    public HanziDao(SQLiteDatabase db, boolean closeDb)
    {
        this.db = db;
        this.closeDb = closeDb;
        this.language = AppConfig.getInstance().getContentLang();
        this.dictName = "hanzi";
    }

    /**
     * Reads by position from the 17-column select used by getItem and getRandomItem: column 3
     * (big5) is skipped, and values go to setters named differently from their columns, such as zi
     * (0) via setWord, unicode (2) via setPinyin and tzi (16) via setPronunciation.
     */
    private WordDetail readItem(Cursor reader)
    {
        WordDetail item = new WordDetail(this.language, this.dictName);
        item.setWord(reader.getString(0));
        item.setCount(reader.getInt(1));
        item.setPinyin(reader.getString(2));
        item.setSimplifiedExplanation(reader.getString(4));
        item.setTraditionalExplanation(reader.getString(5));
        item.setTraditionalPinyin(reader.getString(6));
        item.setSimplifiedPhonetic(reader.getString(7));
        item.setStrokes(reader.getInt(8));
        item.setRadicalStrokes(reader.getInt(9));
        item.setLength(reader.getInt(10));
        item.setTone(reader.getInt(11));
        item.setSourceDict(reader.getString(12));
        item.setTraditionalPhonetic(reader.getString(13));
        item.setTonedPinyin(reader.getString(14));
        item.setPageIndex(reader.getInt(15));
        item.setPronunciation(reader.getString(16));
        return item;
    }

    // The count is cached for the process once a positive value has been read
    private int getTotalCount()
    {
        if (cachedTotal <= 0) cachedTotal = queryTotalCount();
        return cachedTotal;
    }

    private int queryTotalCount()
    {
        int count;
        count = 0;
        Cursor c = null;

        try
        {
            String[] args = new String[] { };
            // Filters on type 1 as getRandomItem does, so the cached total bounds the offsets that
            // query may use.
            String sql = "select count(1) from " + this.tableName + " where type=" + 1;
            c = this.db.rawQuery(sql, args);
            if (c.moveToFirst()) count = c.getInt(0);
        }
        catch (Exception e)
        {
            // A failed count returns 0, which getTotalCount does not cache, so the next call
            // queries again.
            Log.e("Zalleren", "failed to _getTotalCount!\n" + e.getMessage());
            return count;
        }
        finally
        {
            DictDbHelper.closeCursor(c);
        }
        return count;
    }

    private int randomIndex()
    {
        int total = getTotalCount();
        // nextInt may be negative and the remainder keeps its sign, so abs brings it into 0 to
        // total-1; with total 5 and nextInt -17, -17 % 5 is -2 and the index is 2.
        int result = Math.abs(new Random().nextInt() % total);
        if (result >= total) result = 0;
        return result;
    }

    public WordDetail getRandomItem()
    {
        // Stays null when no row matches or the query fails before a row is read.
        WordDetail item = null;
        Cursor c = null;
        try
        {
            int index = randomIndex();
            String[] args = new String[0];
            // limit index,1 skips index rows and returns the next one, so an index of 2 picks the
            // third type 1 row.
            String sql = "select zi,type,unicode,big5,pinyin,zhuyin,wubi,cang,bihuacountcn,bihuacountcn2,bihuacounttw,bihuacounttw2,meaning,bushoutw,bushoucn,maptype,tzi from " + this.tableName + " where type=" + 1 + " limit " + index + ",1";
            c = this.db.rawQuery(sql, args);
            if (c.moveToFirst()) {
                item = readItem(c);
                // getPinyin supplies the key here because readItem stored the unicode column with
                // setPinyin, and getPronunciations filters meaning rows by unicode; getIdioms gets
                // the character itself.
                item.setExamples(getPronunciations(item.getPinyin()));
                item.setTraditionalExamples(getIdioms(item.getWord()));
            }
            return item;
        }
        catch (Exception e)
        {
            Log.e("Zalleren", "failed to getRandomItem!\n" + e.getMessage());
            return item;
        }
        finally {
            DictDbHelper.closeCursor(c);
            if (this.closeDb)
            {
                DictDbHelper.closeDatabase(this.db);
            }
        }
    }

    public WordDetail getItem(String content)
    {
        Cursor c = null;
        WordDetail item = null;
        try {
            // Matches zi exactly, unlike getIdioms, which matches by substring.
            String sql = "select zi,type,unicode,big5,pinyin,zhuyin,wubi,cang,bihuacountcn,bihuacountcn2,bihuacounttw,bihuacounttw2,meaning,bushoutw,bushoucn,maptype,tzi from " + this.tableName + " where zi=?";
            String[] args = { content };
            c = this.db.rawQuery(sql, args);
            if (c.moveToFirst()) {
                item = readItem(c);
                item.setExamples(getPronunciations(item.getPinyin()));
                item.setTraditionalExamples(getIdioms(item.getWord()));
            }
            return item;
            }
        catch(Exception e) {
            Log.e("Zalleren", "failed to get item by unicode!(zi is " + content + ")\n" + e.getMessage());
            return item;
        }
        finally {
            DictDbHelper.closeCursor(c);
            if (this.closeDb)
            {
                DictDbHelper.closeDatabase(this.db);
            }
        }
    }

    public List getWordclasses(String unicode, int pronseq) {
        List<WordEntry> list = new ArrayList<WordEntry>();
        Cursor c = null;
        try {
            // The left join keeps meaning rows whose wordclass code has no wordclass row, giving a
            // null name; distinct collapses repeated rows for this unicode and pronseq into one
            // per class.
            String sql = "select distinct meaning.wordclass,meaning.wordclassseq,wordclass.name wordclassname from meaning  left join wordclass on meaning.wordclass=wordclass.code where unicode=? and pronseq=" + pronseq + " order by wordclassseq";
            String[] args = {unicode};
            c = this.db.rawQuery(sql, args);
            while (c.moveToNext()) {
                WordEntry w = new WordEntry();
                // Column 1, wordclassseq, is stored with setCount, and getCount then supplies it
                // as the word-class key for getMeanings.
                w.setHeadword(c.getString(0));
                w.setCount(c.getInt(1));
                w.setReading(c.getString(2));
                w.setItems(getMeanings(unicode, pronseq, w.getCount()));
                list.add(w);
            }
            return list;
        }
        catch(Exception e) {
            Log.e("Zalleren", "failed to getWordclassList by unicode!(unicode is " + unicode + ")\n" + e.getMessage());
            return list;
        }
        finally {
            DictDbHelper.closeCursor(c);
        }
    }

    public List getMeanings(String unicode, int pronseq, int wordclassseq) {
        List<IndexedTitle> list = new ArrayList<IndexedTitle>();
        Cursor c = null;
        try {
            // Ordering by meaningseq keeps meanings in their stored sequence; the meaning text
            // goes to the subtitle and zitw to the title.
            String sql = "select meaning,zitw,meaningseq from meaning where unicode=? and pronseq=" + pronseq + " and wordclassseq=" + wordclassseq + " order by meaningseq";
            String[] args = {unicode};
            c = this.db.rawQuery(sql, args);
            while (c.moveToNext()) {
                IndexedTitle it = new IndexedTitle();
                it.setSubtitle(c.getString(0));
                it.setTitle(c.getString(1));
                it.setIndex(c.getInt(2));
                list.add(it);
            }
            return list;
        }
        catch(Exception e) {
            Log.e("Zalleren", "failed to getMeaningList by unicode!(unicode is " + unicode + ")\n" + e.getMessage());
            return list;
        }
        finally {
            DictDbHelper.closeCursor(c);
        }
    }

    public List getIdioms(String content) {
        List<String> list = new ArrayList<String>();
        Cursor c = null;
        try {
            // The argument is wrapped in % so any name containing the text matches, and limit 0,
            // 10 returns at most the first ten names.
            String sql = "select name from chengyu_link where name like ?" + " limit " + 0 + ", " + 10;
            String[] args = new String[]{ "%" + content + "%" };
            c = this.db.rawQuery(sql, args);
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            return list;
        }
        catch(Exception e) {
            Log.e("Zalleren", "failed to getChnegyuList by unicode!(hanzi is " + content + ")\n" + e.getMessage());
            return list;
        }
        finally {
            DictDbHelper.closeCursor(c);
        }
    }

    public List getPronunciations(String unicode)
    {
        List<WordResult> list = new ArrayList<WordResult>();
        Cursor c = null;
        try
        {
            String[] args = new String[] { unicode };
            // One row per distinct pronunciation of the unicode, ordered by pronseq; the left join
            // leaves pinyin, zhuyin and tone null when pron has no matching row.
            String sql = "select distinct meaning.pron,meaning.pronseq,pron.pinyin,pron.zhuyin,pron.tone from meaning  left join pron on meaning.pron=pron.pron where unicode=? order by pronseq";
            c = this.db.rawQuery(sql, args);
            while (c.moveToNext())
            {
                WordResult wr = new WordResult();
                wr.setWord(c.getString(0));
                // pronseq is stored with setTotal, and getTotal then supplies it as the
                // pronunciation key for the word-class lookup; zhuyin goes in via setRadical and
                // tone via setPageSize.
                wr.setTotal(c.getInt(1));
                wr.setPinyin(c.getString(2));
                wr.setRadical(c.getString(3));
                wr.setPageSize(c.getInt(4));
                wr.setItems(getWordclasses(unicode, wr.getTotal()));
                list.add(wr);
            }
            return list;
        }
        catch (Exception e)
        {
            // As in the other readers, a failure returns the entries collected so far, so a nested
            // list can be partial.
            Log.e("Zalleren", "failed to getPronList by unicode!(unicode is " + unicode + ")\n" + e.getMessage());
            return list;
        }
        finally {
            DictDbHelper.closeCursor(c);
        }
    }
}

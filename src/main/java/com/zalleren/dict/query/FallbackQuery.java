/*
 * Answers a search by trying a word-list lookup through CiyuListQuery and, when that yields
 * nothing, a character-set lookup through CharSetQuery, both run on this object's database with
 * its closeDb setting. Because query is overridden entirely, the null selection and arguments are
 * never run.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalleren.dict.lib.WordDetail;

import java.util.ArrayList;
import java.util.List;

public class FallbackQuery extends HanziBaseQuery
{
    public FallbackQuery(SQLiteDatabase db, boolean closeDb)
    {
        super(db, closeDb);
    }

    @Override
    protected String buildSelection(String content, int page, int pageSize)
    {
        return null;
    }

    @Override
    protected String[] buildSelectionArgs(String content, int page, int pageSize)
    {
        return null;
    }

    @Override
    public List query(String content, int page, int pageSize)
    {
        List<WordDetail> result = new ArrayList();
        try
        {
            if (content != null) {
                CiyuListQuery ciyu = new CiyuListQuery(this.db, this.closeDb);
                CharSetQuery chars = new CharSetQuery(this.db, this.closeDb);
                // Multi-character input is tried as a word first, then falls back to single characters
                if (content.length() > 1) result.addAll(ciyu.query(content, page, pageSize));
                // Percent signs are removed before the character lookup, so "好%" is looked up as
                // "好"; single-character input only ever reaches this branch.
                if (result.size() == 0) result.addAll(chars.query(content.replace("%", ""), page, pageSize));
            }
            return result;
        }
        catch (Exception e)
        {
            // On failure the list holds whatever was added before the exception, possibly the word
            // results.
            Log.e("Zalleren", "failed to get list!\n" + e.getMessage());
        }
        return result;
    }
}

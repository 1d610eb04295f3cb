/*
 * Looks up hanzi rows whose zi column equals any one character of the search text, one page at a
 * time. buildZiCondition and buildSelectionArgs must stay in step: the condition holds one
 * placeholder per character and the argument array holds each character in the same order.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

public class CharSetQuery extends HanziBaseQuery {

	public CharSetQuery(SQLiteDatabase db, boolean closeDb) {
		super(db, closeDb);
	}

    private String buildZiCondition(String text){
        String result = "";
        // A null text becomes an "is null" test with no placeholders, which is why
        // buildSelectionArgs returns an empty array for null.
        if(text == null){
            result = " zi is null ";
        }else if(text.length() == 1){
            result = " zi=?";
        }else{
            //one placeholder per character
            for(int i = 0; i < text.length(); i++){
                result += ",?";
            }
            // substring(1) drops the leading comma, so "abc" yields " zi in (?,?,?) "; the text
            // must be non-empty here for substring(1) to succeed.
            result = " zi in (" + result.substring(1) + ") ";
        }
        return result;
    }

	@Override
	protected String[] buildSelectionArgs(String text, int page, int pageSize) {
        if(text == null){
            return new String[0];
        }
        String[] args = new String[text.length()];
        for(int i = 0; i < text.length(); i++){
            // Each char unit becomes its own argument, so "abc" gives {"a","b","c"}, matching the
            // placeholders one for one.
            args[i] = text.substring(i, i+1);
        }
		return args;
	}

	@Override
	protected String buildSelection(String text, int page, int pageSize) {
        // Pages are 1-based, so page 1 starts at offset 0.
        int startPos = (page - 1) * pageSize;

		StringBuffer buff = new StringBuffer();
		buff.append("select ").append(columnList()).append(" from hanzi where ");
		buff.append(buildZiCondition(text));
		buff.append(" limit ");
        buff.append(startPos).append(", ").append(pageSize);
		return buff.toString();
	}

}

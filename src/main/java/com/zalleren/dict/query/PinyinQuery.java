/*
 * Finds hanzi by pronunciation by joining hanzi to zipron on unicode. Text with a digit compares
 * zipron.pron directly; text without one also joins pron and compares pron.pron2. Traditional mode
 * orders by hanzi.type before zipron.pron, and distinct drops repeated rows the joins produce.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

import com.zalleren.dict.lib.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinQuery extends HanziBaseQuery {

	public PinyinQuery(SQLiteDatabase db, boolean closeDb) {
		super(db, closeDb);
	}

	@Override
	protected String[] buildSelectionArgs(String text, int page, int pageSize) {
		return new String[]{text};
	}

	private boolean isNumeric(String text){
		Pattern pattern = Pattern.compile("[0-9]+", Pattern.DOTALL);
		Matcher match = pattern.matcher(text);
		// find() succeeds when a digit appears anywhere, so both "ma3" and "3" count as numeric;
		// the whole string need not be digits.
		return match.find();
	}

	@Override
	protected String buildSelection(String text, int page, int pageSize) {
        int startPos = (page - 1) * pageSize;
		String operator = comparisonOperator(text);
        
		StringBuffer buff = new StringBuffer();
		buff.append("select distinct ").append(columnList()).append(" from hanzi inner join zipron on hanzi.unicode=zipron.unicode ");
        String field;
        // The pron join is only added on this branch because only pron.pron2 needs it.
        if(!isNumeric(text)){
	        buff.append(" inner join pron on zipron.pron=pron.pron ");
	        field = "pron.pron2";
        }else{
            field = "zipron.pron";
        }
        String order;
		if(AppConfig.getInstance().isTraditional()){
			order = "hanzi.type,zipron.pron";
		}else{
            order = "zipron.pron";
		}
		buff.append(" where ");
		buff.append(field);
		// The single "?" is bound to the text from buildSelectionArgs.
		buff.append(" ").append(operator).append(" ? order by ").append(order);
		buff.append(" limit ");
        buff.append(startPos).append(", ").append(pageSize);

		return buff.toString();
	}
}

package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

/**
 * Finds hanzi by zhuyin by joining hanzi to zipron on unicode and zipron to pron, then comparing
 * the zhuyin column with an operator picked from the text. Unlike PinyinQuery, it always orders by
 * hanzi.type then zipron.pron, whatever the traditional setting, and distinct drops repeated rows
 * from the joins.
 */
public class ZhuyinQuery extends HanziBaseQuery {

	public ZhuyinQuery(SQLiteDatabase db, boolean closeDb) {
		super(db, closeDb);
	}

	@Override
	protected String[] buildSelectionArgs(String text, int page, int pageSize) {
		return new String[]{text};
	}

	@Override
	protected String buildSelection(String text, int page, int pageSize) {
        // Pages are 1-based, so offset = (page - 1) * pageSize.
        int startPos = (page - 1) * pageSize;
		String operator = comparisonOperator(text);
        
		StringBuffer buff = new StringBuffer();
		buff.append("select distinct ").append(columnList()).append(" from hanzi inner join zipron on hanzi.unicode=zipron.unicode ");

        String field = "zhuyin";
        String order = "hanzi.type,zipron.pron";

		buff.append(" inner join pron on zipron.pron=pron.pron ");
		buff.append(" where ");
		// The single "?" is bound to the text from buildSelectionArgs.
		buff.append(field).append(" ").append(operator).append(" ? ");
		buff.append("order by ").append(order);
		buff.append(" limit ");
        buff.append(startPos).append(", ").append(pageSize);

		return buff.toString();
	}
}

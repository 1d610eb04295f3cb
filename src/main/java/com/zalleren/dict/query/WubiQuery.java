/*
 * Builds one page of hanzi rows whose wubi column matches the search text, bound as the single
 * argument. The inherited comparisonOperator picks the operator from the text; the page offset and
 * size go into the limit clause.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

public class WubiQuery extends HanziBaseQuery {

	public WubiQuery(SQLiteDatabase db, boolean closeDb) {
		super(db, closeDb);
	}

	@Override
	protected String[] buildSelectionArgs(String text, int page, int pageSize) {
		return new String[]{text};
	}

	@Override
	protected String buildSelection(String text, int page, int pageSize) {
        // Pages are 1-based, so page 2 with pageSize 20 gives offset 20.
        int startPos = (page - 1) * pageSize;
		String operator = comparisonOperator(text);
		StringBuffer buff = new StringBuffer();
		buff.append("select ").append(columnList()).append(" from hanzi where ");
		// This one "?" lines up with the one-element array from buildSelectionArgs.
		buff.append("wubi").append(" ").append(operator).append(" ?");
		buff.append(" limit ");
        buff.append(startPos).append(", ").append(pageSize);

		return buff.toString();
	}
}

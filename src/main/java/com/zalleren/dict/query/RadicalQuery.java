/*
 * Pages hanzi rows whose radical column exactly equals the text. Simplified mode matches bushoucn
 * ordered by bihuacountcn2; traditional mode matches bushoutw ordered by type, then bihuacounttw2.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

import com.zalleren.dict.lib.AppConfig;

public class RadicalQuery extends HanziBaseQuery {

	public RadicalQuery(SQLiteDatabase db, boolean closeDb) {
		super(db, closeDb);
	}

	@Override
	protected String[] buildSelectionArgs(String text, int page, int pageSize) {
		return new String[]{text};
	}

	@Override
	protected String buildSelection(String text, int page, int pageSize) {
        // Pages are 1-based, so page 2 with pageSize 30 gives "limit 30, 30".
        int startPos = (page - 1) * pageSize;
		String field = "bushoucn";
        String order = "order by bihuacountcn2";
		if(AppConfig.getInstance().isTraditional()){
			field = "bushoutw";
			order = "order by type,bihuacounttw2";
		}
		StringBuffer buff = new StringBuffer();
		buff.append("select ").append(columnList()).append(" from hanzi where ");
		// The order string carries its own "order by", so it is appended right after the "=?"
		// placeholder.
		buff.append(field).append("=? ").append(order);
		buff.append(" limit ");
        buff.append(startPos).append(", ").append(pageSize);

		return buff.toString();
	}

}

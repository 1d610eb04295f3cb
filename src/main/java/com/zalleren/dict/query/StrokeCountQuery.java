/*
 * Pages hanzi rows whose stroke count equals the text, bound as the single argument. Simplified
 * mode matches bihuacountcn with no ordering; traditional mode matches bihuacounttw and orders by
 * type.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

import com.zalleren.dict.lib.AppConfig;

public class StrokeCountQuery extends HanziBaseQuery {

	public StrokeCountQuery(SQLiteDatabase db, boolean closeDb) {
		super(db, closeDb);
	}

	@Override
	protected String[] buildSelectionArgs(String text, int page, int pageSize) {
		return new String[]{text};
	}

	@Override
	protected String buildSelection(String text, int page, int pageSize) {
        // Pages are 1-based, so page 3 with pageSize 20 gives "limit 40, 20".
        int startPos = (page - 1) * pageSize;
		String field = "bihuacountcn";
        // In simplified mode the empty order string leaves "=? " followed directly by " limit", so
        // rows come in whatever order SQLite returns.
        String order = "";
		if(AppConfig.getInstance().isTraditional()){
			field = "bihuacounttw";
            order = "order by type";
		}

		StringBuffer buff = new StringBuffer();
		buff.append("select ").append(columnList()).append(" from hanzi where ");
		buff.append(field).append("=? ").append(order);
		buff.append(" limit ");
        buff.append(startPos).append(", ").append(pageSize);
		return buff.toString();
	}

}

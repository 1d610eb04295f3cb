/*
 * Pages through rows whose pinyinfirst value matches a LIKE pattern, ordered by id, with
 * BaseQuery's columns and table.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

public class PinyinFirstQuery extends BaseQuery 
{
	public PinyinFirstQuery(SQLiteDatabase dbobj, boolean closeDb)
	{
		super(dbobj, closeDb);
	}

	@Override
	protected String buildSql(String keyword, int page, int pageSize)
	{
		// The offset is (page - 1) * pageSize, so page 1 starts at row 0.
		String sql = "select " + this.columns + " from "+this.tableName+" where pinyinfirst like ? order by id,pinyinfirst limit " + (page - 1)
				* pageSize + ", " + pageSize;
		return sql;
	}
	
	@Override
	protected String[] buildArgs(String keyword, int page, int pageSize)
	{
		// Bound as a parameter; any wildcards must be in the keyword itself.
		String[] args = new String[] { keyword };
		return args;
	}
	
	
}

/*
 * Pages through rows whose name matches a LIKE pattern, ordered by id, with the columns and table
 * from BaseQuery.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

public class NameSearchQuery extends BaseQuery 
{
	public NameSearchQuery(SQLiteDatabase db, boolean closeDb)
	{
		super(db, closeDb);
	}

	@Override
	protected String buildSql(String keyword, int page, int pageSize)
	{
		// page is 1-based: page 2 with pageSize 50 gives "limit 50, 50".
		String sql = "select " + this.columns + " from "+this.tableName+" where name like ? order by id limit " + (page - 1)
				* pageSize + ", " + pageSize;
		return sql;
	}
	
	@Override
	protected String[] buildArgs(String keyword, int page, int pageSize)
	{
		// Bound as given, so the caller adds any % or _ wildcards.
		String[] args = new String[] { keyword };
		return args;
	}

	

	
}

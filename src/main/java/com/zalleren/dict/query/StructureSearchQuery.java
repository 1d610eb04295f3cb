/*
 * Pages through rows whose structure value matches a LIKE pattern, ordered by id, with BaseQuery's
 * columns and table.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;

public class StructureSearchQuery extends BaseQuery 
{
	
	public StructureSearchQuery(SQLiteDatabase dbobj, boolean closeDb)
	{
		super(dbobj, closeDb);
	}
	
	@Override
	protected String buildSql(String keyword, int page, int pageSize)
	{
		// With page 4 and pageSize 25, the clause is "limit 75, 25".
		String sql = "select " + this.columns + " from "+this.tableName+" where structure like ? order by id limit " + (page - 1)
				* pageSize + ", " + pageSize;
		return sql;
	}
	
	@Override
	protected String[] buildArgs(String keyword, int page, int pageSize)
	{
		// Bound as a parameter, so quotes need no escaping and wildcards come from the caller.
		String[] args = new String[] { keyword };
		return args;
	}


}

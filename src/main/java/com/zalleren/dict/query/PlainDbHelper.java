/*
 * VersionedDbHelper whose create and upgrade hooks do nothing, so opening only records the
 * version; dbname serves as the full file path.
 */
package com.zalleren.dict.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PlainDbHelper extends VersionedDbHelper {

	public PlainDbHelper(Context context, String dbname, int version) {
		super(dbname, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

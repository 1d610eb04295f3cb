/*
 * Opens the dictionary database through SQLiteOpenHelper, with its name and version taken from
 * AppConfig unless given, and offers static helpers to close a cursor, a database or both.
 * onCreate and onUpgrade do nothing, so no tables are made or changed here.
 */
package com.zalleren.dict.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalleren.dict.lib.AppConfig;

public class DictDbHelper extends SQLiteOpenHelper{

    public DictDbHelper(Context context, String dbname, int version) {
        super(context, dbname, null, version);
    }

    public DictDbHelper(Context context){
        this(context, AppConfig.getInstance().getDbName(), AppConfig.getInstance().getDbVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
	 * close the cursor
	 */
	public static void closeCursor(Cursor cur){
		closeAll(null, cur);
	}

	/**
	 * close the database
	 */
	public static void closeDatabase(SQLiteDatabase db){
        closeAll(db, null);
    }

	/**
	 * close the database and cursor
	 */
	public static void closeAll(SQLiteDatabase db, Cursor cur){
		// The cursor is closed first, each close in its own try, so a cursor that throws on close
		// still lets the database close.
		try{
			if(cur != null) cur.close();
        }catch(Exception e){
        	//ignore
        }
		try{
			// The isOpen check skips a database that is already closed; any other close error is
			// swallowed.
			if(db != null && db.isOpen()) db.close();
        }catch(Exception e){
        	//ignore
        }
	}
}

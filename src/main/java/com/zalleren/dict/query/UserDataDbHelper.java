/*
 * SQLiteOpenHelper for the user's database, named and versioned through AppConfig unless given. On
 * creation it builds a bookmark table and a history table shaped by AppConfig.getDictType:
 * "chengyu" gets tables keyed by name with five remark columns and a create_time index; any other
 * type gets tables keyed by create_time that mirror hanzi lookup columns, with zi and unicode
 * indexes. onUpgrade does nothing, so a higher version number leaves existing tables as they are.
 * The static close helpers behave like DictDbHelper's.
 */
package com.zalleren.dict.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalleren.dict.lib.AppConfig;

/**
 * the sqlite helper
 * 
 * 
 */
public class UserDataDbHelper extends SQLiteOpenHelper{

    public UserDataDbHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    public UserDataDbHelper(Context context){
        this(context, AppConfig.getInstance().getUserDbName(), AppConfig.getInstance().getUserDbVersion());
    }

    public static void closeCursor(Cursor cur){
        closeAll(null, cur);
    }

    public static void closeDatabase(SQLiteDatabase db){
        closeAll(db, null);
    }

    public static void closeAll(SQLiteDatabase db, Cursor cur){
        // The cursor is closed first, each close in its own try, so a failing cursor close still
        // lets the database close.
        try{
            if(cur != null) cur.close();
        }catch(Exception e){
            //ignore
        }
        try{
            // The isOpen check skips a database already closed; other close errors are swallowed.
            if(db != null && db.isOpen()) db.close();
        }catch(Exception e){
            //ignore
        }
    }

    private void createBookmark(SQLiteDatabase db){
    	String dictType = AppConfig.getInstance().getDictType();
	    // equals on the literal is null-safe: a null or any other type builds the hanzi tables.
	    // The type is read only at creation, so the table shape follows whatever type was
	    // configured when the file was first made.
	    if("chengyu".equals(dictType)){
	    	createChengyuBookmark(db);
	    }else{
	    	createHanziBookmark(db);
	    }
    }
    
    private void createChengyuBookmark(SQLiteDatabase db){
        // Dropping first keeps the create from failing if a bookmark table is already present.
        db.execSQL("drop table if exists bookmark;");

        StringBuffer buff = new StringBuffer();
        buff.append("create table bookmark (");
        // name is the primary key, so each chengyu appears at most once; inserting the same name
        // again violates the constraint.
        buff.append("name varchar(200) primary key not null,");
        buff.append("remark1 varchar(4000) null,");
        buff.append("remark2 varchar(4000) null,");
        buff.append("remark3 varchar(4000) null,");
        buff.append("remark4 varchar(4000) null,");
        buff.append("remark5 varchar(4000) null,");
        buff.append("create_time int(11) null");
        buff.append(");");
        db.execSQL(buff.toString());
        db.execSQL("create index bookmark_create_time on bookmark(create_time desc);");
    }
    
    private void createHanziBookmark(SQLiteDatabase db){
        // No drop precedes this create, so no bookmark table may already exist when it runs.
        StringBuffer buff = new StringBuffer();
        buff.append("create table bookmark (");
        // The declared type is "int(11)" rather than exactly INTEGER, so create_time is an
        // ordinary unique key, not a rowid alias; two rows with the same create_time cannot
        // coexist, while the same zi may repeat.
        buff.append("create_time int(11) primary key,");
        buff.append("zi varchar(10)\tnot\tnull,");
        buff.append("unicode\tvarchar(10)\tnull,");
        buff.append("pinyin\tvarchar(200)\tnull,");
        buff.append("zhuyin\tvarchar(200)\tnull,");
        buff.append("cang\tvarchar(200)\tnull,");
        buff.append("bushoucn\tvarchar(10)\t\tnull,");
        buff.append("bushoutw\tvarchar(10)\t\tnull,");
        buff.append("bihuacountcn\tint(3)\tnull,");
        buff.append("bihuacountcn2\tint(3)\tnull,");
        buff.append("bihuacounttw\tint(3)\tnull,");
        buff.append("bihuacounttw2\tint(3)\tnull");
        buff.append(");");
        
        //create bookmark table
        db.execSQL(buff.toString());
        // zi and unicode are indexed because neither is the key and the same character may occur
        // in several rows.
        db.execSQL("create index bookmark_zi on bookmark (zi);");
        db.execSQL("create index bookmark_unicode on bookmark (unicode);");
    }

    private void createHistory(SQLiteDatabase db){
    	String dictType = AppConfig.getInstance().getDictType();
	    // Same null-safe type check as for bookmarks, so both tables always follow the same shape.
	    if("chengyu".equals(dictType)){
	    	createChengyuHistory(db);
	    }else{
	    	createHanziHistory(db);
	    }
    }
    
    private void createChengyuHistory(SQLiteDatabase db){
        // Dropping first keeps the create from failing if a history table is already present.
        db.execSQL("drop table if exists history;");

        //create history table
        StringBuffer buff = new StringBuffer();
        buff.append("create table history (");
        buff.append("name varchar(200) primary key not null,");
        buff.append("remark1 varchar(4000) null,");
        buff.append("remark2 varchar(4000) null,");
        buff.append("remark3 varchar(4000) null,");
        buff.append("remark4 varchar(4000) null,");
        buff.append("remark5 varchar(4000) null,");
        buff.append("create_time int(11) null");
        buff.append(");");
        db.execSQL(buff.toString());
        db.execSQL("create index history_create_time on history(create_time desc);");
    }

    private void createHanziHistory(SQLiteDatabase db){
        // Same column layout as the hanzi bookmark table, with create_time as the unique key.
        StringBuffer buff = new StringBuffer();
        buff.append("create table history (");
        buff.append("create_time int(11) primary key,");
        buff.append("zi varchar(10)\tnot\tnull,");
        buff.append("unicode\tvarchar(10)\tnull,");
        buff.append("pinyin\tvarchar(200)\tnull,");
        buff.append("zhuyin\tvarchar(200)\tnull,");
        buff.append("cang\tvarchar(200)\tnull,");
        buff.append("bushoucn\tvarchar(10)\t\tnull,");
        buff.append("bushoutw\tvarchar(10)\t\tnull,");
        buff.append("bihuacountcn\tint(3)\tnull,");
        buff.append("bihuacountcn2\tint(3)\tnull,");
        buff.append("bihuacounttw\tint(3)\tnull,");
        buff.append("bihuacounttw2\tint(3)\tnull");
        buff.append(");");
        
        db.execSQL(buff.toString());
        db.execSQL("create index history_zi on history (zi);");
        db.execSQL("create index history_unicode on history (unicode);");
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if either table fails to build,
        // neither is kept.
        createBookmark(db);
        createHistory(db);
	}

	/**
	 * Empty, so a version bump only records the new number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

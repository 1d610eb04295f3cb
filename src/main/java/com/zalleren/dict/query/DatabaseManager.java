/*
 * Places the dictionary's SQLite file on disk and checks it. configure fixes the target directory
 * and path from AppConfig, on external storage or in the app's databases directory.
 * prepareDatabase checks an existing file with checkTables and deletes it on failure. When no file
 * exists, it rebuilds one by concatenating numbered asset parts and stamps the expected version
 * with updateVersion. checkTables deletes any file whose stored version is lower than the expected
 * one.
 */
package com.zalleren.dict.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseManager
{   
    private Context context;
    private String dbPath = "";
    private String dbDir = "";
    private String dbName;
    private int dbVersion;
    /**
     * Number of asset parts to join; configure replaces it with AppConfig's suffix end.
     */
    private int partCount = 20;

    public DatabaseManager(Context context, boolean external)
    {
    	configure(context, null, 0, external);
    }
    
    /**
     * A null name and a non-positive version fall back to AppConfig's values; the constructor
     * passes exactly those.
     */
    @SuppressLint("SdCardPath")
	private void configure(Context context, String dbName, int dbVersion, boolean external)
	{
    	this.partCount = AppConfig.getInstance().getDbSuffixEnd();
        this.context = context;
        dbName = (dbName==null)?AppConfig.getInstance().getDbName():dbName;
        dbVersion = (dbVersion<=0)?AppConfig.getInstance().getDbVersion():dbVersion;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        if (external == true)
        {
        	String dataDir = AppConfig.getInstance().getDataDir();
            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            // dataDir is appended directly, so it must carry its own leading and trailing
            // separators for dbPath to be valid.
            dbDir = rootPath + dataDir;
        }
        else
        {
            // The app's private databases directory, where DictDbHelper opens it, with a slash.
            dbDir = context.getDatabasePath(dbName).getParent() + "/";
        }
        dbPath = dbDir + dbName;
	}
    
    /**
     * Writes to dbPath the assets named dataPath + dbName + "." + a three-digit part number, in
     * order from 1 to partCount. 1 becomes 001, 12 becomes 012 and 100 stays 100. Any existing
     * file at dbPath is truncated first.
     */
    private void copyFromAssets() throws IOException
    {        
        OutputStream os = new FileOutputStream(dbPath);
        InputStream is = null;
        int r;
        byte[] buf = new byte[4096];
        
        try {
            for (int i=1;i<this.partCount+1;i++)
            {
                String suffix = "" + i;
                if (suffix.length()==1)
                    suffix = "0" + suffix;
                if (suffix.length()==2)
                    suffix = "0" + suffix;
            
                String inputpath = AppConfig.getInstance().getDataPath() + this.dbName + ".";

                inputpath += suffix;
                is = context.getAssets().open(inputpath);
                while((r = is.read(buf)) > 0)
                {
                    os.write(buf, 0, r);
                }
                os.flush();
                is.close();
            }
        } finally {
            // A part that fails to open or copy still leaves both streams closed.
            if (is != null)
                is.close();
            os.close();
        }
    }
    
    /**
     * Returns true only when the stored version is at least dbVersion and a one-row select of the
     * configured test field from the main table succeeds. A missing table or column throws and
     * yields false.
     */
    private boolean checkTables()
    {
        boolean result = false;
        SQLiteDatabase db = null;
        try{
        	String tableName = AppConfig.getInstance().getMainTableName();
        	String fieldName = AppConfig.getInstance().getTestFieldName();
            String sql = "select "+fieldName+" from "+tableName+" limit 0,1";
            // NO_LOCALIZED_COLLATORS lets the file open without Android's locale metadata table.
            // The two flags are distinct bits, so adding them equals or-ing them.
            db = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS+SQLiteDatabase.OPEN_READONLY);
            int majorVersion = db.getVersion();

            // A file older than the expected version is removed here and false is returned.
            if (this.dbVersion > majorVersion)
            {
            	deleteDatabase();
            	return result;
            }
            
            db.rawQuery(sql, null).close();
            result = true;
        }catch(Exception e){
        	Log.e("Zalleren", "Check datatabase tables failed!\n"+e.getMessage());
        }finally{
            if (db!=null)
                db.close();
        }
        return result;
    }

    /**
     * Stores dbVersion as the file's user version so the next checkTables passes its version test.
     */
    private boolean updateVersion()
    {
        boolean result = false;
        SQLiteDatabase db = null;
        try{
            db = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            db.setVersion( this.dbVersion );
            result = true;
        }catch(Exception e){
            Log.e("Zalleren", "changeVersion failed!\n"+e.getMessage());
        }finally{
            if (db!=null)
                db.close();
        }
        return result;
    }
    
    /**
     * A missing file gives false without touching disk; an existing file that fails checkTables is
     * deleted.
     */
    public boolean verifyDatabase()
    {
        boolean result = false;
        String path = this.dbPath;
        if (new File(path).exists())
        {
        	result = checkTables();
        	if (!result)
        	{
        		new File(path).delete();
        	}
        }        
        return result;
    }
    
    /**
     * Reports true whenever no exception is thrown, whether or not a file existed.
     */
    public boolean deleteDatabase()
    {
        boolean result = false;
        try{
        	String path = this.dbPath;
        	if (new File(path).exists())
        		new File(path).delete();
        	result = true;
        }catch(Exception e){
            Log.e("Zalleren", "Delete datatabase file failed!\n"+e.getMessage());
        }
    	return result;
    }
    
    /**
     * Synchronized so two callers on this manager can't check and copy at once. An existing file
     * that fails the check is deleted and false is returned without copying. A later call, finding
     * no file, does the copy. After a failed copy, the partial file is deleted.
     */
    public synchronized boolean prepareDatabase()
    {
        boolean result = false;
        String path = this.dbPath;
        if (new File(path).exists())
        {
        	result = checkTables();
        	if (!result){
        		new File(path).delete();
        	}
        }else
        {
            File dirObj = new File(this.dbDir);
            if (!dirObj.exists())
                Log.w("Zalleren", (dirObj.mkdirs())?"true":"false");
            
        	try{
        	    copyFromAssets();
        		// The copied file carries whatever version the assets had; this sets it to
        		// dbVersion so checkTables accepts it.
        		updateVersion();
        		result = true;
        	}catch(Exception e){
        		Log.e("Zalleren", "Failed to copy database file!\n"+e.getMessage()+":"+e.toString()+":"+e.getClass().toString());
        		e.printStackTrace();
        		try{new File(path).delete();}catch(Exception ignored){}
        	}        	
        }
        return result;
    }
}

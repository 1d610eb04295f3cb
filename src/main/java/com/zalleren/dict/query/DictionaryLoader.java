/*
 * Front for DatabaseManager that checks, deletes or prepares the dictionary database. copyDatabase
 * prepares it on the calling thread. copyDatabaseAsync prepares it on a CopyThread, whose outcome
 * reaches the listener through ResultHandler.
 */
package com.zalleren.dict.query;

import android.content.Context;
import android.os.Handler;

public class DictionaryLoader 
{
	DatabaseManager dbManager = null;
    ResultListener listener;
    
    public DictionaryLoader(Context context, boolean external)
    {
    	dbManager = new DatabaseManager(context, external);
    }
    
    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }
    
    public boolean isDatabaseValid()
    {
    	return dbManager.verifyDatabase();
    }
    
    public boolean deleteDatabase()
    {
    	return dbManager.deleteDatabase();
    }
    
    public synchronized void copyDatabaseAsync()
    {
        // The handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and onResult runs on that thread.
        Handler handler = new ResultHandler(this);
        new CopyThread(this, handler).start();
    }

    public synchronized boolean copyDatabase()
    {
    	return dbManager.prepareDatabase();
    }
    
}

/*
 * Opens a SQLite database at an explicit file path and brings its stored version in line with the
 * expected one. The constructor creates the parent folder. getWritableDatabase opens or creates
 * the file, runs onCreate for version 0 or onUpgrade for any other mismatch inside one
 * transaction, records the new version, calls onOpen and caches the handle. getReadableDatabase
 * returns the cached handle, else tries the writable path, and on SQLiteException opens read-only,
 * which requires the version to match already. Both methods are synchronized, and the opening flag
 * rejects recursive calls from the hooks.
 */
package com.zalleren.dict.query;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

/**
 * helper like SQLiteOpenHelper for a database given by its full file path
 *
 */
public abstract class VersionedDbHelper {
    private static final String TAG = VersionedDbHelper.class.getSimpleName();

    private final String name;
    private final CursorFactory factory;
    private final int version;

    private SQLiteDatabase database = null;

    private boolean opening = false;

    public VersionedDbHelper(String fullname, CursorFactory factory, int version) {
        if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);
        if(fullname == null || fullname.length() == 0) throw new IllegalArgumentException("Fullname cannot bu null!");

        this.name = fullname;
        this.factory = factory;
        this.version = version;
        
        //make sure the database folder exists
        String[] pathParts = fullname.split("[/]+");
        String filename = pathParts[pathParts.length-1];
        String dbpath = fullname.substring(0, fullname.length()-filename.length());
        File folder = new File(dbpath);
        if(!folder.exists()) folder.mkdirs();
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached handle is reused only while open and writable; a read-only cached handle is
        // replaced below.
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;  // The database is already open for business
        }

        if (opening) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            opening = true;
            if (name == null) {
                db = SQLiteDatabase.create(null);
            } else {
                db = SQLiteDatabase.openOrCreateDatabase(name, factory);
            }

            // SQLite reports version 0 for a new file, which sends it to onCreate.
            int version = db.getVersion();
            if (version != this.version) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                    	// A higher stored version is logged and still handed to onUpgrade like any
                    	// other mismatch, so subclasses also receive downgrades.
                    	if(version > this.version){
                            Log.w(TAG, "Can't downgrade read-only database from version " + 
                                    version + " to " + 
                                    this.version + ": " + db.getPath());
                    	}
                        onUpgrade(db, version, this.version);
                    }
                    // The version is set inside the transaction, so a throwing hook rolls back
                    // both schema and version and the next open tries again.
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            return db;
        } finally {
            opening = false;
            // On success the previous cached handle is closed and replaced; on failure the new
            // handle is closed and the cache left as it was.
            if (success) {
                if (database != null) {
                	try{ database.close(); }catch (Exception e) {}
                }
                database = db;
            } else {
                if (db != null) db.close();
            }
        }
    }

    public abstract void onCreate(SQLiteDatabase database);

	public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getReadableDatabase() {
        if (database != null && database.isOpen()) {
            return database;  // The database is already open for business
        }

        if (opening) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (name == null) throw e;  // Can't open a temp database read-only!
            // After logging, control falls through to the read-only attempt below.
            Log.e(TAG, "Couldn't open " + name + " for writing (will try read-only):", e);
        }

        SQLiteDatabase db = null;
        try {
            opening = true;
            db = SQLiteDatabase.openDatabase(name, factory, SQLiteDatabase.OPEN_READONLY);
            // A read-only handle cannot run onCreate or onUpgrade, so any version mismatch is an
            // error.
            if (db.getVersion() != version) {
                throw new SQLiteException("Can't upgrade read-only database from version " + 
                        db.getVersion() + " to " + version + ": " + name);
            }
            onOpen(db);
            database = db;
            return database;
        } finally {
            opening = false;
            // The handle is closed when it never became the cache, which happens when the version
            // check or onOpen throws.
            if (db != null && db != database) db.close();
        }
    }

    /**
     * Default hook that does nothing; subclasses may override it to run after every successful
     * open.
     */
    public void onOpen(SQLiteDatabase db) {
    }
}

/*
 * Tests installing the sample dictionary database. DictionaryLoader copies the asset parts either
 * to the internal database path or to the SD card, then verifies the result. DatabaseLoader does
 * the same in the background and reports through LoaderCallback, which SampleDb.await polls for.
 * Row counts in the meaning and cy tables confirm the copy, and a database whose version is set to
 * 0 fails verification and has its file deleted.
 */
package com.zalleren.dict.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zalleren.dict.SampleDb;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DatabaseLoader;
import com.zalleren.dict.lib.LoaderCallback;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInstallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens read-only and closes the database even when the count throws.
     */
    private static long count(String path, String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    @Test
    public void partsAreJoinedInternallyAndVerified() throws Exception {
        DictionaryLoader loader = new DictionaryLoader(context, false);
        // Before any copy, the internal location holds no valid database.
        assertFalse(loader.isDatabaseValid());
        assertTrue(loader.copyDatabase());
        assertTrue(loader.isDatabaseValid());
        String path = context.getDatabasePath("zidian.db").getPath();
        // The sample holds 13 meaning rows and 3 cy rows.
        assertEquals(13, count(path, "meaning"));
        assertEquals(3, count(path, "cy"));
    }

    @Test
    public void loaderInstallsOnTheSdCardByDefault() throws Exception {
        AppSettings.getInstance().resetCache(); // the stored default: SD card
        // Marks external storage as mounted so the SD-card location can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An array lets the callback store its result; it stays null until onDatabaseReady runs,
        // which is what await waits for.
        Boolean[] ready = new Boolean[1];
        new DatabaseLoader(context, false, new LoaderCallback() {
            public void onDatabaseReady(boolean success) { ready[0] = success; }
            public void onUpdateState(boolean updated) { }
            public void onLoadingChanged(boolean loading) { }
        }).load();
        assertTrue(SampleDb.await(() -> ready[0]));
        // The SD-card copy sits under zalleren/data/zidian_zht in external storage.
        File db = new File(Environment.getExternalStorageDirectory(), "zalleren/data/zidian_zht/zidian.db");
        assertEquals(3, count(db.getPath(), "cy"));
        assertTrue(new DictionaryLoader(context, true).isDatabaseValid());
    }

    @Test
    public void olderVersionFailsVerificationAndIsRemoved() {
        DictionaryLoader loader = new DictionaryLoader(context, false);
        loader.copyDatabase();
        File file = context.getDatabasePath("zidian.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Setting version 0 makes isDatabaseValid fail, and that check then deletes the file.
        db.setVersion(0);
        db.close();
        assertFalse(loader.isDatabaseValid());
        assertFalse(file.exists());
    }
}

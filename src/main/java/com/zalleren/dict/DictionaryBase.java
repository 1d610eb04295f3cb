/*
 * Base for the dictionaries: create picks the subclass, openDatabase supplies the SQLite
 * connection, and search routes a typed query to a SearchSource. The connection comes from one of
 * two lazily built helpers, chosen on each call by the sd-card setting. onExternal decides whether
 * a connection is fetched per call or kept in the database field.
 */
package com.zalleren.dict;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.HanziDictionary;
import com.zalleren.dict.lib.RecordStore;
import com.zalleren.dict.lib.TypeInfo;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordQueryBuilder;
import com.zalleren.dict.query.DictDbHelper;
import com.zalleren.dict.query.PlainDbHelper;
import com.zalleren.dict.query.QueryFactory;
import com.zalleren.dict.query.RadicalIndexLoader;
import com.zalleren.dict.query.SearchSource;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class DictionaryBase
{
  protected Context context;
  private WordQueryBuilder dbInfo = null;
  /**
   * Kept only in the non-external mode; DBLocationMoveCallback closes it after a move so the next
   * openDatabase call reopens it.
   */
  protected SQLiteDatabase database = null;
  protected String dbName;
  protected boolean fullData;
  protected boolean onExternal = true;
  private DictDbHelper internalHelper = null;
  private PlainDbHelper externalHelper = null;
  
  public static DictionaryBase create(String paramString, Context paramContext, boolean paramBoolean1, boolean paramBoolean2)
  {
    // The match ignores case, so "Chengyu" also selects ChengyuDictionary; any other name, null
    // included, gives a HanziDictionary, which receives only the first flag.
    if ("chengyu".equalsIgnoreCase(paramString)) {
      return new ChengyuDictionary(paramContext, paramBoolean1, paramBoolean2);
    }
    return new HanziDictionary(paramContext, paramBoolean1);
  }
  
  /**
   * Types 105, 109 and 110 are served without the database, with 109 and 110 both going to the
   * same history store; all other types go to QueryFactory, and both onExternal branches make the
   * same call.
   */
  private SearchSource createHandler(int type)
  {
    if (type == 105) {
      return new RadicalIndexLoader(this.context);
    }
    if (type == 109) {
      return RecordStore.createHistory(this.context, true);
    }
    if (type == 110) {
      return RecordStore.createHistory(this.context, true);
    }
    if (this.onExternal) {
      return QueryFactory.create(this.dbName, type, openDatabase(), this.onExternal);
    }
    return QueryFactory.create(this.dbName, type, openDatabase(), this.onExternal);
  }
  
  private PlainDbHelper getExternalHelper()
  {
    if (this.externalHelper == null)
    {
      String fileName = AppConfig.getInstance().getDbName();
      int version = AppConfig.getInstance().getDbVersion();
      String dataDir = AppConfig.getInstance().getDataDir();
      String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
      // The path is plain concatenation, so dataDir must carry its own separators; the helper is
      // built once, so later AppConfig changes are not seen.
      this.externalHelper = new PlainDbHelper(this.context, storageRoot + dataDir + fileName, version);
    }
    return this.externalHelper;
  }
  
  private DictDbHelper getInternalHelper()
  {
    if (this.internalHelper == null) {
      this.internalHelper = new DictDbHelper(this.context);
    }
    return this.internalHelper;
  }
  
  private boolean isDbInSdCard()
  {
    return AppSettings.getInstance().isDbInSdCard();
  }
  
  public abstract WordItem lookup(String word)
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
  
  public abstract WordItem nextRandom()
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
  
  // Without onExternal a single connection is kept and reopened when it was closed.
  protected SQLiteDatabase openDatabase()
  {
    SQLiteDatabase db;
    try
    {
      // The setting is read on every call, so a moved database is used without rebuilding the
      // dictionary.
      if (isDbInSdCard())
      {
        if (this.onExternal)
        {
          db = getExternalHelper().getReadableDatabase();
        }
        else
        {
          // Only a null or closed field is replaced, so an open connection outlives a change of
          // the setting until it is closed.
          if (this.database == null) {
            this.database = getExternalHelper().getReadableDatabase();
          }
          if (!this.database.isOpen()) {
            this.database = getExternalHelper().getReadableDatabase();
          }
          db = this.database;
        }
      }
      else if (this.onExternal)
      {
        db = getInternalHelper().getReadableDatabase();
      }
      else
      {
        if (this.database == null) {
          this.database = getInternalHelper().getReadableDatabase();
        }
        if (!this.database.isOpen()) {
          this.database = getInternalHelper().getReadableDatabase();
        }
        db = this.database;
      }
    }
    catch (Exception e)
    {
      // Any failure gives null, which callers must handle; String.valueOf turns a null message
      // into text.
      Log.w("Zalleren", String.valueOf(e.getMessage()));
      db = null;
    }
    return db;
  }
  
  public void search(BookmarkCallback listener, long requestId, TypeInfo query, int page, int pageSize)
  {
    // Each search gets a new source, and the listener is attached before startSearch so its
    // results reach the callback.
    SearchSource source = createHandler(query.getType());
    source.setListener(listener);
    source.startSearch(requestId, query.getValue(), page, pageSize);
  }
}

/*
 * Serves the idiom dictionary, with lookup and nextRandom as its entry points. Both go through a
 * ChengyuDao made by createDao over the connection from openDatabase and take one DictEntry. Its
 * text fields are replaced with CipherHelper encrypt results, keyed by an integer code. When
 * fullData is off, tags, category and notes are set to null instead. A null entry from the DAO is
 * passed through unchanged.
 */
package com.zalleren.dict;

import android.content.Context;

import com.zalleren.dict.lib.CipherHelper;
import com.zalleren.dict.lib.DictEntry;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.query.ChengyuDao;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ChengyuDictionary extends DictionaryBase {
  /**
   * Only createDao assigns this, and only when the dictionary is not on external storage.
   */
  private ChengyuDao cachedQuery = null;
  
  /**
   * The first flag becomes onExternal and the second fullData, in the order DictionaryBase.create
   * passes them; dbName "chengyu" is what createHandler hands to QueryFactory.
   */
  public ChengyuDictionary(Context paramContext, boolean paramBoolean1, boolean paramBoolean2) {
    this.context = paramContext;
    this.fullData = paramBoolean2;
    this.onExternal = paramBoolean1;
    this.dbName = "chengyu";
  }
  
  private DictEntry fetchRandomEntry()
    throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // A null random item is returned as is, so getRandomEntry can try again.
    DictEntry dictEntry = createDao().getRandomItem();
    if (dictEntry != null) {
      // The entry's type code is the first argument to every encrypt call below, so all fields of
      // one entry share the same key.
      int i = dictEntry.getTypeCode();
      String str2 = dictEntry.getMeaning();
      dictEntry.setMeaning(CipherHelper.getInstance(this.context).encrypt(i, str2));
      str2 = dictEntry.getHeadword();
      dictEntry.setHeadword(CipherHelper.getInstance(this.context).encrypt(i, str2));
      str2 = dictEntry.getTranslation();
      dictEntry.setTranslation(CipherHelper.getInstance(this.context).encrypt(i, str2));
      // With fullData the three extra fields are processed and the method returns early; otherwise
      // they are nulled, leaving only meaning, headword and translation.
      if (this.fullData) {
        str2 = dictEntry.getTags();
        dictEntry.setTags(CipherHelper.getInstance(this.context).encrypt(i, str2));
        str2 = dictEntry.getCategory();
        dictEntry.setCategory(CipherHelper.getInstance(this.context).encrypt(i, str2));
        str2 = dictEntry.getNotes();
        dictEntry.setNotes(CipherHelper.getInstance(this.context).encrypt(i, str2));
        return dictEntry;
      } 
      dictEntry.setTags(null);
      dictEntry.setCategory(null);
      dictEntry.setNotes(null);
    } 
    return dictEntry;
  }
  
  /**
   * Both branches build a fresh ChengyuDao on every call; the non-external one also stores it in
   * cachedQuery.
   */
  private ChengyuDao createDao() {
    ChengyuDao chengyuDao;
    if (this.onExternal) {
      chengyuDao = new ChengyuDao(openDatabase(), this.onExternal);
    } else {
      this.cachedQuery = new ChengyuDao(openDatabase(), this.onExternal);
      chengyuDao = this.cachedQuery;
    } 
    return chengyuDao;
  }
  
  /**
   * Looks up an entry by name and processes its fields like fetchRandomEntry; returns null when
   * the name is not found.
   */
  public DictEntry getEntry(String name) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    DictEntry dictEntry = createDao().getItemByName(name);
    if (dictEntry != null) {
      int i = dictEntry.getTypeCode();
      // Unlike fetchRandomEntry, a positive stroke count replaces the type code as the key: type 3
      // with stroke count 7 uses 7, while a count of 0 keeps 3.
      if (dictEntry.getStrokeCount() > 0)
        i = dictEntry.getStrokeCount(); 
      String str = dictEntry.getMeaning();
      dictEntry.setMeaning(CipherHelper.getInstance(this.context).encrypt(i, str));
      str = dictEntry.getHeadword();
      dictEntry.setHeadword(CipherHelper.getInstance(this.context).encrypt(i, str));
      str = dictEntry.getTranslation();
      dictEntry.setTranslation(CipherHelper.getInstance(this.context).encrypt(i, str));
      if (this.fullData) {
        str = dictEntry.getTags();
        dictEntry.setTags(CipherHelper.getInstance(this.context).encrypt(i, str));
        str = dictEntry.getCategory();
        dictEntry.setCategory(CipherHelper.getInstance(this.context).encrypt(i, str));
        str = dictEntry.getNotes();
        dictEntry.setNotes(CipherHelper.getInstance(this.context).encrypt(i, str));
        return dictEntry;
      } 
      dictEntry.setTags(null);
      dictEntry.setCategory(null);
      dictEntry.setNotes(null);
    } 
    return dictEntry;
  }
  
  public DictEntry getRandomEntry() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    DictEntry dictEntry = null;
    // retry a few times until a random entry is found
    for (int i = 0; dictEntry == null && i <= 5; ) {
      dictEntry = fetchRandomEntry();
      i++;
    } 
    return dictEntry;
  }
  
  @Override
  public WordItem lookup(String word) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // A word that is not found gives null.
    return getEntry(word);
  }
  
  /**
   * Random entries go through the retry loop in getRandomEntry.
   */
  @Override
  public WordItem nextRandom() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    return getRandomEntry();
  }
}

package com.zalleren.dict;

import android.util.Log;

import com.zalleren.dict.query.DictionaryLoader;
import com.zalleren.dict.query.ResultListener;

/**
 * Handles the end of a database install or removal for one storage-location row.
 */
class DBLocationDownloadCallback
  implements ResultListener
{
  final DBLocationListItem item;
  private final boolean installing;
  
  DBLocationDownloadCallback(DBLocationListItem paramDBLocationListItem, boolean paramBoolean)
  {
    this.item = paramDBLocationListItem;
    this.installing = paramBoolean;
  }
  
  @Override
  public void onResult(boolean paramBoolean)
  {
    try
    {
      // The dialog is dismissed first, whatever the outcome.
      this.item.dialog.dismiss();
      if (paramBoolean)
      {
        // The loader is built with the same installing flag, and installed is set to its negation.
        new DictionaryLoader(this.item.getContext(), this.installing).deleteDatabase();
        this.item.installed = !this.installing;
        this.item.updateState(this.item.installed);
        // The message resource depends only on the installing flag.
        String localObject = this.installing
          ? this.item.getContext().getResources().getString(2131361844)
          : this.item.getContext().getResources().getString(2131361843);
        this.item.saveLocation(this.item.installed);
        // The app's dictionary keeps its database open: closed, it opens the new place next.
        DictionaryBase dictionary = DictApp.getInstance().getDictionary();
        if (dictionary != null && dictionary.database != null) {
          dictionary.database.close();
        }
        this.item.showMessage(localObject);
      }
      else
      {
        String localObject = this.item.getContext().getResources().getString(2131361845);
        this.item.showMessage(localObject);
      }
    }
    catch (Exception localException)
    {
      // Any failure, including in the UI updates above, is only logged.
      Log.e("Zalleren", localException.getMessage());
    }
  }
}

package com.zalleren.dict;

import android.util.Log;

import com.zalleren.dict.query.DictionaryLoader;
import com.zalleren.dict.query.ResultListener;

/**
 * Handles the end of a database install or removal for one storage-location row.
 */
class DBLocationMoveCallback
  implements ResultListener
{
  final DBLocationListItem item;
  private final boolean wasInSdCard;
  
  DBLocationMoveCallback(DBLocationListItem item, boolean wasInSdCard)
  {
    this.item = item;
    this.wasInSdCard = wasInSdCard;
  }
  
  @Override
  public void onResult(boolean success)
  {
    try
    {
      // The dialog is dismissed first, whatever the outcome.
      this.item.dialog.dismiss();
      if (success)
      {
        // The loader is built with the old location flag, and inSdCard is set to its negation.
        new DictionaryLoader(this.item.getContext(), this.wasInSdCard).deleteDatabase();
        this.item.inSdCard = !this.wasInSdCard;
        this.item.updateState(this.item.inSdCard);
        // The message resource depends only on the old location flag.
        String message = this.wasInSdCard
          ? this.item.getContext().getResources().getString(R.string.dblocation_moved_to_internal)
          : this.item.getContext().getResources().getString(R.string.dblocation_moved_to_sdcard);
        this.item.saveLocation(this.item.inSdCard);
        // The app's dictionary keeps its database open: closed, it opens the new place next.
        DictionaryBase dictionary = DictApp.getInstance().getDictionary();
        if (dictionary != null && dictionary.database != null) {
          dictionary.database.close();
        }
        this.item.showMessage(message);
      }
      else
      {
        String message = this.item.getContext().getResources().getString(R.string.dblocation_move_failed);
        this.item.showMessage(message);
      }
    }
    catch (Exception e)
    {
      // Any failure, including in the UI updates above, is only logged.
      Log.e("Zalleren", e.getMessage());
    }
  }
}

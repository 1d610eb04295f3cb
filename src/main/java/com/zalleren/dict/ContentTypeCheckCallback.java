/*
 * Rewrites the checked flag of one entry in the activity's items and saves at once; "a,0,Name"
 * checked becomes "a,1,Name", and any fields after the third are dropped.
 */
package com.zalleren.dict;

class ContentTypeCheckCallback
  implements ItemCheckedListener
{
  final ContentTypeSettingsActivity activity;
  
  ContentTypeCheckCallback(ContentTypeSettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemChecked(int position, boolean checked)
  {
    String[] fields = ((String)this.activity.items.get(position)).split("[\\,]{1}");
    String flag = checked ? "1" : "0";
    String entry = fields[0] + "," + flag + "," + fields[2];
    this.activity.items.set(position, entry);
    this.activity.saveContentTypes();
  }
}

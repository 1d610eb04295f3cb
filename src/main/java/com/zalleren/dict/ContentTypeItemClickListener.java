/*
 * On a row click, shows the activity's entry string at that position unchanged as a toast through
 * NetworkUtil; the list itself is not touched.
 */
package com.zalleren.dict;

import android.view.View;
import android.widget.AdapterView;

import com.zalleren.dict.lib.NetworkUtil;

class ContentTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContentTypeSettingsActivity activity;
  
  ContentTypeItemClickListener(ContentTypeSettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    String entry = (String)this.activity.items.get(position);
    new NetworkUtil(this.activity).showToast(entry);
  }
}

package com.zalleren.dict;

import android.view.View;
import android.widget.AdapterView;

import com.zalleren.dict.lib.NetworkUtil;

/**
 * Shows the stored string of the tapped row as a toast, including its flag field.
 */
class ContentTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContentTypeSettingsActivity activity;
  
  ContentTypeItemClickListener(ContentTypeSettingsActivity paramContentTypeSettingsActivity)
  {
    this.activity = paramContentTypeSettingsActivity;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String str = (String)this.activity.items.get(paramInt);
    new NetworkUtil(this.activity).showToast(str);
  }
}

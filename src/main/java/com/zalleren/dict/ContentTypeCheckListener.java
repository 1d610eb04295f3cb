/*
 * Passes a row's check change to the row's listener, using the position stored in the row; nothing
 * happens when no listener is set.
 */
package com.zalleren.dict;

import android.widget.CompoundButton;

class ContentTypeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ContentTypeListItem item;
  
  ContentTypeCheckListener(ContentTypeListItem item)
  {
    this.item = item;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (this.item.listener != null) {
      this.item.listener.onItemChecked(this.item.position, isChecked);
    }
  }
}

/*
 * Forwards a click on a record row to the row's action listener with the row's entity; without a
 * listener the click is ignored.
 */
package com.zalleren.dict;

import android.view.View;

class ChengyuRecordsClickListener
  implements View.OnClickListener
{
  final ChengyuRecordsListItem item;
  
  ChengyuRecordsClickListener(ChengyuRecordsListItem item)
  {
    this.item = item;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.item.actionListener != null) {
      this.item.actionListener.onEntityAction(this.item.entity);
    }
  }
}

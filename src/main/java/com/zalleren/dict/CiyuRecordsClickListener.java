/*
 * Passes a click on a record row, with that row's entity, to its action listener, doing nothing
 * when no listener is set.
 */
package com.zalleren.dict;

import android.view.View;

class CiyuRecordsClickListener
  implements View.OnClickListener
{
  final CiyuRecordsListItem item;
  
  CiyuRecordsClickListener(CiyuRecordsListItem item)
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

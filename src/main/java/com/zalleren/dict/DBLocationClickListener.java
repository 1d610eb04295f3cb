/*
 * Hands any click to the row's handleClick; the clicked view is ignored.
 */
package com.zalleren.dict;

import android.view.View;

class DBLocationClickListener
  implements View.OnClickListener
{
  final DBLocationListItem item;
  
  DBLocationClickListener(DBLocationListItem item)
  {
    this.item = item;
  }
  
  @Override
  public void onClick(View view)
  {
    this.item.handleClick();
  }
}

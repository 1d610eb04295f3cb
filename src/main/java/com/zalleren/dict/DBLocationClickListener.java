package com.zalleren.dict;

import android.view.View;

/**
 * Delegates every click to the row's handleClick.
 */
class DBLocationClickListener
  implements View.OnClickListener
{
  final DBLocationListItem item;
  
  DBLocationClickListener(DBLocationListItem paramDBLocationListItem)
  {
    this.item = paramDBLocationListItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.item.handleClick();
  }
}

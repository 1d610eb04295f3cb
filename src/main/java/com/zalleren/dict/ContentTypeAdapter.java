/*
 * Shows the activity's content-type list, where each item is a comma-separated string: the third
 * field is the label, and the second field is the checked state when it equals "1". Check changes
 * go to the activity's changeListener. swapItems reorders two entries, refreshes the list and
 * saves.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class ContentTypeAdapter
  extends ArrayAdapter
{
  final ContentTypeSettingsActivity activity;
  List items;
  
  public ContentTypeAdapter(ContentTypeSettingsActivity activity, Context context, List items)
  {
    super(context, 0, items);
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ContentTypeListItem item;
    if (this.items == null) {
      item = null;
    } else {
      // A new row is built on every call and convertView is never reused.
      item = new ContentTypeListItem(getContext());
      // An item with fewer than three comma-separated fields throws ArrayIndexOutOfBoundsException
      // here.
      String[] fields = ((String)getItem(position)).split("[\\,]{1}");
      item.setValue(fields[2], "1".equals(fields[1]), position);
      item.setOnCheckedChangedListener(this.activity.changeListener);
    }
    return item;
  }
  
  public void swapItems(int first, int second)
  {
    String firstItem = (String)this.items.get(first);
    this.items.set(first, this.items.get(second));
    this.items.set(second, firstItem);
    notifyDataSetChanged();
    this.activity.saveContentTypes();
  }
}

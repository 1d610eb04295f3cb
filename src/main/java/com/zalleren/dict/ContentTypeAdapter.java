package com.zalleren.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Renders content-type entries stored as comma-separated strings, one checkbox row each.
 */
class ContentTypeAdapter
  extends ArrayAdapter
{
  final ContentTypeSettingsActivity activity;
  List items;
  
  public ContentTypeAdapter(ContentTypeSettingsActivity paramContentTypeSettingsActivity, Context paramContext, List paramList)
  {
    super(paramContext, 0, paramList);
    this.activity = paramContentTypeSettingsActivity;
    this.items = paramList;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ContentTypeListItem localContentTypeListItem;
    // A null list gives a null view for every position.
    if (this.items == null) {
      localContentTypeListItem = null;
    } else {
      // A new row is built on every call and paramView is never reused.
      localContentTypeListItem = new ContentTypeListItem(getContext());
      String[] arrayOfString = ((String)getItem(paramInt)).split("[\\,]{1}");
      // The label comes from the third field, the box is checked only for "1", and the position
      // lets the callback find the entry.
      localContentTypeListItem.setValue(arrayOfString[2], "1".equals(arrayOfString[1]), paramInt);
      localContentTypeListItem.setOnCheckedChangedListener(this.activity.changeListener);
    }
    return localContentTypeListItem;
  }
  
  /**
   * Both indices must be in range; the new order is redrawn and saved right away.
   */
  public void swapItems(int paramInt1, int paramInt2)
  {
    String str = (String)this.items.get(paramInt1);
    this.items.set(paramInt1, this.items.get(paramInt2));
    this.items.set(paramInt2, str);
    notifyDataSetChanged();
    this.activity.saveContentTypes();
  }
}

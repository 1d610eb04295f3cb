/*
 * Callback receiving a row position and its new checked state.
 */
package com.zalleren.dict;

public abstract interface ItemCheckedListener
{
  public abstract void onItemChecked(int position, boolean checked);
}

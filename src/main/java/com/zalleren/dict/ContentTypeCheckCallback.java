package com.zalleren.dict;

/**
 * Keeps the activity's items list in step with a checkbox and saves it on every change.
 */
class ContentTypeCheckCallback
  implements ItemCheckedListener
{
  final ContentTypeSettingsActivity activity;
  
  ContentTypeCheckCallback(ContentTypeSettingsActivity paramContentTypeSettingsActivity)
  {
    this.activity = paramContentTypeSettingsActivity;
  }
  
  @Override
  public void onItemChecked(int paramInt, boolean paramBoolean)
  {
    // Each entry needs at least three comma-separated fields; the second is the flag.
    String[] arrayOfString = ((String)this.activity.items.get(paramInt)).split("[\\,]{1}");
    String localObject = paramBoolean ? "1" : "0";
    // Only three fields are rebuilt, so any fourth field is lost. Example: "a,0,b" checked becomes
    // "a,1,b".
    String str = arrayOfString[0] + "," + localObject + "," + arrayOfString[2];
    this.activity.items.set(paramInt, str);
    this.activity.saveContentTypes();
  }
}

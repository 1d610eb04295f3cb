/*
 * Callback that receives whether database preparation succeeded, called from ResultHandler.
 */
package com.zalleren.dict.query;

public interface ResultListener
{
    void onResult(boolean result);
}

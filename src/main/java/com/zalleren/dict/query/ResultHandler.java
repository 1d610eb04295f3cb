/*
 * Receives CopyThread's message on the handler's thread and passes its "result" flag to the
 * loader's current listener, if any.
 */
package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler
{

    final DictionaryLoader loader;

    ResultHandler(DictionaryLoader loader)
    {
        this.loader = loader;
    }
    
    @Override public void handleMessage(Message msg)
    {
        Bundle bundle = msg.getData();
        // getBoolean gives false when the key is missing.
        boolean result = bundle.getBoolean("result");

        // The listener is read at delivery time, so one set after copyDatabaseAsync but before
        // delivery still gets the result; with none set, the result is dropped.
        if (loader.listener != null)
            loader.listener.onResult(result);
    }

}

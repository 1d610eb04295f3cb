/*
 * Runs the loader's database preparation on its own thread and posts the boolean outcome to the
 * handler under the key "result". ResultHandler reads that key to notify the listener.
 */
package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CopyThread extends Thread
{
    final DictionaryLoader loader;
    
	private final Handler handler;

	CopyThread(DictionaryLoader loader, Handler handler)
	{
	    this.loader = loader;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		boolean result = this.loader.dbManager.prepareDatabase();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", result);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}

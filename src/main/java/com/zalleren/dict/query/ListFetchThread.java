/*
 * Runs one page of a BaseQuery on its own thread and posts the resulting list to the handler under
 * the key "list".
 */
package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

class ListFetchThread extends Thread
{
	private final int page;
	private final int pageSize;
	private final String keyword;
	final  BaseQuery dictionary;	
	private final Handler handler;
	
	ListFetchThread(BaseQuery dictionary, String keyword, int page, int pageSize, Handler handler)
	{
		this.dictionary = dictionary;
		this.keyword = keyword;
		this.page = page;
		this.pageSize = pageSize;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		List list = this.dictionary.query(keyword, page, pageSize);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The cast assumes query returns a Serializable list such as ArrayList; the Bundle carries
		// it to the handler's thread.
		bundle.putSerializable("list", (Serializable) list);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}

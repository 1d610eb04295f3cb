package com.zalleren.dict.query;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * process the list fetched from thread, and send result back
 *
 */
class QueryResultHandler extends Handler{
		
	final BaseQuery owner;
	private final long token;

	QueryResultHandler(BaseQuery owner, long token){
		super();
		this.owner = owner;
		this.token = token;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Expects the list under the key "list". The token is fixed at construction, so each
		// search needs its own handler.
		List result = (List) msg.getData().get("list");
		owner.listener.onBookmarksLoaded(token, result);
	}
}

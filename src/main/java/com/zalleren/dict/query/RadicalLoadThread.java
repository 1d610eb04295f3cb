/*
 * Runs one loadRadicals call off the calling thread, stores the list on the loader's results
 * field, then sends a message whose bundle carries only the token. The field is assigned before
 * sendMessage, and the handler reads the list from the loader rather than from the message.
 */
package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Message;

class RadicalLoadThread extends Thread {
	
	final RadicalIndexLoader owner;
	private final int page;
	private final int pageSize;
	private final String text;
	private final long token;
	private final RadicalResultHandler resultHandler;

	RadicalLoadThread(RadicalIndexLoader owner, String text, int page, int pageSize, long token, RadicalResultHandler resultHandler){
		super();
		this.owner = owner;
		this.text = text;
		this.page = page;
		this.pageSize = pageSize;
		this.token = token;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public void run() {
		owner.results = owner.loadRadicals(text, page, pageSize);
		Message m = new Message();
        Bundle b = new Bundle();
        b.putLong("token", token);
        m.setData(b);
		resultHandler.sendMessage(m);
	}
}

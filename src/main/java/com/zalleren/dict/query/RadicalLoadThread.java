package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Message;

class RadicalLoadThread extends Thread {
	
	final RadicalIndexLoader owner;
	private final int type;
	private final int len;
	private final String text;
	private final long token;
	private final RadicalResultHandler resultHandler;

	RadicalLoadThread(RadicalIndexLoader owner, String text, int type, int len, long token, RadicalResultHandler resultHandler){
		super();
		this.owner = owner;
		this.text = text;
		this.type = type;
		this.len = len;
		this.token = token;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public void run() {
		// The list is stored on the loader before the message is sent. The message carries only
		// the token.
		owner.results = owner.loadRadicals(text, type, len);
		Message m = new Message();
        Bundle b = new Bundle();
        b.putLong("token", token);
        m.setData(b);
		resultHandler.sendMessage(m);
	}
}

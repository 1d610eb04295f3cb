package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;


class RadicalResultHandler extends Handler {
	/**
	 * Held strongly: once the load thread ends, the pending message is all that keeps the loader.
	 */
	RadicalIndexLoader owner;
	
	RadicalResultHandler(RadicalIndexLoader owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		RadicalIndexLoader loader = owner;
		Bundle b = msg.getData();
		long token = b.getLong("token");
		loader.listener.onBookmarksLoaded(token, loader.results);
	}
}

package com.zalleren.dict.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RadicalResultHandler extends Handler {
	/**
	 * The loader is held weakly, so pending messages do not keep it reachable.
	 */
	WeakReference owner;
	
	RadicalResultHandler(RadicalIndexLoader owner){
		this.owner = new WeakReference(owner);
	}
	
	@Override
	public void handleMessage(Message msg) {
		RadicalIndexLoader loader = (RadicalIndexLoader) owner.get();
		Bundle b = msg.getData();
		long token = b.getLong("token");
		loader.listener.onBookmarksLoaded(token, loader.results);
	}
}

/*
 * Runs on the looper thread it was created on, unpacks the "list" bundle entry sent by
 * BookmarkFetchThread and passes it with the saved request id to the store's listener.
 */
package com.zalleren.dict.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class BookmarkResultHandler extends Handler {
	private final long requestId;
	final SqliteBookmarkStore store;

	BookmarkResultHandler(SqliteBookmarkStore sqliteBookmarkStore,
			long requestId) {
		this.store = sqliteBookmarkStore;
		this.requestId = requestId;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		List result = (List) bundle.get("list");
		store.listener.onBookmarksLoaded(this.requestId, result);
	}
}

/*
 * Runs one bookmark page query off the calling thread and posts the resulting list to a handler,
 * which delivers it on that handler's own thread.
 */
package com.zalleren.dict.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

class BookmarkFetchThread extends Thread {

	private final String keyword;
	private final int page;
	private final int pageSize;
	private final Handler handler;
	final SqliteBookmarkStore store;

	BookmarkFetchThread(SqliteBookmarkStore sqliteBookmarkStore,
			String keyword, int page, int pageSize,
			Handler bookmarkResultHandler) {
		this.store = sqliteBookmarkStore;
		this.keyword = keyword;
		this.page = page;
		this.pageSize = pageSize;
		this.handler = bookmarkResultHandler;
	}

	@Override
	public void run() {
		List result = store.search(keyword, page, pageSize);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// The cast holds because search always builds an ArrayList; the "list" key must match the
		// key BookmarkResultHandler reads.
		bundle.putSerializable("list", (Serializable) result);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}

package com.zalleren.dict.lib;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoaderHandler extends Handler {
	/**
	 * Held weakly so that a queued message does not keep the loader and its Context alive.
	 */
	WeakReference loaderRef;
	LoaderHandler(DatabaseLoader databaseLoader) {
		loaderRef = new WeakReference(databaseLoader);
	}
	
	@Override
	public void handleMessage(Message msg) {
		DatabaseLoader dbLoader = (DatabaseLoader) loaderRef.get();
		dbLoader.callback.onDatabaseReady(dbLoader.dbReady);
		dbLoader.callback.onUpdateState(dbLoader.updated);
		// The dialog is dismissed only after both callbacks have run.
		if (dbLoader.showProgress && dbLoader.progressDialog != null)
			dbLoader.progressDialog.dismiss();
	}
}

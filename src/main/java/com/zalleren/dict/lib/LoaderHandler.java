package com.zalleren.dict.lib;

import android.os.Handler;
import android.os.Message;


class LoaderHandler extends Handler {
	/**
	 * Held strongly: a caller may keep no reference to the loader while its thread runs.
	 */
	DatabaseLoader loaderRef;
	LoaderHandler(DatabaseLoader databaseLoader) {
		loaderRef = databaseLoader;
	}
	
	@Override
	public void handleMessage(Message msg) {
		DatabaseLoader dbLoader = loaderRef;
		dbLoader.callback.onDatabaseReady(dbLoader.dbReady);
		dbLoader.callback.onUpdateState(dbLoader.updated);
		// The dialog is dismissed only after both callbacks have run.
		if (dbLoader.showProgress && dbLoader.progressDialog != null)
			dbLoader.progressDialog.dismiss();
	}
}

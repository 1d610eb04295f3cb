/*
 * Background step of DatabaseLoader.load: copies the database or rechecks assets only where the
 * loader's flags still say not ready, then posts an empty message to the loader's LoaderHandler.
 */
package com.zalleren.dict.lib;

import android.os.Bundle;
import android.os.Message;

class DatabaseCheckThread extends Thread {
	final DatabaseLoader loader;

	DatabaseCheckThread(DatabaseLoader databaseLoader) {
		this.loader = databaseLoader;
	}

	@Override
	public void run() {
		// prepare database
		if (!loader.dbReady) {
			loader.dbReady = loader.dbChecker.copyDatabase();
		}
		if (!loader.assetsReady) {
			loader.assetsReady = loader.assetChecker.isEnabled();
		}
		Message msg = new Message();
		msg.setData(new Bundle());
		loader.resultHandler.sendMessage(msg);
	}
}

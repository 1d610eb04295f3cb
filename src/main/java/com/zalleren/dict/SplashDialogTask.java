/*
 * Creates the database loader, stores it on the splash activity, gives it four loading messages
 * read from string resources, and starts loading.
 */
package com.zalleren.dict;

import com.zalleren.dict.lib.DatabaseLoader;

class SplashDialogTask implements Runnable {
	final SplashActivity activity;
	
	SplashDialogTask(SplashActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loader = new DatabaseLoader(this.activity, false, this.activity);
		String[] messages = {this.activity.getResources().getString(R.string.db_loading_init), 
				this.activity.getResources().getString(R.string.db_loading_initb),
				this.activity.getResources().getString(R.string.db_loading_init_hard), 
				this.activity.getResources().getString(R.string.db_loading_initb_hard)
		};
		this.activity.loader.setMessages(messages);
		this.activity.loader.load();
	}
	
}

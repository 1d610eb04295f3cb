/*
 * Runnable that reloads the main activity's HTML page through loadHtml.
 */
package com.zalleren.dict;

//重新加载页面
class MainRefreshRunnable implements Runnable {
	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadHtml();
	}
}

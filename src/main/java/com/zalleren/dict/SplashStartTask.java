/*
 * Runnable that moves the splash activity on to its main screen.
 */
package com.zalleren.dict;

class SplashStartTask implements Runnable {
	final SplashActivity activity;
	
	SplashStartTask(SplashActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.goToMain();
	}

}

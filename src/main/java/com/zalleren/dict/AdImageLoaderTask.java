package com.zalleren.dict;

import android.widget.ImageView;

import com.zalleren.dict.lib.OnlineConfig;

class AdImageLoaderTask implements Runnable {
	final RequestAppListActivity activity;
	
	AdImageLoaderTask(RequestAppListActivity activity){
		this.activity = activity;
	}

	/**
	 * Starts the logo image loader with the online rotation tip and stores it in imageLoadTask. Any
	 * failure is ignored.
	 */
	public void run() {

		try {
			final ImageView imgView = (ImageView) this.activity.findViewById(R.id.imageView0);
			String adRotationTip = OnlineConfig.getAdRotationTip(this.activity);
			
			this.activity.imageLoadTask = new ImageLoadTask(this.activity, 
					imgView, R.drawable.logo_, adRotationTip, false);
			this.activity.imageLoadTask.start();
		} catch (Exception ex) {

		}

	}

}

/*
 * Starts an ImageLoadTask that loads the online-configured ad rotation image into the floating
 * image view, using the close drawable. The task is kept on the activity, and any exception is
 * ignored.
 */
package com.zalleren.dict;

import android.widget.ImageView;

import com.zalleren.dict.lib.OnlineConfig;

//加载浮动图片
class MainAdLoader implements Runnable {
	final MainActivity activity;
	
	MainAdLoader(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			ImageView imageView = (ImageView) activity
					.findViewById(R.id.floatingImage);
			String url = OnlineConfig.getAdRotationTip(activity);
			activity.task = new ImageLoadTask(
					activity, imageView,
					R.drawable.ad_close, url, true);
			activity.task.start();
		} catch (Exception e) {
			// ignore
		}
	}
}

package com.zalleren.dict;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the given drawable in an ImageView at once, then the picture at the url, fetched on its
 * own thread, when a url is given. A floating image with no url to show is hidden instead.
 */
class ImageLoadTask implements Runnable {
	private final ImageView imageView;
	private final int drawableId;
	private final String url;
	private final boolean floating;
	private final Handler handler = new Handler();
	private volatile boolean cancelled = false;

	ImageLoadTask(Context context, ImageView imageView, int drawableId, String url,
			boolean floating) {
		this.imageView = imageView;
		this.drawableId = drawableId;
		this.url = url;
		this.floating = floating;
	}

	void start() {
		imageView.setImageResource(drawableId);
		if (url == null || url.length() == 0) {
			if (floating) {
				imageView.setVisibility(View.GONE);
			}
			return;
		}
		new Thread(this).start();
	}

	/**
	 * A picture that arrives after this is not shown.
	 */
	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!cancelled && bitmap != null) {
						imageView.setImageBitmap(bitmap);
						imageView.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Log.e("Zalleren", "failed to load image " + url);
		}
	}
}

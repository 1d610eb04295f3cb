/*
 * Wraps a Context to show short toasts and to report whether the ConnectivityManager has an active
 * network that is available.
 */
package com.zalleren.dict.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class NetworkUtil {
	private Context context;

	public NetworkUtil(Context context) {
		this.context = context;
	}

	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检测当的网络（WLAN、3G/2G）状态
	 * 
	 * @return true 表示网络可用
	 */
	public boolean isNetworkAvailable() {

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		connectivity.getActiveNetworkInfo();

		// No active network gives false; otherwise the active network's isAvailable() decides.
		if (connectivity.getActiveNetworkInfo() == null) {

			// no network

			return false;

		} else {

			if (connectivity.getActiveNetworkInfo().isAvailable()) {

				// has network

				return true;

			} else {

				// no network

				return false;

			}

		}

	}
}

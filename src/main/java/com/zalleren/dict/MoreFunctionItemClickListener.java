/*
 * Dispatches a tap on the row id, treated as a function id. Ids 1 and 2 open history and bookmarks
 * through the activity, and 5 opens this app's store page. Id 6 shows the configured about URL in
 * HtmlActivity, and 7, 8 and 9 start ToProActivity, MoreAppsActivity and
 * ContentTypeSettingsActivity. Any other id does nothing.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.DictAppManager;

class MoreFunctionItemClickListener implements AdapterView.OnItemClickListener {
	final MoreFunctionActivity activity;

	MoreFunctionItemClickListener(MoreFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long functionId) {

		if (functionId == 6) {
			Intent intent = new Intent(this.activity, HtmlActivity.class);
			intent.putExtra("url", AppConfig.getInstance().getAboutUrl());

			this.activity.startActivity(intent);
		} else if (functionId == 5) {
			// rate
			String marketUrl = "market://details?id=" 
					+ this.activity.getPackageName();
			// The store link uses this app's own package name.
			DictAppManager manager = new DictAppManager(this.activity);
			manager.openUrl(marketUrl);
		} else if (functionId == 2) {
			// bookmark
			this.activity.openBookmarks();
		} else if (functionId == 1) {
			// history
			this.activity.openHistory();
		} else if (functionId == 7) {
			Intent intent = new Intent(this.activity, ToProActivity.class);
			this.activity.startActivity(intent);
		} else if(functionId == 8){
			Intent intent = new Intent(this.activity, MoreAppsActivity.class);
			this.activity.startActivity(intent);
		} else if(functionId == 9){
			Intent intent = new Intent(this.activity, ContentTypeSettingsActivity.class);
			this.activity.startActivity(intent);
		}

	}

}

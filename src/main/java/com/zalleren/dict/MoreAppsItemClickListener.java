/*
 * Opens the store page for a tapped app. The link is built from the first string of that
 * position's entry in the activity's app list.
 */
package com.zalleren.dict;

import android.view.View;
import android.widget.AdapterView;

import com.zalleren.dict.lib.DictAppManager;

import org.json.JSONArray;
import org.json.JSONException;

class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
	final MoreAppsActivity activity;
	
	MoreAppsItemClickListener(MoreAppsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		try {
			JSONArray appItem = activity.appList.getJSONArray(position);

			final String appLink = "market://details?id="+(appItem.getString(0));
			DictAppManager manager = new DictAppManager(activity);
			manager.openUrl(appLink);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

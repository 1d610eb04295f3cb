/*
 * Shows a list of other apps read from a JSON asset. onCreate sets the layout, then loadAppConfig
 * reads the more_apps array from more_config.json inside the asset folder named by the app key.
 * setupList then hands that array to MoreAppsAdapter and wires item clicks, so loading must come
 * first. The Up button finishes the screen.
 */
package com.zalleren.dict;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.zalleren.dict.lib.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends ActionBarActivity {

	JSONArray appList;

	private String readAssetText(String path) {

		StringBuilder sb = new StringBuilder();

		try {

			// Lines are joined with no separator, which JSON tolerates. On an IOException the text
			// read so far is returned, possibly empty.
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getAssets().open(path)));
			String line;
			while ((line = br.readLine()) != null)
				sb.append(line);

			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	private void loadAppConfig() {

		String appKey = AppConfig.getInstance().getAppKey();

		String data = readAssetText(appKey + "/more_config.json");

		try {

			JSONObject configRoot = new JSONObject(data);
			// If the asset is missing or not valid JSON, the exception is printed and appList is
			// still null when setupList runs.
			appList = configRoot.getJSONArray("more_apps");

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	private void setupList() {

		getSupportActionBar().setTitle(getResources().getString(R.string.title_more_apps));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ListView listView = (ListView) findViewById(R.id.more_apps_list);

		MoreAppsAdapter adapter = new MoreAppsAdapter(this, this, appList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new MoreAppsItemClickListener(this));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_more_apps);

			loadAppConfig();

			setupList();

		} catch (Exception e) {
			Log.e("Zalleren", e.getMessage());
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled = false;
		
		// From API 11 the Up button arrives as android.R.id.home; below that, an item whose class
		// is exactly ActionMenuItem counts instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		
			if (item.getItemId() == android.R.id.home) {
				handled = true;
			}
			
		} else {
			
			if (item.getClass() == ActionMenuItem.class) {
				handled = true;
			}
		}
		
		// A recognised Up press finishes and returns true; every other item goes to the
		// superclass.
		if (handled) {
			
			finish();
			
		} else {
			
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}	

}

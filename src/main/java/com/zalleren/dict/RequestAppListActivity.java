/*
 * Shows a request screen whose texts depend on the type extra, then starts an image load. With
 * type requestad, the title and action bar use the open-apps texts and the description stays
 * empty. Any other type, such as closead sent from the search box, gets the ad-free title,
 * description and action bar title. onCreate ends by posting AdImageLoaderTask, and Up finishes
 * the screen.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.view.MenuItem;
import android.widget.TextView;

public class RequestAppListActivity extends ActionBarActivity {

	ImageLoadTask imageLoadTask = null;

	private void startRequest() {

		// A Handler made on the main thread posts to that thread's queue, so the task runs only
		// after onCreate has returned and the views are set.
		Handler handler = new Handler();

		handler.post(new AdImageLoaderTask(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_request_apps);
		Intent intent = getIntent();

		String requestType = intent.getStringExtra("type");

		String titleText;
		String descriptionText = "";
		String actionBarTitle;

		if ("requestad".equalsIgnoreCase(requestType)) {

			titleText = getResources().getString(R.string.request_apps_text);
			actionBarTitle = getResources().getString(
					R.string.description_open_apps);

		} else {

			titleText = getResources().getString(R.string.request_ad_title);
			descriptionText = getResources().getString(
					R.string.request_ad_description);

			actionBarTitle = getResources().getString(R.string.title_free_ad);
		}

		TextView textView = (TextView) findViewById(R.id.request_text_title);
		textView.setText(titleText);

		textView = (TextView) findViewById(R.id.request_text_description);
		textView.setText(descriptionText);

		getSupportActionBar().setTitle(actionBarTitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		

		startRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stays null unless something assigns it; when set, the task is cancelled as the screen is
		// destroyed.
		if (imageLoadTask != null) {

			imageLoadTask.cancel();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;
		
		if (Build.VERSION.SDK_INT >= 11) {
		
			if (item.getItemId() == android.R.id.home) {
				handled = true;
			}
			
		} else {
			
			if (item.getClass() == ActionMenuItem.class) {
				handled = true;
			}
		}
		
		if (handled) {
			
			finish();
			
		} else {
			
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

}

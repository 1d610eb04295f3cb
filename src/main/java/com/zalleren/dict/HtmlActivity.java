/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript on, a transparent
 * background and a default font size of 20. Navigation inside the page goes through
 * HtmlWebViewClient. Choosing the up or home action finishes the activity.
 */
package com.zalleren.dict;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

public class HtmlActivity extends ActionBarActivity {

	WebView webView;

	private void initExtras() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView)findViewById(R.id.general_word_webview);
		// Fully transparent, so the layout behind the page shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(20);
		webView.setWebViewClient(new HtmlWebViewClient(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);	
			this.setContentView(R.layout.activity_web_view);	
			initWebView();
			initExtras();

			Intent intent = getIntent();
			String url = intent.getStringExtra("url");
			// Any exception during setup is dropped by the empty catch, leaving the screen as far
			// as it got.
			webView.loadUrl(url);

		} catch (Exception e) {
			
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean exit = false;
		
		// From Honeycomb on, the up button arrives with id android.R.id.home; on older systems the
		// item's class is checked against ActionMenuItem instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		 	if(item.getItemId() == android.R.id.home) {
		 		exit = true;
		 	}
		} else {
			if(item.getClass() == ActionMenuItem.class) {
				exit = true;
			}
		}

		if(exit) {
			this.finish();
		} else {
			return super.onOptionsItemSelected(item);
		}

		// Reached only after finish(), to report the item as handled.
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

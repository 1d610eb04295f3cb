/*
 * Shows a web page whose address comes from AppConfig, in a transparent WebView with JavaScript on
 * and a default font size of 20. onCreate sets up the view before loading the URL and drops any
 * exception. Back first returns the page history to its start and then finishes; Up finishes at
 * once.
 */
package com.zalleren.dict;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.zalleren.dict.lib.AppConfig;

public class ToProActivity extends ActionBarActivity {

	private WebView webView;

	private void initOptions() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {

		webView = (WebView) findViewById(R.id.webview);

		// Fully transparent, so the layout background shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(20);
		// Page loading callbacks go to ToProWebViewClient.
		webView.setWebViewClient(new ToProWebViewClient(this));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// super.onCreate is inside the try too, so a failure anywhere here is swallowed.
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_to_pro);

			setupWebView();

			initOptions();

			String url = AppConfig.getInstance().getTopproUrl();
			webView.loadUrl(url);

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;

		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Only the first Back event counts; held-key repeats and other keys go to the
				// superclass.
				if (event.getRepeatCount() == 0) {

					// Example: at history index 3 the step is -3, which lands on index 0.
					if (webView != null && webView.canGoBack()) {

						// Back with history returns to the first entry, the start page, rather
						// than stepping back one page, so the next Back leaves the screen.
						webView.goBackOrForward(-webView.copyBackForwardList().getCurrentIndex());
						return handled;

					} else {

						// With no history, Back closes the screen.
						finish();
						return handled;
					}
				}
			}
		} catch (Exception e) {
		}

		handled = super.onKeyDown(keyCode, event);

		return handled;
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

	@Override
	public void onStop() {
		super.onStop();

	}

}

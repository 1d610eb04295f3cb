/*
 * Splash screen that posts SplashDialogTask and then waits for database loading callbacks. When
 * loading begins, it sets loadingStarted and shows the initial-loading message. When loading ends,
 * or the database reports ready while loadingStarted is set, it posts SplashStartTask 600 ms
 * later. goToMain opens MainActivity and finishes this screen, so Back does not return to it.
 */
package com.zalleren.dict;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalleren.dict.lib.DatabaseLoader;
import com.zalleren.dict.lib.LoaderCallback;
import com.umeng.a.a;

public class SplashActivity extends Activity implements LoaderCallback {

	private Handler handler = null;

	private boolean loadingStarted = false;

	private TextView messageView;

	DatabaseLoader loader;

	final void goToMain() {

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();

	}

	private void findViews() {

		try {

			messageView = (TextView) findViewById(R.id.splash_message);

		} catch (Resources.NotFoundException e) {
		}
	}

	private void initState() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key is reported unhandled without reaching Activity.onKeyDown.
		return false;
	}

	@Override
	public void onDatabaseReady(boolean success) {

		// Without a started load, readiness alone posts nothing; in that case the end-of-loading
		// callback posts the task.
		if (loadingStarted) {

			handler.postDelayed(new SplashStartTask(this), 300 * 2);
		}

	}

	@Override
	public void onUpdateState(boolean updated) {

	}

	@Override
	public void onLoadingChanged(boolean loading) {

		if (loading) {

			loadingStarted = true;
			
			this.messageView.setText(getResources().getString(
					R.string.message_initial_loading));
			
		} else {

			loadingStarted = false;
			handler.postDelayed(new SplashStartTask(this), 300 * 2);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before anything is posted, since the loader callbacks post through it.
		handler = new Handler();

		setContentView(R.layout.activity_splash_screen);

		findViews();
		initState();

		handler.post(new SplashDialogTask(this));

	}

	@Override
	public void onPause() {

		super.onPause();
		a.a(this);

	}

	@Override
	public void onResume() {

		super.onResume();
		a.b(this);

	}

}

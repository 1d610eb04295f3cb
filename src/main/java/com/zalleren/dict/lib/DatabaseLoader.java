/*
 * Checks that the dictionary database and its assets are usable and reports the outcome through a
 * LoaderCallback. When the synchronous check finds something not ready, load shows an optional
 * progress dialog and starts DatabaseCheckThread, whose message to LoaderHandler delivers the
 * final state. The flags, checkers, handler and dialog are package fields shared with those
 * classes.
 */
package com.zalleren.dict.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.zalleren.dict.query.DictionaryLoader;
import com.zalleren.dict.query.FeatureFlags;

public class DatabaseLoader {
	LoaderCallback callback;
	private Context context;
	private String errorMessage = null;

	boolean dbReady = false;
	DictionaryLoader dbChecker = null;
	boolean assetsReady = false;
	FeatureFlags assetChecker = null;
	private boolean loading = false;
	ProgressDialog progressDialog;
	LoaderHandler resultHandler;
	boolean updated = false;

	private String sdCardError = "SD card is not ready!";
	private String dbMissingError = "Database not found!";
	private String progressTitle = "";
	private String progressMessage = "Please waiting...";
	boolean showProgress;

	public DatabaseLoader(Context context, boolean showProgress,
			LoaderCallback callback) {
		this.context = context;
		this.showProgress = showProgress;
		this.callback = callback;
	}

	private void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private void startCheckThread() {
		resultHandler = new LoaderHandler(this);
		Thread thread = new DatabaseCheckThread(this);
		thread.start();
	}

	public void load() {
		dbReady = false;
		assetsReady = false;
		loading = false;
		dbChecker = null;
		assetChecker = null;
		boolean dbInSdCard = AppSettings.getInstance().isDbInSdCard();
		// SD-card mode fails at once when external storage is not mounted, before any checker is
		// built.
		if (dbInSdCard) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				errorMessage = sdCardError;
				showToast(errorMessage);
				callback.onDatabaseReady(false);
				return;
			}
		}
		try {
			dbChecker = new DictionaryLoader(context, dbInSdCard);
		} catch (Exception e) {
			Log.e("Lexora", String.valueOf(e.getMessage()));
		}
		// A failed constructor leaves dbChecker null, which is reported as a missing database.
		if (dbChecker == null) {
			errorMessage = dbMissingError;
			showToast(errorMessage);
			callback.onDatabaseReady(false);
			return;
		}
		dbReady = dbChecker.isDatabaseValid();
		try {
			assetChecker = new FeatureFlags(context, dbInSdCard);
		} catch (Exception e) {
			Log.e("Lexora", String.valueOf(e.getMessage()));
		}
		// A missing asset checker counts as ready, so only the database state can send load to the
		// background thread.
		if (assetChecker == null) {
			assetsReady = true;
		} else {
			assetsReady = assetChecker.isSupported();
		}
		// Fast path: everything is ready, so the callbacks fire synchronously and no thread or
		// dialog is started.
		if (dbReady && assetsReady) {
			callback.onLoadingChanged(false);
			callback.onDatabaseReady(true);
			callback.onUpdateState(updated);
			return;
		}

		if (showProgress) {
			progressDialog = ProgressDialog.show(context, progressTitle,
					progressMessage);
		}
		callback.onLoadingChanged(true);
		startCheckThread();
	}

	public void setMessages(String[] messages) {
		try {
			// Entries 0 to 3 replace the SD error, missing-database error, dialog title and dialog
			// message in order; with a two-element array the first two are set and the index error
			// on the third is caught, leaving the rest unchanged.
			sdCardError = messages[0];
			dbMissingError = messages[1];
			progressTitle = messages[2];
			progressMessage = messages[3];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

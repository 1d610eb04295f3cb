/*
 * Receives DatabaseLoader's outcome, update state and loading-indicator changes.
 */
package com.zalleren.dict.lib;

public interface LoaderCallback {
	void onDatabaseReady(boolean success);

	void onUpdateState(boolean updated);
	
	void onLoadingChanged(boolean loading);
}

/*
 * Callback for a general action and for an action tied to a list index.
 */
package com.zalleren.dict;

interface ListActionCallback {
	void onAction();
	void onActionAt(int index);
}

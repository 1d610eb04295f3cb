/*
 * Runs on every global layout and computes how much of the root view's height lies outside the
 * visible window frame.
 */
package com.zalleren.dict;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;

	private final View view;

	KeyboardLayoutListener(final MainActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		view.getWindowVisibleDisplayFrame(r);

		int screenHeight = view.getRootView().getHeight();

		// For example, a root 1920 pixels high with a visible frame from top 50 to bottom 1100
		// gives a heightDiff of 870.
		int heightDiff = screenHeight - (r.bottom - r.top);

		if (heightDiff <= 100) {
		}
	}
}

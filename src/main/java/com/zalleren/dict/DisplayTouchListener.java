/*
 * Forwards every touch on the view to the activity's gestureDetector and returns its handled
 * result as the touch result.
 */
package com.zalleren.dict;

import android.view.MotionEvent;
import android.view.View;

class DisplayTouchListener implements View.OnTouchListener {
	final DisplayActivity activity;

	DisplayTouchListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}

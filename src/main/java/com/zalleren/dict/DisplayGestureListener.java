/*
 * Gesture callbacks for DisplayActivity that consume nothing: every boolean callback returns false
 * and the void ones are empty.
 */
package com.zalleren.dict;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DisplayGestureListener implements GestureDetector.OnGestureListener {
	final DisplayActivity activity;

	DisplayGestureListener(DisplayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Because onDown returns false, GestureDetector reports a down event as unhandled, so
	 * DisplayTouchListener also returns false for it.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}

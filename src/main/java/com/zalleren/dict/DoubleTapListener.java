package com.zalleren.dict;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Every callback does nothing and returns false, so no double tap is consumed.
 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final DisplayActivity activity;

	DoubleTapListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}
}
